package app.datastore;

/**
 * Factory for data persistence operations.
 */
public interface DataStoreFactory extends M.c_2 {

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
    Object updateWith(j8.q_2 predicate, b8.d_2 continuation);

    /**
     * Reads data using the specified accessor function.
     *
     * @param accessor     The access function to use
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object readWith(j8.p_2 accessor, b8.d_2 continuation);
}
