/*
 * An immutable named entry with an enabled flag and an optional raw item list; the two-argument
 * constructor leaves items null.
 */
package app.actor;

import java.util.List;

public class Descriptor {
    public final String name;
    public final boolean enabled;
    public final List items;

    public Descriptor(String name, boolean enabled) {
        this(name, enabled, null);
    }

    public Descriptor(String name, boolean enabled, List items) {
        this.name = name;
        this.enabled = enabled;
        this.items = items;
    }

}
