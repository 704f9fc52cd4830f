// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served here).
// No ad server answers on this machine: every load reports onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** An inline adaptive banner: the given width, at most maxHeight dp high. */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    /** An anchored adaptive banner for the current orientation: the given width, 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp here; the SDK derives the height from the device and width.
        return new AdSize(width, 50);
    }
}
