/*
 * The chosen attack id is resolved once, when the behaviour is built, and then queued on a boss
 * from either of two entry points: onEvent with the boss passed in, or onStart when the owner's
 * listener is a CustomEntity. Missing or empty parameters fall back to createParameters, which
 * adds no parameters.
 */
package app.projectile.behaviour;

import java.util.UUID;

import app.boss.CustomEntity;
import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

// Set Next Attack: queues the attack chosen in the editor ("setNextAttackId") as the boss's next one.
public class SetNextAttackBehaviour extends Behavior implements EventListener {

    /**
     * Null when no attack is chosen or the stored id is not a UUID; then nothing is queued.
     */
    private final UUID attackUuid;

    public SetNextAttackBehaviour(DynamicParameters parameters, Trigger startTrigger) {
        super(startTrigger, null);
        this.setFinished(true);

        DynamicParameters resolved = parameters;
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        UUID uuid = null;
        String id = resolved.getParameterString("setNextAttackId");
        // An empty or malformed id becomes null instead of throwing, so a bad editor value quietly
        // queues nothing.
        if (id != null && !id.isEmpty()) {
            try {
                uuid = UUID.fromString(id);
            } catch (IllegalArgumentException e) {
                uuid = null;
            }
        }
        this.attackUuid = uuid;
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Set Next Attack");
        parameters.setDescription("Chooses the attack the boss uses next.");
        return parameters;
    }

    private void queue(CustomEntity boss) {
        // A null boss or a null id ends the call with no effect.
        if (boss != null && attackUuid != null) {
            boss.setNextAttack(attackUuid, false);
        }
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        queue(sourceBoss);
    }

    @Override
    public void onStart(Unit owner) {
        // An owner whose listener is not a CustomEntity, including a null listener, queues
        // nothing.
        if (owner.getListener() instanceof CustomEntity) {
            queue((CustomEntity) owner.getListener());
        }
    }
}
