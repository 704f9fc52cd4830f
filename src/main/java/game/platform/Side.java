package game.platform;

/**
 * The declaration order fixes each constant's ordinal().
 */
public enum Side {
    LEFT,
    TOP,
    BOTTOM,
    RIGHT
}
