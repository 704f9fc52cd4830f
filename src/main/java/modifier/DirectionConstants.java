/*
 * A ParticleModifier that keeps all of its spin state in two fields and ignores frame time,
 * turning by a fixed step per update.
 */
package modifier;

import app.audio.BattleState;
import particles.Particle;
import particles.ParticleModifier;

/**
 * Spins a particle: it starts turned to the given angle (degrees) and turns on by a step of 5 to
 * 14 degrees per update, either way, both drawn from the battle's random source.
 */
public class DirectionConstants implements ParticleModifier {

    private float rotation;
    private final float step;

    public DirectionConstants(int angle, BattleState battle) {
        this.rotation = angle;
        float speed = battle.getRandom().nextInt(10) + 5;
        this.step = battle.getRandom().nextBoolean() ? speed : -speed;
    }

    @Override
    public void update(float delta, Particle particle) {
        // The angle is applied before the step, so angle 90 with step -7 gives 90, 83 and 76 over
        // three updates.
        particle.setRotation(rotation);
        rotation += step;
    }

    /**
     * Turning gives no reason to outlive the particle's lifetime.
     */
    @Override
    public boolean keepAlive(Particle particle) {
        return false;
    }

    @Override
    public void kill() {
    }
}
