/*
 * Lists the yellow-soul shot directions, each with a stored id and a display title through
 * EnumHelper.IdTitled.
 */
package app.geom;

import app.enums.EnumHelper;

/**
 * Direction a yellow soul shoots in during a custom attack (PatternedBoss.setAimDirection).
 */
public enum YellowSoulDirection implements EnumHelper.IdTitled {
    /**
     * The ids equal declaration order here (0 to 3), but getId returns the stored id, not the
     * ordinal.
     */
    UP(0, "Up"),
    RIGHT(1, "Right"),
    DOWN(2, "Down"),
    GREEN(3, "Green");

    private final int id;
    private final String title;

    YellowSoulDirection(int id, String title) {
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
