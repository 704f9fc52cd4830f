package app.boss;

import app.actor.Descriptor;
import app.audio.BattleState;
import app.projectile.types.Condition;
import app.entity2.ExpressionEvaluator;
import app.overlay.ActionEntry;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Selects which entries to display, evaluates conditions,
 * applies priority ordering and max display limits,
 * and picks flavor text based on text mode.
 */
public class EntrySelector {

    /**
     * Never null after construction; a null list becomes empty, so selectChoices then returns no
     * choices.
     */
    private final List<CustomAttack> entries;
    private final BattleState state;
    private final int battleIndex;

    // Persistent state surviving between turns
    private final Map<UUID, Integer> useCounts = new HashMap<>();
    /**
     * Turn of the most recent activation per entry, read by isOnCooldown. Like useCounts, it lasts
     * only as long as this selector.
     */
    private final Map<UUID, Integer> lastUsedTurn = new HashMap<>();
    /**
     * Flavor-text position per entry. It is shared by all of that entry's branches, so switching
     * branches does not restart the sequence.
     */
    private final Map<UUID, Integer> cycleIndex = new HashMap<>();

    public EntrySelector(List<CustomAttack> entries, BattleState state, int battleIndex) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.state = state;
        this.battleIndex = battleIndex;
    }

    /**
     * Returns the list of menu entries to display for the current turn.
     */
    public List<ActionEntry> selectChoices(float kinkiness, int currentTurn) {
        List<CustomAttack> candidates = new ArrayList<>();

        // Filters run in this order: visibility, use cap, cooldown. A numberOfUses or turnCooldown
        // of 0 or less means no limit.
        for (CustomAttack entry : entries) {
            // Evaluate visibility condition
            if (!conditionPasses(entry.visibilityCondition, kinkiness)) continue;

            // Skip if max uses exceeded
            if (entry.numberOfUses > 0 && getUseCount(entry.uuid) >= entry.numberOfUses) continue;

            // Skip if on turn cooldown
            if (entry.turnCooldown > 0 && isOnCooldown(entry.uuid, currentTurn, entry.turnCooldown)) continue;

            candidates.add(entry);
        }

        // Sort by priority (highest first)
        candidates.sort((a, b) -> Integer.compare(b.priority, a.priority));

        // Cap at 6 displayed options
        int maxDisplay = Math.min(candidates.size(), 6);

        List<ActionEntry> result = new ArrayList<>();
        // The cap is applied after sorting, so the lowest-priority candidates are dropped.
        // List.sort is stable, so entries with equal priority keep their list order.
        for (int i = 0; i < maxDisplay; i++) {
            CustomAttack entry = candidates.get(i);
            // The enabled check runs only for displayed entries. A failing entry is still shown,
            // only marked disabled.
            boolean enabled = conditionPasses(entry.enabledCondition, kinkiness);
            result.add(new ActionEntry(entry.uuid, entry.displayName, battleIndex, enabled));
        }
        return result;
    }

    /**
     * Called when the player selects an entry. Activates the appropriate behaviour branch
     * and returns a descriptor for playback.
     */
    public Descriptor activate(CustomAttack entry, float kinkiness, int currentTurn) {
        // Increment use count and remember the turn of use
        useCounts.put(entry.uuid, getUseCount(entry.uuid) + 1);
        // The use and the turn are recorded before a branch is matched. An activation where no
        // branch matches still uses up a charge and starts the cooldown.
        lastUsedTurn.put(entry.uuid, currentTurn);

        // Find first matching branch
        for (AttackBranch branch : entry.branches) {
            // The first passing branch wins, so branch order sets precedence.
            if (conditionPasses(branch.branchCondition, kinkiness)) {
                String flavorText = pickText(entry.uuid, branch);
                return new Descriptor(flavorText, entry.endTurnAfterUse, branch.behaviours);
            }
        }

        // No branch matched
        return new Descriptor(null, entry.endTurnAfterUse);
    }

    /**
     * Finds an entry by UUID.
     */
    public CustomAttack findEntry(UUID entryId) {
        for (CustomAttack entry : entries) {
            if (entry.uuid.equals(entryId)) return entry;
        }
        return null;
    }

    // ── Internal helpers ──

    private boolean conditionPasses(CustomDraneVelBehaviourCondition condition, float kinkiness) {
        // A null condition passes. Any type other than NeverTrue, or a Variable condition with no
        // parameters, also passes.
        if (condition == null || condition.type == Condition.AlwaysTrue) return true;
        if (condition.type == Condition.NeverTrue) return false;
        if (condition.type == Condition.Variable && condition.parameters != null) {
            float scale = state.getScale();
            return ExpressionEvaluator.checkCondition(null, condition.parameters, scale, kinkiness);
        }
        return true;
    }

    private String pickText(UUID entryId, AttackBranch branch) {
        if (branch.flavorText == null || branch.flavorText.isEmpty()) return null;
        // A single text returns before the cycle counter is read, so the counter does not advance.
        if (branch.flavorText.size() == 1) return branch.flavorText.get(0);

        int cycle = getCycleIndex(entryId);
        int index;

        switch (branch.textMode) {
            case RANDOM:
                // RANDOM never advances the cycle counter.
                index = (int) (Math.random() * branch.flavorText.size());
                break;
            case IN_ORDER_WITH_RESET:
                // Wraps around. With 3 texts, cycle 4 gives index 1.
                index = cycle % branch.flavorText.size();
                cycleIndex.put(entryId, cycle + 1);
                break;
            default:
                // Stays on the last text. With 3 texts, cycle 5 gives index 2, and the counter
                // keeps growing.
                index = Math.min(cycle, branch.flavorText.size() - 1);
                cycleIndex.put(entryId, cycle + 1);
                break;
        }
        return branch.flavorText.get(index);
    }

    private int getCycleIndex(UUID entryId) {
        Integer val = cycleIndex.get(entryId);
        return val != null ? val : 0;
    }

    private int getUseCount(UUID entryId) {
        Integer val = useCounts.get(entryId);
        return val != null ? val : 0;
    }

    private boolean isOnCooldown(UUID entryId, int currentTurn, int cooldownTurns) {
        Integer last = lastUsedTurn.get(entryId);
        if (last == null) return false;
        // Example: used on turn 3 with cooldown 2. On turn 4 the difference is 1, so it is hidden.
        // On turn 5 the difference is 2, so it is available again.
        return (currentTurn - last) < cooldownTurns;
    }

}
