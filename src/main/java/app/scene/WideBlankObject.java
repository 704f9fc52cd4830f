package app.scene;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Text actor built with an explicit width and height that has no projectiles, draws none, and
 * reports its attack done on the first postUpdate.
 */
public class WideBlankObject extends TextActor  {

    public WideBlankObject(float x, float y, float width, float height, float size, Combatant enemy, BattleState battleState) {
        super(x, y, width, height, size, enemy, battleState);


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
        // Set on every call without looking at the text box's progress.
        this.attackDone = true;
    }
}
