/*
 * Persists a single orange-soul counter under one GamePrefs key, read with a default of 0 and
 * written as given.
 */
package app.prefs;

import android.content.Context;

public abstract class KimikoPrefs {

    public static int orangeSoulsCollected(Context context) {
        return GamePrefs.getInt(context, "kimiko_orange_souls_collected", 0);
    }

    public static void setOrangeSoulsCollected(Context context, int value) {
        GamePrefs.setInt(context, "kimiko_orange_souls_collected", value);
    }

}
