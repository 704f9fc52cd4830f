/*
 * Passes a fixed integer to LocalizedStrings; AlBoss copies this object's items into its
 * textQueue.
 */
package app.game.enemies;

import app.actor.LocalizedStrings;

import android.content.Context;

public class AlBossSetup extends LocalizedStrings {

    public AlBossSetup(Context context) {
        super(context, 2130903040);
    }
}
