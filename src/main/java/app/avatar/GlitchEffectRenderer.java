/*
 * Shows a glitch in two parts. update decides each step whether a glitch is running and how far
 * the split reaches. drawWith queues the drawing only during a glitch: a red copy and a cyan copy
 * of the soul's image, shifted left and right on the BEHIND_SOUL layer. The two methods share
 * glitchLeft and shift, and drawWith only reads what the last update left there.
 */
package app.avatar;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import cosmetic.BaseCosmetic;

/**
 * Now and then splits the soul into a red and a cyan copy shifted sideways for a few frames, as
 * if the picture glitched.
 */
public class GlitchEffectRenderer extends BaseCosmetic {

    private final Paint glitchPaint;
    private final Rect drawBounds;
    private final PorterDuffColorFilter redFilter;
    private final PorterDuffColorFilter cyanFilter;

    /**
     * Frames left in the current glitch; 0 while the soul shows normally.
     */
    private float glitchLeft = 0f;
    private float shift = 0f;

    public GlitchEffectRenderer(BattleState battle) {
        super(battle);
        glitchPaint = new Paint();
        drawBounds = new Rect();
        // SRC_IN keeps the image's alpha but replaces its colour, so each copy is a solid red or
        // cyan silhouette of the soul.
        redFilter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        cyanFilter = new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Time runs in scaled base-size steps, like the other cosmetics. A glitch starts with a chance
     * of 2% a step and lasts 4 to 9 steps.
     */
    @Override
    public void update(float dt) {
        // A larger step counts a glitch down faster and also raises the chance that one starts.
        // With a step of 2 the chance is 4%, and a glitch of 6 ends after 3 updates.
        float step = owner.getScaledBaseSize();
        if (glitchLeft > 0) {
            glitchLeft -= step;
            // The split jumps to a new width on every step of a glitch.
            shift = (1 + owner.getRandom().nextInt(3)) * getSize();
        } else if (owner.getRandom().nextFloat() < 0.02f * step) {
            glitchLeft = 4 + owner.getRandom().nextInt(6);
            // The shift is 1 to 3 times getSize(), so with a size of 2 the copies sit 2, 4 or 6
            // units to each side.
            shift = (1 + owner.getRandom().nextInt(3)) * getSize();
        }
        // Overshooting below zero is clamped and shift is reset, so drawWith sees a clean idle
        // state between glitches.
        if (glitchLeft <= 0) {
            glitchLeft = 0;
            shift = 0;
        }
    }

    private void drawCopy(Canvas canvas, float dx, PorterDuffColorFilter filter) {
        // dw and dh are half the scaled image size. The destination rectangle is centred on (posX
        // + dx, posY) and truncated to whole numbers.
        float dw = image.getWidth() / 2f * scale;
        float dh = image.getHeight() / 2f * scale;
        drawBounds.set((int) (posX + dx - dw), (int) (posY - dh), (int) (posX + dx + dw), (int) (posY + dh));
        glitchPaint.setColorFilter(filter);
        // 160 out of a full 255 is passed through scaleAlpha, so both copies are partly
        // see-through.
        glitchPaint.setAlpha(scaleAlpha(160));
        canvas.drawBitmap(image, null, drawBounds, glitchPaint);
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        // Nothing is drawn between glitches or before the soul's picture is known.
        if (glitchLeft <= 0 || image == null) {
            return;
        }
        // Both copies are drawn inside one drawRotated call on the queue, red to the left of the
        // soul and cyan to the right.
        queue.addCommandOnLayer(DrawLayer.BEHIND_SOUL, () -> drawRotated(canvas, () -> {
            drawCopy(canvas, -shift, redFilter);
            drawCopy(canvas, shift, cyanFilter);
        }));
    }
}
