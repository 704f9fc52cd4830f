/*
 * Defines only the constant names and their order, with no data for each size.
 */
package app.battle;

/**
 * The three platform sizes a MovingPlatform is built with.
 */
public enum PlatformSize {
    SMALL,
    MEDIUM,
    LARGE
}
