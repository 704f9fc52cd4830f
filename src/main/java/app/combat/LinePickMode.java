/*
 * Three modes with explicit ids 1 to 3 and titles. getId and getTitle return the values the
 * constructor stored, so reordering the constants would not change any id.
 */
package app.combat;

import app.enums.EnumHelper;

/**
 * How a purple-line behaviour picks the line a unit is put on: a fixed index, a random line, or an
 * index counted from the line the player is on. The title is what the "PurpleLinePickMode"
 * parameter shows and stores.
 */
public enum LinePickMode implements EnumHelper.IdTitled {
    FIXED(1, "Fixed"),
    RANDOM(2, "Random"),
    RELATIVE_TO_PLAYER(3, "Relative to player");

    private final int id;
    private final String title;

    LinePickMode(int id, String title) {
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
