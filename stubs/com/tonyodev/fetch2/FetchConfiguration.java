// Stands in for the Fetch2 download library's com.tonyodev.fetch2.FetchConfiguration (not served
// by any registry). Own code, written from the callers in this project.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    final Context appContext;
    final int concurrentLimit;

    private FetchConfiguration(Context appContext, int concurrentLimit) {
        this.appContext = appContext;
        this.concurrentLimit = concurrentLimit;
    }

    public static class Builder {
        private final Context appContext;
        private int concurrentLimit = 1;

        public Builder(Context context) {
            this.appContext = context.getApplicationContext();
        }

        /** How many downloads run at once. */
        public Builder setDownloadConcurrentLimit(int limit) {
            if (limit < 0) {
                throw new IllegalArgumentException("Concurrent limit cannot be less than 0");
            }
            this.concurrentLimit = limit;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(appContext, concurrentLimit);
        }
    }
}
