/*
 * Caches decoder lists under a key made of three classes. Lookups reuse one MultiClassKey held in
 * an atomic slot to avoid allocating on each call, while stores build a fresh key.
 */
package app.registry;

import collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import v4.MultiClassKey;

public class DecoderCache {

    private final AtomicReference reusableKey = new AtomicReference();
    private final ArrayMap cache = new ArrayMap();

    public List getDecoders(Class dataClass, Class decodedClass, Class transcodedClass) {
        // getAndSet(null) hands the pooled key to one caller at a time. A concurrent caller finds
        // null and allocates its own key.
        MultiClassKey key = (MultiClassKey) reusableKey.getAndSet(null);

        if (key == null) {
            key = new MultiClassKey(dataClass, decodedClass, transcodedClass);
        } else {
            key.set(dataClass, decodedClass, transcodedClass);
        }

        List decoders;
        synchronized (cache) {
            decoders = (List) cache.get(key);
        }

        reusableKey.set(key);
        return decoders;
    }

    public void putDecoders(Class dataClass, Class decodedClass, Class transcodedClass, List decodedClasses) {
        // A new key is needed here because later lookups mutate the pooled key with set, so
        // storing it would change an entry's key while it sits inside the map.
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, decodedClass, transcodedClass), decodedClasses);
        }
    }
}
