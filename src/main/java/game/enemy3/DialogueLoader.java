/*
 * Loads the boss's dialogue from Android string resources into public lists. The shuffle array
 * goes to the LocalizedStrings base, and every other array goes to its own LinkedList. FinalBoss
 * pops lines off these lists, so each line is used at most once per loader.
 */
package game.enemy3;

import com.evsatec.soundtest.R;
import android.content.Context;

import app.actor.LocalizedStrings;

import java.util.LinkedList;

public class DialogueLoader extends LocalizedStrings {

    public String deathLine;
    public LinkedList alDialogue = new LinkedList();
    public LinkedList defeatLines = new LinkedList();
    public LinkedList angelLines = new LinkedList();
    public LinkedList introLines = new LinkedList();
    public LinkedList normalLines = new LinkedList();


    public DialogueLoader(Context c) {
        super(c, R.array.bosslinesshuffle);
        deathLine = loadString(c, R.string.bosslinesdeath);
        normalLines.addAll(loadStringArray(c, R.array.bosslines));
        alDialogue.addAll(loadStringArray(c, R.array.bosslinesal));
        defeatLines.addAll(loadStringArray(c, R.array.bosslineslose));
        angelLines.addAll(loadStringArray(c, R.array.bosslinesflower));
        introLines.addAll(loadStringArray(c, R.array.bosslinesstart));
    }


}
