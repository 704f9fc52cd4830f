/*
 * Fills a circle 1.3 times the canvas height in radius with a repeating radial gradient, turned
 * about the canvas center 4 degrees further on each draw. The gradient paint is built once from
 * the first canvas's size, so later size changes move only the center and radius.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Large circle filled with a repeating radial gradient, rotating around the
 * canvas center.
 */
public class GradientBackground extends Background {

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (gradientPaint == null) {

            gradientPaint = new Paint();

            gradientPaint.setColor(Color.GRAY);
            gradientPaint.setStrokeWidth(1.0f);
            gradientPaint.setAntiAlias(true);
            gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // RadialGradient rejects a radius of zero or less, so the max stops a canvas under 2
            // pixels tall from throwing.
            gradientPaint.setShader(new RadialGradient(canvas.getWidth() / 4,
                    canvas.getHeight() / 3, Math.max(1, canvas.getHeight() / 2),
                    Color.rgb(5, 12, 127),
                    Color.rgb(32, 36, 100),
                    Shader.TileMode.REPEAT));
        }

        width = canvas.getWidth();
        height = canvas.getHeight();

        // save and restore keep the rotation out of later drawing on this canvas.
        canvas.save();
        angle += 4;
        if (angle > 360) {
            angle = 0;
        }
        canvas.rotate(angle, width / 2, height / 2);
        canvas.drawCircle(width / 2,
                height / 2, height * 1.3f,
                gradientPaint
        );
        canvas.restore();
    }

    Paint gradientPaint;
    int angle = 0, width, height;
}
