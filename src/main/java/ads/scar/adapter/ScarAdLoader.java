/*
 * Starts an ad query for one ad type. loadAd looks up the ad unit id for the AdType through the
 * inherited getAdUnitId and hands off to loadAdWithMarkup. That method takes an AdRequest from the
 * provider, wraps both listeners in a QueryResultHandler behind an AdLoadCallbackAdapter, and
 * passes everything to AdQuery.generate with the mapped AdFormat.
 */
package ads.scar.adapter;

import ads.scar.format.AdType;

import ads.scar.core.AdLoader;
import ads.scar.core.AdLoaderBase;
import ads.scar.core.AdResultListener;
import ads.scar.core.QueryResultHandler;
import ads.scar.request.AdRequestProvider;
import ads.query.AdQuery;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import ads.AdFormat;

public class ScarAdLoader extends AdLoaderBase implements AdLoader {
    private AdRequestProvider adRequestProvider;

    public ScarAdLoader(AdRequestProvider adRequestProvider) {
        this.adRequestProvider = adRequestProvider;
    }

    @Override
    public void loadAd(Context context, AdType adFormat, com.unity3d.scar.adapter.common.a_2 scarAdapterListener, AdResultListener scarAdapterDisplayListener) {
        String key = getAdUnitId(adFormat);
        this.loadAdWithMarkup(context, key, adFormat, scarAdapterListener, scarAdapterDisplayListener);
    }

    @Override
    public void loadAdWithMarkup(Context context, String adUnitId, AdType adFormat, com.unity3d.scar.adapter.common.a_2 scarAdapterListener, AdResultListener scarAdapterDisplayListener) {
        AdRequest request = this.adRequestProvider.getAdRequest();
        // The adapter captures adUnitId so the success callback can report which unit produced the
        // query.
        AdLoadCallbackAdapter callback = new AdLoadCallbackAdapter(adUnitId, new QueryResultHandler(scarAdapterListener, scarAdapterDisplayListener));
        // Nothing is returned here; the outcome reaches the listeners only through the adapter's
        // callbacks.
        AdQuery.generate(context, toAdFormat(adFormat), request, callback);
    }

    public AdFormat toAdFormat(AdType adFormat) {
        switch (adFormat) {
            case REWARDED:
                return AdFormat.REWARDED;
            case BANNER:
                return AdFormat.BANNER;
            // Every AdType value other than REWARDED and BANNER falls back to
            // AdFormat.INTERSTITIAL.
            default:
                return AdFormat.INTERSTITIAL;
        }
    }
}
