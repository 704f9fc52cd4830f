package app.geom;

import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Interface for receiving rendering callbacks.
 */
public interface RenderListener {

    /**
     * Called during rendering to allow custom drawing operations.
     *
     * @param drawQueue The queue of items to draw
     * @param canvas    The canvas to draw on
     * @param paint     The paint to use for drawing
     */
    void draw(DrawQueue drawQueue, Canvas canvas, Paint paint);
}
