/*
 * An Actor that does nothing: it fires no projectiles, draws nothing and ignores updates, so it
 * can fill an actor slot without any visible effect.
 */
package app.draw;

import app.audio.BattleState;

import app.effect.Actor;

import app.actor.Combatant;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class EmptyShape extends Actor {
    public EmptyShape(float x, float y, float width, float height, float rotation, Combatant entityProperties, BattleState battleState) {
        super(x, y,width, height, rotation, entityProperties, battleState);

    }

    /**
     * A new empty list is built on every call, so a caller may add to it without affecting later
     * calls.
     */
    @Override
    public List getProjectiles() {
        List shapes = new ArrayList();

        return shapes;
    }

    @Override
    protected void updateAttack(float delta) {

    }

    @Override
    public void draw(Canvas c, Paint p) {

    }

    @Override
    public void update(float delta) {


    }

}
