package app.datastore;

/**
 * Handle interface for data store operations.
 * Provides methods to read, update, and observe stored data.
 */
public interface DataStoreHandle {

    /**
     * Returns the stored data stream.
     *
     * @return The stored data stream
     */
    kotlinx.coroutines.flow.Flow getFlow();

    /**
     * Returns the version of the stored data.
     *
     * @param cn Coroutine continuation for async operation
     * @return The version
     */
    Object getVersion(kotlin.coroutines.Continuation cn);

    /**
     * Applies a one-argument function to the stored data.
     *
     * @param predicate    The function to apply
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object transformData(kotlin.jvm.functions.Function1 predicate, kotlin.coroutines.Continuation continuation);

    /**
     * Updates the stored data with a two-argument function.
     *
     * @param function     The function to apply
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object update(kotlin.jvm.functions.Function2 function, kotlin.coroutines.Continuation continuation);

    /**
     * Reads the stored data.
     *
     * @param cn Coroutine continuation for async operation
     * @return The read data
     */
    Object readData(kotlin.coroutines.Continuation cn);
}
