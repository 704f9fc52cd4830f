/*
 * A sprite that travels along ZERO_ANGLE each update, using a small bitmap and a collision radius
 * of 4, and is culled once it leaves the screen.
 */
package christmas;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * describes a carrot that moves forward until it is removed
 */
public class Carrot extends Sprite2 {

    public Carrot(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        killOffscreen = true;
        angle = Sprite2.ZERO_ANGLE;
        image = state.getViewport().getEntitySprites().getSmallM();
        collisionRadius = 4;
    }

    @Override
    public void onUpdate(final float delta) {
        // After removal it stops moving but keeps its last position.
        if (removed) {
            return;
        }
        moveForward();
    }

    @Override
    public String getName() {
        return "Carrot";
    }

}
