/*
 * Bridges interstitial load and show events to the Unity interstitial listener. On a successful
 * load it notifies Unity, attaches showListener to the ad, stores the ad on the loader for later
 * showing and then calls the optional callback. Show events are forwarded to Unity one to one,
 * each after the superclass call.
 */
package app.ads2;

public class InterstitialAdListener extends AdCallbackHolder {

    private com.unity3d.scar.adapter.common.h_2 unityListener;
    private InterstitialAdLoader loader ;

    public InterstitialAdListener(com.unity3d.scar.adapter.common.h_2 unityInterstitialAdapterListener, InterstitialAdLoader loader) {
        this.unityListener = unityInterstitialAdapterListener;
        this.loader = loader ;
    }

    private final Z4.b_2 loadListener = new Z4.b_2() {
        @Override
        public void b(Z4.a_2 interstitialAd) {
            super.b(interstitialAd);
            unityListener.onAdLoaded();
            interstitialAd.c(showListener);
            // The ad is stored before the callback runs, so the callback can already show it
            // through the loader.
            loader.setAd(interstitialAd);
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void a(N4.k_2 responseAdError) {
            super.a(responseAdError);
            // Load failures reach only Unity, as the error's a() value and its toString() text;
            // the callback is not called on this path.
            unityListener.onAdFailedToLoad(responseAdError.a(), responseAdError.toString());
        }
    };

    private final N4.j_2 showListener = new N4.j_2() {

        @Override
        public void a() {
            super.a();
            unityListener.onAdClicked();
        }

        @Override
        public void b() {
            super.b();
            unityListener.onAdClosed();
        }

        @Override
        public void c(N4.a_2 responseAdError) {
            super.c(responseAdError);
            unityListener.onAdFailedToShow(responseAdError.a(), responseAdError.toString());
        }

        @Override
        public void d() {
            super.d();
            unityListener.onAdImpression();
        }

        @Override
        public void e() {
            super.e();
            unityListener.onAdOpened();
        }
    };

    public Z4.b_2 getLoadListener() {
        return loadListener;
    }
}
