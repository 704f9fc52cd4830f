/*
 * Holds a mutable colour and scale. draw reads both on each call, so ColorChangeModifier and
 * setScale take effect on the next frame.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import particles.Particle;
import particles.ParticleRenderer;

/**
 * Draws a particle as a filled circle of one colour, radius times scale, at the particle's alpha.
 */
public class SolidRenderer implements ParticleRenderer {

    private int color;
    private final float radius;
    private float scale;
    private int layer;

    public SolidRenderer(int color, float radius, float scale) {
        this.color = color;
        this.radius = radius;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Particle particle) {
        // The colour and style of the shared paint are saved and put back after drawing. Restoring
        // the colour also restores its alpha.
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The colour's own alpha is scaled by the particle's.
        paint.setAlpha(android.graphics.Color.alpha(color) * particle.getAlpha() / 255);
        canvas.drawCircle(particle.getX(), particle.getY(), radius * scale, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void kill() {
    }
}
