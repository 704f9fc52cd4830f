/*
 * Turns a configured armor operation and value into one command string at construction. The string
 * then goes to a boss's active attack when onEvent runs, or to the owning unit through notifyFlag
 * when onStart runs. The operation name is parsed into BossArmorCommand and falls back to
 * SetArmor, and the default parameters are SetArmor with value 0.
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
import app.projectile.types.BossArmorCommand;

// Boss Armor: sends the boss armor command to the active attack context.
public class BossArmorBehaviour extends Behavior implements EventListener {
    /**
     * Built once in the constructor, so later edits to the parameter set do not change what is
     * sent.
     */
    private final String armorCommand;

    public BossArmorBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }
        String operationName = dynamicParameters.getParameterString("bossArmorOperation");
        BossArmorCommand operation;
        // valueOf throws for a null name or a name that does not exactly match a constant,
        // including one that differs only in case, and the catch turns any such failure into
        // SetArmor.
        try {
            operation = BossArmorCommand.valueOf(operationName);
        } catch (Exception e) {
            operation = BossArmorCommand.SetArmor;
        }
        armorCommand = operation.buildCommand(dynamicParameters.getParameterInteger("bossArmorValue"));
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.addParameter(new ParameterMetadata("bossArmorOperation", ParameterType.String, true, BossArmorCommand.SetArmor.name()));
        dynamicParameters.addParameter(new ParameterMetadata("bossArmorValue", ParameterType.Integer, true, "0"));
        return dynamicParameters;
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        // Sent with false as the second argument, the same value onStart gives notifyFlag.
        sourceBoss.sendTextToActiveAttack(armorCommand, false);
    }

    @Override
    public void onStart(Unit owner) {
        owner.notifyFlag(armorCommand, false);
    }
}
