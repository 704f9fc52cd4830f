/*
 * Names the four arena edges a bone can stand on. getId returns the ordinal and getTitle returns
 * the constant's name.
 */
package app.battle;

import app.enums.EnumHelper;

/**
 * The declaration order fixes each constant's ordinal().
 */
public enum BoneAnchor implements EnumHelper.IdTitled {
    LEFT,
    TOP,
    BOTTOM,
    RIGHT;

    // ProjectileFactory looks an anchor up by title; the stored title is String.valueOf(anchor).
    @Override
    public int getId() {
        return ordinal();
    }

    @Override
    public String getTitle() {
        return name();
    }
}
