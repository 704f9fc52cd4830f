/*
 * Supplies localized dialog lines to NapstablookBoss's constructor through LocalizedStrings.
 */
package app.enemy2;

import android.content.Context;

import app.actor.LocalizedStrings;

/**
 * Dialog lines for the Napstablook battle. No string-array for them is named anywhere, so the item
 * list stays empty and NapstablookBoss queues no lines.
 */
public class NapstablookDialog extends LocalizedStrings {

    public NapstablookDialog(Context context) {
        // 0 is passed as the string-array id.
        super(context, 0);
    }
}
