/*
 * When the behaviour starts, passes a spawner name and an on/off flag to the unit through
 * notifyRemoteFlag. Both values are read once in the constructor. Defaults are an empty name and
 * true.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class SpawnerActivateBehaviour extends Behavior {

    /**
     * True asks for activation and false for deactivation; the default parameter gives true.
     */
    private boolean activateSpawner;
    private String spawnerName;

    public SpawnerActivateBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        super(startTrigger, endTrigger);

        this.setFinished(true);

        DynamicParameters params = parameters;
        if (params == null || !params.haveParameters()) {
            params = createParameters();
        }

        // Read as given; an empty string here is passed on unchanged.
        this.spawnerName = params.getParameterString("spawner_name");
        this.activateSpawner = params.getParameterBoolean("spawner_activate");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Activate or deactivate a spawner");
        parameters.setDescription("This will activate or deactivate a spawner, " +
                "the spawner will be reset to the initial state when activated");
        parameters.addParameter(new ParameterMetadata("spawner_name", ParameterType.String, true, ""));
        parameters.addParameter(new ParameterMetadata("spawner_activate", ParameterType.Boolean, true, String.valueOf(true)));
        return parameters;
    }

    @Override
    public void onStart(Unit unit) {
        // All handling of the name and the flag happens inside the unit's notifyRemoteFlag; this
        // behaviour holds no state beyond the two fields.
        unit.notifyRemoteFlag(this.spawnerName, this.activateSpawner);
    }
}
