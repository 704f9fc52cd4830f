/*
 * Shows the Soldazo target's name text in black, appending its second subtitle when battle speed
 * is 2.5, and marks the attack done once the text box has finished.
 */
package soldazo;

import android.graphics.Color;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class DialogScene extends TextActor {
    public DialogScene(float beginX, float beginY, float desiredX, float desiredY, float length, Combatant target
            , BattleState battleState) {
        super(beginX, beginY, desiredX, desiredY, length, target
                , battleState);
        // The cast throws ClassCastException unless target is an Soldazo.
        Soldazo T = ((Soldazo)target);
        String A =  T.getNameText();
        // This is an exact float comparison, so any other speed, even one close to 2.5, shows the
        // name alone.
        if (battleState.getSpeed()==2.5f)
        {
            String B = T.getSubtitle2();
            A=A+B;
        }
        this.textBox.showTextColored(A, Color.BLACK);
    }

    @Override
    protected void updateAttack(float delta) {
        if (this.textBox.isFinished()){
            attackDone = true;
        }
    }

}
