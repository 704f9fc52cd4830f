/*
 * The passive flag is read once, in the constructor, from the given parameters, or from
 * createParameters when those are missing or empty. onStart then applies it to the unit through
 * setSuspended, after the base start logic has run.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

// Set Passive: a passive projectile does no damage to the player (the projectile's "passive" flag,
// set while the behaviour starts).
public class SetPassiveBehaviour extends Behavior {

    private boolean passive;

    public SetPassiveBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        super(startTrigger, endTrigger);
        this.setFinished(true);

        DynamicParameters resolved = parameters;
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        // The field keeps this value for the behaviour's whole life, so every start applies the
        // same flag.
        this.passive = resolved.getParameterBoolean("passive");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Set Passive");
        parameters.setDescription("A passive projectile does not hurt the player.");
        // The default is true, so a behaviour built without parameters makes its unit passive.
        parameters.addParameter(new ParameterMetadata("passive", ParameterType.Boolean, true,
                String.valueOf(true)));
        return parameters;
    }

    @Override
    public void onStart(Unit unit) {
        super.onStart(unit);
        unit.setSuspended(passive);
    }
}
