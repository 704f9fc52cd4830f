/*
 * Defines a named key for option values, with an optional default and an updater that feeds the
 * key into a MessageDigest when cache keys are built. Equality rests on the key string alone,
 * because equals and hashCode compare only that string. Two options with the same key but
 * different defaults or updaters therefore count as the same map entry. The factories that take no
 * updater plug in one shared updater that does nothing, so those options leave digests untouched.
 */
package app.option;

import v4.Preconditions;

import java.security.MessageDigest;

// Key for a value in Options, with an optional default value and an updater
// that writes the key into a cache key digest.
public final class Option {
    private final CacheKeyUpdater updater;
    private final String key;
    private final Object defaultValue;
    /**
     * Holds the encoded key and is filled on the first digest update. It is volatile so other
     * threads see the finished array; a race can only encode the key twice.
     */
    private volatile byte[] keyBytes;

    private Option(String key, Object defaultValue, CacheKeyUpdater updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.updater = (CacheKeyUpdater) Preconditions.checkNotNull(updater);
    }


    private static final CacheKeyUpdater NO_OP_UPDATER = new CacheKeyUpdater() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };


    public Object getDefaultValue() {
        return this.defaultValue;
    }

    public void updateDigest(Object value, MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), value, messageDigest);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(DigestUpdatable.CHARSET);
        }
        return this.keyBytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    public static Option of(String key, Object defaultValue, CacheKeyUpdater updater) {
        return new Option(key, defaultValue, updater);
    }

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    private static CacheKeyUpdater noOpUpdater() {
        return NO_OP_UPDATER;
    }

    public static Option forKey(String key) {
        return new Option(key, null, noOpUpdater());
    }

    public static Option forKeyAndDefault(String key, Object defaultValue) {
        return new Option(key, defaultValue, noOpUpdater());
    }
}
