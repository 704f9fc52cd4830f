/*
 * The velocity is split once, in the constructor, into fixed x and y steps. Update adds them on
 * every call and ignores delta, so speed is measured per update, not per unit of time.
 */
package app.modifier;

import particles.Particle;
import particles.ParticleModifier;

/**
 * Moves a particle in a straight line: speed pixels per update along angle (radians, screen
 * coordinates, so positive angles turn downwards).
 */
public class PositionedAttack implements ParticleModifier {

    private final float dx;
    private final float dy;

    public PositionedAttack(float speed, float angle) {
        // Example: speed 2 at angle π/2 gives dx of about 0 and dy of 2, so the particle moves
        // straight down.
        this.dx = (float) Math.cos(angle) * speed;
        this.dy = (float) Math.sin(angle) * speed;
    }

    @Override
    public void update(float delta, Particle particle) {
        particle.setX(particle.getX() + dx);
        particle.setY(particle.getY() + dy);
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
