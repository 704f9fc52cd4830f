/*
 * Bridges rewarded-ad load, show and reward events to the Unity rewarded listener. A successful
 * load notifies Unity, attaches showListener, stores the ad on the loader and then calls the
 * optional callback. Show events pass straight through to Unity. The reward listener, which
 * RewardedAdLoader supplies when showing, reports an earned reward.
 */
package app.ads2;

import com.unity3d.scar.adapter.common.i_2;

public class RewardedAdListener extends AdCallbackHolder {
    private i_2 unityListener;
    private RewardedAdLoader loader ;

    public RewardedAdListener(i_2 unityListener, RewardedAdLoader loader) {
        this.unityListener = unityListener;
        this.loader = loader ;
    }

    private final h5.d_2 loadListener = new h5.d_2() {
        @Override
        public void b(h5.c_2 rewardedAd) {
            super.b(rewardedAd);
            unityListener.onAdLoaded();
            rewardedAd.c(showListener);
            // The ad is stored before the callback runs, so the callback can already show it
            // through the loader.
            loader.setAd(rewardedAd);
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void a(N4.k_2 responseAdError) {
            super.a(responseAdError);
            // Failures go only to Unity, as the error's a() value and its toString() text.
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

    private final N4.p_2 rewardListener = new N4.p_2() {

        @Override
        public void a(h5.b_2 rewardItem) {
            // The reward item's contents are not passed on; Unity only learns that a reward was
            // earned.
            unityListener.onUserEarnedReward();
        }
    };

    public h5.d_2 getLoadListener() {
        return loadListener;
    }

    public N4.p_2 getRewardListener() {
        return rewardListener;
    }
}
