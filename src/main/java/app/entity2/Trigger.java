package app.entity2;

/**
 * Simple trigger contract.
 */
public interface Trigger extends Updatable {

    /**
     * Returns whether this trigger matches the supplied target unit.
     *
     * @param target candidate target unit
     * @return {@code true} when the trigger applies to the target
     */
    boolean matches(Unit target);

    /**
     * Activates the trigger.
     */
    void activate();

}
