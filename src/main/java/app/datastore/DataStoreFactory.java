package app.datastore;

/**
 * Factory for data persistence operations.
 */
public interface DataStoreFactory extends androidx.datastore.core.Closeable {

    /**
     * Returns the underlying data handle for direct access.
     *
     * @return The DataStoreHandle instance
     */
    DataStoreHandle getHandle();

    /**
     * Runs an update with a three-argument function.
     *
     * @param predicate    The function to apply
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object updateWith(kotlin.jvm.functions.Function3 predicate, kotlin.coroutines.Continuation continuation);

    /**
     * Reads data using the specified accessor function.
     *
     * @param accessor     The access function to use
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object readWith(kotlin.jvm.functions.Function2 accessor, kotlin.coroutines.Continuation continuation);
}
