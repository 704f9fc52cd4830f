/*
 * Moves its owner around a circle. On each step it grows the radius, advances the angle and adds
 * the point on the circle, as an offset of length radius, to the owner as an acceleration. With
 * keep_constant_speed on, the angular speed is divided by the radius, so speed along the circle
 * stays about the same as the radius grows.
 */
package movement;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class CircularMovement extends Behavior {

    private float originX;
    private float originY;
    private float radius;
    private float radiusIncrement;
    private float angularSpeed;
    private boolean constantSpeed = true;
    private float angle;

    public CircularMovement(DynamicParameters parameters, Trigger startCondition, Trigger endCondition){
        super(startCondition, endCondition);

        if (parameters == null || !parameters.haveParameters()) {
            parameters = createDefaultParameters();
        }

        constantSpeed = parameters.getParameterBoolean("keep_constant_speed");
        // Speed is divided by 10 when it will later be divided by the radius, and by 100 when it
        // is used directly as the angle step. Example: Speed 60 and Radius 60 give 6 / 60 = 0.1
        // per step before world scaling; without constant speed the step is 0.6.
        if(constantSpeed) {
            angularSpeed = parameters.getParameterDecimal("Speed") / 10f;
        } else {
            angularSpeed = parameters.getParameterDecimal("Speed") / 100f;
        }
        radius = parameters.getParameterDecimal("Radius");
        // A Radius_increment of 0 keeps a fixed circle. The increment is world-scaled and added
        // once per step.
        radiusIncrement = parameters.getParameterDecimal("Radius_increment") / 10f;
        angle = parameters.getParameterDecimal("StartAngle");
    }
    public static DynamicParameters createDefaultParameters(){
        DynamicParameters result = new DynamicParameters();
        result.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true ,"60"));
        result.addParameter(new ParameterMetadata("Radius", ParameterType.Decimal, true, "60"));
        result.addParameter(new ParameterMetadata("Radius_increment", ParameterType.Decimal,false,"0"));
        result.addParameter(new ParameterMetadata("StartAngle", ParameterType.Decimal,false,"0"));
        result.addParameter(new ParameterMetadata("keep_constant_speed", ParameterType.Boolean, false, "true"));
        return result;
    }


    @Override
    protected void onRunning(float dt, Unit owner) {
        if (originX == 0 && originY == 0) {
            originX = owner.getBaseX();
            originY = owner.getBaseY();
        }
        radius += owner.getWorld().scaleBy(radiusIncrement);
        float speed = angularSpeed;
        if (constantSpeed) {
            // With constant speed the radius must stay non-zero here. A radius of 0 would make the
            // angle step infinite or NaN.
            speed = angularSpeed / radius;
        }
        angle += owner.getWorld().scaleBy(speed);
        // angle is in radians because Math.cos and Math.sin take radians, and StartAngle is used
        // as given.
        owner.addAcceleration((float)Math.cos(angle) * radius, (float)Math.sin(angle) * radius);
    }
}
