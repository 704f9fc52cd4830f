/*
 * Moves a fireball outward from (startX, startY) along a fixed angle that update never changes.
 * The orbit radius grows on each update by the unscaled speed, and speed rises by 5 per update
 * until it passes 1.7 times its initial value. The fireball hides once it leaves the screen to the
 * left, to the right or past the top.
 */
package app.boss2;

import app.audio.BattleState;

import app.util.MathUtil;

public class FirestormFireball extends AnimatedEntity {
    int angle;
    float speed;
    float maxSpeed;

    float orbitRadius;
    private float angleStep = 4.005F;
    private int step = 1;

    public FirestormFireball(float x, float y, BattleState p, float scale, int frame, int variant, int angle, float speed) {
        // The frame argument only offsets the angle; the super constructor always receives frame
        // 0.
        super(x, y, p, scale, 0, variant);
        this.angle = angle;
        this.speed = 1 * speed;
        this.maxSpeed = speed * 1.7f;
        orbitRadius = MathUtil.distance(getX(), getY(), startX, startY);

        // angle is an int, so the compound subtraction truncates: angle 90 with frame 2 gives 90 -
        // 8.01 = 81.99, which is stored as 81.
        this.angle -= angleStep * frame;

    }

    private float computeX(float angle, float radius) {
        // The angle is in degrees and is converted to radians before the cosine.
        return (float) (radius * Math.cos(angle * 3.1415925F / 180.0F) + startX);
    }

    private float computeY(float angle, float radius) {
        return (float) (radius * Math.sin(angle * 3.1415925F / 180.0F) + startY);
    }

    @Override
    public void update(float delta) {
        if (hidden) {
            return;
        }
        super.update(delta);

        orbitRadius += this.unscaleValue(speed) * step;

        // The check happens before the increment, so speed can overshoot maxSpeed by up to 5.
        if (speed < maxSpeed) {
            speed += 5;
        }

        x = computeX(angle, orbitRadius);
        y = computeY(angle, orbitRadius);
        // The wrap runs after the position has been computed, so it only affects later updates.
        if (angle < 1) {
            angle = 359;
        }
        if (angle > 359) {
            angle = 1;
        }

        // There is no bottom check, so a fireball leaving downward stays visible.
        if (x > battle.getScreenWidth() || y < 0 || x < 0) {
            hidden = true;
        }
    }

    @Override
    public String getName() {
        return "AsgoreFireballFirestorm";
    }

}
