/*
 * Stores one boolean flag under a fixed key in the "data" SharedPreferences file; reads default to
 * false, and writes use apply, so they are saved asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BillingPrefs {
    public static boolean isBillingAvailable(Context context) {
        return billingPrefs(context).getBoolean("billing_available", false);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences billingPrefs(Context context) {
        return context.getSharedPreferences("data", 0);
    }

    public static void setBillingAvailable(Context context, boolean value) {
        billingPrefs(context).edit().putBoolean("billing_available", value).apply();
    }
}
