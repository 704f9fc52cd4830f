/*
 * Spinning saw enemy that swings left and right around its start x, while its hitbox alternates
 * between a horizontal and a vertical bar on each update. Once its health is spent it enters a
 * break-apart phase driven by activationTimer: movement stops, four blade pieces drift diagonally
 * apart while fading, and the enemy is removed when the timer runs out or the alpha drops below
 * 50. Throughout the class, an activationTimer below zero marks the intact state.
 */
package app.battle.attacks;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;
import game.score.PatternSpawner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SawWheelEnemy extends BaseEnemy {

    /**
     * Toggled on each intact update and read by getBounds to pick the hitbox orientation.
     */
    boolean flip;
    int spinSpeed = 100;
    boolean movingForward;
    protected int fadeAlpha = 255;
    int swingRange = 50;
    /**
     * Negative while intact; onDefeated sets it to 14 to start the break-apart phase.
     */
    float activationTimer = -1f;
    protected float offset;

    public SawWheelEnemy(float x, float y, BattleState state, float scale,
                         int layer, PatternSpawner listener) {
        super(x, y, state, scale, layer, listener, 4);
        // Halves the scale after the base constructor has stored it, so drawing, the hitbox, the
        // health bar and the swing limit all use half the given value.
        this.scale /= 2f;
        image = state.getViewport().getYellowRunSprites().getSawFrame();
        rotates = true;
        moveSpeed = 65f;
        collisionRadius = 22;
        movingForward = state.getRandom().nextBoolean();
        hittable = false;
        // nextInt(80) yields 0 to 79, so the swing range is 30 to 109 before it is multiplied by
        // scale.
        swingRange = state.getRandom().nextInt(50 + 30) + 30;
        rewardValue = 400;
    }

    @Override
    protected void onHit(YellowBullet b) {
        // Damage counts only while the saw is intact; the hit sound plays for every hit, broken or
        // not.
        if (activationTimer < 0) {
            super.onHit(b);
        }
        battle.getEffectsEngine().playSound750();
    }

    @Override
    protected void onDefeated() {
        super.onDefeated();
        activationTimer = 14;
        alpha = 0;
        defeated = true;
        image = battle.getViewport().getYellowRunSprites().getSawBladeA();
    }

    @Override
    protected float getSpawnY() {
        return getY() - image.getHeight() / 1.5f - (scale * 2);
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        rotation += -unscaleValue(spinSpeed);

        if (activationTimer < 0) {
            moveForward();
            if (movingForward) {
                x += unscaleValue(moveSpeed);
                // A step that would carry x more than swingRange * scale from startX is undone and
                // the direction reverses; with scale 2 and swingRange 50, the saw stays within 100
                // units of startX.
                if (Math.abs(MathUtil.distance(x, 0, startX, 0)) > swingRange * this.scale) {
                    x -= unscaleValue(moveSpeed);
                    movingForward = false;
                }
            } else {
                x -= unscaleValue(moveSpeed);
                if (Math.abs(MathUtil.distance(x, 0, startX, 0)) > swingRange * this.scale) {
                    movingForward = true;
                    x += unscaleValue(moveSpeed);
                }
            }
            flip = !flip;

        }

        if (activationTimer > 0) {
            fadeAlpha -= unscaleValue(120f);
            offset += unscaleValue(120f);

            activationTimer = activationTimer - getDelta();
            // Whichever limit is reached first ends the phase.
            if (activationTimer <= 0f || fadeAlpha < 50) {
                removed = true;
                fadeAlpha = 0;
            }
        }
    }

    @Override
    public String getName() {
        return "YellowRunSawWheel";
    }

    @Override
    public Rect getBounds() {
        // the hitbox alternates between a horizontal and a vertical bar every frame
        if (flip) {
            cachedBounds.set((int) (getX() - (image.getWidth() / 2 * scale)), (int) (getY() - (collisionRadius * scale)),
                    (int) (getX() + (image.getWidth() / 2 * scale)), (int) (getY() + (collisionRadius * scale)));
        } else {
            cachedBounds.set((int) (getX() - (collisionRadius * scale)), (int) (getY() - (image.getHeight() / 2 * scale)),
                    (int) (getX() + (collisionRadius * scale)), (int) (getY() + (image.getHeight() / 2 * scale)));
        }
        return cachedBounds;
    }

    @Override
    public void draw(DrawQueue queue, final Canvas c, final Paint p) {
        if (removed) {
            return;
        }
        if (activationTimer < 0f) {
            super.draw(queue, c, p);
        } else {
            // The lambda runs when the queue executes, so it reads rotation, offset and fadeAlpha
            // as they stand at that moment.
            final SawWheelEnemy self = this;
            // the broken saw flies apart in four pieces while fading out
            queue.addCommandOnLayer(DrawLayer.PROJECTILES,
                    () -> {
                        c.save();
                        c.rotate(self.rotation, self.getX(), self.getY());
                        p.setAlpha(self.fadeAlpha);

                        // getBounds is not used here; getBitmapBounds refills cachedBounds before
                        // each offset, so every piece starts from the same rectangle. A moves
                        // up-left, B up-right, C down-right and D down-left, each by offset.
                        self.getBitmapBounds();
                        self.cachedBounds.offset((int) -self.offset, (int) -self.offset);

                        self.drawBitmapClipped(self.battle.getViewport().getYellowRunSprites().getSawBladeA(), self.cachedBounds, c, p);

                        self.getBitmapBounds();
                        self.cachedBounds.offset((int) self.offset, (int) -self.offset);
                        self.drawBitmapClipped(self.battle.getViewport().getYellowRunSprites().getSawBladeB(), self.cachedBounds, c, p);

                        self.getBitmapBounds();
                        self.cachedBounds.offset((int) self.offset, (int) self.offset);
                        self.drawBitmapClipped(self.battle.getViewport().getYellowRunSprites().getSawBladeC(), self.cachedBounds, c, p);

                        self.getBitmapBounds();
                        self.cachedBounds.offset((int) -self.offset, (int) self.offset);
                        self.drawBitmapClipped(self.battle.getViewport().getYellowRunSprites().getSawBladeD(), self.cachedBounds, c, p);

                        // Resets the shared Paint alpha so later draw commands are not faded;
                        // restore then undoes the rotation.
                        p.setAlpha(255);
                        c.restore();
                    });
        }
    }
}
