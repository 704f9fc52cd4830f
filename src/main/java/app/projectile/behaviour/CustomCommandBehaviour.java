/*
 * Forwards a user-written command string with a configurable freeze flag, either to a boss's
 * active attack through onEvent or to the owning unit through onStart. Both values are read once
 * in the constructor, and the defaults are an empty command with freeze off.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.boss.CustomEntity;
import app.projectile.parameters.ParameterType;

// Custom Command: sends a user-defined command string to the active attack context.
public class CustomCommandBehaviour extends Behavior implements EventListener {
    private String command;
    /**
     * Passed as the second argument to both deliveries; it stays false unless
     * command_freeze_attacks is set.
     */
    private boolean freezeAttacks = false;

    public CustomCommandBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }
        this.command = dynamicParameters.getParameterString("command");
        this.freezeAttacks = dynamicParameters.getParameterBoolean("command_freeze_attacks");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.addParameter(new ParameterMetadata("command", ParameterType.String, true, ""));
        dynamicParameters.addParameter(new ParameterMetadata("command_freeze_attacks", ParameterType.Boolean, false, String.valueOf(false)));
        return dynamicParameters;
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        // A null or empty command sends nothing to the boss, so with the default parameters
        // onEvent does nothing.
        if (command == null || command.isEmpty()) return;
        sourceBoss.sendTextToActiveAttack(command, freezeAttacks);
    }

    @Override
    public void onStart(Unit owner) {
        owner.notifyFlag(command, freezeAttacks);
    }
}
