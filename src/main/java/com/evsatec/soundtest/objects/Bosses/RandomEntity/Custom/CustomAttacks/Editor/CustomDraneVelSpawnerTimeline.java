/*
 * Stores timeline entries in two maps: a TreeMap from time to the entries at that time, kept in
 * ascending order, and a HashMap from UUID to entry for direct lookup. addData, removeData and
 * clear change both maps together, and updateData is a remove followed by an add. The UUID map is
 * transient, so ensureMapsConsistency rebuilds it from the sorted map whenever only that map has
 * been restored. The public fields are settings carried with the timeline and are not read here.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public class CustomDraneVelSpawnerTimeline {
    public boolean finishSpawnerOnTimelineEnd = true;
    public float autoPauseBetweenLoops = 0.2f;
    public int loopCount = 0;
    public boolean debug = false;
    public boolean autostart = true;
    /**
     * Entries with the same float time share one list in insertion order; keys compare as Float
     * values, so 1.0f and 1.0001f are separate buckets.
     */
    private final TreeMap<Float, List<CustomDraneVelSpawnerTimeLineObject>> sortedMap = new TreeMap<>();
    private final transient HashMap<UUID, CustomDraneVelSpawnerTimeLineObject> uuidMap = new HashMap<>();
    /**
     * Setting the time first keeps the entry's own time equal to its key, which removeData relies
     * on. If the id is already present, uuidMap points at the new object but the earlier one stays
     * in its time list.
     */
    public void addData(float time, CustomDraneVelSpawnerTimeLineObject data) {
        data.setTime(time);
        List<CustomDraneVelSpawnerTimeLineObject> list = sortedMap.get(time);
        if (list == null) {
            list = new ArrayList<>();
            sortedMap.put(time, list);
        }
        list.add(data);
        uuidMap.put(data.getId(), data);
    }

    public void clear() {
        sortedMap.clear();
        uuidMap.clear();
    }

    public void ensureMapsConsistency() {
        uuidMap.clear(); // ensure it's empty
        // rebuild uuidMap from existing sortedMap
        for (List<CustomDraneVelSpawnerTimeLineObject> list : sortedMap.values()) {
            for (CustomDraneVelSpawnerTimeLineObject projectile : list) {
                uuidMap.put(projectile.getId(), projectile);
            }
        }
    }
    /**
     * Builds a new list each call, ordered by time with ties in insertion order: entries added at
     * 0.5, 0.2, 0.5 come out as 0.2, the first 0.5, then the second 0.5.
     */
    public List<CustomDraneVelSpawnerTimeLineObject> getAllSorted() {
        List<CustomDraneVelSpawnerTimeLineObject> result = new ArrayList<>();
        for (List<CustomDraneVelSpawnerTimeLineObject> projectiles : sortedMap.values()) {
            result.addAll(projectiles);
        }
        return result;
    }

    public CustomDraneVelSpawnerTimeLineObject getByUUID(UUID id) {
        return uuidMap.get(id);
    }

    /**
     * An unknown id does nothing. The bucket is found through the stored entry's time, and an
     * emptied bucket is removed so the TreeMap only holds times that have entries.
     */
    public void removeData(UUID id) {
        CustomDraneVelSpawnerTimeLineObject removed = uuidMap.remove(id);
        if (removed != null) {
            // Remove from sortedMap
            float time = removed.getTime();
            List<CustomDraneVelSpawnerTimeLineObject> list = sortedMap.get(time);
            if (list != null) {
                // Find the entry with the matching id
                CustomDraneVelSpawnerTimeLineObject toRemove = null;
                for (CustomDraneVelSpawnerTimeLineObject proj : list) {
                    if (proj.getId().equals(id)) {
                        toRemove = proj;
                        break;
                    }
                }
                if (toRemove != null) {
                    list.remove(toRemove);
                    if (list.isEmpty()) {
                        sortedMap.remove(time);
                    }
                }
            }
        }
    }

    /**
     * The new data is filed under its own time and id, which need not equal the id that was
     * removed.
     */
    public void updateData(UUID id, CustomDraneVelSpawnerTimeLineObject data) {
        removeData(id);
        addData(data.getTime(), data);
    }
}
