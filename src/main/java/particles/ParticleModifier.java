package particles;

/**
 * Interface for particle behavior modifiers
 */
public interface ParticleModifier {
    /**
     * Updates the particle state
     *
     * @param delta    Time delta
     * @param particle Target particle
     */
    void update(float delta, Particle particle);

    /**
     * Checks if the modifier requires the particle to stay alive
     *
     * @param particle Target particle
     * @return true if the particle should continue existing
     */
    boolean keepAlive(Particle particle);

    /**
     * Cleanup when particle dies
     */
    void kill();
}
