/*
 * Five width choices, with Wide in place of High. Ids 0 to 4 follow declaration order and each
 * title equals its constant's name, so id, ordinal and title lookups agree.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * How a custom attack sizes the box width (CustomAttackConverter.computeBoxWidth).
 */
public enum BoxWidthFunction implements EnumHelper.IdTitled {
    Default(0, "Default"),
    Wide(1, "Wide"),
    Medium(2, "Medium"),
    Small(3, "Small"),
    Full(4, "Full");

    private final int id;
    private final String title;

    BoxWidthFunction(int id, String title) {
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
