/*
 * Abstract base for cosmetics that stores the image, position, scale, rotation, alpha and order
 * pushed in through the Cosmetic setters, and leaves drawWith to subclasses. update, drawExtra and
 * drawForeground do nothing unless overridden. Its protected helpers draw rotated about the stored
 * position and with the paint alpha blended by itemAlpha.
 */
package cosmetic;

import app.audio.BattleState;

import app.geom.BaseSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BaseCosmetic extends BaseSprite implements Cosmetic {

    protected Bitmap image;

    protected float posX, posY;
    protected float itemScale;
    protected float rotation;

    protected int itemAlpha = 255;

    protected int order;

    protected final BattleState owner;

    /**
     * The sprite base starts at (0,0) with the battle's unit size as its scale; setPosition moves
     * it later.
     */
    protected BaseCosmetic(BattleState owner) {
        super(0, 0, owner, owner.getUnitSize());
        this.owner = owner;
    }

    @Override
    public void update(float delta) {}

    @Override
    public void drawExtra(Canvas canvas, Paint paint) {}

    @Override
    public void drawForeground(Canvas canvas, Paint paint) {}

    @Override
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Keeps posX/posY, which drawRotated uses as the pivot, in step with the inherited x/y.
     */
    @Override
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
        this.x = x;
        this.y = y;
    }

    @Override
    public void setScale(float scale) {
        this.itemScale = scale;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setAlpha(int alpha) {
        this.itemAlpha = alpha;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    protected void drawWithAlpha(Bitmap Bmp, Rect Rct, Canvas Can, Paint Pnt) {
        // The caller's alpha is restored after drawing, so the shared paint is left as it came.
        int a = Pnt.getAlpha();
        Pnt.setAlpha(this.scaleAlpha(a));
        this.drawBitmapClipped(Bmp, Rct, Can, Pnt);
        Pnt.setAlpha(a);
    }

    // Runs the draw call rotated around the cosmetic's position
    protected void drawRotated(Canvas canvas, Runnable Run) {
        // save and restore always pair up, so the rotation never carries into later draws; a zero
        // rotation skips the rotate call.
        canvas.save();
        if (this.rotation != 0) {
            canvas.rotate(this.rotation, this.posX, this.posY);
        }
        Run.run();
        canvas.restore();
    }

    // Combines the given paint alpha with this cosmetic's own alpha
    protected int scaleAlpha(int Alpha) {
        // Integer math that truncates: a paint alpha of 200 with an itemAlpha of 128 gives
        // 25600/255 = 100. Products stay within 255*255.
        return Alpha * this.itemAlpha / 255;
    }

    /**
     * Reads the unit size on each call instead of keeping a copy.
     */
    protected float getSize() {
        return this.owner.getUnitSize();
    }
}
