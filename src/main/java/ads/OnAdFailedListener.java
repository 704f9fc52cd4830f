/*
 * Callback that receives a mediation error when an ad fails.
 */
package ads;

public interface OnAdFailedListener {
   void onAdFailed(MediationAdError error);
}
