package app.timeline;

/**
 * Called with the event's label when an event that has no Runnable action fires.
 */
public interface EventListener {
    /** Basic callback with a label. */
    void onEvent(String label);
}
