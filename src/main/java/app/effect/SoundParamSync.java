/*
 * Saves and restores a named set of VariableStore variables through a DataStore. start sets the
 * name and the keys and prefixes to track, loads the stored map for that name into VariableStore,
 * and marks the sync active. publish collects the tracked variables and hands them to a single
 * background thread for writing. reset can publish first and then clears the tracking, and
 * shutdown drains the writer and kills the store.
 */
package app.effect;

import app.entity2.VariableStore;
import app.entity2.VariableStore.Variable;

import com.evsatec.soundtest.components.DataStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SoundParamSync {

    private DataStore player;
    private final Set prefixes = new HashSet();
    private final Set keys = new HashSet();
    private String currentName = "";
    private boolean active = false;
    /**
     * With a single worker thread, writes run in the order publish submitted them, off the
     * caller's thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SoundParamSync(DataStore player) {
        this.player = player;
    }

    private Object readValue(Variable value) {
        switch (value.getType()) {
            case FLOAT: {
                return value.getFloat();
            }
            case STRING: {
                return value.getString();
            }
            case BOOLEAN: {
                return value.getBoolean();
            }
            default: {
                // Any variable type other than float, string or boolean throws, which stops start
                // partway through loading.
                throw new IllegalStateException("Unknown type: " + value.getType());
            }
        }
    }

    private boolean isTracked(String key) {
        // A key is tracked if it is listed exactly or begins with any prefix; the prefix "hp_"
        // would match "hp_max".
        if (keys.contains(key)) {
            return true;
        }

        for (String prefix : (Set<String>)prefixes) {
            if (key.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    public void reset(boolean flush) {
        if (flush) {
            publish();
        }

        active = false;
        currentName = "";
        keys.clear();
        prefixes.clear();
    }

    public void publish() {
        // Nothing is written before start, or while the name is empty.
        if (!active || currentName.isEmpty()) {
            return;
        }

        Map globals = VariableStore.copyGlobals();
        Map filtered = new HashMap();

        for (Map.Entry entry : (Set<Map.Entry>)globals.entrySet()) {
            if (!isTracked((String)entry.getKey())) {
                continue;
            }
            filtered.put((String)entry.getKey(), (Variable)entry.getValue());
        }

        // Add tracked keys that the global map does not contain.
        for (String key : (Set<String>)keys) {
            if (filtered.containsKey(key)) {
                continue;
            }

            // Keys missing from the global copy are looked up one at a time and skipped if they
            // are still absent.
            Variable value = VariableStore.getVariable(key);
            if (value != null) {
                filtered.put(key, value);
            }
        }

        // The name is copied to a local so that a later reset or start cannot change where this
        // queued write goes.
        String name = currentName;

        executor.execute(() -> {
            if (player != null) {
                player.write(name, filtered);
            }
        });
    }

    public void shutdown() {
        executor.shutdown();
        try {
            // Queued writes get up to 2 seconds to finish before the worker is interrupted.
            if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            // The interrupt flag is restored so that callers can still see it.
            Thread.currentThread().interrupt();
        }

        if (player != null) {
            player.kill();
            player = null;
        }
    }

    public void start(String name, Collection variableKeys, Collection variablePrefixes) {
        currentName = name;
        // Tracking from an earlier start is replaced, not merged.
        keys.clear();
        prefixes.clear();

        if (variableKeys != null) {
            keys.addAll(variableKeys);
        }

        if (variablePrefixes != null) {
            prefixes.addAll(variablePrefixes);
        }

        Map values = player.read(name);
        for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
            if (!isTracked((String)entry.getKey())) {
                continue;
            }

            Variable value = (Variable)entry.getValue();
            VariableStore.putVariable((String)entry.getKey(), value.getType(), readValue(value));
        }

        active = true;
    }

}
