/*
 * Fires a named tag when started, either into the world's tag queue or onto the owning unit's
 * pending tags. The name and scope are read once in the constructor. Other behaviours can wait on
 * the same name, as the parameter description says.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;

// Emit Event: Fire a named event, either globally or local to the projectile.
public class EmitEventBehaviour extends Behavior {
    private final String eventName;
    /**
     * True selects the world queue in onStart; false keeps the tag on the owning unit.
     */
    private final boolean globalScope;

    public EmitEventBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }
        this.eventName = dynamicParameters.getParameterString("VALUE_KEY_EVENT_NAME");
        // Only a case-insensitive match of "Global" selects world scope, so "global" works too,
        // while the default "Projectile", any other text or a null value keeps the event local.
        this.globalScope = "Global".equalsIgnoreCase(dynamicParameters.getParameterString("VALUE_KEY_EVENT_SCOPE"));
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.setTitle("Emit event");
        dynamicParameters.setDescription("Fire a named event. Other behaviors can gate on it via Required Event = Custom name… with the same name.");
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_KEY_EVENT_NAME", ParameterType.String, false, ""));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_KEY_EVENT_SCOPE", ParameterType.String, false, "Projectile"));
        return dynamicParameters;
    }

    @Override
    public void onStart(Unit owner) {
        // A null or empty name emits nothing, and with the default parameters the name is empty.
        if (eventName == null || eventName.isEmpty()) return;
        if (globalScope) {
            owner.getWorld().queueTag(eventName);
        } else {
            owner.addPendingTag(eventName);
        }
    }
}
