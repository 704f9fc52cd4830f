/*
 * Draws a stroked, translucent yellow oval above posX and posY, sized by getSize(), inside
 * drawRotated on the IN_FRONT_OF_SOUL layer. The paint's base alpha of 180 is scaled for each draw
 * and then put back.
 */
package app.effect2;

import app.layer.DrawLayer;

import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;

import cosmetic.BaseCosmetic;

/**
 * Ring effect drawn as an oval above the effect's position
 */
public class RingEffect extends BaseCosmetic {
    /**
     * This paint belongs to the effect and is separate from the one passed to drawWith, so the
     * caller's paint is never restyled.
     */
    private final Paint strokePaint;

    /**
     * constructor accepts context
     *
     * @param container battle state passed to the base effect
     */
    public RingEffect(BattleState container) {
        super(container);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.argb(180, 255, 223, 100));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.5f);
    }

    @Override
    public void drawWith(DrawQueue draw, Canvas canvas, Paint paint) {
        draw.addCommandOnLayer(DrawLayer.IN_FRONT_OF_SOUL, () -> {
            drawRotated(canvas, () -> {
                float size = getSize();
                // The oval is 10*size wide and 4*size tall, centred 9*size above posY: size 2
                // gives a 20x8 oval centred 18px up.
                float cy = posY - 9 * size;
                float dx = 5 * size;
                float dy = 2 * size;

                // The base alpha is restored after drawing; without that, each frame would scale
                // an already scaled value, for example 180 to 90 to 45 if scaleAlpha halved it.
                int alpha = strokePaint.getAlpha();
                strokePaint.setAlpha(scaleAlpha(alpha));
                canvas.drawOval(posX - dx, cy - dy, posX + dx, cy + dy, strokePaint);
                strokePaint.setAlpha(alpha);
            });
        });
    }
}
