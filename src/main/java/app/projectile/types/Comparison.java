/*
 * Two direction constants for a comparison, with no attached values or methods.
 */
package app.projectile.types;

public enum Comparison {
    HIGHER_THAN, LOWER_THAN
}
