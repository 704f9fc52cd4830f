/*
 * Caches load paths under a key of data, decoded and transcoded class. put stores EMPTY_PATH for a
 * null result, get returns what the map holds, and callers use isEmpty to tell a cached failure
 * from a real path. get reuses one pooled key for lookups, while put allocates a fresh key for
 * each stored entry.
 */
package app.registry;

import collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transform.IdentityTransformation;

import v4.MultiClassKey;

public class LoadPathCache {

    // Stored in place of a null result so a cached miss can be told apart from a missing entry
    private static final LoadPath EMPTY_PATH;

    static {
        // The sentinel uses Object for every class, and its single decode path lists no decoders.
        DecodePath decodePath = new DecodePath(
                Object.class,
                Object.class,
                Object.class,
                Collections.EMPTY_LIST,
                new IdentityTransformation(),
                null
        );

        EMPTY_PATH = new LoadPath(
                Object.class,
                Object.class,
                Object.class,
                Collections.singletonList(decodePath),
                null
        );
    }

    private final ArrayMap cache = new ArrayMap();
    private final AtomicReference reusableKey = new AtomicReference();

    private MultiClassKey getKey(Class dataClass, Class decodedClass, Class transcodedClass) {
        // Taking the key clears the slot, so concurrent callers each work on a distinct key. A
        // caller that finds the slot empty allocates a new one.
        MultiClassKey key = (MultiClassKey) reusableKey.getAndSet(null);

        if (key == null) {
            key = new MultiClassKey();
        }

        key.set(dataClass, decodedClass, transcodedClass);

        return key;
    }

    public LoadPath get(Class dataClass, Class decodedClass, Class transcodedClass) {
        LoadPath result;

        MultiClassKey key = getKey(dataClass, decodedClass, transcodedClass);
        synchronized (cache) {
            result = (LoadPath) cache.get(key);
        }
        // The key is handed back only after the locked lookup, ready for the next call.
        reusableKey.set(key);

        return result;
    }

    public boolean isEmpty(LoadPath o) {
        return EMPTY_PATH.equals(o);
    }

    public void put(Class dataClass, Class decodedClass, Class transcodedClass, LoadPath result) {
        synchronized (cache) {
            // A fresh key is stored because later lookups keep overwriting the pooled key.
            cache.put(new MultiClassKey(dataClass, decodedClass, transcodedClass), result == null ? EMPTY_PATH : result);
        }
    }
}
