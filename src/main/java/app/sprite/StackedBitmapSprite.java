/*
 * Draws a vertical column from three bitmaps instead of a frame animation. The middle bitmap is
 * stretched to stackHeight times heightScale and centred on y, with the bottom cap just below and
 * the top cap just above, each at its own height times scale. Every piece is its bitmap's width
 * times scale wide and centred on x.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.Locatable;

public class StackedBitmapSprite extends AnimatedSprite {
    protected Bitmap topBitmap;
    protected float stackHeight;
    protected Bitmap middleBitmap;
    protected Bitmap bottomBitmap;
    protected float heightScale;
    Rect bounds;

    public StackedBitmapSprite(float x, float y, BattleState scaler, float scale, Locatable target, float stackHeight) {
        super(x, y, scaler, scale, target);
        topBitmap = scaler.getViewport().getPapyrusSprites().getTopBitmap();
        middleBitmap = scaler.getViewport().getPapyrusSprites().getBodyBitmap();
        bottomBitmap = scaler.getViewport().getPapyrusSprites().getBaseBitmap();
        this.stackHeight = middleBitmap.getHeight() * scale;
        // stackHeight is a tenth of the arena height times scale. The parameter stackHeight, the
        // section count, hides the field, so heightScale is that count.
        this.stackHeight = scaler.getCombatBox().getBoxHeight() / 10.0F * scale;
        this.heightScale = stackHeight;
        bounds = new Rect();
    }

    /**
     * Reports one frame to callers; update uses the base class's private count, which this
     * override does not change.
     */
    @Override
    public float getFrameCount() {
        return 1;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        float top = getY();
        float bottom = getY();

        // With box height 200, scale 1 and 3 sections, stackHeight is 20, so the middle spans 60
        // pixels from y-30 to y+30.
        top -= stackHeight * heightScale / 2;
        bottom += stackHeight * heightScale / 2;
        // Middle piece stretched between top and bottom, the caps drawn outside of it
        bounds.set((int) (getX() - middleBitmap.getWidth() / 2 * scale), (int) top, (int) (getX() + middleBitmap.getWidth() / 2 * scale), (int) bottom);
        drawBitmapClipped(middleBitmap, bounds, canvas, paint);

        // The caps keep their own scaled height and are not stretched with the middle.
        bounds.set((int) (getX() - bottomBitmap.getWidth() / 2.0f * scale), (int) (bottom),
                (int) (getX() + bottomBitmap.getWidth() / 2.0f * scale), (int) (bottom + bottomBitmap.getHeight() * scale));
        drawBitmapClipped(bottomBitmap, bounds, canvas, paint);

        bounds.set((int)(getX() - topBitmap.getWidth() / 2.0f * scale), (int) (top - topBitmap.getHeight() * scale) ,
                (int) (getX() + topBitmap.getWidth() / 2.0f * scale), (int) top);
        drawBitmapClipped(topBitmap, bounds, canvas, paint);

    }
}
