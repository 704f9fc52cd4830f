/*
 * A reusable trail bullet with a fixed setup and an empty update of its own. The projectile that
 * owns it places and moves it through respawn rather than building a new object each time.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

public class BlasterBullet extends Sprite2 {
    int remainingHits = 3;
    double angle2;

    public BlasterBullet(float x, float y, BattleState battle, float scale, int health, double angle, int color, float bulletScale) {
        super(x, y, battle, scale, health);
        this.angle2 = angle;
        moveSpeed = 1000;
        drawAlpha = 0;
        fading = true;
        // The hit radius scales with bulletScale and is truncated: 1.0 gives 9, and 2.5 gives
        // (int) 22.5 = 22.
        collisionRadius = (int) (bulletScale * 9);
        this.color = color;
        offscreenMargin = 1000;
        resetOnFrame = true;
        hideWhenEmpty = false;

    }

    public void respawn(float x, float y, int health, double angle, int color) {
        this.x = x;
        this.y = y;
        this.health = health;
        this.angle2 = angle;
        this.color = color;
        remainingHits = 3;
        // Clearing the removed flag lets a bullet that was taken out earlier count as live again
        // after it is placed.
        removed = false;
    }

    @Override
    public void onUpdate(float delta) {

    }

    @Override
    public String getName() {
        return "SansBlasterBullet";
    }
}
