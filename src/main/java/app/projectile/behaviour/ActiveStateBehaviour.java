/*
 * Reads one on/off flag from its parameters when built and, when the behaviour starts, shows or
 * hides the unit it is attached to using that flag. The flag is read once in the constructor, so
 * later changes to the parameter set do not reach the unit.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class ActiveStateBehaviour extends Behavior {

    /**
     * Visibility handed to the unit in onStart; the default parameter set makes it true.
     */
    private boolean active;

    public ActiveStateBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        super(startTrigger, endTrigger);
        this.setFinished(true);

        DynamicParameters resolved = parameters;
        // A null set and a set with no parameters both fall back to the defaults, so
        // "behaviour_active" can always be read.
        if(resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }

        this.active = resolved.getParameterBoolean("behaviour_active");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("behaviour_active", ParameterType.Boolean, true, "true"));
        return parameters;
    }

    /**
     * Builds the same single parameter as createParameters, but with its value overwritten by the
     * given flag; for example, passing false gives a set that hides the unit on start.
     */
    public static DynamicParameters createDisabledParameters(boolean active) {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Behaviour Active (DO NOT USE)");
        parameters.setDescription("Not wokring as intended, do not use");
        ParameterMetadata metadata = new ParameterMetadata("behaviour_active", ParameterType.Boolean, true, "true");
        metadata.setValue(String.valueOf(active));

        parameters.addParameter(metadata);
        return parameters;
    }

    @Override
    public void onStart(Unit unit) {
        unit.setVisible(this.active);
    }
}
