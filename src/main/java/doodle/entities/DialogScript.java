/*
 * Passes the tribunalDiags array to LocalizedStrings and also loads the sosorryDefeated lines,
 * which SoSorryBoss pops once inactive, and the title string.
 */
package doodle.entities;

import com.evsatec.soundtest.R;
import app.actor.LocalizedStrings;

import android.content.Context;

import java.util.LinkedList;

public class DialogScript extends LocalizedStrings {

    public LinkedList lines;
    public DialogScript(Context context) {
        super(context, R.array.tribunalDiags);
        lines = loadItemList(context, R.array.sosorryDefeated);
        title = loadString(context,R.string.titleSorry);
    }





}
