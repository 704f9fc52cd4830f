/*
 * Shows a message in black text through the inherited text box and ends the attack once the text
 * box reports it has finished; it fires nothing.
 */
package soldazo;

import android.graphics.Color;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class MessageSprite extends TextActor {


    public MessageSprite(float offx, float offy, float factor, float depth, float horizontal, Combatant host, BattleState state, String message) {
        super(offx, offy, factor, depth, horizontal, host, state);

        textBox.showTextColored(message, Color.BLACK);



    }

    @Override
    protected void updateAttack(float delta) {
        // updateAttack is the only path that sets attackDone here, so the actor stays active as
        // long as the text is still showing.
        if (textBox.isFinished()) {
            attackDone = true;
        }

    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

}
