/*
 * Lists the four value types a parameter can be declared with.
 */
package app.projectile.parameters;

public enum ParameterType {
    Integer,
    Decimal,
    Boolean,
    String
}
