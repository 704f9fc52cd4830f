/*
 * Sets the owning unit's heading to a fixed value when the behaviour starts. The rotation is read
 * once at construction from the dynamic parameters, and the defaults from createParameters are
 * used when none are supplied.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;

// Base Rotation: sets the base rotation of this projectile when started.
public class BaseRotationBehaviour extends Behavior {
    private int baseRotation;

    public BaseRotationBehaviour(DynamicParameters dynamicParameters, Trigger startCondition, Trigger endCondition) {
        super(startCondition, endCondition);
        this.setFinished(true);
        // A null or empty parameter set is replaced by the defaults, so base_rotation reads as 0
        // and onStart sets heading 0.
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }
        baseRotation = dynamicParameters.getParameterInteger("base_rotation");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.addParameter(new ParameterMetadata("base_rotation", ParameterType.Integer, true, "0"));
        return dynamicParameters;
    }

    @Override
    public void onStart(Unit owner) {
        // The stored value is applied on each start, so a restarted behaviour sets the same
        // heading again.
        owner.setHeading(baseRotation);
    }
}
