/*
 * The alpha comes from the modifier's own update counter, not from delta. That counter belongs to
 * the instance and is shared by every particle it updates, and kill resets it to 0.
 */
package app.modifier;

import particles.Particle;
import particles.ParticleModifier;

/**
 * Fades a particle from a start alpha (255 unless given) down to 0 over a number of updates,
 * counted like the particle's own lifetime. The particle is kept alive until it is invisible.
 */
public class FadeEffect implements ParticleModifier {

    private final float duration;
    private final int startAlpha;
    private int elapsed;

    public FadeEffect(float duration) {
        this(duration, 255);
    }

    public FadeEffect(float duration, int startAlpha) {
        this.duration = duration;
        this.startAlpha = startAlpha;
    }

    @Override
    public void update(float delta, Particle particle) {
        // Example with duration 4 and startAlpha 255: updates 0 to 4 give 255, 191, 128, 64 and 0.
        // Past the duration, left turns negative and max holds alpha at 0. A duration of 0 or less
        // hides the particle at once.
        float left = duration > 0 ? 1f - elapsed / duration : 0f;
        particle.setAlpha(Math.max(0, Math.round(startAlpha * left)));
        elapsed++;
    }

    @Override
    public boolean keepAlive(Particle particle) {
        return particle.getAlpha() > 0;
    }

    @Override
    public void kill() {
        elapsed = 0;
    }
}
