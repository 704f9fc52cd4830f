/*
 * Drives a flying helper sprite through a scripted timeline: it travels to a chosen point, bobs
 * while idle, raises a shield that grows and then shrinks, and can fade out at the end. configure
 * stores the destination and timings, builds the timeline in buildBehavior and starts it, and
 * onUpdate then advances the spring, timeline, shield and ring each frame. While shieldStrength is
 * above 0.3, every unfinished sprite in the targets list that lies within currentRange gets a
 * particle burst and is killed, and overlap with the scene bounds is flagged. draw queues the
 * shield circles, body, auxiliary effect and expanding ring onto the draw queue.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.util.MathUtil;

import geometry.Rectangle;

import app.actor.Sprite2;

import app.timeline.Timeline;

import app.sprite.AnimatedSprite;

import app.sprite.FrameListSprite;

import app.animation.Animator2;

import app.animation.LoopAnimator;

import app.layer.DrawLayer;

import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public class NaviSpirit extends Sprite2 {
    private AnimatedSprite auxEffect;
    private float moveDuration;
    /**
     * Bobbing offset animator. It advances only while idle, and draw reads it to shift the
     * auxiliary effect vertically.
     */
    private Animator2 spring;
    /**
     * Current shield radius in unscaled units. The timeline tweens it from 0 up to shieldRadius *
     * rangeScale and back, and it feeds both currentRange and the drawn circles.
     */
    private float shieldStrength;
    /**
     * Radius of the expanding ring. Any value at or below zero means no ring is grown or drawn.
     */
    private float ringRadius;
    private float shieldSpin;
    private float detectRange;
    private float baseRange;
    private float rangeScale;
    private float shieldDuration;
    private AnimatedSprite shield;
    private int sparkColor;
    private boolean idle;
    private boolean repeat;
    private boolean hideAtEnd;
    private boolean touchingBounds;
    private boolean moving;
    private float targetX;
    private float targetY;
    private int behaviorMode;
    private Timeline behavior;
    private float shieldRadius;
    /**
     * Sprites the shield can kill. setTargets swaps in the caller's own list object, so later
     * changes the caller makes to that list are seen here.
     */
    private ArrayList targets;
    /**
     * Destination for the next trip. The -500 sentinel makes resetTarget fall back to the battle
     * centre.
     */
    private float pendingX;
    private float pendingY;
    private Paint ringPaint;
    /**
     * Accumulates frame deltas, and a spark batch is emitted each time it passes sparkInterval.
     */
    private float sparkTimer;
    private float sparkInterval;
    private float sparkAngle;
    private float sparkSpeed;
    private float bodyRadius;
    private float shieldAngle;

    public NaviSpirit(float x, float y, BattleState battleState, float scale, int health) {
        super(x, y, battleState, scale, health);
        this.sparkColor = Color.rgb(163, 240, 255);
        this.idle = false;
        this.repeat = false;
        this.moving = true;
        this.behaviorMode = 0;
        this.moveDuration = 4.0f;
        this.shieldStrength = 0.0f;
        this.shieldRadius = 25.0f;
        this.ringRadius = -1.0f;
        this.shieldDuration = 6.0f;
        this.shieldSpin = 500.0f;
        this.detectRange = 500.0f;
        this.baseRange = 100.0f;
        this.rangeScale = 1.0f;
        this.sparkAngle = Sprite2.ZERO_ANGLE;
        this.sparkSpeed = 2.0f;
        this.sparkInterval = 15.0f;
        this.pendingX = -500.0f;
        this.pendingY = -500.0f;
        this.bodyRadius = 8.0f;
        this.hidden = true;
        // The scale given to the parent is halved here, before the body and shield are built, so
        // both are built with the halved value.
        this.scale /= 2.0f;
        createBody(x, y, battleState);
        this.targets = new ArrayList();
        this.spring = new LoopAnimator(2.0f, -2.0f, 2.0f, true, true);
        AnimatedSprite shieldSprite = new FrameListSprite(x, y, battleState, this.scale, this, battleState.getViewport().getKimikoSprites().shieldFrames(), 4.0f);
        this.shield = shieldSprite;
        shieldSprite.loopAtEnd = false;
        this.shield.restart(false);
        this.offscreenMargin = 10;
        this.ringPaint = new Paint();
        // Sits two layers above the projectile layer. The shield and ring are queued one layer
        // below this.
        this.layer = DrawLayer.PROJECTILES.getId() + 2;
    }

    /**
     * Shakes the viewport and sprays 25 sparks, each jittered by up to 40 units around the spirit,
     * all heading along the angle toward the target.
     */
    private void fireBurst(Sprite2 target) {
        this.battle.getViewport().shake(true);
        float angle = MathUtil.angleBetween(this.x, this.y, target.getX(), target.getY());
        for (int i = 0; i < 25; i++) {
            this.battle.drawer.spawn(MathUtil.jitter(this.x, 40.0f, this.battle.getRandom()), MathUtil.jitter(this.y, 40.0f, this.battle.getRandom()), 2.0f, angle, 8.0f, this.sparkColor, 100, 30);
        }
    }

    /**
     * Kill radius grows with shield strength plus one. For example, strength 25, scale 1 and
     * rangeScale 2 give (25 + 1) * 1 * 2 = 52.
     */
    private float currentRange() {
        return (this.shieldStrength + 1.0f) * this.scale * this.rangeScale;
    }

    /**
     * True only once the shield tween passes 0.3, so the very start and end of each strength ramp
     * do not count as active.
     */
    private boolean isShieldActive() {
        return this.shieldStrength > 0.3f;
    }

    private void hitTarget(Sprite2 target) {
        target.kill();
    }

    private void createBody(float x, float y, BattleState battleState) {
        this.overlay = new FrameListSprite(x, y, battleState, this.scale, this, battleState.getViewport().getKimikoSprites().getBodyFrames(), this.bodyRadius);
    }

    /**
     * Uses the pending point when either coordinate is positive. The -500 sentinel, or a point
     * such as (0, 0), sends the spirit to the battle centre instead.
     */
    private void resetTarget() {
        if (this.pendingX > 0.0f || this.pendingY > 0.0f) {
            this.targetY = this.pendingY;
            this.targetX = this.pendingX;
            return;
        }
        this.battle.getRandom().nextInt(3);
        this.targetX = this.battle.getHalfWidth();
        this.targetY = this.battle.getHalfHeight();
    }

    /**
     * Builds the timeline from the current field values. The sequence is: set target, a short
     * pause, a tween to the target, a snap, idle, an optional shield phase, clearing of the
     * pending point, idle again, and an optional fade. The shield phase lasts 0.3 +
     * (shieldDuration - 1) + 1, which is 6.3 for the default of 6.
     */
    private void buildBehavior() {
        this.behavior = new Timeline(this.behaviorMode, false, this.repeat).appendEvent("set target", () -> {
            this.moving = true;
            this.shieldStrength = 0.0f;
            this.idle = false;
            // The destination is chosen when this event runs, not at build time, so pending values
            // set after the build still apply.
            this.resetTarget();
        }).addPause(0.1f).appendTween2D("Move to target", this.moveDuration, () -> new PointF(this.x, this.y), () -> new PointF(this.targetX, this.targetY), (x, y) -> {
            this.x = x;
            this.y = y;
        }).appendEvent("correct position", () -> {
            this.stopFading();
            // Snaps exactly onto the target once the tween finishes, and cancels any fade in
            // progress.
            this.x = this.targetX;
            this.y = this.targetY;
        }).appendEvent("idle", () -> {
            // Turns on the bobbing spring and stops spark emission, because sparks are only
            // emitted while moving.
            this.idle = true;
            this.moving = false;
        });
        // A zero or negative shieldDuration skips the whole shield phase.
        if (this.shieldDuration > 0.0f) {
            // Peak strength is shieldRadius * rangeScale, which is 25 with the defaults. The
            // shield sprite's loop is set again on every tween step.
            this.behavior.appendEvent("start shield", () -> this.shield.restart(true)).appendTween1D("start protecting", 0.3f, 0.0f, this.shieldRadius * this.rangeScale, strength -> {
                this.shieldStrength = strength;
                this.shield.setLoop(5, 6, -1);
            }).addPause(this.shieldDuration - 1.0f).appendEvent("stop shield", () -> this.shield.clearLoop()).appendTween1D("stop protecting", 1.0f, this.shieldRadius * this.rangeScale, 0.0f, strength -> this.shieldStrength = strength);
        }
        this.behavior.appendEvent("reset", () -> {
            // Clears the destination, so a later run without configure heads to the centre.
            this.pendingX = -500.0f;
            this.pendingY = -500.0f;
        }).appendEvent("idle", () -> {
            // Unlike the earlier idle event, this one leaves moving true, so sparks resume.
            this.idle = true;
            this.moving = true;
        });
        if (this.hideAtEnd) {
            this.behavior.appendEvent("hide", () -> this.startFading());
        }
    }

    @Override // app.actor.Sprite2
    public void onUpdate(float delta) {
        // The spring advances only while idle, so the bob is frozen during travel.
        if (this.idle) {
            this.spring.update(delta);
        }
        if (this.auxEffect != null) {
            this.auxEffect.update(delta);
        }
        if (this.behavior != null) {
            this.behavior.update(delta);
        }
        if (this.shield != null) {
            // Spin accumulates every frame, whether or not the shield is shown.
            this.shieldAngle += this.battle.scaleBy(this.shieldSpin);
            this.shield.update(delta);
        }
        // The ring expands from the 0.01 set by startRing. Once it passes scale * 100 it is
        // switched off with -1.
        if (this.ringRadius > 0.0f) {
            this.ringRadius += this.battle.scaleByUnit(100.0f);
            if (this.ringRadius > this.scale * 100.0f) {
                this.ringRadius = -1.0f;
            }
        }
        if (this.moving && !isOffscreen()) {
            this.sparkTimer += getDelta();
            if (this.sparkTimer > this.sparkInterval) {
                // Subtracting the interval keeps the leftover time instead of discarding it, so
                // batches stay evenly spaced.
                this.sparkTimer -= this.sparkInterval;
                // A fading spirit emits 1 spark per batch instead of 8.
                int sparkCount = this.fading ? 1 : 8;
                for (int i = 0; i < sparkCount; i++) {
                    this.battle.drawer.spawn(MathUtil.jitter(this.x, 40.0f, this.battle.getRandom()), MathUtil.jitter(this.y, 40.0f, this.battle.getRandom()), 2.0f, this.sparkAngle, this.sparkSpeed, this.sparkColor, 100, 65);
                }
            }
        }
        // Cleared every frame and set again below only while the shield is active, so
        // isTouchingBounds reflects the latest frame.
        this.touchingBounds = false;
        if (isShieldActive()) {
            Iterator it = this.targets.iterator();
            while (it.hasNext()) {
                Sprite2 target = (Sprite2) it.next();
                // Finished targets are skipped but stay in the list, since nothing is removed
                // here.
                if (!target.isFinished()) {
                    float distance = MathUtil.distance(target.getX(), target.getY(), this.x, this.y);
                    float range = currentRange();
                    if (distance <= range) {
                        fireBurst(target);
                        hitTarget(target);
                    }
                }
            }
            Rect rect = this.battle.getSceneBounds();
            Rectangle bounds = new Rectangle(rect.left, rect.top, rect.right, rect.bottom);
            // Contact means the kill circle intersects the scene rectangle. Each such frame adds
            // one spark at the battle centre with a random whole-degree angle.
            if (MathUtil.circleIntersectsRect(this.x, this.y, currentRange(), bounds)) {
                this.touchingBounds = true;
                this.battle.drawer.spawn(this.battle.getHalfWidth(), this.battle.getHalfHeight(), 3.0f, (float) Math.toRadians(this.battle.getRandom().nextInt(360)), 2.0f, this.sparkColor, 20, 10);
            }
        }
    }

    /**
     * Fields must be set before buildBehavior, because the timeline takes shieldDuration,
     * rangeScale, moveDuration and hideAtEnd as values at build time. Each call replaces the
     * previous timeline.
     */
    public void configure(float pendingX, float pendingY, float moveDuration, float shieldDuration, boolean hideAtEnd, float rangeScale, boolean stopNow) {
        this.pendingY = pendingY;
        this.pendingX = pendingX;
        this.rangeScale = rangeScale;
        this.moveDuration = moveDuration;
        this.shieldDuration = shieldDuration;
        this.hideAtEnd = hideAtEnd;
        buildBehavior();
        // stopFading runs before start, cancelling any fade already under way.
        if (stopNow) {
            stopFading();
        }
        this.behavior.start();
    }

    /**
     * Reports the bounds contact found in the latest update, and is always false while the shield
     * is inactive.
     */
    public boolean isTouchingBounds() {
        return this.touchingBounds;
    }

    public void setTargets(ArrayList list) {
        this.targets = list;
    }

    public void setSparkAngle(float angle) {
        this.sparkAngle = angle;
    }

    public void setSparkSpeed(int speed) {
        this.sparkSpeed = speed;
    }

    /**
     * Sets the crop point, then seeds a small positive radius so that onUpdate grows the ring and
     * draw shows it.
     */
    public void startRing(float x, float y) {
        setCropX(x);
        setCropY(y);
        this.ringRadius = 0.01f;
    }

    /**
     * Restores the body radius and spark defaults, drops the shield loop, and pauses and resets
     * the timeline. The body sprite itself keeps its size until setBodySize rebuilds it.
     */
    public void resetState() {
        this.bodyRadius = 8.0f;
        this.sparkSpeed = 2.0f;
        this.sparkAngle = Sprite2.ZERO_ANGLE;
        if (this.shield != null) {
            this.shield.clearLoop();
        }
        if (this.behavior != null) {
            this.behavior.pause();
            this.behavior.reset();
        }
    }

    /**
     * Calls rewind on the timeline. Before the first configure the timeline is null, so this
     * throws a NullPointerException.
     */
    public void advanceBehavior() {
        this.behavior.rewind();
    }

    @Override // app.actor.Sprite2
    public void draw(final DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        // The shield is queued first, on the layer below the sprite's own.
        this.drawShield(drawQueue, canvas, paint);
        super.draw(drawQueue, canvas, paint);
        // The auxiliary effect is drawn at alpha 220, shifted vertically by the spring value times
        // scale. Alpha is then set back to 255 on the shared paint.
        drawQueue.addCommand(this.layer, () -> {
            paint.setAlpha(220);
            if (this.auxEffect != null) {
                this.auxEffect.drawFrame(canvas, paint, 0.0f, this.spring.getValue() * this.scale);
            }
            paint.setAlpha(255);
        });
        if (this.behavior != null) {
            this.behavior.drawAsync(drawQueue, canvas, paint, 40, 200);
        }
        if (this.ringRadius > 0.0f) {
            drawQueue.addCommand(this.layer - 1, () -> {
                this.ringPaint.setAlpha(255);
                this.ringPaint.setColor(this.sparkColor);
                this.ringPaint.setStyle(Paint.Style.STROKE);
                // Stroke width follows the sprite scale, for example 2 at scale 1.
                this.ringPaint.setStrokeWidth(this.scale * 2.0f);
                canvas.drawCircle(this.x, this.y, this.ringRadius, this.ringPaint);
                this.ringPaint.setColor(Color.WHITE);
                this.ringPaint.setStyle(Paint.Style.FILL);
            });
        }
    }

    /**
     * Queues two translucent circles: an outer one of radius shieldStrength * scale * rangeScale
     * and an inner one without rangeScale. For example, strength 25, scale 1 and rangeScale 2 give
     * radii of 50 and 25, while currentRange gives 52.
     */
    private void drawShield(final DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        drawQueue.addCommand(this.layer - 1, () -> {
            int prevColor = paint.getColor();
            paint.setColor(Color.rgb(160, 210, 245));
            paint.setAlpha(50);
            canvas.drawCircle(this.x, this.y, this.shieldStrength * this.scale * this.rangeScale, paint);
            paint.setColor(Color.rgb(215, 235, 255));
            paint.setAlpha(50);
            canvas.drawCircle(this.x, this.y, this.shieldStrength * this.scale, paint);
            paint.setAlpha(200);
            // The rotated shield sprite, scaled by rangeScale, is drawn only while the shield
            // counts as active and its sprite is active.
            if (this.isShieldActive() && this.shield != null && this.shield.isActive()) {
                canvas.save();
                canvas.rotate(this.shieldAngle, this.x, this.y);
                float shieldScale = this.rangeScale * 1.0f;
                canvas.scale(shieldScale, shieldScale, this.x, this.y);
                this.shield.draw(canvas, paint);
                canvas.restore();
            }
            // Colour is restored from the saved value, but alpha is set to 255 rather than
            // restored.
            paint.setColor(prevColor);
            paint.setAlpha(255);
        });
    }

    /**
     * Stores the new radius and rebuilds the body sprite at the current position.
     */
    public void setBodySize(int radius) {
        this.bodyRadius = radius;
        createBody(this.x, this.y, this.battle);
    }

    @Override // app.actor.Sprite2
    public String getName() {
        return "Navi spirit";
    }

    @Override // app.actor.Sprite2
    public void setScale(float scale) {
        // The incoming scale is halved; for example, 10 becomes 5. The shield is then replaced by a
        // fresh sprite, discarding any loop set on the old one.
        super.setScale(scale / 2.0f);
        this.shield = new FrameListSprite(this.x, this.y, this.battle, this.scale, this, this.battle.getViewport().getKimikoSprites().shieldFrames(), 4.0f);
        this.shield.loopAtEnd = false;
        this.shield.restart(false);
    }
}
