/*
 * Unlike the sibling enums, these constants carry no id or title; only the constant's name
 * identifies each one.
 */
package app.projectile.types;

/**
 * How a behaviour changes a variable: VariableStore applies the operator to the variable's current
 * value and the given operand. Attack files store the constant's name.
 */
public enum BehaviourType {
    SET,
    ADD,
    SUBTRACT,
    MULTIPLY,
    DIVIDE
}
