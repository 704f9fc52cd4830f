/*
 * Places the spike bitmap centred on x with its bottom edge yOffset times scale from y, so the
 * image rises from there. The bounds are recomputed into one reused Rect on each update, and
 * drawWith queues a rotated draw with alpha on the IN_FRONT_OF_SOUL layer. The queued lambda reads
 * the bounds when it runs.
 */
package app.effect2;

import app.layer.DrawLayer;

import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

import cosmetic.BaseCosmetic;

public class SpikeSpriteEffect extends BaseCosmetic {
    private final Bitmap spikeImage;
    /**
     * A negative value lifts the bottom edge: -5.5 at scale 2 puts it 11px above y.
     */
    private float yOffset = -5.5f;

    private final Rect drawBounds;

    public SpikeSpriteEffect(BattleState container) {
        super(container);
        spikeImage = container.getViewport().getBattleSprites().getSpikeImage();
        drawBounds = new Rect();
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        float dw = spikeImage.getWidth() / 2f * scale;
        // dh is half the scaled height and is doubled below to give the full height.
        float dh = spikeImage.getHeight() / 2f * scale;
        float cy = getY() + yOffset * scale;
        // The bottom edge sits at cy and the image extends its full scaled height upward. At
        // height 10 and scale 1, the top is cy-10.
        drawBounds.set((int) (getX() - dw), (int) (cy - dh * 2), (int) (getX() + dw), (int) (cy));
    }

    @Override
    public void drawWith(DrawQueue draw, Canvas canvas, Paint paint) {
        draw.addCommandOnLayer(DrawLayer.IN_FRONT_OF_SOUL, () -> {
            drawRotated(canvas, () -> {
                drawWithAlpha(spikeImage, drawBounds, canvas, paint);
            });
        });
    }
}
