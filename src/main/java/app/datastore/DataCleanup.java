package app.datastore;

/**
 * Interface for performing cleanup operations on data.
 */
public interface DataCleanup extends androidx.datastore.core.Closeable {

    /**
     * Performs cleanup operations for the data.
     *
     * @param cn Coroutine continuation for async operation
     * @return The result of the cleanup operation
     */
    Object cleanUp(kotlin.coroutines.Continuation cn);
}
