package app.datastore;

/**
 * Interface for data store migration specifications.
 */
public interface MigrationSpec {

    /**
     * Cleans up after a migration.
     *
     * @param cn Coroutine continuation for async operation
     * @return The result of the cleanup operation
     */
    Object cleanUp(kotlin.coroutines.Continuation cn);

    /**
     * Performs the data migration.
     *
     * @param oldData The data to migrate
     * @param cn      Coroutine continuation for async operation
     * @return The migrated data
     */
    Object migrate(Object oldData, kotlin.coroutines.Continuation cn);

    /**
     * Determines if a migration should be performed.
     *
     * @param data The current stored data
     * @param cn   Coroutine continuation for async operation
     * @return Whether migration is needed
     */
    Object shouldMigrate(Object data, kotlin.coroutines.Continuation cn);
}
