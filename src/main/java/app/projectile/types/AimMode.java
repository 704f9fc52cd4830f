/*
 * Four bare aiming constants, with no id, title or parameters attached.
 */
package app.projectile.types;

public enum AimMode {
    Direction,
    Target,
    RandomDirection,
    Circle
}
