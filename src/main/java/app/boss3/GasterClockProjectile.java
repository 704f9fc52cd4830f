/*
 * Drives a spinning clock that grows in from a small size, moves forward and, when shooting,
 * releases GasterClockProjectileParts on a timer while it is inside the combat box. The clock owns
 * its parts: onUpdate and draw forward to every part after handling the clock itself, and toList
 * hands out a copy of the parts list as the collision set. Each part's aim comes from aimOverride,
 * which setAimDirection and the modifiers registered in applyParameters can change while the clock
 * runs.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.drawing.ProjectileFactory;
import app.layer.DrawQueue;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;
import java.util.Iterator;

public class GasterClockProjectile extends Sprite2 {
    float targetScale;
    boolean shooting;
    ArrayList children;
    float rotationTimer;
    float rotationInterval = 40;
    int shotsLeft = 10;
    // -1 gives every part a random direction
    private float aimOverride = -1f;

    public GasterClockProjectile(float x, float y, BattleState battle, float scale, int health, boolean shooting) {
        super(x, y, battle, scale, health);
        this.image = battle.getViewport().getGasterSprites().getClockImage();
        this.angle = battle.getRandom().nextInt(360);
        this.rotates = true;
        this.rotation = battle.getRandom().nextInt(360);
        this.targetScale = scale;
        this.scale = 0.1f;
        this.shooting = shooting;
        this.children = new ArrayList();
    }

    private float computeAimAngle() {
        // With the -1 sentinel each part gets a random integer from 0 to 364; otherwise the
        // direction resolved from aimOverride and this clock's position is converted from degrees
        // to radians.
        if (aimOverride == -1f) {
            return battle.getRandom().nextInt(365);
        }
        return (float) Math.toRadians(
                ProjectileFactory.resolveDirection(aimOverride, this.x, this.y, battle, false, this.animator));
    }

    public void configure(float rotationInterval, float angle, int shotsLeft) {
        this.rotationInterval = rotationInterval;
        this.angle = angle;
        this.shotsLeft = shotsLeft;
    }

    public void setAimDirection(float degrees) {
        aimOverride = degrees;
    }

    @Override
    public ArrayList toList() {
        return new ArrayList(this.children);
    }

    public void applyParameters(DynamicParameters params) {
        // Each modifier writes its value straight into angle or aimOverride, so a parameter can
        // steer the clock and its shots while it runs.
        addModifier(params.getVariableName("Direction"), v -> angle = v, params.getParameterDecimal("Direction"));
        addModifier(params.getVariableName("VALUE_KEY_SHOOT_DIRECTION"), v -> aimOverride = v, params.getParameterDecimal("VALUE_KEY_SHOOT_DIRECTION"));
    }

    @Override
    public void onUpdate(float delta) {
        // Scale climbs by 0.1 per update from 0.1 until it reaches targetScale, which it can pass
        // by less than 0.1.
        if (this.scale < this.targetScale) {
            this.scale += 0.1f;
        }
        moveForward();
        this.rotation += unscaleValue(50);
        this.rotationTimer += getDelta();
        if (shooting) {
            if (this.rotationTimer > rotationInterval && shotsLeft > 0) {
                // Subtracting rather than zeroing keeps the overshoot. The interval is also spent
                // when the clock is outside the box, and no part is made then.
                this.rotationTimer -= rotationInterval;
                if (!this.battle.getCombatBox().isOutside(getX(), getY())) {
                    shotsLeft--;
                    this.children.add(new GasterClockProjectileParts(getX(), getY(), this.battle, this.targetScale, this.health, computeAimAngle()));
                }
            }
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((GasterClockProjectileParts) it.next()).update(delta);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint textPaint) {
        super.draw(queue, canvas, textPaint);
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((GasterClockProjectileParts) it.next()).draw(queue, canvas, textPaint);
        }
    }

    @Override
    public String getName() {
        return "GasterClockProjectile";
    }
}
