package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import particles.Particle;
import particles.ParticleRenderer;

/**
 * Draws a particle as a filled circle of one colour: the given radius times the scale, centred on
 * the particle, with the particle's alpha.
 */
public class SolidRenderer implements ParticleRenderer {

    private final int color;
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
        int oldColor = paint.getColor();
        paint.setColor(color);
        paint.setAlpha(particle.getAlpha() * (color >>> 24) / 255);
        canvas.drawCircle(particle.getX(), particle.getY(), radius * scale, paint);
        paint.setColor(oldColor);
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
    }
}
