/*
 * Draws the halo bitmap centred on the cosmetic's position at its current scale, rotated and
 * faded, on the layer in front of the soul. update must run first, because drawWith only uses the
 * rectangle update leaves.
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

public class HaloSprite extends BaseCosmetic {

    private final Bitmap bitmap;
    private final Rect bounds;

    public HaloSprite(BattleState game) {
        super(game);
        bitmap = game.getViewport().getBattleSprites().getHaloBitmap();
        bounds = new Rect();
    }

    @Override
    public void update(float elapsed) {
        super.update(elapsed);

        // The rectangle is rebuilt every frame from scale and the bitmap size. Before the first
        // update it is still the empty Rect made in the constructor.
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
