/*
 * Defines one battle menu action: a label, an optional built-in action type, visibility and
 * enabled conditions, and a list of CustomAttack sub-entries. Static factories assemble default
 * menus and default sub-entry lists: a check option, two heal items, and spare/flee options. Heal
 * items get an HP-comparison enabled condition and a PlayerHp behaviour that adds HP. Gson writes
 * each field under its first name and also accepts the alternate name when reading. The id and
 * name methods serve both Identifiable interfaces.
 */
package app.boss;

import app.effect.EmitterConfig;
import app.projectile.parameters.ParameterType;

import app.dranevel.Identifiable;
import app.projectile.types.BehaviourType2;
import app.projectile.types.Condition;
import app.projectile.types.SoulCommand;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.google.gson.annotations.SerializedName;

import game.battle.ActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A single combat action (e.g. FIGHT, HEAL, ACT).
 */
public class CombatAction implements Identifiable, app.listener.Identifiable {
    @SerializedName(value="mc_id", alternate="id") public UUID actionId;
    @SerializedName(value="mc_lb", alternate="label") public String label;
    @SerializedName(value="mc_bt", alternate="builtInType") public ActionType builtInType;
    @SerializedName(value="mc_da", alternate="directAction") public boolean directAction;
    @SerializedName(value="mc_ico", alternate="iconOverride") public String iconOverride;
    @SerializedName(value="mc_vc", alternate="visibilityCondition") public CustomDraneVelBehaviourCondition visibilityCondition;
    @SerializedName(value="mc_ec", alternate="enabledCondition") public CustomDraneVelBehaviourCondition enabledCondition;
    @SerializedName(value="mc_se", alternate="subEntries") public List<CustomAttack> subEntries;

    /**
     * Leaves builtInType null, so name() shows no type prefix and getMenuIcon() falls back to
     * KIND_TWO. The conditions start as new default objects rather than null.
     */
    public CombatAction() {
        this.actionId = UUID.randomUUID();
        this.label = "";
        this.directAction = false;
        this.visibilityCondition = new CustomDraneVelBehaviourCondition();
        this.enabledCondition = new CustomDraneVelBehaviourCondition();
        this.subEntries = new ArrayList<>();
    }

    // ── Factory methods ──

    public static CombatAction create(ActionType type, String label) {
        // Each call gets a new random UUID from the constructor, so two actions with the same type
        // and label still have distinct ids.
        CombatAction ca = new CombatAction();
        ca.builtInType = type;
        ca.label = label;
        return ca;
    }

    // ── Default sub-entry factories ──
    // These create CustomAttack defaults.

    public static List<CustomAttack> createCheckOptions() {
        // The single Check entry leaves endTurnAfterUse false, so using it does not end the turn.
        CustomAttack check = new CustomAttack();
        check.fallbackName = "Check";
        check.displayName = "Check";
        check.endTurnAfterUse = false;

        AttackBranch branch = new AttackBranch();
        branch.branchName = "Default";
        branch.flavorText = new ArrayList<>();
        branch.flavorText.add("Just a regular monster.");
        check.branches.add(branch);

        // singletonList is immutable, so it is copied into an ArrayList that callers can add to or
        // remove from.
        return new ArrayList<>(Collections.singletonList(check));
    }

    /**
     * Builds two one-use heal entries, restoring 10 and 45 HP, in that order.
     */
    public static List<CustomAttack> createHealItems() {
        List<CustomAttack> items = new ArrayList<>();
        items.add(createHealCandy("Monster Candy", 10));
        items.add(createHealCandy("Snowman Piece", 45));
        return items;
    }

    /**
     * Both Spare and Flee end the turn and have only a Default branch with one flavor line, so
     * they have no outcome beyond that text.
     */
    public static List<CustomAttack> createSpareFleeOptions() {
        List<CustomAttack> options = new ArrayList<>();

        CustomAttack spare = new CustomAttack();
        spare.fallbackName = "Spare";
        spare.displayName = "Spare";
        spare.endTurnAfterUse = true;
        AttackBranch spareBranch = new AttackBranch();
        spareBranch.branchName = "Default";
        spareBranch.flavorText = new ArrayList<>();
        spareBranch.flavorText.add("You spared the monster. But it wasn't ready to stop fighting.");
        spare.branches.add(spareBranch);
        options.add(spare);

        CustomAttack flee = new CustomAttack();
        flee.fallbackName = "Flee";
        flee.displayName = "Flee";
        flee.endTurnAfterUse = true;
        AttackBranch fleeBranch = new AttackBranch();
        fleeBranch.branchName = "Default";
        fleeBranch.flavorText = new ArrayList<>();
        fleeBranch.flavorText.add("You tried to run away... But you couldn't escape!");
        flee.branches.add(fleeBranch);
        options.add(flee);

        return options;
    }

    /**
     * For example, ("Monster Candy", 10) yields the flavor text "You ate the Monster Candy. 10 HP
     * restored." and a behaviour named "Heal 10 HP". numberOfUses = 1 makes EntrySelector hide the
     * entry once its use count reaches 1.
     */
    private static CustomAttack createHealCandy(String name, int hpAmount) {
        CustomAttack candy = new CustomAttack();
        candy.fallbackName = name;
        candy.displayName = name;
        candy.numberOfUses = 1;
        candy.endTurnAfterUse = true;
        // The entry is greyed out rather than hidden while HP is full, because EntrySelector
        // checks enabledCondition only for entries already chosen for display.
        candy.enabledCondition = createHpCondition("sys-player-hp<sys-player-hp-max");

        AttackBranch branch = new AttackBranch();
        branch.branchName = "Default";
        branch.flavorText = new ArrayList<>();
        branch.flavorText.add("You ate the " + name + ". " + hpAmount + " HP restored.");

        CustomDraneVelBehaviour healBev = new CustomDraneVelBehaviour();
        healBev.setId();
        healBev.name = "Heal " + hpAmount + " HP";
        healBev.type = BehaviourType2.PlayerHp;
        DynamicParameters hpParams = new DynamicParameters();
        // The operation is stored as the enum constant's name, and the amount as a decimal string,
        // because both parameters take string values.
        hpParams.addParameter(new ParameterMetadata("playerHpOperation", ParameterType.String, true, SoulCommand.AddHp.name()));
        hpParams.addParameter(new ParameterMetadata("playerHpValue", ParameterType.Integer, true, String.valueOf(hpAmount)));
        healBev.behaviorParameters = hpParams;
        branch.behaviours.add(healBev);

        candy.branches.add(branch);
        return candy;
    }

    /**
     * A Variable-type condition with parameters is passed by EntrySelector to
     * ExpressionEvaluator.checkCondition, which evaluates the stored expression string.
     */
    private static CustomDraneVelBehaviourCondition createHpCondition(String expression) {
        CustomDraneVelBehaviourCondition cond = new CustomDraneVelBehaviourCondition();
        cond.type = Condition.Variable;
        DynamicParameters params = new DynamicParameters();
        params.addParameter(new ParameterMetadata("VALUE_CONDITION_EXPRESSION", ParameterType.String, false, expression, false, ParameterMetadata.ParameterMode.CONDITION_EXPRESSION));
        cond.parameters = params;
        return cond;
    }

    // ── Convenience factories for MainMenu ──

    public static List<CombatAction> createFullMenu() {
        // Returns four actions in the order FIGHT, HEAL, TARGET, MERCY?. Their sub-entry lists are
        // empty.
        List<CombatAction> menu = new ArrayList<>();
        menu.add(CombatAction.create(ActionType.FIGHT, "FIGHT"));
        menu.add(CombatAction.create(ActionType.HEAL, "HEAL"));
        menu.add(CombatAction.create(ActionType.TARGET, "TARGET"));
        menu.add(CombatAction.create(ActionType.MERCY_QUESTION, "MERCY?"));
        return menu;
    }

    /**
     * Returns a two-action menu with only FIGHT and HEAL.
     */
    public static List<CombatAction> createShortMenu() {
        List<CombatAction> menu = new ArrayList<>();
        menu.add(CombatAction.create(ActionType.FIGHT, "FIGHT"));
        menu.add(CombatAction.create(ActionType.HEAL, "HEAL"));
        return menu;
    }

    // ── Identifiable ──

    @Override public UUID id() { return this.actionId; }

    @Override
    public String name() {
        // For example, type FIGHT with an empty label gives "[FIGHT] Unnamed", and a null type
        // with the label "Run" gives "Run".
        String typeName = builtInType != null ? "[" + builtInType.name() + "] " : "";
        return typeName + (label != null && !label.isEmpty() ? label : "Unnamed");
    }

    @Override
    public void setId() {
        // Replaces the id with a fresh random one, so anything still holding the old id no longer
        // matches this action.
        this.actionId = UUID.randomUUID();
    }

    public int getMenuIcon() {
        // Only ITEM and MERCY get their own icon kinds. A null type, ACT and every other type,
        // including FIGHT and HEAL, return KIND_TWO.
        if (builtInType == null) return EmitterConfig.KIND_TWO;
        switch (builtInType) {
            case ACT: return EmitterConfig.KIND_TWO;
            case ITEM: return EmitterConfig.KIND_SEVEN;
            case MERCY: return EmitterConfig.KIND_SIX;
            default: return EmitterConfig.KIND_TWO;
        }
    }

}
