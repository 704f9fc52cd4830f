/*
 * A variable-setting behaviour whose real work is inherited from VariableProjectile. The
 * constructor passes both the given parameters and a freshly built default set to
 * selectParameters. The event hook calls applyValue, and the start hook calls applyUpdate with the
 * unit.
 */
package app.projectile.behaviour;

import app.boss.CustomEntity;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import behaviour.VariableProjectile;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

/**
 * Behavior that assigns a value to a variable, called "Set Variable".
 */
public class SetVariableBehaviour extends VariableProjectile implements EventListener {

    public SetVariableBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        // The default set is rebuilt on every construction, so each instance gets its own copy to
        // fall back on.
        super(selectParameters(parameters, createParameters()), startTrigger, endTrigger);
        setFinished(true);
    }

    public static DynamicParameters createParameters() {
        return VariableProjectile.createParameters("Set Variable", "Set a variable to a value, " +
                "this variable can be shared between all projectiles or be unique to this projectile. " +
                "Can then be used with variable conditions to activate other things" );
    }

    @Override
    public void onEvent(CustomEntity entity) {
        // The event path has no unit to pass, so it uses applyValue rather than applyUpdate.
        applyValue();
    }

    @Override
    public void onStart(Unit unit) {
        applyUpdate(unit);
    }
}
