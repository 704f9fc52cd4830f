/*
 * Base listener for load, open, close, click, impression and dismiss events, with an empty default
 * for each one.
 */
package ads;

public abstract class FullScreenContentCallback {
   public void onAdLoaded() {
   }

   public void onAdFailedToLoad(ResponseAdError error) {
   }

   public void onAdOpened() {
   }

   public void onAdClosed() {
   }

   public void onAdClicked() {
   }

   public void onAdImpression() {
   }

   public void onAdDismissed() {
   }
}
