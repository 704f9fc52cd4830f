/*
 * Holds a single constant with id 0; its title "Simple animation" differs from the name
 * SimpleAnimation, so stored text matches it by title, not by Enum.valueOf.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * Kind of a custom attack drawing; only simple animations are built into sprites (AttackDrawings).
 */
public enum Carrier implements EnumHelper.IdTitled {
    SimpleAnimation(0, "Simple animation");

    private final int id;
    private final String title;

    Carrier(int id, String title) {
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
