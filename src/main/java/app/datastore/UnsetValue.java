package app.datastore;

/**
 * Singleton state created with the value -1.
 */
public final class UnsetValue extends androidx.datastore.core.State {

    /**
     * Singleton instance.
     */
    public static final UnsetValue INSTANCE = new UnsetValue();

    /**
     * Private constructor for singleton pattern.
     */
    private UnsetValue() {
        // The constructor is private, so INSTANCE is the only UnsetValue and identity comparison
        // works.
        super(-1, null);
    }
}
