/*
 * Adapts a TrailSource to the modifier interface. Each update hands the particle to the source,
 * which does all the movement, so several effects can share one source.
 */
package particles.modifier;

import particles.Particle;
import particles.ParticleModifier;

/**
 * Draws a particle in towards its trail source on every update.
 */
public class TrailEffect implements ParticleModifier {

    private final TrailSource source;

    public TrailEffect(TrailSource source) {
        this.source = source;
    }

    @Override
    public void update(float delta, Particle particle) {
        source.pull(particle);
    }

    /**
     * Movement gives no reason to outlive the particle's lifetime.
     */
    @Override
    public boolean keepAlive(Particle particle) {
        return false;
    }

    @Override
    public void kill() {
    }
}
