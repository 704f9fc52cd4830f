// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served here).
// No ad server answers on this machine: every load reports onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's answer to every ad load: no fill, delivered on the main thread after the call returns. */
public final class NoAdServer {
    static final String DOMAIN = "com.google.android.gms.ads";

    private NoAdServer() {
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }

    public static void postNoFill(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(noFill()));
    }
}
