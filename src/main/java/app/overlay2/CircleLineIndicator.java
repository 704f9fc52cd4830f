/*
 * Draws a dark grey filled circle with a thin diagonal line through it, placed up and to the right
 * of the cosmetic's position. Both paints are built once in the constructor. drawWith queues a
 * rotated draw whose geometry comes from getSize() and posX/posY when the queued command runs.
 */
package app.overlay2;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cosmetic.BaseCosmetic;

public class CircleLineIndicator extends BaseCosmetic {

    private final Paint fillPaint;
    private final Paint strokePaint;

    public CircleLineIndicator(BattleState game) {
        super(game);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.rgb(40, 40, 40));
        fillPaint.setStyle(Paint.Style.FILL);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.rgb(40, 40, 40));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.2f);
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(
                DrawLayer.IN_FRONT_OF_SOUL, () -> drawRotated(canvas, () -> {
                    // Worked case: size 2 puts the centre at (posX + 4, posY - 2) with radius 6.
                    // The line then runs from (centerX - 6, centerY - 4.8) to (centerX + 6,
                    // centerY + 4.8).
                    float size = getSize() * 1;
                    float centerX = posX + size * 2;
                    float centerY = posY - size;

                    // Both paints are fields reused on every draw, so their alpha is saved, scaled
                    // by the cosmetic's fade for this draw and restored below. Without the
                    // restore, each frame would scale an already faded value.
                    int oldCircleAlpha = fillPaint.getAlpha();
                    int oldLineAlpha = strokePaint.getAlpha();
                    fillPaint.setAlpha(scaleAlpha(oldCircleAlpha));
                    strokePaint.setAlpha(scaleAlpha(oldLineAlpha));

                    canvas.drawCircle(centerX, centerY, size * 3, fillPaint);
                    // Diagonal stroke across the circle's full diameter
                    canvas.drawLine(
                            centerX - size * 3,
                            centerY - 0.8f * (size * 3),
                            centerX + size * 3,
                            centerY + 0.8f * (size * 3),
                            strokePaint
                    );

                    fillPaint.setAlpha(oldCircleAlpha);
                    strokePaint.setAlpha(oldLineAlpha);
                })
        );
    }
}
