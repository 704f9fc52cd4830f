/*
 * Plays a five-line scripted exchange, moving one step each time the text box reports finished.
 * Each step shows the next entry of the owner's listE and switches on another hand effect: random
 * scale, then sway, then rotation, then shrink and grow. Step 6 ends the attack. The opponent's
 * GasterHand body starts decaying as soon as the sequence is constructed.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class DialogueSequence  extends TextActor {

    int step = 1;
    GasterBoss owner;
    ResourceStrings script;

    public DialogueSequence(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
        this.hasText = false;

        // Only a GasterBoss supplies the script; any other opponent ends the attack at once.
        if (opponent instanceof GasterBoss) {
            this.owner = (GasterBoss) opponent;
            script = owner.strings;
        } else {
            attackDone = true;
        }

        // The body is cast to GasterHand whichever branch ran above, so the opponent's body must
        // be a GasterHand.
        GasterHand hand = (GasterHand) opponent.getBody();
        hand.startDecaying();
    }

    @Override
    protected void updateAttack(float interval) {
        // Steps advance only when the text box is finished, so each line stays up until it has
        // been shown in full.
        if (textBox.isFinished()) {
            if (step == 1) {
                textBox.showTextColored((String) script.listE.get(0), Color.BLACK);
                step++;
            } else if (step == 2) {
                textBox.showTextColored((String) script.listE.get(1), Color.BLACK);
                // Hand effects go through the body of the inherited level field and are skipped
                // when that body is not a GasterHand.
                if (level.getBody() instanceof GasterHand) {
                    ((GasterHand) level.getBody()).enableRandomScale();
                }
                step++;
            } else if (step == 3) {
                textBox.showTextColored((String) script.listE.get(2), Color.BLACK);
                step++;
                if (level.getBody() instanceof GasterHand) {
                    ((GasterHand) level.getBody()).enableSway();
                }
            } else if (step == 4) {
                if (level.getBody() instanceof GasterHand) {
                    ((GasterHand) level.getBody()).startRotating();
                }
                textBox.showTextColored((String) script.listE.get(3), Color.BLACK);
                step++;
            } else if (step == 5) {
                // Shrink and grow are both requested in the same step, shrink first.
                if (level.getBody() instanceof GasterHand) {
                    ((GasterHand) level.getBody()).startShrinking();
                }
                if (level.getBody() instanceof GasterHand) {
                    ((GasterHand) level.getBody()).startGrowing();
                }
                step++;
                // The fifth line goes through showTextFull in red, unlike the black lines before
                // it.
                textBox.showTextFull((String) script.listE.get(4), Color.RED, null, -3);
            } else if (step == 6) {
                // Reached once the fifth line has finished; the owner reference is dropped before
                // the attack ends.
                owner = null;
                attackDone = true;
            }
        }
    }

    @Override
    protected void postUpdate(float interval) {

    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        // Nothing to draw
    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }
}
