package app.effect;

import app.listener.ValueCallback;

import java.util.HashSet;
import java.util.Set;

public class UniqueStringSink implements StringSink {
    private final boolean enabled;
    private final ValueCallback listener;
    private final Set seen = new HashSet();

    public UniqueStringSink(boolean enabled, ValueCallback listener) {
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public void accept(String value) {
        // Forwards each distinct value only once. Nothing is recorded when the sink is disabled or
        // has no listener.
        if (enabled && listener != null && seen.add(value)) {
            listener.onStringAdded(value);
        }
    }
}
