/*
 * Draws one particle per call as a bitmap centred on the particle, rotated and scaled, using the
 * particle's alpha and an optional multiply tint. The shared paint and canvas are put back as they
 * were after each draw, so several renderers can use one paint. kill drops the bitmap, after which
 * draw returns at once. setScale may change the size between frames, and update does nothing.
 */
package app.attack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import particles.Particle;
import particles.ParticleRenderer;

/**
 * Draws a particle as a bitmap centred on the particle, at the given scale, turned by the
 * particle's rotation (degrees) and with its alpha; optionally tinted with a colour.
 */
public class AttackTuning implements ParticleRenderer {

    private Bitmap image;
    private float scale;
    private final int tint;
    private int layer;

    public AttackTuning(Bitmap image, float scale) {
        this(image, scale, 0);
    }

    /**
     * @param tint colour multiplied into the image; 0 draws it untinted
     */
    public AttackTuning(Bitmap image, float scale, int tint) {
        this.image = image;
        this.scale = scale;
        this.tint = tint;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Particle particle) {
        if (image == null) {
            return;
        }
        // The caller's alpha is kept so it can be put back after the particle's own alpha has been
        // applied.
        int oldAlpha = paint.getAlpha();
        canvas.save();
        // The order is translate, then rotate, then scale, so rotating and scaling happen about
        // the particle's position rather than the canvas origin.
        canvas.translate(particle.getX(), particle.getY());
        canvas.rotate(particle.getRotation());
        canvas.scale(scale, scale);
        paint.setAlpha(particle.getAlpha());
        if (tint != 0) {
            paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY));
        }
        // Half the width and height are subtracted so the image is centred on the translated
        // origin. A 64 by 32 bitmap is drawn from (-32, -16).
        canvas.drawBitmap(image, -image.getWidth() / 2f, -image.getHeight() / 2f, paint);
        // The filter is cleared even when no tint was set, so a later user of the paint never
        // inherits this tint.
        paint.setColorFilter(null);
        paint.setAlpha(oldAlpha);
        canvas.restore();
    }

    @Override
    public void update(Particle particle) {
    }

    @Override
    public void setLayer(int layer) {
        this.layer = layer;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void kill() {
        image = null;
    }
}
