// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// there is no crash server, so what the app reports goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        if (collectionEnabled) {
            Log.e(TAG, "Non-fatal exception recorded", throwable);
        }
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.i(TAG, message);
        }
    }

    public void setCustomKey(String key, String value) {
        if (collectionEnabled) {
            Log.i(TAG, "Custom key " + key + " = " + value);
        }
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Held in memory only and back to true on each start, whereas Crashlytics keeps this
        // setting across app runs.
        collectionEnabled = enabled;
    }
}
