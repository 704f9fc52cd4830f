/*
 * Base callback for full-screen display events. Every method is an empty default, so subclasses
 * override only what they need.
 */
package ads;

public abstract class FullScreenAdCallback {
   public void onAdDismissedFullScreenContent() {
   }

   public void onAdShowedFullScreenContent() {
   }

   public void onAdFailedToShowFullScreenContent(AdError adError) {
   }

   public void onAdImpressionFullScreen() {
   }

   public void onAdPaid() {
   }
}
