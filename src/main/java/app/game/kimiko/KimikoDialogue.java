/*
 * Loads every text of the boss fight from Android resources once, in the constructor, keeping
 * single lines as strings and groups of lines as linked lists. KimikoBoss pops the standing, Oni
 * and kill lists, so they shrink as a fight goes on, while the sitting and escape lines are picked
 * at random by index. The souls template is private and reached only through formatSouls.
 */
package app.game.kimiko;

import app.actor.LocalizedStrings;

import android.content.Context;

import java.util.LinkedList;

/**
 * String data for the Kimiko boss fight.
 */
public class KimikoDialogue extends LocalizedStrings{

    /**
     * Popped in order by KimikoBoss while Standing and never refilled here.
     */
    public LinkedList standingLines = new LinkedList();

    public LinkedList oniLines = new LinkedList();

    /**
     * Read at random indexes in the Oni and Escape poses; never popped.
     */
    public LinkedList escapeLines = new LinkedList();

    /**
     * Random status text for Sitting and Standing.
     */
    public LinkedList sittingLines = new LinkedList();

    public LinkedList standingLinesAlt = new LinkedList();

    /**
     * Popped in order while in the Kill pose and never refilled here.
     */
    public LinkedList killLines = new LinkedList();


    public String introLine;
    public String title4;
    public String subtitle;
    public String attackLineOne;
    public String attackLineTwo;
    public String ultimateLine;
    public String finisherLine;

    public String killLine;
    public String deathLine;
    public String taunt;
    public String retreatLine;
    public String victoryLine;
    public String defeatLine;
    /**
     * Private, so callers must substitute the count through formatSouls.
     */
    private String soulsTemplate;
    public String hintLine;
    public String closingLine;

    /**
     * Every field is filled once here; a new instance is needed to pick up other resource values.
     */
    public KimikoDialogue(Context context) {
        super(context, 2130903051);
        introLine = loadString(context, 2131886665);
        title4 = loadString(context, 2131887349);
        subtitle = loadString(context, 2131887329);
        standingLines.addAll(loadStringArray(context, 2130903052));
        oniLines.addAll(loadStringArray(context, 2130903075));
        escapeLines.addAll(loadStringArray(context, 2130903076));
        sittingLines.addAll(loadStringArray(context, 2130903053));
        standingLinesAlt.addAll(loadStringArray(context, 2130903054));
        killLines.addAll(loadStringArray(context, 2130903077));
        attackLineOne = loadString(context, 2131886679);
        attackLineTwo = loadString(context, 2131886680);
        finisherLine = loadString(context, 2131886691);
        ultimateLine = loadString(context,2131886690);
        killLine = loadString(context, 2131887350);
        deathLine = loadString(context, 2131887351);
        taunt = loadString(context, 2131886681);
        retreatLine = loadString(context, 2131887330);
        victoryLine = loadString(context, 2131886682);
        defeatLine = loadString(context,2131886684);
        soulsTemplate = loadString(context,2131886685);
        hintLine = loadString(context,2131886683);
        closingLine = loadString(context, 2131886686);
    }

    /**
     * Replaces the "!!!souls!!!" placeholder in the souls template with the given count.
     */
    public String formatSouls(int playerSouls) {
        return soulsTemplate.replace("!!!souls!!!", String.valueOf(playerSouls));
    }
}
