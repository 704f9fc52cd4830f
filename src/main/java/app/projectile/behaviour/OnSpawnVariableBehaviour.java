/*
 * The constructor merges the caller's parameters with this class's defaults and passes them to
 * SetVariableBehaviour; the behaviour is finished from the start. The real work is applyVariable,
 * which copies one named value into another store. It reads from the global store when that store
 * has the name, and from the owner's locals otherwise, using variableName from the parent.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import behaviour.VariableProjectile;

import app.entity2.Trigger;
import app.entity2.Unit;
import app.entity2.VariableStore;
import app.projectile.types.BehaviourType;

public class OnSpawnVariableBehaviour extends SetVariableBehaviour {


    public OnSpawnVariableBehaviour(DynamicParameters dynamicParameters, Trigger startCondition, Trigger endCondition) {
        // selectParameters receives both the given parameters and this class's defaults.
        super(VariableProjectile.selectParameters(dynamicParameters, createParameters()), startCondition, endCondition);
        this.setFinished(true);
    }

    public static DynamicParameters createParameters() {
        return VariableProjectile.createParameters("On spawn Variable", "Update a variable, this variable will be copied to a projectile variable when spawned.");
    }

    /**
     * A global of the same name takes precedence over the owner's local value. The result is
     * written as a local SET into the given store.
     */
    public void applyVariable(VariableStore variableStore, Unit owner) {
        float value;
        if(VariableStore.containsGlobal(variableName)) {
            value = VariableStore.getVariable(variableName).getFloat();
        } else {
            value = owner.getVariables().getLocalFloat(variableName);
        }
        variableStore.modifyLocal(variableName, value, BehaviourType.SET);
    }
}
