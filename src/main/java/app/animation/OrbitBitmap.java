/*
 * Stretches a backdrop bitmap over a rectangle twice the canvas size, whose center follows
 * MathUtil's orbit of radius 300 around the canvas center and advances 12 degrees every second
 * draw call. The canvas size and the bitmap are read on the first draw only.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.util.MathUtil;
import app.geom.SoulRenderer;

public class OrbitBitmap extends Background {

    private SoulRenderer resources;
    private Bitmap bitmap;
    private Rect orbitBounds;
    private float centerX;
    private float centerY;
    private int angle = 0;
    private int radius = 300;
    private int angleStep = 12;
    private boolean toggle, initialized;
    private int fullWidth, fullHeight;
    private float x, y;

    public OrbitBitmap(SoulRenderer resources) {
        this.resources = resources;
        orbitBounds = new Rect(0, 0, 0, 0);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The canvas size is only known inside draw, so setup happens here.
        if (!initialized) {
            centerX = (canvas.getWidth() / 2);
            centerY = (canvas.getHeight() / 2);
            fullWidth = (int) (canvas.getWidth() * 2.f);
            fullHeight = (int) (canvas.getHeight() * 2.f);

            this.bitmap = resources.getJevilSprites().backdrop();

            initialized = true;
        }

        // the bounds only move on every other frame
        if (!toggle) {

            // move the bounds along the orbit
            x = MathUtil.orbitX(angle, radius, centerX);
            y = MathUtil.orbitY(angle, radius, centerY);
            // The bounds are centered on the orbit point, so a 1080 by 1920 canvas gives a 2160 by
            // 3840 rectangle.
            orbitBounds.set(
                    (int) x - (fullWidth / 2),
                    (int) y - (fullHeight / 2),
                    (int) x + (fullWidth / 2),
                    (int) y + (fullHeight / 2)
            );
            angle += angleStep;
            if (angle > 360) {
                angle = 0;
            }
        }

        // The flag flips after the check, so the bounds move on the first, third and fifth draws
        // and stay put in between.
        toggle = (!toggle);
        // A null source rect draws the whole bitmap scaled into the bounds.
        canvas.drawBitmap(bitmap, null, orbitBounds, paint);
    }
}
