/*
 * Shows one black line in the text box, built from the owner's three strings interleaved with the
 * one-letter fields. It marks the battle ready once the text box reports finished, and it clears
 * the boss's enraged flag when created.
 */
package app.boss3;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class TextIntroScreen extends TextActor {

    private String partA = "a";
    private String partB = "c";
    private String partC = "e";
    private String partD = "g";
    private String partE = "h";
    private String partF = "i";
    private String partG = "n";
    private String partH = "r";
    private String partI = "t";

    private GasterBoss owner;

    public TextIntroScreen(float targetXPos, float targetYPos, float scale, Combatant opponent, BattleState battle) {
        super(targetXPos, targetYPos, scale, opponent, battle);
        if (opponent instanceof GasterBoss) {
            this.owner = (GasterBoss) opponent;
            owner.enraged = false;
        }
        setTextBoxShown(true);
        // The owner's strings are read here whatever the opponent's type, so this constructor
        // needs a GasterBoss opponent.
        textBox.showTextColored(owner.strings.textC + partB + partE + partC + partA + partI + owner.strings.textB + partB + partE + partC + partA + partI + partF + partG + partD + owner.strings.textA, Color.BLACK);
        textBox.setVisible(true);
    }

    @Override
    protected void updateAttack(float interval) {
        if (textBox.isFinished()) {
            // setReady(true) is repeated on every later update for as long as the text stays
            // finished.
            battle.setReady(true);
        }
    }

    @Override
    protected void postUpdate(float interval) {

    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }
}
