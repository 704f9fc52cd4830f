/*
 * Holds one branch of a custom attack as a Gson-serializable record: an id, optional name, a list
 * of behaviours, a condition, flavor text lines and a text mode. It also derives a display name
 * when none is set. Each field is written under its short serialized key, and the readable key
 * listed in alternate is also accepted when reading.
 */
package app.boss;

import app.dranevel.Identifiable;
import app.projectile.types.ConditionType;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AttackBranch implements Identifiable {
    /**
     * A random id is assigned on construction, and Gson replaces it when the JSON holds one.
     */
    @SerializedName(alternate={"id"},value="rrrrq4")
    public UUID uuid = UUID.randomUUID();
    @SerializedName(alternate={"name"},value="rrrrq5")
    public String branchName;
    @SerializedName(alternate={"behaviours"},value="rrrrq")
    public List<CustomDraneVelBehaviour> behaviours = new ArrayList<>();
    @SerializedName(alternate={"branchCondition"},value="rrrrq1")
    public CustomDraneVelBehaviourCondition branchCondition = new CustomDraneVelBehaviourCondition();
    @SerializedName(alternate={"flavorText"},value="rrrrq2")
    public List<String> flavorText = new ArrayList<>();
    @SerializedName(alternate={"textMode"},value="rrrrq3")
    public ConditionType textMode = ConditionType.IN_ORDER;

    /**
     * After this call, id() returns the new value.
     */
    public void regenerateId(){
        this.uuid=UUID.randomUUID();
    }
    @Override
    public UUID id() {
        return uuid;
    }

    /**
     * The name falls back in order: a non-empty branchName, then "Branch: " plus the condition
     * type's enum constant name, then plain "Branch".
     */
    @Override
    public String name() {
        if (branchName != null && !branchName.isEmpty()) {
            return branchName;
        }
        if (branchCondition != null) {
            return "Branch: " + branchCondition.type.name();
        }
        return "Branch";
    }
}
