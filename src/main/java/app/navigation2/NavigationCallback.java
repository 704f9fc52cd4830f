/*
 * Declares two failure callbacks, one taking an ad SDK AdError and one taking a plain message
 * string.
 */
package app.navigation2;

import com.google.android.gms.ads.AdError;

public interface NavigationCallback {
    void onError(AdError error);
    void onFailure(String error);
}
