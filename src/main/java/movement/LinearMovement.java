/*
 * Moves its owner in a fixed direction at a fixed speed, both read from parameters and randomised
 * once. The velocity components are cached and recomputed whenever speed or direction changes,
 * whether through setDirection or a runtime effect. onRunning passes them to the owner each step.
 * The Directions marker values are resolved to a real angle only in onStart, because resolving
 * them needs the owner. BounceMovement changes velocityX and velocityY directly.
 */
package movement;

import app.entity2.Behavior;
import app.entity2.Directions;
import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ParameterType;
import app.projectile.parameters.ProjectileParameters;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.util.MathUtil;

public class LinearMovement extends Behavior {

    private float speed;
    private float speedRandom = 0;
    protected float direction;
    private float directionRandom = 0;
    /**
     * This unrandomised value lets onStart recognise a marker even after direction has been
     * randomised.
     */
    protected float originalDirection;
    protected float velocityX, velocityY;

    public LinearMovement(DynamicParameters parameters, Trigger startCondition, Trigger endCondition) {
        super(startCondition, endCondition);

        if (parameters == null || !parameters.haveParameters()) {
            parameters = createDefaultParameters();
        }

        originalDirection = direction = parameters.getParameterDecimal("Direction");
        speed = parameters.getParameterDecimal("Speed");
        speedRandom = parameters.getParameterDecimal("VALUE_KEY_SPEED_RANDOM");
        directionRandom = parameters.getParameterDecimal("Direction_Random");
        // A marker direction is randomised here as well, but onStart replaces it.
        speed = MathUtil.randomize(speed, speedRandom, random);
        direction = MathUtil.randomize(direction, directionRandom, random);
        //Add effect change listeners
        LinearMovement self = this;
        // The Speed and Direction effects set the raw value, which drops the construction-time
        // randomisation, then refresh the cached velocity.
        addEffect(parameters.getVariableName("Speed"), (update) -> {
            self.speed = update;
            self.updateVelocity();
        }, parameters.getParameterDecimal("Speed"));
        addEffect(parameters.getVariableName("Direction"), (update) -> {
            self.direction = update;
            self.updateVelocity();
        }, parameters.getParameterDecimal("Direction"));

        // This gives the velocity a value before the first onRunning. Without it, both components
        // would stay 0 until an effect or setDirection fires.
        updateVelocity();
    }

    public static DynamicParameters createDefaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.setTitle("Set Linear Movement Parameters");
        result.setDescription("Movement in a direction with a set speed");
        result.addParameter(ProjectileParameters.directionMetadataWithFlag(true));
        ParameterMetadata speed = new ParameterMetadata("Speed", ParameterType.Decimal, false, "60", true);
        result.addParameter(speed);
        ParameterMetadata dirRand = new ParameterMetadata("Direction_Random", ParameterType.Decimal, false, "0");
        result.addParameter(dirRand);
        ParameterMetadata speedRand = new ParameterMetadata("VALUE_KEY_SPEED_RANDOM", ParameterType.Decimal, false, "0");
        result.addParameter(speedRand);
        return result;
    }

    public static DynamicParameters createParameters(float direction, float speed) {
        DynamicParameters result = new DynamicParameters();
        result.addParameter(ProjectileParameters.directionMetadataWithValue(direction));
        // Only direction and speed are given here, with no randomisation keys.
        result.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true ,"60",String.valueOf(speed),""));
        return result;
    }

    protected void updateVelocity() {
        // direction is in degrees. Example: direction 90 and speed 60 give a velocity of about (0,
        // 60).
        float angleRad = (float) Math.toRadians(direction);
        velocityX = speed * (float) Math.cos(angleRad);
        velocityY = speed * (float) Math.sin(angleRad);
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
        updateVelocity();
    }

    @Override
    public void onStart(Unit owner) {
        super.onStart(owner);

        //Resolve the target direction based on the original direction
        //in the case of setting a target far or closes etc
        float original = this.originalDirection;
        // Only the four marker values are resolved, and a plain angle keeps its construction
        // value. resolveAngle returns radians, which are converted to degrees before
        // directionRandom is applied again with the world's random source.
        if (original == Directions.NO_TARGET_NEAR || original == Directions.NO_TARGET_MAX || original == Directions.NO_TARGET_FAR || original == Directions.NO_TARGET_MIN) {
            float angular = owner.resolveAngle(original);
            direction = (float) Math.toDegrees(angular);
            setDirection(MathUtil.randomize(direction, directionRandom, owner.getWorld().getRandom()));
        }

    }



    @Override
    protected void onRunning(float dt, Unit owner) {
        // The cached velocity is passed on each step, and dt is not applied here.
        owner.addVelocity(velocityX, velocityY);
    }

}
