/*
 * Draws one bitmap from the battle sprite set, centred on the cosmetic's position and sized by its
 * scale. update rebuilds the destination rectangle, and drawWith queues a rotated, alpha-faded
 * draw of it on the layer in front of the soul.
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

public class BitmapSprite extends BaseCosmetic {

    private final Bitmap bitmap;
    private final Rect bounds;

    public BitmapSprite(BattleState game) {
        super(game);
        bitmap = game.getViewport().getBattleSprites().getSpriteBitmap();
        bounds = new Rect();
    }

    @Override
    public void update(float elapsed) {
        super.update(elapsed);

        // Half extents in pixels: a 32-pixel-wide bitmap at scale 1.5 gives halfW 24, so x = 100
        // yields left 76 and right 124 after the int casts.
        float halfW = scale * bitmap.getWidth() / 2;
        float halfH = scale * bitmap.getHeight() / 2;
        bounds.set((int) (getX() - halfW), (int) (getY() - halfH),
                (int) (getX() + halfW), (int) (getY() + halfH));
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
