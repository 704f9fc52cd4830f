/*
 * Draws a bitmap through a black multiply filter for most of a cycle, then flickers it with a cyan
 * tint. update counts flashTimer down, toggles flashOn between a 360-step idle phase and a 60-step
 * flash phase, and rebuilds the centred destination rectangle. drawWith picks the paint from that
 * state when its queued command runs.
 */
package app.overlay2;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import cosmetic.BaseCosmetic;

public class FlashingBitmapSprite extends BaseCosmetic {

    private final Bitmap bitmap;
    private final Rect bounds;
    private final Paint highlightPaint;
    private final Paint basePaint;
    /**
     * Steps left in the current phase. It starts at 360, so a new sprite idles before its first
     * flash.
     */
    private float flashTimer;
    private boolean flashOn;

    public FlashingBitmapSprite(BattleState game) {
        super(game);
        bitmap = game.getViewport().getBattleSprites().getFlashingSpriteBitmap();
        bounds = new Rect();
        highlightPaint = new Paint();
        highlightPaint.setColorFilter(new PorterDuffColorFilter(Color.rgb(90, 220, 255), PorterDuff.Mode.MULTIPLY));
        basePaint = new Paint();
        basePaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
        flashTimer = 360f;
        flashOn = false;
    }

    @Override
    public void update(float elapsed) {
        super.update(elapsed);
        // Advances by the frame step, owner.getScaledBaseSize() (1 at 60 fps), not elapsed.
        flashTimer -= owner.getScaledBaseSize();

        // Alternates between a long idle phase and a short flashing phase
        if (flashTimer <= 0f) {
            flashOn = !flashOn;
            // A large frame step can push the timer below zero. The phase then restarts at its
            // full length and the overshoot is dropped.
            flashTimer = flashOn ? 60f : 360f;
        }

        float halfW = scale * bitmap.getWidth() / 2;
        float halfH = scale * bitmap.getHeight() / 2;
        bounds.set((int) (getX() - halfW), (int) (getY() - halfH),
                (int) (getX() + halfW), (int) (getY() + halfH));
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(
                DrawLayer.IN_FRONT_OF_SOUL, () ->
                        drawRotated(canvas, () -> {
                            // In the flash phase, 60 - flashTimer counts the steps elapsed, and
                            // mod 9 below 5 picks the highlight for 5 of every 9 steps. For
                            // example, timer 58 gives 2 (highlight) and timer 54 gives 6 (black).
                            Paint drawPaint = flashOn && (60f - flashTimer) % 9f < 5f ? highlightPaint : basePaint;
                            // Alpha is saved and restored because both paints are shared fields
                            // used every frame, so scaling must not accumulate.
                            int oldAlpha = drawPaint.getAlpha();
                            drawPaint.setAlpha(scaleAlpha(oldAlpha));
                            canvas.drawBitmap(bitmap, null, bounds, drawPaint);
                            drawPaint.setAlpha(oldAlpha);
                        })
        );
    }
}
