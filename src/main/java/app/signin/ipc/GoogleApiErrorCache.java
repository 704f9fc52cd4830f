/*
 * Caches availability error codes per minimum APK version in a SparseIntArray, with -1 meaning no
 * entry. resolveErrorCode returns 0 for clients that do not need Play services, then tries the
 * exact cached version, then infers from cached higher versions, and only then asks the
 * AvailabilityChecker, storing whatever it gets.
 */
package app.signin.ipc;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.Api;

import common.AvailabilityChecker;

public final class GoogleApiErrorCache {
    private final SparseIntArray errorCodeCache = new SparseIntArray();
    private AvailabilityChecker availability;

    public GoogleApiErrorCache(AvailabilityChecker availability) {
        Preconditions.checkNotNull(availability);
        this.availability = availability;
    }

    /**
     * context is not used; the lookup yields -1 when apiValue has no entry.
     */
    public final int getCachedErrorCode(Context context, int apiValue) {
        return this.errorCodeCache.get(apiValue, -1);
    }

    public final int resolveErrorCode(Context context, Api.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }

        int apiValue = client.getMinApkVersion();
        int cachedErrorCode = this.getCachedErrorCode(context, apiValue);
        if (cachedErrorCode != -1) {
            return cachedErrorCode;
        }

        // A higher version already known to be available means this one is too.
        int errorCode = -1;
        // Example: with version 20 cached as 0, a request for 15 finds 20 above it with code 0 and
        // returns 0 without calling the checker; a request for 25 finds nothing above it and falls
        // through.
        for (int i = 0; i < this.errorCodeCache.size(); ++i) {
            int cachedApiValue = this.errorCodeCache.keyAt(i);
            if (cachedApiValue <= apiValue || this.errorCodeCache.get(cachedApiValue) != 0) continue;
            errorCode = 0;
            break;
        }

        int updatedErrorCode = errorCode;

        if (updatedErrorCode == -1) {
            updatedErrorCode = this.availability.checkAvailability(context, apiValue);
        }

        // Inferred and checked results are both stored, so a repeat call for the same version
        // returns from the first lookup until clearCache empties the map.
        this.errorCodeCache.put(apiValue, updatedErrorCode);
        return updatedErrorCode;
    }

    public final void clearCache() {
        this.errorCodeCache.clear();
    }
}
