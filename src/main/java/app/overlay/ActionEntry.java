package app.overlay;

import java.util.UUID;

/**
 * One custom ACT/ITEM/MERCY option as the battle menu lists it: the option's id and label, the
 * menu action kind it triggers and whether it can be chosen this turn.
 */
public class ActionEntry {
    public final UUID uuid;
    public final String label;
    public final int kind;
    public final boolean enabled;

    public ActionEntry(UUID uuid, String label, int kind, boolean enabled) {
        this.uuid = uuid;
        this.label = label;
        this.kind = kind;
        this.enabled = enabled;
    }
}
