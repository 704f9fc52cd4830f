/*
 * Describes one custom attack as a Gson-serializable record: an id and names, priority, use count
 * and cooldown settings, its AttackBranch list, and conditions for visibility and enabling. It
 * serves two Identifiable interfaces through id(), name() and setId(). Each field is written under
 * its short key and also read from its readable alternate key.
 */
package app.boss;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CustomAttack implements Identifiable, app.listener.Identifiable {
    @SerializedName(alternate={"id"},value="rrrrt")
    public UUID uuid = UUID.randomUUID();
    @SerializedName(alternate={"name"},value="rrrrt1")
    public String fallbackName;
    @SerializedName(alternate={"displayName"},value="rrrrt2")
    public String displayName;
    @SerializedName(alternate={"priority"},value="rrrrt3")
    public int priority = 0;
    @SerializedName(alternate={"numberOfUses"},value="rrrrt4")
    public int numberOfUses = 0;
    /**
     * Defaults to true, while the numeric settings default to 0.
     */
    @SerializedName(alternate={"endTurnAfterUse"},value="rrrrt5")
    public boolean endTurnAfterUse = true;
    @SerializedName(alternate={"turnCooldown"},value="rrrrt6")
    public int turnCooldown = 0;
    @SerializedName(alternate={"branches"},value="rrrrt7")
    public List<AttackBranch> branches = new ArrayList<>();
    @SerializedName(alternate={"visibilityCondition"},value="rrrrt8")
    public CustomDraneVelBehaviourCondition visibilityCondition = new CustomDraneVelBehaviourCondition();
    @SerializedName(alternate={"enabledCondition"},value="rrrrt9")
    public CustomDraneVelBehaviourCondition enabledCondition = new CustomDraneVelBehaviourCondition();

    @Override
    public UUID id() {
        return uuid;
    }

    /**
     * Unlike displayName, fallbackName is used even when it is empty, and only null falls through
     * to "Unnamed". For example, displayName "" with fallbackName "" returns "".
     */
    @Override
    public String name() {
        if (displayName != null && !displayName.isEmpty()) {
            return displayName;
        }
        if (fallbackName != null) {
            return fallbackName;
        }
        return "Unnamed";
    }
    /**
     * Replaces the id with a fresh random one.
     */
    @Override
    public void setId(){
        this.uuid = UUID.randomUUID();
    }
}
