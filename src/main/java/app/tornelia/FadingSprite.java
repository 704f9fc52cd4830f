/*
 * Draws a sprite that fades in from transparent while drifting left or right, and stops drawing
 * once it has stayed fully opaque for fadeDuration. The owner calls update each tick and passes
 * drawSprite whichever bitmap to show; both return at once after finished is set.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.geom.BaseSprite;

class FadingSprite extends BaseSprite {

    /**
     * Starts at 0; update raises it by scaleValue(100) and clamps it at 255, the compound
     * assignment truncating to int.
     */
    private int alpha;
    private Rect bounds = new Rect();
    private boolean movingRight;
    float fadeDuration = 30;
    float age;
    boolean finished;

    public FadingSprite(float posX, float posY, BattleState battleState, float scaleFactor, boolean toRight) {
        super(posX, posY, battleState, scaleFactor);
        movingRight = toRight;
    }

    /**
     * Refills the shared bounds rect centred on the sprite at its scaled size; the half sizes use
     * integer division before scaling.
     */
    private Rect updateRect(Bitmap image) {
        bounds.set(
                (int) (x - (image.getWidth() / 2) * scale),
                (int) (y - (image.getHeight() / 2) * scale),
                (int) (x + (image.getWidth() / 2) * scale),
                (int) (y + (image.getHeight() / 2) * scale));
        return bounds;
    }

    public void drawSprite(Canvas canvas, Paint paint, Bitmap sprite) {
        if (finished) {
            return;
        }
        paint.setAlpha(alpha);
        drawBitmapClipped(sprite, updateRect(sprite), canvas, paint);
    }

    // Fades in while drifting sideways, then ends once fully visible for fadeDuration.
    public void update(float delta) {
        if (finished) {
            return;
        }
        if (alpha < 255) {
            alpha += scaleValue(100.0F);
            if (alpha > 255) {
                alpha = 255;
            }
        }
        if (movingRight) {
            x = x + scaleValue(30.0F);
        } else {
            x = x - scaleValue(30.0F);
        }
        if (alpha >= 255) {
            age += getDelta();
            if (age > fadeDuration) {
                finished = true;
            }
        }
    }
}
