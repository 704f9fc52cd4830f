/*
 * A chip of ice with one of two bitmaps, picked at random. It starts at a random rotation and
 * moves forward at a fixed speed until it goes offscreen.
 */
package christmas;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * describes a piece of debris thrown off an ice barrier when it is hit
 */
public class IceBarrierDebris extends Sprite2 {

    public IceBarrierDebris(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        image = state.getViewport().getEntitySprites().getBarV();
        // A coin flip picks the second bitmap instead of the first.
        if (state.getRandom().nextBoolean()) {
            image = state.getViewport().getEntitySprites().getBarW();
        }

        rotates = true;
        // A whole-degree starting rotation from 0 to 359.
        rotation = (float) state.getRandom().nextInt(360);

        moveSpeed = 130f;
        killOffscreen = true;

        collisionRadius = 2;
    }

    /**
     * Unlike Carrot, this has no removed guard, so it still moves after removal.
     */
    @Override
    public void onUpdate(final float delta) {
        moveForward();
    }

    @Override
    public String getName() {
        return "IceBarrierDebris";
    }

}
