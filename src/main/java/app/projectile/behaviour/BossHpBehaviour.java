/*
 * Turns a configured boss HP operation and value into one command string at construction. The
 * string then goes to a boss's active attack when onEvent runs, or to the owning unit through
 * notifyFlag when onStart runs. The operation name is parsed into BossHpCommand and falls back to
 * SetHp, and the default parameters are SetHp with value 20.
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
import app.projectile.types.BossHpCommand;

// Boss HP: sends the boss HP command to the active attack context.
public class BossHpBehaviour extends Behavior implements EventListener {
    /**
     * Built once in the constructor, so later edits to the parameter set do not change what is
     * sent.
     */
    private final String hpCommand;

    public BossHpBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }
        String operationName = dynamicParameters.getParameterString("bossHpOperation");
        BossHpCommand operation;
        // A null or unmatched name makes valueOf throw, and the catch replaces it with SetHp
        // instead of failing construction.
        try {
            operation = BossHpCommand.valueOf(operationName);
        } catch (Exception e) {
            operation = BossHpCommand.SetHp;
        }
        hpCommand = operation.buildCommand(dynamicParameters.getParameterInteger("bossHpValue"));
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.addParameter(new ParameterMetadata("bossHpOperation", ParameterType.String, true, BossHpCommand.SetHp.name()));
        dynamicParameters.addParameter(new ParameterMetadata("bossHpValue", ParameterType.Integer, true, "20"));
        return dynamicParameters;
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        // The second argument is fixed at false here and in onStart.
        sourceBoss.sendTextToActiveAttack(hpCommand, false);
    }

    @Override
    public void onStart(Unit owner) {
        owner.notifyFlag(hpCommand, false);
    }
}
