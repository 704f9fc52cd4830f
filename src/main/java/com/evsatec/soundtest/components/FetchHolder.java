/*
 * Lazily builds one Fetch limited to three concurrent downloads and gives that same instance to
 * every caller; synchronized so two first calls cannot build two.
 */
package com.evsatec.soundtest.components;

import android.content.Context;

import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

public abstract class FetchHolder {

    private static Fetch instance;

    public static synchronized Fetch getInstance(Context context) {
        if (instance == null) {
            FetchConfiguration config = new FetchConfiguration.Builder(context)
                    .setDownloadConcurrentLimit(3)
                    .build();
            instance = Fetch.Impl.getInstance(config);
        }
        return instance;
    }
}
