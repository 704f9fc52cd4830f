/*
 * Turns a custom entity's menu configuration into one EntrySelector per action that has
 * sub-entries, keyed by the action's id. If no list is given, it falls back to the short menu from
 * CombatAction. sampleAttack lists the choices for one action, resolveAttack finds and activates
 * an attack by its id across all selectors, and resolveForBackground activates the first choice of
 * the action whose built-in type matches. A failed lookup yields a Descriptor with a null first
 * argument: with true from resolveAttack, and with false from resolveForBackground.
 */
package app.boss;

import game.battle.ActionType;

import app.audio.BattleState;

import app.actor.Descriptor;

import app.overlay.ActionEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Resolves custom-entity menu/background actions into EntrySelector activations.
 */
public class AttackScheduler {
    private final List configs;
    /**
     * Actions whose sub-entries are null or empty get no selector here, so looking up their id
     * returns null.
     */
    private final java.util.Map sequencesById = new java.util.HashMap();

    public AttackScheduler(List configs, BattleState b) {
        this.configs = configs == null ? CombatAction.createShortMenu() : configs;
        for (CombatAction config : (List<CombatAction>) this.configs) {
            List<CustomAttack> entries = config.subEntries;
            if (entries == null || entries.isEmpty()) continue;
            sequencesById.put(config.actionId, new EntrySelector(config.subEntries, b,config.getMenuIcon()));
        }
    }

    public List getConfigs() {
        return configs;
    }

    /**
     * An unknown action id, or one without sub-entries, gives an empty list rather than null.
     */
    public List sampleAttack(UUID configId, float time, int turn) {
        EntrySelector seq = (EntrySelector) sequencesById.get(configId);
        if (seq == null) return new ArrayList();
        return seq.selectChoices(time, turn);
    }

    public Descriptor resolveAttack(UUID attackId, float time, int turn) {
        // The values of a HashMap come in no fixed order, so if two selectors hold the same attack
        // id, which one activates it is unspecified.
        for (Object sequence : sequencesById.values()) {
            EntrySelector seq = (EntrySelector) sequence;
            CustomAttack attack = seq.findEntry(attackId);
            if (attack != null) return seq.activate(attack, time, turn);
        }
        return new Descriptor(null, true);
    }

    public Descriptor resolveForBackground(ActionType builtIn, float time, int turn) {
        for (CombatAction config : (List<CombatAction>) configs) {
            // Only the first config with a matching built-in type is tried, and every path below
            // returns, so later configs of the same type are never reached.
            if (config.builtInType != builtIn) continue;
            EntrySelector seq = (EntrySelector) sequencesById.get(config.actionId);
            if (seq == null) return new Descriptor(null, false);
            java.util.List<ActionEntry> choices = seq.selectChoices(time, turn);
            // Only the first choice is used. When that choice is disabled, nothing is activated
            // even if later choices are enabled.
            if (choices.isEmpty() || !choices.get(0).enabled) return new Descriptor(null, false);
            CustomAttack attack = seq.findEntry(choices.get(0).attackId);
            if (attack == null) return new Descriptor(null, false);
            return seq.activate(attack, time, turn);
        }
        return new Descriptor(null, false);
    }
}
