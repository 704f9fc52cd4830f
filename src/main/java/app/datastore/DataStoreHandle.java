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
    v8.e_2 getFlow();

    /**
     * Returns the version of the stored data.
     *
     * @param cn Coroutine continuation for async operation
     * @return The version
     */
    Object getVersion(b8.d_2 cn);

    /**
     * Applies a one-argument function to the stored data.
     *
     * @param predicate    The function to apply
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object transformData(j8.l_2 predicate, b8.d_2 continuation);

    /**
     * Updates the stored data with a two-argument function.
     *
     * @param function     The function to apply
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object update(j8.p_2 function, b8.d_2 continuation);

    /**
     * Reads the stored data.
     *
     * @param cn Coroutine continuation for async operation
     * @return The read data
     */
    Object readData(b8.d_2 cn);
}
