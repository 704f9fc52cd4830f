package particles;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Interface for rendering particles with different visual styles
 */
public interface ParticleRenderer {
    /**
     * Renders the particle
     */
    void draw(Canvas canvas, Paint paint, Particle particle);

    /**
     * Updates the renderer state
     */
    void update(Particle particle);

    /**
     * Particle forwards layer and scale calls here only while it holds a renderer.
     */
    void setLayer(int layer);

    float getScale();

    void setScale(float scale);

    /**
     * Called when the particle dies
     */
    void kill();
}
