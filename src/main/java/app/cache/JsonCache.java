/*
 * Keeps a lazily created, process-wide map from string keys to Gson JSON text, so each load builds
 * a new object from the stored text instead of returning the saved instance.
 */
package app.cache;

import app.listener.Identifiable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JsonCache {
    private static JsonCache instance;
    private final Map entries;
    private final Gson gson;

    private JsonCache() {
        entries = new HashMap();
        gson = new Gson();
    }

    public static JsonCache getInstance() {
        if(instance == null) instance = new JsonCache();
        return instance;
    }

    public void save(String key, Object value) {
        // A null value is ignored, which leaves any earlier entry under the key in place.
        if(value == null) return;
        String json = gson.toJson(value);
        entries.put(key, json);
    }

    public boolean contains(String key) {
        return entries.containsKey(key) && entries.get(key) != null;
    }

    public <T> T load(String key, Class<T> c) {
        String json = (String) entries.get(key);
        if(json == null) return null;
        try {
            T ob = gson.fromJson(json, c);
            // Deserialized Identifiable objects get setId() called before they are returned.
            if(ob instanceof Identifiable) {
                ((Identifiable)ob).setId();
            }
            return ob;
        }
        catch (Exception e) {
            // Any exception from parsing or from setId() yields null, just like a missing key.
            return null;
        }
    }
}
