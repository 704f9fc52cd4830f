package app.datastore;

/**
 * Interface for an action run with a two-argument function.
 */
public interface ReadAction {

    /**
     * Executes the action with the given function.
     *
     * @param value        The function to run
     * @param continuation Coroutine continuation for async operation
     * @return The result of the operation
     */
    Object execute(kotlin.jvm.functions.Function2 value, kotlin.coroutines.Continuation continuation);
}
