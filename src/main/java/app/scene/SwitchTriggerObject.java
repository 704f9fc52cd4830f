package app.scene;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class SwitchTriggerObject extends TextActor {

    public SwitchTriggerObject(float i, float j, float size, Combatant enemy, BattleState battleState) {
        super(i, j, size, enemy, battleState);

    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {

    }

    @Override
    protected void updateAttack(float f) {

    }

    @Override
    protected void postUpdate(float f) {
        // Ready is set only once the text box has finished; otherwise this finish does nothing,
        // and attackDone is never set here.
        if (textBox.isFinished()) {
            battle.setReady(true);
        }
    }

}
