package app.datastore;

/**
 * Interface for classes that hold a DataStoreFactory instance.
 */
public interface DataHolder {

    /**
     * Returns the DataStoreFactory managed by this holder.
     *
     * @return The DataStoreFactory instance
     */
    DataStoreFactory getStoreFactory();
}
