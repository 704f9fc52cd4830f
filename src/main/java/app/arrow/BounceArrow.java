/*
 * Adds a bounce to the straight-line arrow. It moves normally until setIndex(0) is first called.
 * It then steps away from the centre for 0.7 seconds of summed update time, and after that steps
 * back the normal way at a rate that spreads the jump distance over the time left before
 * targetLength. While jumping it ignores remove(). The jump and retreat steps reuse the direction,
 * isDiagonal and angleRad that the base constructor's initPosition set.
 */
package app.arrow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import app.audio.BattleState;
import app.combat.SlashArc;

public class BounceArrow extends GreenRunArrow {

    /**
     * Shared by every instance; drawBitmap attaches it only for a single draw call and clears it
     * straight afterwards.
     */
    private static final ColorFilter orangeTint =
            new PorterDuffColorFilter(0xFFFF8C00, PorterDuff.Mode.MULTIPLY);

    /**
     * Written back into health when the jump ends, so the phase 2 motion, which only runs while
     * health > 0, can resume.
     */
    private final int restSpeed;
    private final float targetLength;

    private int   phase = 0;        // 0 = normal, 1 = jump, 2 = retreat
    /**
     * Makes sure the jump starts at most once; any later setIndex(0), like any other index, goes
     * to the superclass.
     */
    private boolean launched = false;
    private float  phaseTime = 0f;  // time in jump phase (seconds)
    private float  travelled = 0f;  // distance covered in jump phase

    // speed used while retreating
    private float slideDistance;

    /**
     * jumpSpeed fills GreenRunArrow's health slot and is also kept as restSpeed. The variant is fixed at 3.
     */
    public BounceArrow(BattleState gameScreen, float visualScale, float speed,
                       float hitSound, int jumpSpeed, int direction,
                       int radius, float targetLength) {
        super(gameScreen, visualScale, speed, hitSound, jumpSpeed, direction,
                radius, 3);
        this.restSpeed    = jumpSpeed;
        this.targetLength = targetLength;
    }

    @Override
    public void setIndex(int index) {
        if (index == 0 && !launched) {
            launched  = true;
            phase     = 1;
            phaseTime = 0f;
            travelled = 0f;
        } else {
            super.setIndex(index);
        }
    }

    @Override
    public void remove() {
        // Removal requests during the jump are dropped, so the jump always runs to its 0.7 second
        // end; in phases 0 and 2 removal is left to the superclass.
        if (phase == 1) return;
        super.remove();
    }

    @Override
    public void onUpdate(float elapsedTime) {
        switch (phase) {
            case 0:
                if (health > 0) {
                    super.onUpdate(elapsedTime);
                }
                break;

            case 1:
                phaseTime += elapsedTime;
                // The jump ignores health and moves one full step on every update, and travelled
                // sums these unscaled steps for the slide calculation below.
                float s = unscaleValue(moveSpeed);
                advance(s);
                travelled += s;

                // phaseTime sums elapsedTime, so the jump lasts 0.7 seconds at any frame rate,
                // while the distance per update stays fixed.
                if (phaseTime >= 0.7f) {
                    phase = 2;
                    health = restSpeed;
                    // The slide step spreads the jump distance over the time left. For example,
                    // travelled 120, remaining 2 and scale 1 give 60. A negative targetLength, or
                    // 0.05 or less remaining, falls back to 1.5 times moveSpeed.
                    float remaining = targetLength >= 0f
                            ? targetLength - getTotalTime() : -1f;
                    if (remaining > 0.05f) {
                        slideDistance = travelled / (remaining * scale);
                    } else {
                        slideDistance = moveSpeed * 1.5f;
                    }
                }
                break;

            case 2:
                if (health > 0) {
                    s = unscaleValue(slideDistance);
                    retreat(s);
                }
                break;
        }
    }

    /**
     * Moves opposite to the superclass's inward step for each direction; for example, ANGLE_180
     * normally adds to x, and here it subtracts.
     */
    private void advance(float dist) {
        if (isDiagonal) {
            x += (float) (dist * Math.cos(angleRad));
            y += (float) (dist * Math.sin(angleRad));
        } else if (direction == SlashArc.ANGLE_180) {
            x -= dist;
        } else if (direction == SlashArc.ANGLE_0) {
            x += dist;
        } else if (direction == SlashArc.ANGLE_270) {
            y -= dist;
        } else if (direction == SlashArc.ANGLE_90) {
            y += dist;
        }
    }

    /**
     * Mirror of advance, so it matches the normal inward direction and brings the arrow back over
     * the distance covered in the jump.
     */
    private void retreat(float dist) {
        if (isDiagonal) {
            x -= (float) (dist * Math.cos(angleRad));
            y -= (float) (dist * Math.sin(angleRad));
        } else if (direction == SlashArc.ANGLE_180) {
            x += dist;
        } else if (direction == SlashArc.ANGLE_0) {
            x -= dist;
        } else if (direction == SlashArc.ANGLE_270) {
            y += dist;
        } else if (direction == SlashArc.ANGLE_90) {
            y -= dist;
        }
    }

    @Override
    protected void drawBitmap(Bitmap image, Rect measureR, Canvas c, Paint p) {
        if (image == null) return;
        boolean jumping = (phase == 0 || phase == 1);
        // Phase 2 draws with no filter at all, bypassing the variant-3 tint in
        // GreenRunArrow.drawBitmap that this class would otherwise get.
        if (!jumping) {
            drawBitmapClipped(image, measureR, c, p);
            return;
        }
        p.setColorFilter(orangeTint);
        drawBitmapClipped(image, measureR, c, p);
        p.setColorFilter(null);
    }

    @Override
    public String getName() {
        return "BounceArrow";
    }
}
