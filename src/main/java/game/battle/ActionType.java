package game.battle;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum für verschiedene Arten von Battle-Aktionen.
 */
public enum ActionType {

    FIGHT,

    HEAL,

    ACT,

    ITEM,

    MERCY,

    CUSTOM,

    /**
     * Internal-only; never a user-selectable action.
     */
    TARGET,

    /**
     * Internal-only; never a user-selectable action.
     */
    MERCY_QUESTION;

    /**
     * Helper-Methode um zu prüfen, ob ein ActionType ein CUSTOM-Verhalten unterstützt.
     *
     * @return true für alle Typen außer TARGET und MERCY_QUESTION
     */
    public boolean allowsCustomBehavior() {
        // Same set as isUserSelectable(). A new constant must be added here explicitly before it
        // allows custom behaviour.
        return this == ACT || this == ITEM || this == MERCY || this == CUSTOM || this == FIGHT || this == HEAL;
    }

    /**
     * Returns true for action types that always represent an atomic hardcoded action.
     *
     * @return true for FIGHT and HEAL; false otherwise
     */
    public boolean isDirectActionOnly() {
        return this == FIGHT || this == HEAL;
    }

    /**
     * Reports whether this action type can be chosen by the player as a top-level
     * or selectable menu action. TARGET and MERCY_QUESTION are excluded.
     */
    public boolean isUserSelectable() {
        // Written as an exclusion, so any newly added constant is selectable by default.
        return this != TARGET && this != MERCY_QUESTION;
    }

    /**
     * Returns all user-selectable action types.
     *
     * @return List of the user-selectable action types
     */
    public static List<ActionType> getUserSelectableTypes() {
        // Built fresh on each call, in declaration order, so callers may modify the returned list.
        List<ActionType> selectable = new ArrayList<>();
        for (ActionType type : values()) {
            if (type.isUserSelectable()) {
                selectable.add(type);
            }
        }
        return selectable;
    }
}
