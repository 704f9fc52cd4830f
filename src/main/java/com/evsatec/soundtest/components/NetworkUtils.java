package com.evsatec.soundtest.components;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * A utility class for network-related helper methods.
 */
public abstract class NetworkUtils {

    /**
     * Checks whether the active network provides validated internet access.
     *
     * @param context The application context.
     * @return true if the active network has internet access that the system has validated, false otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as no network instead of throwing.
        if (context == null) {
            return false;
        }

        // Any exception along the lookup chain, such as a missing permission, also yields false.
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            }

            // A null manager, active network or capability set each yields false, so callers only
            // ever get a boolean.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }

            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork);

            if (capabilities == null) {
                return false;
            }

            // Ensure that the connection offers internet access and is validated by the system.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        } catch (Exception e) {
            // Fails safely if any unexpected exception occurs.
            return false;
        }
    }
}
