package app.datastore;

import androidx.datastore.core.CorruptionException;

/**
 * Interface for handling data store corruption scenarios.
 */
public interface CorruptionHandler {

    /**
     * Handles a CorruptionException and returns a recovery value.
     *
     * @param exception    The CorruptionException that was thrown
     * @param continuation Coroutine continuation for async operation
     * @return A value to use as recovery
     */
    Object handle(CorruptionException exception, kotlin.coroutines.Continuation continuation);
}
