/*
 * Builds a big-shot toggle command from one boolean parameter. The command goes to a boss's active
 * attack when onEvent runs, or to the owning unit through notifyFlag when onStart runs. The
 * command text is fixed at construction, and the default parameter turns the mode on.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.actor.SoulCommands;
import app.boss.CustomEntity;
import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;

// Toggle yellow-soul Big Shot charging mode by sending a command to the active attack.
public class SetBigShotBehaviour extends Behavior implements EventListener {
    /**
     * Holds the full braced command, so both delivery paths send identical text.
     */
    private final String command;

    public SetBigShotBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);

        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }

        boolean enabled = dynamicParameters.getParameterBoolean("VALUE_KEY_BIG_SHOT_ENABLED");
        // Braces wrap the SoulCommands prefix and the boolean text, so enabled true gives "{" +
        // SET_BIG_SHOT + "true}" and false ends in "false}".
        command = "{" + SoulCommands.SET_BIG_SHOT + enabled + "}";
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.setTitle("Set big shot enabled");
        dynamicParameters.setDescription("Toggle the yellow soul Big Shot charging mode at runtime");

        dynamicParameters.addParameter(new ParameterMetadata(
                "VALUE_KEY_BIG_SHOT_ENABLED", ParameterType.Boolean, false, String.valueOf(true)));
        return dynamicParameters;
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        // The second argument is fixed at false on both paths.
        sourceBoss.sendTextToActiveAttack(command, false);
    }

    @Override
    public void onStart(Unit owner) {
        owner.notifyFlag(command, false);
    }
}
