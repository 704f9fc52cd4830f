/*
 * Maps data classes to file encoders. findEncoder returns the first registered encoder whose class
 * is the requested class or a supertype of it, or null if none matches.
 */
package app.registry;

import app.option.FileEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    private final List entries = new ArrayList();

    public synchronized <Z> void register(Class<Z> dataClass, FileEncoder<Z> encoder) {
        entries.add(new RegistryEntry(dataClass, encoder));
    }

    public synchronized <Z> FileEncoder<Z> findEncoder(Class<Z> dataClass) {
        // The search runs in registration order, so a broad class such as Object registered early
        // shadows any later, more specific entry.
        for (RegistryEntry entry : (List<RegistryEntry>) entries) {
            if (entry.handles(dataClass)) {
                return (FileEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    private static final class RegistryEntry {

        private final Class dataClass;
        final FileEncoder encoder;

        RegistryEntry(Class dataClass, FileEncoder encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(Class dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
