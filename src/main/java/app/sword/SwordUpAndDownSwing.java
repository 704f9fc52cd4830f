/*
 * Acts as a timed sword strike across half of the combat box. While delay counts down it draws a
 * randomly chosen front or back image clipped to that half, and it cannot hit. When delay reaches
 * zero it plays a sound, becomes active and sweeps its rotation from endAngle toward startAngle.
 * It then fades and marks itself removed at zero alpha. Spawning above the screen's middle makes
 * it face left and cover the top half; otherwise it covers the bottom half. getBounds and
 * intersects report that half only while the strike is active.
 */
package app.sword;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SwordUpAndDownSwing extends SegmentedEnemy {

    private boolean facingRight = true;
    private int direction = 1;
    private float delay;
    private boolean active;
    private boolean wasActive;
    private int startAngle = 90;
    private int endAngle = 260;

    public SwordUpAndDownSwing(float x, float y, BattleState audioRenderer,
                               float scale, int pointCount, float delay) {
        super(x, y, audioRenderer, scale, pointCount, false);

        this.delay = delay;
        image = audioRenderer.getViewport().getRoyalGuardSprites().getIdleImage();
        segmentOffset = -6;
        segmentCount = 25;

        // A spawn above the vertical middle is mirrored. It sweeps from 290 up to 450 with
        // direction -1 and uses flipped images and a negated segment offset. A spawn below the
        // middle sweeps from 260 down to 90.
        if (y < audioRenderer.getScreenHeight() / 2) {
            facingRight = false;
            endAngle = 290;
            startAngle = 450;
            image = audioRenderer.getViewport().getRoyalGuardSprites().getFlippedIdleImage();
            direction = -1;
            segmentOffset *= -1;
        }

        hideWhenEmpty = false;
        // Starting at endAngle, the sweep covers 170 degrees when facing right and 160 degrees
        // otherwise.
        rotation = endAngle;
        moveSpeed = 120;
    }

    private void drawSwing(Canvas canvas, Paint paint) {
        // Facing right uses the bottom half of the box; facing left uses the top half. Either way
        // the full box width is covered.
        if (facingRight) {
            cachedBounds.set(battle.getCombatBox().getLeft(),
                    (int) battle.getCombatBox().getCenterY(),
                    battle.getCombatBox().getRight(),
                    battle.getCombatBox().getBottom());
        } else {
            cachedBounds.set(battle.getCombatBox().getLeft(),
                    battle.getCombatBox().getTop(),
                    battle.getCombatBox().getRight(),
                    (int) battle.getCombatBox().getCenterY());
        }

        image = battle.getViewport().getRoyalGuardSprites().getFrontImage();

        // The coin flip runs on every draw, so the front and back images can alternate from frame
        // to frame.
        if (battle.getRandom().nextBoolean()) {
            image = battle.getViewport().getRoyalGuardSprites().getBackImage();
        }

        drawBitmapClipped(image, cachedBounds, canvas, paint);
    }

    private float swingBottom() {
        if (facingRight) {
            return battle.getCombatBox().getBottom();
        } else {
            return battle.getCombatBox().getCenterY();
        }
    }

    private float swingTop() {
        if (facingRight) {
            return battle.getCombatBox().getCenterY();
        } else {
            return battle.getCombatBox().getTop();
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if (delay <= 0) {
            super.draw(queue, canvas, paint);
        } else {
            // While the delay is pending, the segmented sword itself is not drawn; only the area
            // image is queued on the PROJECTILES layer.
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> drawSwing(canvas, paint));
        }
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);

        // Keeps decreasing after reaching zero, so once the strike starts the delay stays
        // non-positive.
        delay -= getDelta();

        if (delay <= 0) {
            // wasActive makes the activation sound play only on the first tick after the delay
            // runs out.
            if (!wasActive) {
                active = true;
                wasActive = true;
                battle.getEffectsEngine().playSound738();
            }

            if ((facingRight && rotation >= startAngle)
                    || (!facingRight && rotation <= startAngle)) {
                image = battle.getViewport().getRoyalGuardSprites().getSwingImage();

                if (!facingRight) {
                    image = battle.getViewport().getRoyalGuardSprites().getFlippedSwingImage();
                }

                // With direction -1 this adds instead of subtracting, so a flipped swing rotates
                // upward toward 450.
                rotation -= unscaleValue(moveSpeed * 2) * direction;

                if ((facingRight && rotation <= startAngle)
                        || (!facingRight && rotation >= startAngle)) {
                    // Arriving at startAngle ends the hit phase and begins the fade. Removal
                    // follows once drawAlpha reaches 0.
                    rotation = startAngle;
                    image = battle.getViewport().getRoyalGuardSprites().getIdleImage();

                    if (!facingRight) {
                        image = battle.getViewport().getRoyalGuardSprites().getFlippedIdleImage();
                    }

                    fading = true;
                    active = false;
                }
            }
        } else {
            wasActive = false;
            // Plays every tick while waiting; wasActive stays false until the strike begins.
            battle.getEffectsEngine().playSound741(0.5f);
        }

        if (drawAlpha <= 0) {
            // Removal waits for the fade to reach zero alpha, not for the sweep to finish.
            removed = true;
        }
    }

    @Override
    public String getName() {
        return "SwordUpAndDownSwing";
    }

    @Override
    public Rect getBounds() {
        if (cachedBounds == null) {
            // Until cachedBounds exists an empty Rect is returned, and it never intersects
            // anything.
            return new Rect();
        }

        // The bounds span the full box width and the half picked by swingTop and swingBottom.
        cachedBounds.set(battle.getCombatBox().getLeft(), (int) swingTop(),
                battle.getCombatBox().getRight(), (int) swingBottom());
        return cachedBounds;
    }

    @Override
    public boolean intersects(Rect rect) {
        // No hit while dead, removed, solid with a zero collision radius, or still waiting on the
        // delay.
        if (health == 0 || removed || (collisionRadius == 0 && solid) || delay > 0) {
            return false;
        }

        if (!active) {
            return false;
        }

        // Rect.intersect also shrinks the caller's rect to the overlap when the two overlap.
        return rect.intersect(getBounds());
    }
}
