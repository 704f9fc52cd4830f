/*
 * Contract for one worn cosmetic: it is ticked by update, drawn through drawWith with a DrawQueue
 * or through the canvas-only hooks, and configured by six setters for image, placement, scale,
 * rotation, alpha and order.
 */
package cosmetic;

import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public interface Cosmetic {

    void update(float f);

    void drawWith(DrawQueue queue, Canvas canvas, Paint paint);

    void drawExtra(Canvas canvas, Paint paint);

    void drawForeground(Canvas canvas, Paint paint);

    void setImage(Bitmap bitmap);

    void setPosition(float x, float y);

    void setScale(float s);

    void setRotation(float f);

    void setAlpha(int a);

    void setOrder(int o);
}
