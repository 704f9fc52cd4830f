/*
 * Spirals a CircleFireball inward around the combat box's (getX, getY) point. Each update shrinks
 * the orbit radius by the unscaled lifetime, places the fireball at the current angle on that
 * radius, and then advances the angle by the width-scaled rotationSpeed in the given direction.
 * Its update replaces CircleFireball's entirely and never calls super.
 */
package app.boss2;

import app.audio.BattleState;

import app.util.MathUtil;

public class RotatingCircleFireball extends CircleFireball {
    private float angle;
    private float orbitRadius;
    private float rotationSpeed = 0.4f;
    int direction = 1;

    public RotatingCircleFireball(float x, float y, BattleState p, float scale, int frame, int variant, float startAngle, int direction, float rotationSpeed) {
        super(x, y, p, scale, frame, variant);
        this.angle = startAngle;
        // The radius is measured from the spawn position, so the spiral starts exactly where the
        // fireball was placed.
        this.orbitRadius = MathUtil.distance(getX(), getY(),
                                  p.getCombatBox().getX(), p.getCombatBox().getY());
        // lifetime here only sets how far the radius shrinks per update, because the parent's
        // movement code never runs.
        this.lifetime = 90;
        this.direction = direction;
        this.rotationSpeed = rotationSpeed;
        this.blinkEnabled = true;
    }

    private float computeX(float angle, float radius) {
        return (float) (radius * Math.cos(angle * 3.1415925F / 180.0F) + battle.getCombatBox().getX());
    }

    private float computeY(float angle, float radius) {
        return (float) (radius * Math.sin(angle * 3.1415925F / 180.0F) + battle.getCombatBox().getY());
    }

    @Override
    public void update(float delta) {
        // drawScale shrinks by a fixed 0.001 per update, unlike the width-scaled step in
        // CircleFireball, and never drops below 1.
        drawScale -= 0.001;
        drawScale = Math.max(1, drawScale);

        orbitRadius -= this.unscaleValue(lifetime);

        x = computeX(angle, orbitRadius);
        y = computeY(angle, orbitRadius);

        angle += this.scaleWidth(rotationSpeed * direction);

        // Wrapping to 1 and 359 instead of 0 and 360 skips about one degree on each turn.
        if (angle > 359) {
            angle = 1;
        }
        if (angle < 1) {
            angle = 359;
        }
    }

    @Override
    public String getName() {
        return "AsgoreFireballCircleRotating";
    }

}
