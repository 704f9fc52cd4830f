/*
 * The constructor reads four decimals from its parameters, falling back to the defaults when none
 * are given, and registers the two velocity parts as variable targets. onRunning then pushes the
 * velocity into the unit every frame and grows it by the acceleration.
 */
package movement;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * Moves the unit by a velocity given as X and Y parts, with an optional acceleration that is added
 * to it every frame while the movement runs.
 */
public class VelocityMovement extends Behavior {

    private float velocityX;
    private float velocityY;
    private float accelerationX;
    private float accelerationY;

    public VelocityMovement(DynamicParameters parameters, Trigger startCondition, Trigger endCondition) {
        super(startCondition, endCondition);

        // Null or empty parameters use the defaults: no X velocity, 60 on Y and no acceleration.
        if (parameters == null || !parameters.haveParameters()) {
            parameters = createDefaultParameters();
        }

        velocityX = parameters.getParameterDecimal("VelocityX");
        velocityY = parameters.getParameterDecimal("VelocityY");
        accelerationX = parameters.getParameterDecimal("AccelerationX");
        accelerationY = parameters.getParameterDecimal("AccelerationY");

        VelocityMovement self = this;
        // A variable update replaces the current velocity part, throwing away any acceleration
        // built up. The acceleration parts have no such hook.
        addEffect(parameters.getVariableName("VelocityX"), (update) -> self.velocityX = update, velocityX);
        addEffect(parameters.getVariableName("VelocityY"), (update) -> self.velocityY = update, velocityY);
    }

    public static DynamicParameters createDefaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.setTitle("Set Velocity Movement Parameters");
        result.setDescription("Movement with a set velocity along X and Y, changed by an acceleration every frame");
        result.addParameter(new ParameterMetadata("VelocityX", ParameterType.Decimal, true, "0", true));
        result.addParameter(new ParameterMetadata("VelocityY", ParameterType.Decimal, true, "60", true));
        result.addParameter(new ParameterMetadata("AccelerationX", ParameterType.Decimal, false, "0"));
        result.addParameter(new ParameterMetadata("AccelerationY", ParameterType.Decimal, false, "0"));
        return result;
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // Like LinearMovement, the velocity is added once per frame; the unit scales it.
        owner.addVelocity(velocityX, velocityY);
        // Accelerated after the push, so the first frame uses the start value: VelocityY 60 with
        // AccelerationY 2 gives 60, 62 and 64. dt is not used, so the change is per frame.
        velocityX += accelerationX;
        velocityY += accelerationY;
    }
}
