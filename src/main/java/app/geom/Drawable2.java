package app.geom;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Functional interface for drawing onto a canvas.
 */
public interface Drawable2 {

    /**
     * Draws onto the given canvas.
     *
     * @param canvas The canvas to draw on
     * @param paint  The paint to use for drawing
     */
    void draw(Canvas canvas, Paint paint);
}
