/*
 * Lists the four outcomes a registration can report.
 */
package app.range;

public enum RegistrationResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
