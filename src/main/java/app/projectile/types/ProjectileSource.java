/*
 * Two choices whose ids 0 and 1 equal their ordinals and whose titles equal their names, so any of
 * the three finds the same constant.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * Where a spawner's projectile comes from: defined in place or from a projectile template.
 */
public enum ProjectileSource implements EnumHelper.IdTitled {
    Custom(0, "Custom"),
    Template(1, "Template");

    private final int id;
    private final String title;

    ProjectileSource(int id, String title) {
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
