/*
 * Checks the boss file format through FileStorage and CustomBossJsonHelper. A boss saved to a file
 * is read back as raw text to see which key held its name. A hand-written file with long key names
 * is loaded into CustomEntityData. A waypoint list holding both layouts is parsed through the
 * nested spawner, projectile and movement-behaviour lists.
 */
package com.evsatec.soundtest.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.boss.CustomEntityData;
import app.editor.AttackPosition;

/**
 * The boss file format: saving writes the short keys, files with the long names still load, and
 * waypoints written in the older layout (id in "c", name in "d") load with their id and name.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBossFileFormatTest {

    @Test
    public void shortKeysAreWrittenAndLongNamesStillLoad() {
        // The Robolectric application is the context that the save, the raw write and both reads
        // resolve their relative paths against.
        Context context = RuntimeEnvironment.getApplication();
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        assertTrue(FileStorage.saveBossData(context, boss, "entity/custom2.json"));
        String json = FileStorage.readFileText(context, "entity/custom2.json");
        assertTrue(json.contains("\"b\":\"Lantern\""));
        // Checking that "name" is absent rules out a save that writes both key forms side by side.
        assertFalse(json.contains("\"name\""));

        // The long-key file is written raw and skips saveBossData, so only the loader's handling
        // of the long names can fill these fields.
        assertTrue(FileStorage.writeAtomically(context, "entity/custom22.json",
                "{\"name\":\"Ember\",\"madeBy\":\"Tester\",\"hp\":1234,\"bossAttacksFirst\":true}"));
        CustomEntityData old = FileStorage.readBossData(context, "entity/custom22.json");
        assertEquals("Ember", old.entityName);
        assertEquals("Tester", old.author);
        assertEquals(1234, old.hp);
        assertTrue(old.bossAttacksFirst);
    }

    @Test
    public void waypointsInBothLayoutsLoad() {
        String id = "123e4567-e89b-12d3-a456-426614174000";
        // The same keys c and d hold strings in the first waypoint and numbers in the second,
        // where the id and name sit under e and f instead.
        String attack = "{\"spawners\":[{\"projectile\":{\"movementBehaviours\":[{\"waypoints\":["
                + "{\"c\":\"" + id + "\",\"d\":\"Old\"},"
                + "{\"c\":2.5,\"d\":0.5,\"e\":\"" + id + "\",\"f\":\"New\"}]}]}}]}";
        java.util.List<AttackPosition> points = CustomBossJsonHelper.parseDraneVel(attack)
                .spawners.get(0).projectile.movementBehaviours.get(0).waypoints;
        assertEquals(id, points.get(0).uuid.toString());
        assertEquals("Old", points.get(0).displayName);
        // A delta of zero demands exact floats, which works because 2.5 and 0.5 are exactly
        // representable.
        assertEquals(2.5f, points.get(1).moveSpeed, 0f);
        assertEquals(0.5f, points.get(1).pauseTimeSeconds, 0f);
        assertEquals("New", points.get(1).displayName);
    }
}
