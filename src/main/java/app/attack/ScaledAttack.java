/*
 * Forces every particle it updates to one fixed scale, computed once as scale times ratio. For
 * example, 2 and 0.5 give 1. It never keeps a particle alive and has nothing to release.
 */
package app.attack;

import particles.Particle;
import particles.ParticleModifier;

/**
 * Draws a particle at a fixed size: the given scale times a ratio.
 */
public class ScaledAttack implements ParticleModifier {

    private final float scale;

    public ScaledAttack(float scale, float ratio) {
        this.scale = scale * ratio;
    }

    @Override
    public void update(float delta, Particle particle) {
        particle.setScale(scale);
    }

    /**
     * Size gives no reason to outlive the particle's lifetime.
     */
    @Override
    public boolean keepAlive(Particle particle) {
        return false;
    }

    @Override
    public void kill() {
    }
}
