package app.datastore;

/**
 * Interface for data store access operations.
 * Provides methods to read and update stored data.
 */
public interface DataStoreAccess {

    /**
     * Returns the stored data stream.
     *
     * @return The stored data stream
     */
    v8.e_2 getData();

    /**
     * Updates the stored data using a transformation function.
     *
     * @param predicate    The transformation function
     * @param continuation Coroutine continuation for async operation
     * @return The result of the update
     */
    Object updateData(j8.p_2 predicate, b8.d_2 continuation);
}
