/*
 * A ParticleModifier that holds one particle's progress in its own fields, so an instance serves
 * one particle until kill resets it.
 */
package effects;

import app.audio.BattleState;
import particles.Particle;
import particles.ParticleModifier;

/**
 * Shrinks a particle from the scale it has on its first update down to 0 over a number of
 * updates, each update counted by the battle's frame-time scale.
 */
public class ScaleEffect implements ParticleModifier {

    private final BattleState battle;
    private final float duration;
    /**
     * -1 marks that no scale has been read yet. The first update replaces it.
     */
    private float startScale = -1;
    private float elapsed;

    public ScaleEffect(BattleState battle, float duration) {
        this.battle = battle;
        this.duration = duration;
    }

    @Override
    public void update(float delta, Particle particle) {
        if (startScale < 0) startScale = particle.getScale();
        // A duration of 0 or less shrinks the particle to 0 at once. Example: duration 30, start
        // scale 2 and elapsed 15 give 2 × 0.5 = 1.
        float left = duration > 0 ? 1f - elapsed / duration : 0f;
        particle.setScale(Math.max(0f, startScale * left));
        // Advanced after use, so the first update keeps the full start scale. Past the duration,
        // max holds the scale at 0.
        elapsed += battle.getScale();
    }

    @Override
    public boolean keepAlive(Particle particle) {
        return false;
    }

    @Override
    public void kill() {
        startScale = -1;
        elapsed = 0;
    }
}
