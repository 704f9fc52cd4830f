/*
 * Maps each difficulty to its battle-mode number and back, either by value or by name.
 */
package app.entity;

/**
 * Difficulty of a battle. The value is the battle mode (speed) that intents, statistics keys and
 * labels use: EASY 2.5, NORMAL 1, HARD 0.5, IMPOSSIBLE 0.005.
 */
public enum Category {
    EASY(2.5f),
    NORMAL(1.0f),
    HARD(0.5f),
    IMPOSSIBLE(0.005f);

    private final float value;

    Category(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /** The difficulty with exactly this mode value, or null if none has it. */
    public static Category fromValue(float value) {
        // Exact float comparison: only values equal to the stored floats match, so 0.005 reached
        // by arithmetic may return null.
        for (Category category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return null;
    }

    /** The difficulty whose name matches, ignoring case, or null if none does. */
    public static Category fromString(String name) {
        for (Category category : values()) {
            // A null name matches nothing, since equalsIgnoreCase(null) is false, so the result is
            // null.
            if (category.name().equalsIgnoreCase(name)) {
                return category;
            }
        }
        return null;
    }
}
