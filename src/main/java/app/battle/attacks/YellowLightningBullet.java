/*
 * A projectile that keeps the heading it was given at construction and flies straight at speed
 * 150, at half the passed scale.
 */
package app.battle.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;

public class YellowLightningBullet extends Sprite2 {

    public YellowLightningBullet(float spawnX, float spawnY, BattleState state, float sc, int health, float angle) {
        super(spawnX, spawnY, state, sc, health);
        this.image = state.getViewport().getYellowRunSprites().getLightningBullet();
        this.angle = angle;
        rotates = true;
        scale /= 2;
        // The rotation is the heading in degrees with its sign flipped. A heading of HALF_PI gives
        // -90.
        rotation = (float) -Math.toDegrees(angle);
        moveSpeed = 150;
    }

    @Override
    public void onUpdate(float delta) {
        // super.onUpdate is not called, so each update only moves it.
        moveForward();
    }

    @Override
    public String getName() {
        return "YellowRunLightningBullet";
    }
}
