/*
 * Places the top bitmap centred on x, with its bottom edge fixed 2*scale above y, and recomputes a
 * reused Rect on each update. drawWith queues a rotated draw with alpha on IN_FRONT_OF_SOUL that
 * uses those bounds.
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

public class TopSpriteEffect extends BaseCosmetic {
    private final Bitmap topImage;
    private final Rect drawBounds;

    public TopSpriteEffect(BattleState container) {
        super(container);
        topImage = container.getViewport().getBattleSprites().getTopImage();
        drawBounds = new Rect();
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // A 16x12 image at scale 1.5 gives dw 12 and dh 9, so the bounds run from y-21 to y-3
        // vertically.
        float dw = topImage.getWidth() / 2f * scale;
        float dh = topImage.getHeight() / 2f * scale;
        // Anchors the bottom edge 2*scale above y; the image rises its full scaled height from
        // there.
        float cy = getY() - 2*scale;
        drawBounds.set((int) (getX() - dw), (int) (cy - dh * 2), (int) (getX() + dw), (int) (cy));
    }

    @Override
    public void drawWith(DrawQueue draw, Canvas canvas, Paint paint) {
        draw.addCommandOnLayer(DrawLayer.IN_FRONT_OF_SOUL, () -> {
            drawRotated(canvas, () -> {
                drawWithAlpha(topImage, drawBounds, canvas, paint);
            });
        });
    }
}
