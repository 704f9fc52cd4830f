/*
 * Loads the joke_dialogue string array through LocalizedStrings with the given context.
 */
package app.boss.attacks;

import android.content.Context;

import app.actor.LocalizedStrings;

import com.evsatec.soundtest.R;

public class JokeDialog extends LocalizedStrings {
    public JokeDialog(Context appContext) {
        super(appContext, R.array.joke_dialogue);
    }
}
