/*
 * Reads and writes per-difficulty settings for a custom entity (description, name, rating) plus
 * one global debug flag, all through GamePrefs. Each getter and setter pair builds the same key by
 * appending the difficulty number to a fixed prefix, so a value written for one difficulty is only
 * seen by reads with that same difficulty.
 */
package app.prefs;

import android.content.Context;

public abstract class CustomEntityPrefs {

    public static String customEntityDescription(Context context, String defaultValue, int difficulty) {
        // For difficulty 3 the key is "custom_entity_description3"; defaultValue is handed to
        // GamePrefs for the case where nothing is stored.
        return GamePrefs.getString(context, "custom_entity_description" +
                difficulty, defaultValue);
    }

    public static String customEntityName(Context context, String defaultValue, int difficulty) {
        return GamePrefs.getString(context, "custom_entity_name" +
                difficulty, defaultValue);
    }

    public static float customEntityRating(Context context, float defaultValue, int difficulty) {
        return GamePrefs.getFloat(context, "custom_entity_rating" +
                difficulty, defaultValue);
    }

    /**
     * Not split by difficulty; the default passed is false, and the result is returned boxed as a
     * Boolean.
     */
    public static Boolean showDebugInfo(Context context) {
      return GamePrefs.getBoolean(context, "custom_entity_show_debug_info",
              false);
    }

    public static void setCustomEntityDescription(Context context, String value, int difficulty) {
        GamePrefs.setString(context, "custom_entity_description" +
                difficulty, value);
    }

    public static void setCustomEntityName(Context context, String value, int difficulty) {
        GamePrefs.setString(context, "custom_entity_name" +
                difficulty, value);
    }

    public static void setCustomEntityRating(Context context, float value, int difficulty) {
        GamePrefs.setFloat(context, "custom_entity_rating" +
                difficulty, value);
    }

    public static void setShowDebugInfo(Context context, Boolean value) {
        GamePrefs.setBoolean(context, "custom_entity_show_debug_info", value);
    }

}
