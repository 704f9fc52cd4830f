/*
 * Holds two integers read from SansPrefs through the given Context at construction; the public
 * fields can be changed afterwards.
 */
package app.battle;

import android.content.Context;

import app.prefs.SansPrefs;

public class ScreenSize {
    public int screenWidth;
    public int screenHeight;

    public ScreenSize(Context context) {
        screenWidth = SansPrefs.survivedFirstAttack(context);
        screenHeight = SansPrefs.endedWithMercy(context);
    }
}
