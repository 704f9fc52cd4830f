/*
 * A particle modifier whose only moving state is angle. Update turns the angle into a point on a
 * circle and applies the change between successive points to the particle, and started makes the
 * first call a one-off placement.
 */
package particles.modifier;

import app.audio.BattleState;
import particles.Particle;
import particles.ParticleModifier;

/**
 * Circles a particle around the point where it was on its first update, starting at the given
 * angle (degrees) on a circle of radius unit sizes, STEP degrees per update, clockwise on screen
 * or against it. Each update adds only the change of the offset, so other movement still applies.
 */
public class OrbitEffect implements ParticleModifier {

    private static final float STEP = 10f;

    private float angle;
    private final float radius;
    private final boolean clockwise;
    private final BattleState owner;
    private boolean started;

    public OrbitEffect(int angle, float radius, boolean clockwise, BattleState owner) {
        this.angle = angle;
        this.radius = radius;
        this.clockwise = clockwise;
        this.owner = owner;
    }

    @Override
    public void update(float delta, Particle particle) {
        // The radius is rescaled by the battle's unit size on every call. Example: radius 2 at
        // unit size 10 gives a circle of radius 20.
        float r = radius * owner.getUnitSize();
        double before = Math.toRadians(angle);
        if (!started) {
            // The first update places the particle on the circle around its spawn point.
            started = true;
            particle.setX(particle.getX() + (float) Math.cos(before) * r);
            particle.setY(particle.getY() + (float) Math.sin(before) * r);
            // The first call only places the particle, so the angle starts moving on the second
            // call.
            return;
        }
        angle += clockwise ? STEP : -STEP;
        double after = Math.toRadians(angle);
        // Example with r 20 and the angle going from 0 to 10: x changes by (cos 10° − 1)·20 ≈
        // −0.30 and y by sin 10°·20 ≈ 3.47.
        particle.setX(particle.getX() + (float) (Math.cos(after) - Math.cos(before)) * r);
        particle.setY(particle.getY() + (float) (Math.sin(after) - Math.sin(before)) * r);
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
