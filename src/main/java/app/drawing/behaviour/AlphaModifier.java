/*
 * apply saves the paint's alpha and replaces it with the unit's alpha; restore puts the saved
 * value back, so each apply must be followed by its restore.
 */
package app.drawing.behaviour;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.entity2.Unit;

/**
 * Draws the unit's drawings at the unit's alpha (0 to 255).
 */
public class AlphaModifier extends DrawingBehaviour {

    private int previousAlpha;

    @Override
    protected void apply(Canvas canvas, Paint paint, Unit unit) {
        previousAlpha = paint.getAlpha();
        // The alpha is rounded, then clamped: 300.4 rounds to 300 and is clamped to 255, and -3
        // becomes 0.
        int alpha = Math.round(unit.getAlpha());
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
    }

    @Override
    protected void restore(Paint paint) {
        paint.setAlpha(previousAlpha);
    }
}
