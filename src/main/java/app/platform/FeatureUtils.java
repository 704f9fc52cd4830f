/*
 * Static checks with no state of their own. Each call asks TrialExpiry and SaveIntegrity afresh,
 * so the answer can change between calls. isFeatureEnabled tries the permanent unlock first and
 * asks SaveIntegrity only when that fails. isUnlocked and isEnabled return exactly the same
 * answer.
 */
package app.platform;

import android.content.Context;

import app.prefs.SaveIntegrity;
import app.prefs.TrialExpiry;

/**
 * Whether the soul cosmetics and custom entities are unlocked: permanently while the supporter
 * purchase's expiry date (TrialExpiry) has not passed, or for one battle after a rewarded ad
 * (SaveIntegrity holds a valid tag until the battle consumes it).
 */
public final class FeatureUtils {

    private FeatureUtils() {
    }

    public static boolean isPermanentUnlocked(Context context) {
        return !TrialExpiry.isExpired(context);
    }

    public static boolean isOneBattleUnlocked(Context context) {
        return SaveIntegrity.verify(context);
    }

    public static boolean isFeatureEnabled(Context context) {
        return isPermanentUnlocked(context) || isOneBattleUnlocked(context);
    }

    public static boolean isUnlocked(Context context) {
        return isFeatureEnabled(context);
    }

    public static boolean isEnabled(Context context) {
        return isFeatureEnabled(context);
    }
}
