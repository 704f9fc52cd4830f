package app.datastore;

/**
 * Migration step that also offers the cleanup of DataCleanup.
 */
public interface DataMigration extends DataCleanup {

    /**
     * Applies migration transformations to the current data.
     *
     * @param currentData The current data
     * @param cn          Coroutine continuation for async operation
     * @return The migrated data
     */
    Object migrate(Object currentData, kotlin.coroutines.Continuation cn);
}
