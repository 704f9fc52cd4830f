/*
 * A pooled drop sprite that draws one bitmap tinted with a single color at a chosen scale, losing
 * alpha on every update until it counts as faded. Callers reuse it through respawn, which resets
 * age, position, color and alpha, instead of making a new object. Position lives in this class's
 * own posX/posY fields through the overridden setters and getters, so drawing reads them rather
 * than the base sprite's coordinates.
 */
package app.stage;

import app.audio.BattleState;
import app.geom.BaseSprite;
import app.geom.Drawable2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

public class FadingParticle extends BaseSprite implements Drawable2
{
    /**
     * Alpha is passed straight to Paint.setAlpha, so it works on the 0–255 scale. startAlpha is
     * the value that respawn restores.
     */
    private float alpha = 100, startAlpha = 100;
    private int lifetime = 20;
    private float age = 0;
    private float posX, posY;
    private Rect bounds;
    private Bitmap bitmap;
    private PorterDuffColorFilter colorFilter;
    private int color;
    private float drawScale;

    public FadingParticle(float x, float y, int color, float scale, BattleState battle)
    {
        super(x, y, battle, scale, 0, 0);
        setX(x); setY(y);
        this.color = color;
        drawScale = scale;
        // Age starts equal to lifetime, and isFaded needs age to be strictly greater. So the
        // particle is not faded until the first updateFade with a positive delta pushes age past
        // lifetime.
        age = lifetime;
        bounds = new Rect(0, 0, 0, 0);
        // SRC_ATOP paints the color only where the bitmap already has pixels. This tints the shape
        // and keeps its outline.
        this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        bitmap = battle.getViewport().getAsrielSprites().getBodySprite1x68();
    }

    private void drawScaled(Canvas canvas, float x, float y,
                            Paint paint, double factor)
    {
        // The box is centred on (x, y). The half-sizes use integer division before scaling: a
        // 41x20 bitmap at factor 2 gives (x-40, y-20, x+40, y+20).
        bounds.set(
            (int)(x - (bitmap.getWidth() / 2) * factor),
            (int)(y - (bitmap.getHeight() / 2) * factor),
            (int)(x + (bitmap.getWidth() / 2) * factor),
            (int)(y + (bitmap.getHeight() / 2) * factor)
        );
        drawBitmapClipped(bitmap, bounds, canvas, paint);
    }

    @Override
    public void setX(float val) {
        posX = val;
    }

    @Override
    public void setY(float val) {
        posY = val;
    }

    public void respawn(float x, float y, int color)
    {
        age = 0;
        posX = x;
        posY = y;
        this.color = color;
        alpha = startAlpha;
        // The filter holds the color it was built with, so a new color needs a new filter.
        this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void updateFade()
    {
        // Age stops growing once the particle is faded, but alpha keeps falling on every call.
        if (!isFaded()) age += getDelta();
        alpha -= unscaleValue(60);
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        if (!isFaded() && !battle.isConfirmed() && alpha > 0) {
            paint.setColorFilter(colorFilter);
            paint.setAlpha((int)alpha);
            drawScaled(canvas, getX(), getY(), paint, drawScale);
            // The paint is shared with other drawables, so alpha and the filter are put back after
            // this particle is drawn.
            paint.setAlpha(255);
            paint.setColorFilter(null);
        }
    }

    public boolean isFaded() {
        return age > lifetime;
    }

    @Override public float getX() {
        return posX;
    }

    @Override public float getY() {
        return posY;
    }
}
