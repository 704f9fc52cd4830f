package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * Moves by unscaleValue(1700) each update along moveAngle, with sin for x and cos for y.
 */
public class GasterBlasterBullet extends Sprite2 {
    int lifetime = 3;
    double moveAngle;

    public GasterBlasterBullet(float x, float y, BattleState battle, float scale, int health, double angle, int colo, float radius) {
        super(x, y, battle, scale, health);
        this.image = battle.getViewport().getGasterSprites().getBlasterBulletImage();
        this.moveAngle = angle;
        this.moveSpeed = 1700.0f;
        this.drawAlpha = 0;
        this.fading = true;
        // The value is truncated to an int: a radius of 1.5 gives 13.
        this.collisionRadius = (int) (radius * 9.0f);
        this.color = colo;
        this.offscreenMargin = 1000;
    }

    /**
     * Lets an instance be reused. Fields that are not listed here, such as drawAlpha and moveSpeed,
     * keep their current values.
     */
    public void reset(float x, float y, int health, double angle, int color) {
        this.x = x;
        this.y = y;
        this.health = health;
        this.moveAngle = angle;
        this.color = color;
        this.lifetime = 3;
        this.removed = false;
    }

    @Override
    public void onUpdate(float delta) {
        if (!this.removed) {
            this.x = (float) (this.x + (unscaleValue(this.moveSpeed) * Math.sin(this.moveAngle)));
            this.y = (float) (this.y + (unscaleValue(this.moveSpeed) * Math.cos(this.moveAngle)));
            // The int field truncates the result: 3 - 0.5 = 2.5 becomes 2.
            this.lifetime -= getDelta();
            // The bullet is removed only when all three hold: it is offscreen, its lifetime has
            // run out and killOffscreen is set.
            if (!isOffscreen() || this.lifetime > 0 || !this.killOffscreen) {
            } else {
                this.removed = true;
            }
        }
    }

    @Override
    public String getName() {
        return "GasterBlasterBullet";
    }
}
