/*
 * Accelerates a unit along a set direction, like gravity. Each running frame the speed grows by
 * the scene-scaled strength and is capped at the maximum speed. It is then turned into x and y
 * velocity from the direction in degrees, which is added to the unit's velocity. The three
 * parameters can also be changed through effects registered in the constructor.
 */
package behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import app.projectile.parameters.ProjectileParameters;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class GravityBehaviour extends Behavior {
    /**
     * These initial values are replaced in the constructor, which always assigns direction,
     * strength and maximum speed from the parameters.
     */
    private float gravityStrength = 0.5f;
    private float direction = 90f;
    private float maxSpeed = 0f;
    /**
     * speed starts at 0 and is never reset here, so it carries over from frame to frame for as
     * long as the behaviour runs.
     */
    private float speed = 0f;
    protected float velocityX, velocityY;

    public GravityBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end) {
        super(start, end);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        direction = dynamicParameters.getParameterDecimal("Direction");
        gravityStrength = dynamicParameters.getParameterDecimal("gravity_strength");
        maxSpeed = dynamicParameters.getParameterDecimal("gravity_max_speed");

        var self = this;
        addEffect(dynamicParameters.getVariableName("Direction"), val -> {
            self.direction = val;
            updateVelocity();
        }, dynamicParameters.getParameterDecimal("Direction"));

        addEffect(dynamicParameters.getVariableName("gravity_strength"), val -> {
            self.gravityStrength = val;
            updateVelocity();
        }, dynamicParameters.getParameterDecimal("gravity_strength"));

        addEffect(dynamicParameters.getVariableName("gravity_max_speed"), val -> {
            self.maxSpeed = val;
            updateVelocity();
        }, dynamicParameters.getParameterDecimal("gravity_max_speed"));
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.setTitle("Enable gravity");
        dynamicParameters.setDescription("Enable gravity on the projectile, this will make the projectile 'fall' in the direction of the gravity");

        dynamicParameters.addParameter(ProjectileParameters.directionMetadataWithFlag(true));
        dynamicParameters.addParameter(new ParameterMetadata("gravity_strength", ParameterType.Decimal, true, String.valueOf(60), true));
        dynamicParameters.addParameter(new ParameterMetadata("gravity_max_speed", ParameterType.Decimal, true, String.valueOf(100), true));

        return dynamicParameters;
    }

    protected void updateVelocity() {
        // Example: direction 90 gives about 1.571 radians, so velocityX is about 0 and velocityY
        // equals speed.
        float rad = (float) Math.toRadians(direction);
        velocityX = speed * (float) Math.cos(rad);
        velocityY = speed * (float) Math.sin(rad);
    }

    @Override
    protected void onRunning(float dt, Unit parent) {
        super.onRunning(dt, parent);

        speed += scene.scaleBy(gravityStrength);

        // Only an upper bound is applied; with a maximum of 0 and a positive strength, speed is
        // pulled back to 0 every frame.
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }

        updateVelocity();

        parent.addVelocity(velocityX, velocityY);
    }
}
