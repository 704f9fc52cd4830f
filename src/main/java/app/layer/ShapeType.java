/*
 * Names the background shape kinds, each with a stored id and a display title through
 * EnumHelper.IdTitled.
 */
package app.layer;

import app.enums.EnumHelper;

/**
 * Shape of a texture-shape background: a rectangle is sized by width and height, other shapes by radius.
 */
public enum ShapeType implements EnumHelper.IdTitled {
    /**
     * getId returns these stored ids, which here equal the ordinals.
     */
    RECTANGLE(0, "Rectangle"),
    CIRCLE(1, "Circle");

    private final int id;
    private final String title;

    ShapeType(int id, String title) {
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
