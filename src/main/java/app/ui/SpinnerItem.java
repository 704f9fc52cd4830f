/*
 * Pairs a display name with either a value or a custom-attack id. Each constructor sets only one
 * of them and leaves the other at 0 or null, and toString returns the name for display.
 */
package app.ui;

import java.util.UUID;

/**
 * A spinner row that shows a name and carries either a number (an enemy or attack value) or the
 * id of a custom attack.
 */
public class SpinnerItem {
    public int value;
    public UUID label;
    public String name;

    public SpinnerItem(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public SpinnerItem(UUID label, String name) {
        this.label = label;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
