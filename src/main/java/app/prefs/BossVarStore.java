/*
 * Saves each boss's map of typed variables as one JSON string in GamePrefs, under a key built from
 * the boss name. write turns each map entry into an object that holds the type name and the value.
 * read rebuilds Variable objects from those objects and also accepts bare numbers as float
 * variables. write skips any entry that fails, while read stops at the first failure and returns
 * what it had parsed by then. clear deletes the stored string, and kill does nothing.
 */
package app.prefs;

import app.entity2.VariableStore;

import com.evsatec.soundtest.components.DataStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BossVarStore implements DataStore {
    private GamePrefs prefs;

    public BossVarStore(GamePrefs gamePrefs) {
        this.prefs = gamePrefs;
    }

    /**
     * All of read, write and clear use this key, so a boss named ghost is always stored under
     * "boss_ghost_vars".
     */
    private static String bossKey(String bossName) {
        return "boss_" + bossName + "_vars";
    }

    @Override
    public Map read(String bossName) {
        // A boss with no stored entry yields "{}", so read returns an empty map and does not fail.
        String json = this.prefs.getString2(bossKey(bossName), "{}");
        HashMap vars = new HashMap();
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = root.get(key);
                if (value instanceof JSONObject) {
                    JSONObject entryJson = (JSONObject) value;
                    // A missing "type" field or an unknown type name throws here, and the outer
                    // catch then ends the whole loop, keeping only the entries read before it.
                    VariableStore.VariableType type = VariableStore.VariableType.valueOf(entryJson.getString("type"));
                    switch (type) {
                        case FLOAT:
                            // JSON holds the number as a double, and it is narrowed to float, so
                            // any precision beyond float is lost.
                            vars.put(key, new VariableStore.Variable(key, type, Float.valueOf((float) entryJson.getDouble("value"))));
                            break;
                        case STRING:
                            vars.put(key, new VariableStore.Variable(key, type, entryJson.getString("value")));
                            break;
                        case BOOLEAN:
                            vars.put(key, new VariableStore.Variable(key, type, Boolean.valueOf(entryJson.getBoolean("value"))));
                            break;
                    }
                } else if (value instanceof Number) {
                    // Plain numbers are stored as float variables
                    vars.put(key, new VariableStore.Variable(key, VariableStore.VariableType.FLOAT, Float.valueOf(((Number) value).floatValue())));
                }
            }
        } catch (Exception e) {
        }
        // After an exception the map holds only the keys processed before it, so a damaged string
        // can give a partial result instead of an error.
        return vars;
    }

    @Override
    public void write(String bossName, Map map) {
        JSONObject root = new JSONObject();
        // The map is raw, so both casts happen per entry inside the try. A non-String key or a
        // non-Variable value throws ClassCastException, and only that entry is dropped.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            try {
                JSONObject entryJson = new JSONObject();
                VariableStore.Variable variable = (VariableStore.Variable) entry.getValue();
                entryJson.put("type", variable.getType().name());
                switch (variable.getType()) {
                    case FLOAT:
                        entryJson.put("value", variable.getFloat());
                        break;
                    case STRING:
                        entryJson.put("value", variable.getString());
                        break;
                    case BOOLEAN:
                        entryJson.put("value", variable.getBoolean());
                        break;
                }
                // The entry is added to root only after its value is set, so a failed entry leaves
                // nothing half-written in the output.
                root.put((String) entry.getKey(), entryJson);
            } catch (Exception e) {
            }
        }
        // The new JSON replaces the stored string rather than merging with it, so keys missing
        // from map are gone after the write.
        this.prefs.putString2(bossKey(bossName), root.toString());
    }

    /**
     * After this, read for the same boss returns an empty map through the "{}" default.
     */
    public void clear(String bossName) {
        this.prefs.removeKey(bossKey(bossName));
    }

    /**
     * Only the GamePrefs reference is held, so there is nothing to release.
     */
    @Override
    public void kill() {
    }
}
