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
    kotlinx.coroutines.flow.Flow getData();

    /**
     * Updates the stored data using a transformation function.
     *
     * @param predicate    The transformation function
     * @param continuation Coroutine continuation for async operation
     * @return The result of the update
     */
    Object updateData(kotlin.jvm.functions.Function2 predicate, kotlin.coroutines.Continuation continuation);
}
