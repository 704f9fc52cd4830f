/*
 * The fade state lives in startAlpha and elapsed, so one instance serves one particle at a time.
 * kill clears both so the effect can be reused.
 */
package particles.modifier;

import particles.Particle;
import particles.ParticleModifier;

/**
 * A fade that waits: the particle keeps its alpha for delay updates, then fades from that alpha to
 * 0 over duration updates, counted like the particle's own lifetime. It is kept alive until it is
 * invisible.
 */
public class TimedEffect implements ParticleModifier {

    private final float delay;
    private final float duration;
    private int startAlpha = -1;
    private int elapsed;

    public TimedEffect(float delay, float duration) {
        this.delay = delay;
        this.duration = duration;
    }

    @Override
    public void update(float delta, Particle particle) {
        if (startAlpha < 0) {
            startAlpha = particle.getAlpha();
        }
        if (elapsed >= delay) {
            // Example with delay 5, duration 10 and start alpha 200: elapsed 10 gives 100 and
            // elapsed 15 gives 0. Later counts go negative and are clamped to 0, and duration 0
            // drops straight to 0.
            float left = duration > 0 ? 1f - (elapsed - delay) / duration : 0f;
            particle.setAlpha(Math.max(0, Math.round(startAlpha * left)));
        }
        elapsed++;
    }

    @Override
    public boolean keepAlive(Particle particle) {
        return particle.getAlpha() > 0;
    }

    @Override
    public void kill() {
        elapsed = 0;
        startAlpha = -1;
    }
}
