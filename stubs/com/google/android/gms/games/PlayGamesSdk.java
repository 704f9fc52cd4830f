// Stand-in for the Play Games Services SDK entry point (not served by any registry here).
package com.google.android.gms.games;

import android.content.Context;

/** Records that the SDK was set up for this process; the Play Games clients require it. */
public final class PlayGamesSdk {
    private static volatile boolean initialized;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        if (context == null) throw new NullPointerException("context");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
