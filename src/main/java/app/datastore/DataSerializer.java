package app.datastore;

import androidx.datastore.core.CorruptionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for custom data serialization and deserialization.
 * Implementations handle reading from and writing to an InputStream/OutputStream.
 */
public interface DataSerializer {

    /**
     * Reads data from an InputStream and deserializes it.
     *
     * @param input        The InputStream to read from
     * @param continuation Coroutine continuation for async operation
     * @return The deserialized data object
     * @throws CorruptionException If the data is corrupted
     */
    Object readFrom(InputStream input, kotlin.coroutines.Continuation continuation) throws CorruptionException;

    /**
     * Returns the default value to use when no data is present.
     *
     * @return The default value for the stored type
     */
    Object getDefaultValue();

    /**
     * Serializes data to an OutputStream.
     *
     * @param item         The data object to serialize
     * @param output       The OutputStream to write to
     * @param continuation Coroutine continuation for async operation
     * @return The result of the write
     * @throws IOException If an I/O error occurs writing the data
     */
    Object writeTo(Object item, OutputStream output, kotlin.coroutines.Continuation continuation) throws IOException;
}
