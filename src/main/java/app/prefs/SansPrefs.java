/*
 * Keeps two int values through GamePrefs, one for ending with mercy and one for surviving the
 * first attack, each read with a default of 0 and overwritten by its setter.
 */
package app.prefs;

import android.content.Context;

public abstract class SansPrefs {

    public static int endedWithMercy(Context context) {
        return GamePrefs.getInt(context, "sans_ended_with_mercy", 0);
    }

    public static int survivedFirstAttack(Context context) {
        return GamePrefs.getInt(context, "sans_survived_first_attack", 0);
    }

    public static void setEndedWithMercy(Context context, int value) {
         GamePrefs.setInt(context, "sans_ended_with_mercy", value);
    }

    public static void setSurvivedFirstAttack(Context context, int value) {
        GamePrefs.setInt(context, "sans_survived_first_attack", value);
    }

}
