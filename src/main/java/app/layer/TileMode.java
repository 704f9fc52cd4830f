/*
 * Names the two ways an image repeats, each with a stored id and a display title through
 * EnumHelper.IdTitled.
 */
package app.layer;

import app.enums.EnumHelper;

/**
 * How a texture-shape background repeats its image along one axis.
 */
public enum TileMode implements EnumHelper.IdTitled {
    /**
     * getId returns these stored ids, which here equal the ordinals.
     */
    REPEAT(0, "Repeat"),
    CLAMP(1, "Clamp");

    private final int id;
    private final String title;

    TileMode(int id, String title) {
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
