/*
 * Shows the halo bitmap from the battle sprites centred on the effect's position, shifted up by
 * yOffset times scale. Each update recomputes one reusable pixel rectangle, and drawWith queues a
 * rotated draw with alpha on the IN_FRONT_OF_SOUL layer. The queued lambda reads drawBounds when
 * the queue runs it, so update must run first for the bounds to be current.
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

public class HaloSpriteEffect extends BaseCosmetic {
    private final Bitmap haloImage;
    /**
     * The offset is in unscaled units: -4 at scale 2 moves the centre 8px up, because Canvas y
     * grows downward.
     */
    private float yOffset = -4;

    private final Rect drawBounds;

    public HaloSpriteEffect(BattleState container) {
        super(container);
        haloImage = container.getViewport().getBattleSprites().getHaloImage();
        drawBounds = new Rect();
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // The bounds are centred on x and on y shifted by yOffset*scale. A 20px image at scale
        // 2 gives 40px.
        float dw = haloImage.getWidth()/2f*scale;
        float dh = haloImage.getHeight()/2f*scale;
        float cy = getY() + yOffset* scale;
        drawBounds.set((int)(getX()-dw),(int)(cy-dh),(int)(getX()+dw),(int)(cy+dh));
    }

    @Override
    public void drawWith(DrawQueue draw, Canvas canvas, Paint paint) {
        draw.addCommandOnLayer(DrawLayer.IN_FRONT_OF_SOUL,()->{
            drawRotated(canvas,()->{
                drawWithAlpha(haloImage,drawBounds,canvas,paint);
            });
        });
    }
}
