/*
 * Base load callback whose methods do nothing, so subclasses override only the outcomes they need.
 */
package ads;

public abstract class AdLoadCallback {
   public void onAdFailedToLoadResponse(ResponseAdError error) {
   }

   public void onAdLoadedResponse(Object adLoadedResponse) {
   }
}
