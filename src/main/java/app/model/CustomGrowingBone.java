/*
 * Six comparison operators for a variable condition; declaration order fixes each constant's
 * ordinal.
 */
package app.model;

/**
 * The comparator of a variable condition ("VariableComparator"): how the variable's current value
 * is compared with the target value.
 */
public enum CustomGrowingBone {
    EQUAL,
    NOT_EQUAL,
    GREATER_THAN,
    LESS_THAN,
    GREATER_THAN_OR_EQUAL,
    LESS_THAN_OR_EQUAL
}
