// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served here).
// No ad server answers on this machine: every load reports onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
