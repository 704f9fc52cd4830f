/*
 * Loads a banner by placing one view inside the given container. It sizes that view from width and
 * height, sets the ad unit from adConfig.b() and hands it the request. Load failures reported
 * through BannerAdListener call removeBanner, which detaches the view again.
 */
package app.ads2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

public class BannerAdLoader extends BaseAdLoader {
    private RelativeLayout bannerContainer;
    private N4.h_2 bannerView;
    private int width ;
    private int height ;

    public BannerAdLoader(Context context, RelativeLayout bannerContainer,
                          S7.a_2 requestFactory,
                          L7.c_2 adConfig, int width, int height,
                          com.unity3d.scar.adapter.common.d_2 errorHandler,
                          com.unity3d.scar.adapter.common.g_2 bannerAdapterListener){
        super(context, adConfig, requestFactory, errorHandler);
        this.bannerContainer = bannerContainer ;
        this.width = width;
        this.height = height ;
        // Built once per loader from the context that the super call has just stored; every load
        // reuses this same view.
        bannerView = new N4.h_2(this.context);
        callbackHolder = new BannerAdListener(bannerAdapterListener, this) ;
    }

    protected void loadAd(AdRequest request, L7.b_2 callback) {
        ViewGroup parentView = bannerContainer;

        // With a null container nothing is added or requested, and no error is reported.
        // ViewGroup.addView throws if the view already has a parent, so the view must be detached,
        // for example by removeBanner, between loads.
        if (parentView != null && bannerView != null) {

            // Add bannerView inside the parent
            parentView.addView(bannerView);

            bannerView.setAdSize(new N4.f_2(width, height));

            // Set Ad Unit
            bannerView.setAdUnitId(adConfig.b());

            // Listeners
            bannerView.setAdListener(((BannerAdListener)callbackHolder).getListener());

            bannerView.b(request);
        }
    }

    public void removeBanner() {

        ViewGroup parentView = bannerContainer ;

        if(parentView != null) {
            if(bannerView != null) {
                parentView.removeView(bannerView);
            }
        }   }
}
