/*
 * Lists named draw layers, each with a numeric id that decides draw order and a title, exposed
 * through the EnumHelper.IdTitled getters.
 */
package app.layer;

import app.enums.EnumHelper;

/**
 * Numeric layer values used for explicit draw ordering.
 *
 * Lower values are drawn first.
 */
public enum DrawLayer implements EnumHelper.IdTitled {
    BACKGROUND_MINUS_1(-1001, "Background -1"),
    BACKGROUND(-1000, "Background"),
    BACKGROUND_1(-999, "Background +1"),
    BEHIND_BOX(-750, "Behind box"),
    COMBAT_BOX(-500, "Combat Box*"),
    ACTION_MENU(-400, "Action buttons*"),
    BEHIND_BOSS(-300, "Behind Boss"),

    BOSS(-200, "Boss"),
    FRONT_OF_BOSS(-100, "Front of Boss"),
    /**
     * DEFAULT shares id -1 with PROJECTILES_MINUS_1 and is declared before PROJECTILES_MINUS_2
     * (-2). Order follows ids, not declaration order, so both -1 layers draw after -2 and share
     * any LayerConfig entry keyed -1.
     */
    DEFAULT(-1, "Default"),

    PROJECTILES_MINUS_2(-2, "Projectiles -2"),
    PROJECTILES_MINUS_1(-1, "Projectiles -1"),
    PROJECTILES(0, "Projectiles"),
    PROJECTILES_1(1, "Projectiles +1"),
    PROJECTILES_2(2, "Projectiles +2"),

    BEHIND_SOUL(100, "Behind Soul"),
    SOUL(500, "Soul*"),
    IN_FRONT_OF_SOUL(600, "In front of Soul"),

    PARTICLES(750, "Particles"),
    OVER_MOST_OBJECTS(900, "Over most objects"),
    UI_PROJECTILE(950, "UI projectile"),
    UI(1000, "UI*"),
    UI_CUT_SCENE(1500, "UI show in cut scene"),
    TEXT_BOX(2500, "Text box"),
    PAUSE_LAYER(10000, "Pause");

    private final int id;
    private final String title;

    DrawLayer(int id, String title) {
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
