/*
 * A projectile from the mini tornelia that flies straight at speed 120. Its heading is fixed once
 * in the constructor, toward the screen centre as seen from its spawn point, so it keeps going
 * past the centre.
 */
package app.battle.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

public class YellowTorneliaHeart extends Sprite2 {
    public YellowTorneliaHeart(float spawnX, float spawnY, BattleState state, float scale, int health) {
        super(spawnX, spawnY, state, scale, health);
        this.image = state.getViewport().getYellowRunSprites().getMiniTorneliaHeart();
        angle = MathUtil.angleBetween(getX(), getY(), state.getHalfWidth(), state.getHalfHeight());
        moveSpeed = 120;
    }

    @Override
    public void onUpdate(float delta) {
        moveForward();
    }

    @Override
    public String getName() {
        return "YellowRunMiniTorneliaHeart";
    }
}
