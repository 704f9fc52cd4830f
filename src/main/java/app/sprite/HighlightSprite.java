/*
 * Blinks between a base frame and its highlighted version every frame time of 6, and above it
 * draws an overlay bitmap whose highlighted version is picked in step with the frame. Both pieces
 * are drawn through tintPaint, so setTint recolours them together. tintAlpha narrows or widens
 * both around the sprite's x.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.audio.BattleState;
import app.effect.Locatable;
import app.util.MathUtil;

import java.util.ArrayList;

public class HighlightSprite extends AnimatedSprite {
    Paint tintPaint = new Paint();
    private Bitmap highlightBitmap;
    private Bitmap currentBitmap;
    /**
     * A width multiplier in drawBitmapAt, not a paint alpha; 1 keeps each bitmap's natural width.
     */
    private float tintAlpha = 1F;
    private Bitmap baseBitmap;

    public HighlightSprite(float x, float y, BattleState scaler, float scale, Locatable target) {
        super(x, y, scaler, scale, target);
        ArrayList tempFrames = new ArrayList();
        Bitmap baseBitmap = scaler.getViewport().getHighlightImages().getBaseFrame();
        tempFrames.add(baseBitmap);
        tempFrames.add(scaler.getViewport().getHighlightImages().getHighlighted(baseBitmap));
        super.setFrames(tempFrames);
        super.frameDuration = 6;
        this.baseBitmap = scaler.getViewport().getHighlightImages().getOverlay();
        this.highlightBitmap = scaler.getViewport().getHighlightImages().getHighlighted(this.baseBitmap);
        currentBitmap = this.baseBitmap;
    }

    @Override
    public void update(float f) {
        super.update(f);
        // Frame 0 pairs with the plain overlay, frame 1 with the highlighted one.
        if (frameIndex == 0) {
            currentBitmap = this.baseBitmap;
        } else {
            currentBitmap = this.highlightBitmap;
        }
    }

    @Override
    public float getX() {
        return MathUtil.jitter(super.getX(), 3, battle.getRandom());
    }

    public void setTint(int tint) {
        tintPaint.setColor(tint);
        // SRC_IN keeps each drawn pixel's alpha but replaces its colour with the tint, giving a
        // solid silhouette; until this is called the paint has no filter.
        tintPaint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
    }

    public void setTintAlpha(float alpha) {
        this.tintAlpha = alpha;
    }

    // Draws the frame, then the overlay bitmap above it, both with the tint paint
    @Override
    protected void drawBitmapAt(Canvas canvas, Paint objectPaint,Bitmap bitmap, float x, float y) {

        // The frame spans its bitmap height times scale upward from y, with half its width times
        // tintAlpha on each side of x; the paint passed in is not used.
        drawRect.set((int) (getX() + scaleValue(x) - getHalfBitmapWidth(bitmap) * tintAlpha), (int) (getY() - scaleValue(y) - bitmap.getHeight() * this.scale ),
                (int) (getX() + scaleValue(x) + getHalfBitmapWidth(bitmap) * tintAlpha), (int) (getY() + scaleValue(y)));

        drawBitmapClipped(bitmap,
                drawRect,
                canvas, tintPaint);

        // The overlay fills the band from the frame's top edge up to y minus the battle's vertical
        // offset and ten scaled units.
        drawRect.set((int) (getX() + scaleValue(x) - getHalfBitmapWidth(currentBitmap) * tintAlpha), (int) (getY() - scaleValue(y) - battle.getVerticalOffset() - scale * 10),
                (int) (getX() + scaleValue(x) + getHalfBitmapWidth(currentBitmap) * tintAlpha), (int) (getY() + scaleValue(y) - bitmap.getHeight() * this.scale ));


        drawBitmapClipped(currentBitmap,
                drawRect,
                canvas, tintPaint);


    }
}
