/*
 * Holds transcoders keyed by a source class. find returns the first one, in registration order,
 * whose class is the requested class or a supertype of it, and null when none matches.
 * Registration and lookup synchronize on the instance, so the list cannot change during a search.
 */
package app.registry;

import app.option.EncoderProvider;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

    private final List transcoders = new ArrayList();

    public synchronized <Z, R> void add(Class<Z> zClass, EncoderProvider<Z, R> transcoder) {
        transcoders.add(new TranscoderEntry(zClass, transcoder));
    }

    public synchronized <Z, R> EncoderProvider<Z, R> find(Class<Z> zClass) {
        int size = transcoders.size();

        // This is a linear scan in insertion order, so registering Object first would make that
        // entry answer every request.
        for (int i = 0; i < size; i++) {
            TranscoderEntry entry = (TranscoderEntry) transcoders.get(i);

            if (entry.matches(zClass)) {
                return entry.transcoder;
            }
        }

        return null;
    }

    private static final class TranscoderEntry<Z, R> {

        private final Class zClass;
        final EncoderProvider<Z, R> transcoder;

        TranscoderEntry(Class<Z> zClass, EncoderProvider<Z, R> transcoder) {
            this.zClass = zClass;
            this.transcoder = transcoder;
        }

        boolean matches(Class<?> zClass) {
            return this.zClass.isAssignableFrom(zClass);
        }
    }
}
