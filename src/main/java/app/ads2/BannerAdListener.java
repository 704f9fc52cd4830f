/*
 * Relays the banner view's events to the Unity banner listener, one override per event, each
 * calling the superclass first. On a failed load it also has the owning BannerAdLoader take the
 * banner view out of its container, then reports the error's a() and c() values.
 */
package app.ads2;

public class BannerAdListener extends AdCallbackHolder {

    private com.unity3d.scar.adapter.common.g_2 unityListener;

    public BannerAdListener(com.unity3d.scar.adapter.common.g_2 unityListener, BannerAdLoader loader) {
        this.unityListener = unityListener;
        this.loader = loader ;
    }

    private BannerAdLoader loader ;

    private final N4.d_2 listener = new N4.d_2() {
        @Override
        public void f() {
            super.f();
            unityListener.onAdClosed();
        }

        // Removal comes before the Unity failure report, so the view is already detached when
        // Unity hears of the failure.
        @Override
        public void g(N4.k_2 responseAdError) {
            super.g(responseAdError);
            loader.removeBanner();
            unityListener.onAdFailedToLoad(responseAdError.a(), responseAdError.c());
        }

        @Override
        public void j() {
            super.j();
            unityListener.onAdImpression();
        }

        @Override
        public void m() {
            super.m();
            unityListener.onAdLoaded();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            unityListener.onAdClicked();
        }

        @Override
        public void r() {
            super.r();
            unityListener.onAdOpened();
        }
    };


    public N4.d_2 getListener() {
        return listener;
    }
}
