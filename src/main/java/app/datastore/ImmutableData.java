package app.datastore;

/**
 * Container for immutable data with mutation tracking.
 * Used to detect unexpected mutations of stored values.
 */
public final class ImmutableData extends androidx.datastore.core.State {

    /**
     * The stored value.
     */
    private final Object value;

    /**
     * Hash code of the value at creation time.
     */
    private final int valueHash;

    /**
     * Creates a new ImmutableData instance.
     *
     * @param value         The data value to store
     * @param dataHash      Hash of the value at creation time
     * @param mutationCount Value handed to the base state
     */
    public ImmutableData(Object value, int dataHash, int mutationCount) {
        super(mutationCount, null);
        this.value = value;
        this.valueHash = dataHash;
    }

    /**
     * Returns the stored value.
     *
     * @return The stored value
     */
    public final Object getValue() {
        return value;
    }

    /**
     * Checks if the stored value has been mutated since creation.
     *
     * @throws IllegalStateException if the value has been mutated
     */
    public final void checkNotMutated() {
        // A null value counts as hash 0, so dataHash for a null value must be 0 for this check to
        // pass.
        int currentHash = this.value != null ? this.value.hashCode() : 0;
        // Only changes that alter hashCode are caught; a type using identity hashCode never fails
        // this check.
        if (currentHash != this.valueHash) {
            throw new IllegalStateException(
                    "Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
        }
    }
}
