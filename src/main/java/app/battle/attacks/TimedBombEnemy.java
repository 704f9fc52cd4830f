/*
 * Bomb enemy with a fuse that runs through three phases: fuse countdown, detonating pulses and
 * explosion. The fuse starts at 2 to 5 and counts down on each update. When it reaches zero, or
 * the bomb's health is shot away, detonation begins: hits are ignored, and the bomb grows, flashes
 * and beeps on each pulse. After the last pulse it explodes, its hitbox radius becomes
 * blastRadius, and it shrinks until scale falls to 2 or less and it is removed. draw adds the fuse
 * icon and a blast circle on the PROJECTILES layer.
 */
package app.battle.attacks;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class TimedBombEnemy extends BaseEnemy {

    float fuseTime = 8f;
    int blastRadius = 20;
    Paint outlinePaint;
    private boolean detonating;
    Bitmap fuseBitmap;
    private boolean exploding;
    boolean flashing;
    /**
     * Starts at 4, so the first pulse comes after little more than one unit of delta rather than a
     * full interval.
     */
    private float tickAccumulator = 4f;
    private int tickInterval = 5;
    /**
     * Counts down once per pulse; the explosion starts when it drops below zero, so a start of 3
     * gives four pulses.
     */
    private float pulsesLeft = 3;

    public TimedBombEnemy(float x, float y,
                          BattleState state, float scale, int layer, PatternSpawner listener) {
        super(x, y, state, scale, layer, listener, 3);
        image = state.getViewport().getYellowRunSprites().getBombImage();
        rotates = true;
        fuseTime = 2 + state.getRandom().nextInt(4);
        fuseBitmap = state.getViewport().getYellowRunSprites().getFuseFrame((int) fuseTime);
        hittable = false;
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        rewardValue = 500;
    }

    @Override
    protected void onHit(YellowBullet b) {
        if (detonating || exploding) {
            return;
        }
        super.onHit(b);

        battle.getEffectsEngine().playSound750();
    }

    @Override
    protected void onDefeated() {
        // Starts detonation early; removal still waits until the explosion has shrunk away.
        notifyDefeated(rewardValue);
        detonating = true;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        moveForward();

        if (fuseTime > 0) {
            fuseTime -= unscaleValue(0.5f);
            // ceil rounds the remaining fuse up, so a fuse of 3.2 shows frame 4.
            fuseBitmap = battle.getViewport().getYellowRunSprites().getFuseFrame((int) Math.ceil(fuseTime));
            if (fuseTime <= 0) {
                detonating = true;
            }
        }
        if (detonating) {
            tickAccumulator += getDelta();
            if (tickAccumulator > tickInterval) {
                tickAccumulator -= tickInterval;

                // Each pulse grows scale by 5 percent, and the blast circle drawn at blastRadius *
                // scale grows with it.
                this.scale *= 1.05f;
                --pulsesLeft;

                battle.getEffectsEngine().playSound741();
                if (image == battle.getViewport().getYellowRunSprites().getBombImage()) {
                    image = battle.getViewport().getYellowRunSprites().getBombFlashImage();
                } else {
                    image = battle.getViewport().getYellowRunSprites().getBombImage();
                }
                if (pulsesLeft < 0) {
                    exploding = true;
                    moveSpeed /= 2;
                    detonating = false;
                    battle.getViewport().shake(true);
                    outlinePaint.setColor(Color.WHITE);
                    outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    tickAccumulator = 0f;
                    tickInterval = 3;
                    collisionRadius = blastRadius;
                    // The base onUpdate builds a new health bar on the next update, sized from the
                    // explosion image.
                    healthBar = null;
                    image = battle.getViewport().getYellowRunSprites().getBombExplodeImage();
                    battle.getEffectsEngine().playSound647();
                }
            }

        }

        if (exploding) {
            tickAccumulator += getDelta();
            if (tickAccumulator > tickInterval) {
                tickAccumulator -= tickInterval;
                // Every 3 units of delta the scale shrinks by unscaleValue(1), until at 2 or less
                // the bomb is removed.
                this.scale -= unscaleValue(1);
                if (this.scale <= 2) {
                    removed = true;
                }
            }
        }

        flashing = !flashing;
    }

    @Override
    public void draw(DrawQueue queue, Canvas c, Paint p) {
        super.draw(queue, c, p);
        final TimedBombEnemy self = this;
        queue.addCommandOnLayer(DrawLayer.PROJECTILES,
                () -> {
                    // The fuse is drawn whenever the bomb is not detonating, which includes the
                    // explosion phase. The circle uses outlinePaint, a red stroke while detonating
                    // and a white fill while exploding.
                    if (!self.detonating) {
                        self.drawBitmapClipped(self.fuseBitmap, self.getFuseBounds(), c, p);
                    }
                    if (self.detonating) {
                        c.drawCircle(self.getX(), self.getY(), self.blastRadius * self.scale, self.outlinePaint);
                    }
                    if (self.exploding) {
                        c.drawCircle(self.getX(), self.getY(), self.blastRadius * self.scale, self.outlinePaint);
                    }
                });
    }

    private Rect getFuseBounds() {
        // Places a quarter-scale fuse centred 2 * scale below the bomb's y; getWidth() / 2 is
        // integer division done before scaling.
        cachedBounds.set((int) (getX() - fuseBitmap.getWidth() / 2 * scale / 4), (int) (getY() + scale * 2 - fuseBitmap.getHeight() / 2 * scale / 4),
                (int) (getX() + fuseBitmap.getWidth() / 2 * scale / 4), (int) (getY() + scale * 2 + fuseBitmap.getHeight() / 2 * scale / 4));
        return cachedBounds;
    }

    @Override
    public String getName() {
        return "YellowRunTimedBomb";
    }

    @Override
    public Rect getBounds() {
        if (!exploding) {
            return super.getBounds();
        }
        // While exploding, the hitbox is a bar of half-width collisionRadius * scale, vertical
        // when flashing and horizontal otherwise; flashing toggles on every update.
        if (flashing) {
            cachedBounds.set((int) (getX() - (collisionRadius * scale)), (int) (getY() - (image.getHeight() / 2 * scale)),
                    (int) (getX() + (collisionRadius * scale)), (int) (getY() + (image.getHeight() / 2 * scale)));
        } else {
            cachedBounds.set((int) (getX() - (image.getWidth() / 2 * scale)), (int) (getY() - (collisionRadius * scale)),
                    (int) (getX() + (image.getWidth() / 2 * scale)), (int) (getY() + (collisionRadius * scale)));
        }
        return cachedBounds;
    }
}
