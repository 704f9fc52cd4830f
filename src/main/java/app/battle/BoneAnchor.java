package app.battle;

/**
 * The declaration order fixes each constant's ordinal().
 */
public enum BoneAnchor {
    LEFT,
    TOP,
    BOTTOM,
    RIGHT
}
