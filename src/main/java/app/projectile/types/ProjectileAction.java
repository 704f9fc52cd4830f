/*
 * Two bare action constants with no id, title or parameters.
 */
package app.projectile.types;

public enum ProjectileAction {
    None, ActivateProjectiles
}
