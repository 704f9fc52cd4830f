/*
 * Loads the boss's dialogue option array through the superclass, plus the single half-health and
 * final lines that AsrielBoss queues.
 */
package app.stage;

import android.content.Context;

import app.actor.LocalizedStrings;

import com.evsatec.soundtest.R;

public class AsrielDialogue extends LocalizedStrings {

    public AsrielDialogue(Context c) {
        super(c, R.array.asriel_dialogue_options);
        halfHealthLine = loadString(c, R.string.asriel_fight2_dialogue10);
        finalLine = loadString(c, R.string.asriel_fight2_dialogue11);
    }

    public String finalLine;
    public String halfHealthLine;
}
