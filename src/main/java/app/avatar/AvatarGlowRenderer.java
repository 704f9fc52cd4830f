/*
 * Draws an animated glow behind the owner: two glow sprites drift and pulse on an offscreen layer,
 * then the avatar bitmap, scaled up and tinted, is painted only where those sprites left coverage.
 * update advances one phase value that drives all of the motion, and drawWith reads it later, when
 * the command it queues runs. The paints, matrix, shader and rectangle are built once in the
 * constructor and reused every frame, so each draw resets the paint state it changes.
 */
package app.avatar;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

import cosmetic.BaseCosmetic;

public class AvatarGlowRenderer extends BaseCosmetic {

    private final Bitmap avatarBitmap;
    private final BitmapShader avatarShader;
    private final Bitmap glowBitmap;

    private final Paint layerPaint;
    private final Paint shaderPaint;
    private final Matrix shaderMatrix;

    private final Paint glowPaint;
    private final Rect glowBounds;

    private float phase = 0f;

    public AvatarGlowRenderer(BattleState battle) {
        super(battle);

        avatarBitmap = battle.getViewport().getBattleSprites().getAvatarBitmap();
        glowBitmap = battle.getViewport().getBattleSprites().getGlowBitmap();

        // CLAMP on both axes extends the avatar's edge pixels beyond its bounds, so the wide
        // rectangle drawn later is still covered where the scaled texture ends.
        avatarShader = new BitmapShader(avatarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderMatrix = new Matrix();

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setStyle(Paint.Style.FILL);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        layerPaint = new Paint();
        glowBounds = new Rect();
    }

    /**
     * Centres the glow bitmap on (cx, cy) at size times its natural size; for a 64 by 64 bitmap
     * and size 0.5 the half extents are 16, giving a rectangle from cx minus 16 to cx plus 16,
     * with edges truncated to whole pixels.
     */
    private void drawGlowSprite(Canvas canvas, float cx, float cy, float size) {
        float halfWidth = glowBitmap.getWidth() / 2f * size;
        float halfHeight = glowBitmap.getHeight() / 2f * size;

        glowBounds.set((int)(cx - halfWidth), (int)(cy - halfHeight), (int)(cx + halfWidth), (int)(cy + halfHeight));
        canvas.drawBitmap(glowBitmap, null, glowBounds, glowPaint);
    }

    /**
     * The step is the owner's scaled base size times 0.03 per call and does not use dt, so a size
     * of 10 adds 0.3 on each update; phase keeps growing and is used here only as an angle for
     * sine and cosine.
     */
    @Override
    public void update(float dt) {
        float size = owner.getScaledBaseSize();

        float speed = size * 0.03f;
        phase += speed;
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        // Drawing is deferred: the lambda is queued on the BEHIND_SOUL layer and runs inside
        // drawRotated, so size, phase and position are read when the queue executes, not when
        // drawWith is called.
        queue.addCommandOnLayer(DrawLayer.BEHIND_SOUL, () -> drawRotated(canvas, () -> {
            float size = getSize();

            // pulse stays between 0 and 1, so the layer alpha below ranges from 80 to 110 before
            // scaleAlpha, and blob 1 scales between 0.75 and 0.81 of size.
            float pulse = (float)(0.5 + 0.5 * Math.sin(phase));

            float mw = 4f * size;

            // Layer alpha pulses with the phase.
            int glowAlpha = (int)(80 + 30 * pulse);
            layerPaint.setAlpha(scaleAlpha(glowAlpha));

            // Blob 1 (large)
            float g1Size = size * (0.06f * pulse + 0.75f);
            // Each offset blends two sines of different frequencies; weights 0.8 and 0.2 keep blob
            // 1 within one size sideways and half a size vertically.
            float g1OffsetX = (float)(0.8f * (Math.sin(phase * 0.5f)) + 0.2f * (Math.sin(phase * 0.37f))) * size;
            float g1OffsetY = (float)(0.8f * (Math.cos(phase * 0.4f)) + 0.2f * (Math.cos(phase * 0.29f))) * size * 0.5f;
            float g1w = glowBitmap.getWidth() / 2f * g1Size;
            float g1h = glowBitmap.getHeight() / 2f * g1Size;

            // Blob 2 (small)
            float g2Size = size * (pulse * 0.045f + 0.64f);
            // Blob 2 uses other frequencies with phase shifts and larger multipliers, so it
            // wanders up to 2.5 times size sideways and 2 times size vertically, apart from blob
            // 1.
            float g2OffsetX = (float)(0.75 * (Math.sin(phase * 0.7f + 2f)) + 0.25f * (Math.sin(phase * 0.43f + 1f))) * size * 2.5f;
            float g2OffsetY = (float)(0.75 * (Math.cos(phase * 0.6f + 2f)) + 0.25f * (Math.cos(phase * 0.31f + 1f))) * size * 2.0f;
            float g2w = glowBitmap.getWidth() / 2f * g2Size;
            float g2h = glowBitmap.getHeight() / 2f * g2Size;

            // Union bounds for both sprites (plus padding) to limit layer texture size.
            float pad = 2f * size;
            float minX = Math.min(posX + g1OffsetX - g1w, posX + g2OffsetX - g2w) - pad;
            float maxX = Math.max(posX + g1OffsetX + g1w, posX + g2OffsetX + g2w) + pad;
            float minY = Math.min(posY + g1OffsetY - g1h, posY + g2OffsetY - g2h) - pad;
            float maxY = Math.max(posY + g1OffsetY + g1h, posY + g2OffsetY + g2h) + pad;

            // saveLayer sends everything until restore into an offscreen buffer limited to the
            // union rectangle; on restore the buffer is composited with layerPaint's alpha, so
            // both sprites and the texture fade together.
            canvas.saveLayer(minX, minY, maxX, maxY, layerPaint);

            drawGlowSprite(canvas,
                    posX + g1OffsetX,
                    posY + g1OffsetY,
                    g1Size);

            drawGlowSprite(canvas,
                    posX + g2OffsetX,
                    posY + g2OffsetY,
                    g2Size);

            // Drifting offset for the shader texture.
            float scale = 3f * size;
            // The drift is at most 0.3 times mw, that is 1.2 times size, on each axis.
            float dx = (float)Math.sin(phase * 0.7f) * mw * 0.3f;
            float dy = (float)Math.cos(phase * 0.5f) * mw * 0.3f;

            // The matrix scales the avatar by 3 times size, then moves it so its centre lands on
            // (posX, posY) plus the drift; for a 32 pixel wide bitmap and size 1 the left edge
            // sits at posX minus 48 plus dx.
            shaderMatrix.reset();
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(
                    posX - avatarBitmap.getWidth() / 2f * scale + dx,
                    posY - avatarBitmap.getHeight() / 2f * scale + dy
            );
            avatarShader.setLocalMatrix(shaderMatrix);

            // Recolor.
            shaderPaint.setShader(avatarShader);
            // MULTIPLY with the color in order tints the texture, and alpha 255 leaves
            // translucency to the layer alone.
            shaderPaint.setColorFilter(
                    new PorterDuffColorFilter(order, PorterDuff.Mode.MULTIPLY)
            );
            shaderPaint.setAlpha(255);

            // SRC_IN keeps the layer's existing coverage and replaces its color with the tinted
            // texture, so the rectangle shows the avatar only where the glow sprites drew.
            shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(minX, minY, maxX, maxY, shaderPaint);
            // Both are cleared after the draw so shaderPaint starts plain on the next frame, which
            // sets them again.
            shaderPaint.setXfermode(null);
            shaderPaint.setColorFilter(null);
            // Closes the layer opened by saveLayer above and composites it; the two calls must
            // stay paired inside this lambda.
            canvas.restore();
        }));
    }

}
