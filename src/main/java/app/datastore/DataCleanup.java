package app.datastore;

/**
 * Interface for performing cleanup operations on data.
 */
public interface DataCleanup extends M.c_2 {

    /**
     * Performs cleanup operations for the data.
     *
     * @param cn Coroutine continuation for async operation
     * @return The result of the cleanup operation
     */
    Object cleanUp(b8.d_2 cn);
}
