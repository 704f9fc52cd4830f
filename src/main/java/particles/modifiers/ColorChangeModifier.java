/*
 * Pairs a frame counter with a static colour mix. Update advances the counter and pushes the mixed
 * colour into the particle's SolidRenderer, the only renderer it changes.
 */
package particles.modifiers;

import android.graphics.Color;

import particles.Particle;
import particles.ParticleModifier;

import renderers.SolidRenderer;

/**
 * Turns a solid particle's colour from one colour into another over a number of updates, counted
 * like the particle's lifetime; after that it keeps the end colour. It never keeps a particle alive
 * on its own.
 */
public class ColorChangeModifier implements ParticleModifier {

    private final float frames;
    private final int colorFrom;
    private final int colorTo;
    private int elapsed;

    public ColorChangeModifier(float frames, int colorFrom, int colorTo) {
        this.frames = frames;
        this.colorFrom = colorFrom;
        this.colorTo = colorTo;
    }

    /**
     * The colour at a point of the change, 0 (start) to 1 (end), each channel mixed in a straight
     * line.
     */
    static int mix(int from, int to, float t) {
        // Clamping holds the end colour once t passes 1. Example: a red channel going from 255 to
        // 0 at t 0.5 gives round(127.5) = 128.
        float f = Math.max(0f, Math.min(1f, t));
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    public void update(float delta, Particle particle) {
        // Counted before the mix, so the first update is already 1/frames of the way. Frames of 0
        // or less give the end colour at once.
        elapsed++;
        // Other renderers are left alone, but the counter still advances.
        if (particle.getRenderer() instanceof SolidRenderer) {
            float t = frames > 0 ? elapsed / frames : 1f;
            ((SolidRenderer) particle.getRenderer()).setColor(mix(colorFrom, colorTo, t));
        }
    }

    @Override
    public boolean keepAlive(Particle particle) {
        return true;
    }

    @Override
    public void kill() {
        elapsed = 0;
    }
}
