/*
 * Fills the whole canvas with one solid color chosen once at construction. The color is the given
 * hex string parsed with a leading '#' added, or a random opaque RGB color when the string is
 * empty or parsing throws.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

import com.evsatec.soundtest.components.ColorParser;

public class ColorFillEffect extends Background {

    Paint fillPaint = new Paint();

    public ColorFillEffect(String hexColor) {
        // The random color is picked first so that it stays in place when hexColor is empty, null
        // (isEmpty then throws) or unparseable, because the empty catch swallows every exception.
        int color = randomColor();
        try {
            if (!hexColor.isEmpty()) {
                color = ColorParser.parseColor("#" + hexColor);
            }
        }
        catch (Exception e) {
        }
        fillPaint.setColor(color);
    }

    public static int randomColor() {
        Random rnd = new Random();
        return Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);
    }
}
