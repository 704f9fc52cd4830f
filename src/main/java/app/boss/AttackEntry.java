/*
 * Describes one attack slot: which enemy and which of its attacks, an optional custom attack id,
 * its own attack UUID and optional extras (condition parameters, fixed dialogue and the one-time
 * and trigger-only flags). Each field is stored by Gson under a short key, and the long name is
 * also accepted on read. Both constructors finish by calling ensureId, so every entry built in
 * code gets an attack UUID.
 */
package app.boss;

import app.enemy.EnemyType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Custom entity attack slot with optional condition parameters, fixed dialogue and a custom attack ID.
 */
public class AttackEntry {
    @SerializedName(value = "a", alternate = {"enemy"})
    public int enemyIndex;

    @SerializedName(value = "b", alternate = {"attack"})
    public int attackIndex;
    @SerializedName(value = "c", alternate = {"customAttackId"})
    public UUID customAttackId;
    @SerializedName(value = "d", alternate = {"variableConditionName"})
    public DynamicParameters parameters;
    @SerializedName(value = "e", alternate = {"id"})
    public UUID attackUuid;
    @SerializedName(value = "f", alternate = {"oneTimeAttack"})
    public boolean oneTimeAttack;
    @SerializedName(value = "g", alternate = {"fixedDialogue"})

    public String fixedDialogue;
    @SerializedName(value = "h", alternate = {"triggerOnly"})
    public boolean triggerOnly;


    /**
     * True if any extra is set: trigger-only, one-time, dialogue that is non-null and non-empty,
     * or parameters that report having content. An empty dialogue string counts as no dialogue.
     */
    public boolean hasAttackContent() {
        return (triggerOnly || oneTimeAttack || (fixedDialogue != null && !fixedDialogue.isEmpty()) ||
                (parameters != null && parameters.haveParameters()));
    }

    /**
     * Clears only the four extras, so hasAttackContent returns false afterwards. The indices,
     * custom attack id and attack UUID stay as they were.
     */
    public void resetRuntimeState() {
        fixedDialogue = null;
        oneTimeAttack = false;
        triggerOnly = false;
        parameters = null;
    }

    public AttackEntry(EnemyType type, int attack) {
        enemyIndex = type.getValue();
        attackIndex = attack;
        ensureId();
    }

    public AttackEntry(EnemyType type, int attack, UUID customAttackId) {
        enemyIndex = type.getValue();
        attackIndex = attack;
        this.customAttackId = customAttackId;
        ensureId();
    }

    /**
     * Assigns a random UUID only when none is set, so an id already present is never replaced.
     */
    public void ensureId() {
        if (attackUuid == null) {
            attackUuid = UUID.randomUUID();
        }
    }
}
