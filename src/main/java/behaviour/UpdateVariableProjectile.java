/*
 * Behaviour that writes its configured variable on every running tick through the base class's
 * applyUpdate, using the given parameters or, when they are null or empty, the Update Variable
 * defaults.
 */
package behaviour;

import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public class UpdateVariableProjectile extends VariableProjectile {

    public UpdateVariableProjectile(DynamicParameters p, Trigger start, Trigger end) {
        super(selectParameters(p, createDefaultParameters()), start, end);
    }

    public static DynamicParameters createDefaultParameters() {
        return createParameters("Update Variable", "Update a variable to a value, this variable can be shared between all projectiles or be unique to this projectile. Can then be used with variable conditions to activate other things");
    }

    @Override
    public void onRunning(float dt, Unit u) {
        applyUpdate(u);
    }
}
