/*
 * Single-method contract for objects advanced once per frame by a time step.
 */
package app.effect;

public interface Updatable {
    void update(float dMs);
}
