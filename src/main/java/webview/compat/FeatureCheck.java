/*
 * Passes a feature name straight to FeatureFlags.isFeatureSupported and returns its answer.
 */
package webview.compat;

import app.webview.FeatureFlags;

public abstract class FeatureCheck {
    public static boolean isSupported(String flag) {
        return FeatureFlags.isFeatureSupported(flag);
    }
}
