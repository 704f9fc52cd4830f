/*
 * A projectile that travels in a straight line at the integer heading given to it. It has a
 * collision radius of 2 and a single-image overlay, and each update only calls moveForward.
 */
package app.enemy2;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.sprite.SingleImageSprite;

public class TearExplosionEnemy extends Sprite2 {

    public TearExplosionEnemy(float x, float y, BattleState battleState, float scale, int colorID, int angle) {
        super(x, y, battleState, scale, colorID);

        this.angle = angle;
        this.collisionRadius = 2;

        this.overlay = new SingleImageSprite(x, y, battleState, scale, this);
    }

    @Override
    public void onUpdate(float delta) {
        moveForward();
    }

    @Override
    public String getName() {
        return "NapTearExplosion";
    }
}
