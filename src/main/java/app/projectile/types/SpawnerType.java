/*
 * Two modes, Simple with id 0 and Timeline with id 1; the ids match the ordinals and the titles
 * match the names.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * A spawner either fires on its own or steps through its timeline.
 */
public enum SpawnerType implements EnumHelper.IdTitled {
    Simple(0, "Simple"),
    Timeline(1, "Timeline");

    private final int id;
    private final String title;

    SpawnerType(int id, String title) {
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
