/*
 * Keeps a short record of past soul positions and draws the soul's image at each of them, behind
 * the soul. update samples posX and posY into the arrays at a fixed cadence. drawWith reads the
 * same arrays and count, and count never exceeds COPIES, so it tells how many leading slots hold
 * live copies.
 */
package app.trail;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cosmetic.BaseCosmetic;

/**
 * Leaves fading copies of the soul at the places it passed: a copy is kept every few steps while
 * the soul moves, and the oldest copies are the faintest.
 */
public class AfterimageTrailEffect extends BaseCosmetic {

    private static final int COPIES = 5;

    /**
     * Index 0 holds the newest copy; higher indexes hold older ones.
     */
    private final float[] trailX = new float[COPIES];
    private final float[] trailY = new float[COPIES];
    private int count = 0;
    private float sinceLast = 0f;
    private final Paint trailPaint;
    private final Rect drawBounds;

    public AfterimageTrailEffect(BattleState battle) {
        super(battle);
        trailPaint = new Paint();
        drawBounds = new Rect();
    }

    /**
     * A copy is taken once 3 scaled base-size steps have passed and the soul is away from the
     * newest copy; a soul that stands still lets its trail run out.
     */
    @Override
    public void update(float dt) {
        // The counter grows by the scaled base size, not by dt, so the cadence follows that size.
        // With a size of 1, a copy is considered on every third call.
        sinceLast += owner.getScaledBaseSize();
        if (sinceLast < 3f) {
            return;
        }
        sinceLast = 0f;
        boolean moved = count == 0 || trailX[0] != posX || trailY[0] != posY;
        // Copies move one place back; the oldest falls off the end.
        for (int i = COPIES - 1; i > 0; i--) {
            trailX[i] = trailX[i - 1];
            trailY[i] = trailY[i - 1];
        }
        if (moved) {
            trailX[0] = posX;
            trailY[0] = posY;
            count = Math.min(COPIES, count + 1);
        } else if (count > 0) {
            // Reached when the soul has not moved. The shift has left slot 0 as it was, and the
            // trail loses one copy per sample until it is empty.
            count--;
        }
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        if (image == null || count == 0) {
            return;
        }
        queue.addCommandOnLayer(DrawLayer.BEHIND_SOUL, () -> {
            float dw = image.getWidth() / 2f * scale;
            float dh = image.getHeight() / 2f * scale;
            // Drawn from oldest to newest so that newer copies land on top. The alpha for slot i
            // is 120 * (5 - i) / 6 in integer division: i of 0 gives 100 and i of 4 gives 20,
            // before scaleAlpha adjusts it.
            for (int i = count - 1; i >= 0; i--) {
                // The newest copy is drawn at 120 of 255, each older one fainter.
                int alpha = 120 * (COPIES - i) / (COPIES + 1);
                trailPaint.setAlpha(scaleAlpha(alpha));
                drawBounds.set((int) (trailX[i] - dw), (int) (trailY[i] - dh), (int) (trailX[i] + dw), (int) (trailY[i] + dh));
                canvas.drawBitmap(image, null, drawBounds, trailPaint);
            }
        });
    }
}
