/*
 * Keeps decoders in named buckets whose names form a priority order. append adds an entry to a
 * bucket, creating the bucket on first use. getEncoders and getResourceClasses walk the buckets in
 * that order, and within a bucket in insertion order, while reorderKeys changes the bucket order.
 * Every public method synchronizes on the instance.
 */
package app.registry;

import app.option.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncoderList {

    /**
     * Bucket names in lookup order. After reorderKeys this can hold names that have no bucket yet.
     */
    private final List keys = new ArrayList();
    private final Map entriesByKey = new HashMap();

    /**
     * The name is appended only when new, so a bucket keeps the priority it was first given or
     * reordered to.
     */
    private synchronized List getOrCreateBucket(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }

        List bucket = (List) entriesByKey.get(key);
        if (bucket == null) {
            bucket = new ArrayList();
            entriesByKey.put(key, bucket);
        }

        return bucket;
    }

    public synchronized <T, R> void append(String key, ResourceDecoder<T, R> encoder, Class<T> dataClass, Class<R> resourceClass) {
        getOrCreateBucket(key).add(new EncoderEntry(dataClass, resourceClass, encoder));
    }

    public synchronized <T, R> List<ResourceDecoder<T, R>> getEncoders(Class<T> dataClass, Class<R> resourceClass) {
        List encoders = new ArrayList();

        for (String key : (List<String>) keys) {
            List bucket = (List) entriesByKey.get(key);

            // A name added by reorderKeys without any append has no bucket.
            if (bucket == null) continue;

            for (EncoderEntry entry : (List<EncoderEntry>) bucket) {
                if (entry.matches(dataClass, resourceClass)) {
                    encoders.add(entry.encoder);
                }
            }
        }

        return encoders;
    }

    public synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> dataClass, Class<R> resourceClass) {
        List resourceClasses = new ArrayList();

        for (String key : (List<String>) keys) {
            List bucket = (List) entriesByKey.get(key);

            if (bucket == null) continue;

            for (EncoderEntry entry : (List<EncoderEntry>) bucket) {
                // Each resource class appears once, at the position of its first matching entry.
                if (entry.matches(dataClass, resourceClass) && !resourceClasses.contains(entry.resourceClass)) {
                    resourceClasses.add(entry.resourceClass);
                }
            }
        }

        return resourceClasses;
    }

    // Puts the given keys first in their order; keys not listed keep their relative order after them
    public synchronized void reorderKeys(List orderedKeys) {
        // Worked case: keys [a, b, c] with orderedKeys [c, x] become [c, x, a, b].
        List previousKeys = new ArrayList(keys);
        keys.clear();

        for (String key : (List<String>) orderedKeys) {
            keys.add(key);
        }

        for (String key : (List<String>) previousKeys) {
            if (!orderedKeys.contains(key)) {
                keys.add(key);
            }
        }
    }

    private static class EncoderEntry<T, R> {

        private final Class dataClass;
        final Class resourceClass;
        final ResourceDecoder encoder;

        public EncoderEntry(Class dataClass, Class resourceClass, ResourceDecoder encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        public boolean matches(Class dataClass, Class resourceClass) {
            // The data side matches subclasses and the resource side matches superclasses. An
            // entry for (Object, Bitmap) matches a request for (InputStream, Object) but not one
            // for (Object, String).
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
