package app.geom;

import app.audio.BattleState;
import app.effect.PositionedActor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base sprite drawn from bitmaps, scaled around its position.
 */
public abstract class BaseSprite extends PositionedActor {

    /**
     * The battle state this sprite belongs to.
     */
    protected BattleState battle;

    /**
     * Scale factor applied to the sprite dimensions.
     */
    protected float scale;

    /**
     * Alpha value, starting at 255.
     */
    protected float alpha;

    private float alphaThreshold = 60.0f;

    protected float cropX;
    /**
     * Rectangle for drawing operations.
     */
    protected Rect drawRect = new Rect();

    public float depth;
    protected float cropY;

    public float width;
    public float baseWidth;

    protected Rect bounds;

    /**
     * Creates a new BaseSprite with zero width and depth.
     *
     * @param x           Initial X position
     * @param y           Initial Y position
     * @param battle      The battle state this sprite belongs to
     * @param scaleFactor Scale factor for rendering
     */
    public BaseSprite(float x, float y, BattleState battle, float scaleFactor) {
        this(x, y, battle, scaleFactor, 0, 0);
    }

    /**
     * width and baseWidth both start at the given width; bounds starts empty and is reset before
     * every clipped draw.
     */
    public BaseSprite(float x, float y, BattleState battle, float scaleFactor, float width, float depth) {
        super(x, y);
        this.alpha = 255.0f;
        this.battle = battle;
        this.scale = scaleFactor;
        this.width = width;
        this.baseWidth = width;
        this.depth = depth;
        this.bounds = new Rect(0, 0, 0, 0);
    }

    /**
     * Scales a width value using this sprite's scaler.
     *
     * @param width The width to scale
     * @return The scaled width
     */
    protected float scaleWidth(float width) {
        return battle.scaleBy(width);
    }

    /**
     * The current frame's time step in frames at 60 per second (1 for a normal step), which the
     * timers that read it count in (a 240 pause, 15 * 60 for 15 seconds).
     *
     * @return The frame time step
     */
    protected float getDelta() {
        return battle.getScaledBaseSize();
    }

    /**
     * Returns the lower end of the sprite's scaled width around its X position.
     *
     * @return The lower X coordinate
     */
    public int getLeft() {
        // Half the scaled width either side of X: width 40 at scale 1.5 gives getX() - 30. The int
        // cast truncates toward zero.
        return (int) (getX() - width / 2 * scale);
    }

    /**
     * Returns the upper end of the sprite's scaled width around its X position.
     *
     * @return The upper X coordinate
     */
    public int getRight() {
        return (int) (getX() + width / 2 * scale);
    }

    /**
     * Calculates half the height of a bitmap scaled by the sprite's scale factor.
     *
     * @param bitmap The bitmap to measure
     * @return Half the scaled bitmap height
     */
    protected float getHalfBitmapHeight(Bitmap bitmap) {
        // Divides as float so odd sizes keep their half: height 15 at scale 2 gives 15.0.
        return (bitmap.getHeight() / 2.0f) * scale;
    }

    /**
     * Calculates half the width of a bitmap scaled by the sprite's scale factor.
     *
     * @param bitmap The bitmap to measure
     * @return Half the scaled bitmap width
     */
    protected float getHalfBitmapWidth(Bitmap bitmap) {
        return (bitmap.getWidth() / 2.0f) * scale;
    }

    /**
     * Applies the sprite's scale factor to a value.
     *
     * @param value The value to scale
     * @return The scaled value
     */
    protected float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Sets the X coordinate.
     *
     * @param x The new X position
     */
    public void setCropX(float x) {
        this.x = x;
    }

    /**
     * Sets the Y coordinate.
     *
     * @param y The new Y position
     */
    public void setCropY(float y) {
        this.y = y;
    }

    /**
     * Null bitmaps draw nothing, and recycled ones are skipped because Canvas throws when drawing
     * a recycled Bitmap.
     */
    protected void drawBitmapClipped(Bitmap bitmap, Rect clip, Canvas canvas, Paint paint) {
        if (bitmap == null) {
            return;
        }
        // The source rect is the whole bitmap, stretched into clip; the single bounds Rect is
        // reused on every call.
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, bounds, clip, paint);
        }
    }

    protected void drawBitmapAt(Canvas canvas, Paint paint, Bitmap bitmap, float offsetX, float offsetY) {
        // Centres the bitmap on the position plus scaled offset: X 100, offsetX 10, scale 2 and
        // bitmap width 20 give left 100 and right 140.
        drawRect.set(
                (int) (getX() + scaleValue(offsetX) - getHalfBitmapWidth(bitmap)),
                (int) (getY() + scaleValue(offsetY) - getHalfBitmapHeight(bitmap)),
                (int) (getX() + scaleValue(offsetX) + getHalfBitmapWidth(bitmap)),
                (int) (getY() + scaleValue(offsetY) + getHalfBitmapHeight(bitmap)));
        drawBitmapClipped(bitmap, drawRect, canvas, paint);
    }

    /**
     * Reverses the scaling of a value using this sprite's scaler.
     *
     * @param value The value to unscale
     * @return The unscaled value
     */
    protected float unscaleValue(float value) {
        return battle.scaleByUnit(value);
    }
}
