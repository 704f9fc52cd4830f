/*
 * Steers its owner toward the world's centre point, shifted by a random offset fixed at
 * construction. Each step recomputes the angle from the owner's base position to that point, turns
 * it into a velocity at the configured speed and hands it to the owner. Speed is randomised once
 * at construction and can be replaced at runtime by a Speed effect.
 */
package movement;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.util.MathUtil;

public class HomingMovement extends Behavior {

    private float speed;
    private float speedRandom = 0;
    private float directionRandom = 0;
    protected float targetAngle;
    protected float velocityX, velocityY;
    private float randomOffsetX = 0;
    private float randomOffsetY = 0;

    public HomingMovement(DynamicParameters parameters, Trigger startCondition, Trigger endCondition) {
        super(startCondition, endCondition);

        if (parameters == null || !parameters.haveParameters()) {
            parameters = createDefaultParameters();
        }

        speed = parameters.getParameterDecimal("Speed");
        speedRandom = parameters.getParameterDecimal("VALUE_KEY_SPEED_RANDOM");
        directionRandom = parameters.getParameterDecimal("Direction_Random");
        // Randomisation happens once, with the behaviour's random source, so each instance keeps
        // one speed and one target offset for its whole life.
        speed = MathUtil.randomize(speed, speedRandom, random);
        // These offsets are drawn around 0 with spread directionRandom and move the target point,
        // not the heading. onRunning scales them by the world's unit size.
        randomOffsetX = MathUtil.randomize(0, directionRandom ,random);
        randomOffsetY = MathUtil.randomize(0, directionRandom ,random);

        //Add effect change listeners
        HomingMovement self = this;
        // The effect replaces the randomised speed with the raw update value and refreshes the
        // cached velocity.
        addEffect(parameters.getVariableName("Speed"), (update) -> {
            self.speed = update;
            self.updateVelocity();
        }, parameters.getParameterDecimal("Speed"));
    }

    public static DynamicParameters createDefaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.setTitle("Set Parameters");
        result.setDescription("Movement to always move towards the player");
        ParameterMetadata speed = new ParameterMetadata("Speed", ParameterType.Decimal, true, "60", true);
        result.addParameter(speed);
        ParameterMetadata dirRand = new ParameterMetadata("Direction_Random", ParameterType.Decimal, false, "0");
        result.addParameter(dirRand);
        ParameterMetadata speedRand = new ParameterMetadata("VALUE_KEY_SPEED_RANDOM", ParameterType.Decimal, false, "0");
        result.addParameter(speedRand);
        return result;
    }



    protected void updateVelocity() {
        // targetAngle is kept in degrees, so it is converted back to radians here.
        float angleRad = (float) Math.toRadians(targetAngle);
        velocityX = speed * (float) Math.cos(angleRad);
        velocityY = speed * (float) Math.sin(angleRad);
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // This is recomputed every step from the owner's base position, so the heading keeps
        // following the target as the owner moves.
        targetAngle = (float) Math.toDegrees(MathUtil.radiansBetween(owner.getBaseX(), owner.getBaseY(),
                owner.getWorld().getHalfWidth() + randomOffsetX * owner.getWorld().getUnitSize(),
                owner.getWorld().getHalfHeight() + randomOffsetY * owner.getWorld().getUnitSize()));
        updateVelocity();
        owner.addVelocity(velocityX, velocityY);
    }

}
