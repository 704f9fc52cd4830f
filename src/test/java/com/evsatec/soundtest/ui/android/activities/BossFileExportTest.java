/*
 * Saves a custom boss into one slot, exports it, imports the exported file into a second slot, and
 * checks that the bytes and the loaded boss match. The test drives MainActivity's picker flow
 * through ShadowActivity: each navigator call records a started-for-result intent, and
 * receiveResult answers it with a file Uri in the cache directory. On export the activity writes
 * the slot's file to that Uri. On import it reads the file into the target slot and reports the
 * outcome in its resource holder. The steps must run in this order, since each
 * getNextStartedActivityForResult takes the next request that was recorded.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evsatec.soundtest.components.FileStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.backgrounds.editor.EntityPackageUtils;
import app.boss.AttackEntry;
import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;

/**
 * J22: a boss exported through the system picker (the editors' export goes to createBossFile)
 * and picked again for import into another slot (openBossFile) gives back the same boss.
 */
@RunWith(RobolectricTestRunner.class)
public class BossFileExportTest {

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * This runs after the test even when it fails; the null check covers a failure before setup
     * assigned menu.
     */
    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void exportedBossFileImportsTheSameBoss() throws Exception {
        // Assigning menu inside the expression records the controller for closeMenu before
        // anything else can throw.
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ShadowActivity shadow = shadowOf(activity);
        // Two different slots are used, so the import cannot pass by reading back the file that
        // was saved directly.
        String from = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM);
        String to = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO);
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        boss.author = "Tester";
        // One attack, Toriel's attack at index 3; the end of the test checks both indexes field by
        // field.
        boss.attacks.add(new AttackEntry(EnemyType.ENEMY_TORIEL, 3));
        // The slot path is relative to filesDir, which is why the byte comparison below opens new
        // File(getFilesDir(), from).
        assertTrue(FileStorage.saveBossData(activity, boss, from));

        // Export: the editor hands the slot and the boss name to the navigator.
        activity.getPlaybackControls().onNamed(from, "Lantern");
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested document title is the boss name given to onNamed with ".json" appended, so
        // "Lantern" gives "Lantern.json".
        assertEquals("Lantern.json", create.getStringExtra(Intent.EXTRA_TITLE));
        // The file does not exist yet; the activity writes it when the result carrying its Uri
        // arrives.
        File exported = new File(activity.getCacheDir(), "Lantern.json");
        shadow.receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        // Byte-for-byte equality means the export copies the slot file unchanged instead of
        // re-serialising it.
        assertArrayEquals(Files.readAllBytes(new File(activity.getFilesDir(), from).toPath()),
                Files.readAllBytes(exported.toPath()));

        // Import: the install button hands the target slot to the navigator; the exported file is picked.
        activity.getPlaybackControls().onBossFileOpenRequested(to);
        Intent open = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));

        // success is read straight after the open result, so it reflects this import.
        assertTrue(activity.getResourceHolder().success);
        CustomEntityData imported = EntityPackageUtils.loadPackage(activity, to);
        // The test never set entityId itself, so this checks that whatever id the saved boss holds
        // survives the round trip.
        assertEquals(boss.entityId, imported.entityId);
        assertEquals("Lantern", imported.entityName);
        assertEquals("Tester", imported.author);
        assertEquals(1, imported.attacks.size());
        assertEquals(EnemyType.ENEMY_TORIEL.getValue(), imported.attacks.get(0).enemyIndex);
        assertEquals(3, imported.attacks.get(0).attackIndex);
    }
}
