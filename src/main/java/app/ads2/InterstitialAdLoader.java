/*
 * Loads an interstitial through InterstitialAdListener's load listener and shows the stored ad on
 * request.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAdLoader extends BaseAdLoader implements L7.a_2 {
    public InterstitialAdLoader(Context context, S7.a_2 requestFactory,
                                L7.c_2 adConfig, com.unity3d.scar.adapter.common.d_2 errorHandler,
                                com.unity3d.scar.adapter.common.h_2 interstitialAdapterListener){
        super(context, adConfig, requestFactory, errorHandler);
        callbackHolder = new InterstitialAdListener(interstitialAdapterListener, this) ;
    }

    @Override
    public void a(Activity activity) {
        // ad is only set by the load listener after a successful load. Before that, showing sends
        // an error built from adConfig to errorHandler instead.
        if(ad != null) {
            Z4.a_2 interstitialAd = (Z4.a_2) this.ad;
            interstitialAd.f(activity);
        } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.b_2.a(adConfig));
        }
    }

    @Override
    protected void loadAd(AdRequest adRequest, L7.b_2 callback) {
        // Results arrive at the load listener, which takes the callback from callbackHolder, where
        // load stored it before this call.
        Z4.a_2.b(context, adConfig.b(), adRequest,
                ((InterstitialAdListener) callbackHolder).getLoadListener());
    }

}
