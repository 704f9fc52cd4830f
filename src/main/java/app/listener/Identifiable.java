/*
 * Callback with a single setId method that takes no arguments.
 */
package app.listener;

public interface Identifiable {
    void setId();
}
