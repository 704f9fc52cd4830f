/*
 * Draws a bitmap centred on the cosmetic's position, sized by getSize() rather than by the scale
 * field. The rotated, alpha-faded draw is queued in front of the soul.
 */
package app.overlay2;

import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cosmetic.BaseCosmetic;

public class ScaledBitmapSprite extends BaseCosmetic {

    private final Bitmap bitmap;
    private Rect bounds;

    public ScaledBitmapSprite(BattleState game) {
        super(game);
        this.bitmap = game.getViewport().getBattleSprites().getScaledSpriteBitmap();
        this.bounds = new Rect();
    }

    @Override
    public void update(float elapsed) {
        super.update(elapsed);
        // The bitmap is drawn 5 pixels smaller than its actual size in each dimension
        bounds.set((int) (getX() - (bitmap.getWidth() - 5) / 2f * getSize()), (int) (getY() - (bitmap.getHeight() - 5) / 2f * getSize()),
                (int) (getX() + (bitmap.getWidth() - 5) / 2f * getSize()), (int) (getY() + (bitmap.getHeight() - 5) / 2f * getSize()));
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(
                DrawLayer.IN_FRONT_OF_SOUL, () ->
                        drawRotated(canvas, () ->
                                drawWithAlpha(bitmap, bounds, canvas, paint)
                        )
        );
    }
}
