/*
 * A mine that flies toward a chosen point, arms on arrival, then grows a blast there for a fixed
 * time before it removes itself. It reuses TargetedMissile's movement and steering by clearing
 * hasTarget, and adds its own arming, blinking aim marker and growing collision area on top.
 * Before arming it draws an aim line and has empty bounds. Once armed it is invulnerable, draws
 * the blast and a trail, and its bounds widen every update.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.ProjectileTrail;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import geom.GeometryUtils;

public class MineProjectile extends TargetedMissile {
    private boolean mineArmed = false;
    private boolean blinking = true;
    private float chaseTimer;
    private float blinkInterval = 5.0F;
    private float lifeTimer;
    private float blastRadius;

    public MineProjectile(float x, float y, BattleState gameController, float scale, int health, double angle) {
        super(x, y, gameController, scale, health, angle);
        gameController.getEffectsEngine().playSound741();
        // One time in four it aims at screen centre. Otherwise it picks a random point in the
        // spawn area, widened by scale * 1.2. nextInt throws if that product truncates to 0 or less.
        if (gameController.getRandom().nextInt(4) == 0) {
            this.targetX = gameController.getHalfWidth();
            this.targetY = gameController.getHalfHeight();
        } else {
            this.targetX = (float) (gameController.getRandom().nextInt((int) (gameController.getCombatBox().getBoxWidth() * scale * 1.2F)) + gameController.getCombatBox().getLeft());
            this.targetY = (float) (gameController.getRandom().nextInt((int) (gameController.getCombatBox().getBoxHeight() * scale * 1.2F)) + gameController.getCombatBox().getTop());
        }

        // With hasTarget false, the parent's getTargetAngle aims at targetX and targetY instead of
        // screen centre, and the parent's arrival check stays live.
        this.hasTarget = false;
        this.angle = GeometryUtils.angleBetween(x, y, this.targetX, this.targetY);
        // Replaces the 180 set by the parent constructor.
        this.moveSpeed = 500.0F;
        // blastRadius starts equal to the parent's collision radius but grows at its own rate and
        // is used only for drawing.
        this.blastRadius = this.collisionRadius;
    }

    private void drawAim(Paint paint, Canvas canvas) {
        paint.setColor(Color.RED);
        canvas.drawLine(this.x, this.y, this.targetX, this.targetY, paint);
        paint.setStyle(Paint.Style.STROKE);
        if (this.blinking) {
            canvas.drawCircle(this.targetX, this.targetY, this.blastRadius * this.scale * 1.2F, paint);
        }

        // Resetting here keeps the red STROKE style from leaking into later draw commands that
        // share this Paint.
        paint.reset();
    }

    @Override
    public void onUpdate(float tpf) {
        this.chaseTimer += this.getDelta();
        if (!this.removed && this.health != 0) {
            super.onUpdate(tpf);
            if (this.chaseTimer > this.blinkInterval) {
                // Subtracting the interval instead of zeroing keeps the overshoot: a timer at 5.3
                // continues from 0.3, so the blink rate does not drift.
                this.chaseTimer -= this.blinkInterval;
                this.blinking = !this.blinking;
            }

            // Arms inside 7 scaled units, wider than the 5-unit radius at which
            // TargetedMissile.onUpdate stops tracking, so the mine arms no later than the update
            // in which it stops moving.
            if (!this.mineArmed && GeometryUtils.distance(this.x, this.y, this.targetX, this.targetY) < this.scale * 7.0F) {
                this.battle.getEffectsEngine().playSound647();
                this.invulnerable = true;
                this.mineArmed = true;
                this.lifeTimer = 22.0F;
                this.trail = new ProjectileTrail(this.x, this.y, this.battle, this.scale / 2.0F, 1);
            }

            // lifeTimer is set only on arming, so only an armed mine runs this block. If getDelta
            // returns 0.5 every update, the blast lasts 44 updates and both radii grow on each of
            // them.
            if (this.lifeTimer > 0.0F) {
                this.lifeTimer -= this.getDelta();
                this.collisionRadius += this.unscaleValue(10.0F);
                this.blastRadius += this.unscaleValue(4.0F);
                if (this.lifeTimer <= 0.0F) {
                    this.removed = true;
                }
            }

        }
    }

    @Override
    public void draw(DrawQueue renderController, Canvas canvas, Paint paint) {
        if (!this.removed && this.health != 0) {
            if (!this.mineArmed) {
                // The lambda runs later, when the queue draws the PROJECTILES layer, using the
                // canvas and paint captured here.
                renderController.addCommandOnLayer(DrawLayer.PROJECTILES, () -> this.drawAim(paint, canvas));
                super.draw(renderController, canvas, paint);
            } else if (this.lifeTimer > 0.0F) {
                renderController.addCommandOnLayer(DrawLayer.PROJECTILES, () -> this.drawBlast(paint, canvas));
                if (this.trail != null) {
                    this.trail.draw(renderController, canvas, paint);
                }
            }

        }
    }

    private void drawBlast(Paint paint, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The white disc sits 1 scaled unit inside the yellow one, leaving a rim.
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(this.targetX, this.targetY, (this.blastRadius + 1.0F) * this.scale, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(this.targetX, this.targetY, this.blastRadius * this.scale, paint);
    }

    @Override
    public Rect getBounds() {
        // An unarmed mine has empty bounds, so it collides with nothing in flight. Armed, the box
        // is a square of side collisionRadius * scale around the mine. Example: radius 20 and
        // scale 2 at (300, 400) give (280, 380, 320, 420).
        if (this.cachedBounds != null && this.mineArmed) {
            this.cachedBounds.set((int) (this.getX() - this.collisionRadius / 2.0F * this.scale), (int) (this.getY() - this.collisionRadius / 2.0F * this.scale), (int) (this.getX() + this.collisionRadius / 2.0F * this.scale), (int) (this.getY() + this.collisionRadius / 2.0F * this.scale));
            return this.cachedBounds;
        } else {
            return new Rect();
        }
    }
}
