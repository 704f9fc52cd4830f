/*
 * Holds option values in an array map keyed by Option, and feeds every stored entry into a cache
 * key digest, in the map's index order, through each option's own updater. A lookup uses the
 * option's default only when the map has no entry for that option. put and remove return this, so
 * calls can be chained. Equality and the hash follow the map contents alone.
 */
package app.option;

import p.ArrayMap;

import v4.ArrayMapImpl;

import java.security.MessageDigest;

// Map of option values; every entry is written into cache key digests.
public final class Options implements DigestUpdatable {

    public Options() {
    }

    public Object getValue(Option option) {
        return values.containsKey(option) ? values.get(option) : option.getDefaultValue();
    }


    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateEntry((Option) this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    public void putAll(Options options) {
        this.values.putAll(options.values);
    }

    public Options remove(Option option) {
        this.values.remove(option);
        return this;
    }

    private static void updateEntry(Option option, Object obj, MessageDigest messageDigest) {
        option.updateDigest(obj, messageDigest);
    }

    private final ArrayMap values = new ArrayMapImpl();

    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }


    public Options put(Option option, Object value) {
        this.values.put(option, value);
        return this;
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
