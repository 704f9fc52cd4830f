/*
 * Holds a fixed target point and a pull fraction for TrailEffect to apply to particles on each
 * update.
 */
package particles.modifier;

import app.audio.BattleState;
import particles.Particle;

/**
 * A fixed point that particles trail towards: each pull moves a particle the given fraction of its
 * remaining distance to the point.
 */
public class TrailSource {

    private final float x;
    private final float y;
    private final float pull;
    private final BattleState owner;

    public TrailSource(float x, float y, float pull, BattleState owner) {
        this.x = x;
        this.y = y;
        this.pull = pull;
        this.owner = owner;
    }

    public void pull(Particle particle) {
        // Example with pull 0.25, target x 100 and the particle at x 0: x becomes 25, then 43.75.
        // Pull 1 snaps the particle to the point, and 0 leaves it where it is.
        particle.setX(particle.getX() + (x - particle.getX()) * pull);
        particle.setY(particle.getY() + (y - particle.getY()) * pull);
    }
}
