/*
 * Holds what every ad loader shares: the context, config, request factory, error handler, the
 * loaded ad and its callback holder. load builds the request from adConfig.a(), stores the
 * callback and leaves the actual load to the subclass.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class BaseAdLoader {
    protected Context context ;
    protected L7.c_2 adConfig ;
    protected S7.a_2 requestFactory ;
    protected com.unity3d.scar.adapter.common.d_2 errorHandler;

    protected Object ad;
    protected AdCallbackHolder callbackHolder;

    public BaseAdLoader(Context context, L7.c_2 adConfig, S7.a_2 requestFactory,
                        com.unity3d.scar.adapter.common.d_2 errorHandler){
        this.context = context ;
        this.adConfig = adConfig ;
        this.requestFactory = requestFactory ;
        this.errorHandler = errorHandler ;
    }

    protected abstract void loadAd(AdRequest adRequest, L7.b_2 callback);

    public void load(L7.b_2 callback) {

        AdRequest request = requestFactory.b(adConfig.a());
        // A null callback leaves any earlier one in place. callbackHolder is read here, so every
        // subclass constructor must assign it.
        if (callback != null){
            callbackHolder.setCallback(callback);
        }
        loadAd(request, callback);
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

}
