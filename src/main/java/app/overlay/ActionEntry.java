/*
 * An immutable value with public final fields that are read directly. SubMenuGrid copies kind,
 * label and attackId into the result of a pick, and draws an entry grey when enabled is false.
 */
package app.overlay;

import java.util.UUID;

/**
 * One option of a command's sub-menu: the entry it selects, its label, the result kind the menu
 * returns for it, and whether it can be chosen this turn (a disabled entry is still shown).
 */
public class ActionEntry {
    public final UUID attackId;
    public final String label;
    public final int kind;
    public final boolean enabled;

    public ActionEntry(UUID attackId, String label, int kind, boolean enabled) {
        this.attackId = attackId;
        this.label = label;
        this.kind = kind;
        this.enabled = enabled;
    }
}
