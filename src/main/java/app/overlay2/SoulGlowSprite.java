/*
 * Draws the soul glow bitmap centred on the cosmetic's position and scaled by scale, rotated and
 * alpha-faded, as a command queued on the layer in front of the soul.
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

public class SoulGlowSprite extends BaseCosmetic {

    private final Bitmap bitmap;
    private final Rect bounds;

    public SoulGlowSprite(BattleState game) {
        super(game);
        bitmap = game.getViewport().getBattleSprites().getSoulGlowBitmap();
        bounds = new Rect();
    }

    @Override
    public void update(float elapsed) {
        super.update(elapsed);

        // Half sizes are floats and the int casts truncate toward zero. For example, halfW 10.5 at
        // x 20 gives left 9 and right 30.
        float halfW = scale * bitmap.getWidth() / 2;
        float halfH = scale * bitmap.getHeight() / 2;
        bounds.set((int) (getX() - halfW), (int) (getY() - halfH),
                (int) (getX() + halfW), (int) (getY() + halfH));
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        // This only enqueues. The lambda draws when the queue runs it, reading bounds as they
        // stand at that moment.
        queue.addCommandOnLayer(
                DrawLayer.IN_FRONT_OF_SOUL, () ->
                        drawRotated(canvas, () ->
                                drawWithAlpha(bitmap, bounds, canvas, paint)
                        )
        );
    }
}
