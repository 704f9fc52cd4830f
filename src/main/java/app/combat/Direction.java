/*
 * Five directions, each with a fixed id from 0 to 4 and a display title. The ids are set
 * explicitly, so they stay the same if the constants are reordered.
 */
package app.combat;

import app.enums.EnumHelper;

/**
 * Direction the purple soul's lines scroll in; NONE keeps them still.
 */
public enum Direction implements EnumHelper.IdTitled {
    NONE(0, "None"),
    UP(1, "Up"),
    DOWN(2, "Down"),
    LEFT(3, "Left"),
    RIGHT(4, "Right");

    private final int id;
    private final String title;

    Direction(int id, String title) {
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
