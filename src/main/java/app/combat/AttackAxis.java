/*
 * Two orientations, each pairing a fixed id (1 or 2) with its display title. getId and getTitle
 * return these stored values, so the ids do not depend on declaration order.
 */
package app.combat;

import app.enums.EnumHelper;

/**
 * The axis along which the purple lines of a picker run. The title is what the editor and the
 * "PurpleOrientation" parameter show and store.
 */
public enum AttackAxis implements EnumHelper.IdTitled {
    HORIZONTAL(1, "Horizontal"),
    VERTICAL(2, "Vertical");

    private final int id;
    private final String title;

    AttackAxis(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
