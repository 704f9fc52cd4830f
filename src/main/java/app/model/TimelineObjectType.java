/*
 * Three kinds of timeline entry, each with a fixed numeric id and a display title, exposed through
 * EnumHelper.IdTitled.
 */
package app.model;

import app.enums.EnumHelper;

/**
 * What a spawner timeline entry starts.
 */
public enum TimelineObjectType implements EnumHelper.IdTitled {
    /**
     * These ids match the declaration order, 0 to 2.
     */
    Projectile(0, "Projectile"),
    Spawner(1, "Spawner"),
    Behavior(2, "Behavior");

    private final int id;
    private final String title;

    TimelineObjectType(int id, String title) {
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
