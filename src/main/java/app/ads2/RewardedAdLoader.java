/*
 * Loads a rewarded ad through RewardedAdListener's load listener. It shows the stored ad with that
 * listener's reward listener attached.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.i_2;

public class RewardedAdLoader extends BaseAdLoader implements L7.a_2 {
    public RewardedAdLoader(Context context, S7.a_2 requestFactory,
                            L7.c_2 adConfig, com.unity3d.scar.adapter.common.d_2 errorHandler,
                            i_2 rewardedAdapterListener){
        super(context, adConfig, requestFactory, errorHandler);
        callbackHolder = new RewardedAdListener(rewardedAdapterListener, this) ;
    }

    @Override
    public void a(Activity activity) {

        // ad is set only by a successful load. Without it, an error built from adConfig goes to
        // errorHandler and nothing is shown.
        if(ad != null) {
            h5.c_2 rewardedAd = (h5.c_2) this.ad;
            rewardedAd.d(activity, ((RewardedAdListener)callbackHolder).getRewardListener() );
        } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.b_2.a(adConfig));
        }
    }

    @Override
    protected void loadAd(AdRequest adRequest, L7.b_2 callback) {
        // Results arrive at the load listener, which reads the callback from callbackHolder, set
        // earlier in load.
        h5.c_2.b(context, adConfig.b(), adRequest, ((RewardedAdListener)callbackHolder).getLoadListener());
    }
}
