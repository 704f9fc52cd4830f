package app.scene;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Text-only actor with no projectiles and no attack logic; it marks the battle ready once its text
 * box has finished.
 */
public class SwitchTriggerObject extends TextActor {

    public SwitchTriggerObject(float x, float y, float size, Combatant enemy, BattleState battleState) {
        super(x, y, size, enemy, battleState);

    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {

    }

    @Override
    protected void updateAttack(float delta) {

    }

    @Override
    protected void postUpdate(float delta) {
        // Checked on each postUpdate; the flag is only ever set here, never cleared, so it stays
        // true after the text ends.
        if (textBox.isFinished()) {
            battle.setReady(true);
        }
    }

}
