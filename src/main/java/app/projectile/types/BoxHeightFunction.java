/*
 * Five size choices whose ids run 0 to 4 in declaration order and whose titles equal the constant
 * names, so lookup by id, ordinal or title lands on the same constant.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * How a custom attack sizes the box height (CustomAttackConverter.computeBoxHeight).
 */
public enum BoxHeightFunction implements EnumHelper.IdTitled {
    Default(0, "Default"),
    High(1, "High"),
    Medium(2, "Medium"),
    Small(3, "Small"),
    Full(4, "Full");

    private final int id;
    private final String title;

    BoxHeightFunction(int id, String title) {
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
