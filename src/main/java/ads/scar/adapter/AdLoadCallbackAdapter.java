/*
 * Bridges AdQueryCallback events to a QueryResultListener: an error becomes onFailure, and a
 * loaded AdQuery becomes onSuccess carrying the stored ad unit id, the value of getQuery() and the
 * AdQuery itself.
 */
package ads.scar.adapter;

import ads.query.AdQuery;
import ads.query.AdQueryCallback;
import ads.scar.core.QueryResultListener;

public class AdLoadCallbackAdapter extends AdQueryCallback {
    private String adUnitId;
    private QueryResultListener listener;

    public AdLoadCallbackAdapter(String adUnitId, QueryResultListener adLoadCallback) {
        this.adUnitId = adUnitId;
        listener = adLoadCallback;
    }

    @Override
    public void onError(String error) {
        listener.onFailure(error);
    }

    @Override
    public void onAdLoaded(AdQuery interstitialAd) {
        // The ad unit id is kept from construction because the AdQuery passed back here is not
        // asked for it.
        listener.onSuccess(adUnitId, interstitialAd.getQuery(), interstitialAd);
    }
}
