/*
 * Feeds two malformed files to MainActivity's boss-file import and checks the refusal message and
 * that the target slot stays absent. importFile writes the given text to a new cache file and
 * calls openBossFile for the slot. It answers the recorded picker request with that file's Uri and
 * returns the activity's StatusResult, which the import fills in. The first file is valid JSON
 * without the boss marker; the second has the marker but is cut off, so each takes a different
 * refusal path.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.StatusResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.enemy.EnemyType;
import app.entity.EntityConstants;

/**
 * J17/J22: a boss file picked for import that is not a boss file, or is one that does not parse,
 * is refused with the message the import shows, and the slot keeps no package.
 */
@RunWith(RobolectricTestRunner.class)
public class BossFileImportTest {

    /**
     * Each call makes a new temp file with a unique name, so the two imports never share content;
     * because every earlier request has already been taken, getNextStartedActivityForResult
     * returns the one openBossFile just made.
     */
    private StatusResult importFile(MainActivity activity, String slot, String content) throws Exception {
        File picked = File.createTempFile("picked", ".json", activity.getCacheDir());
        Files.write(picked.toPath(), content.getBytes(StandardCharsets.UTF_8));
        activity.openBossFile(slot);
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Reading the holder right after receiveResult captures this import's outcome before the
        // next call can change it.
        return activity.getResourceHolder();
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void brokenBossFilesAreRefusedWithTheImportMessage() throws Exception {
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The slot path is relative to filesDir, as the final exists() check assumes.
        String slot = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD);

        // Not a boss file at all.
        StatusResult notABoss = importFile(activity, slot, "{\"name\":\"notes\"}");
        assertFalse(notABoss.success);
        // A parseable file without the boss marker gets toast_import_attack_fail, not the parse
        // error message.
        assertEquals(activity.getString(R.string.toast_import_attack_fail), notABoss.message);

        // Carries the boss marker but is cut off.
        StatusResult cutOff = importFile(activity, slot, "{\"bossAttacksFirst\": [");
        assertFalse(cutOff.success);
        // With the marker present, the unparseable rest gives toast_import_error, which tells the
        // two refusals apart.
        assertEquals(activity.getString(R.string.toast_import_error), cutOff.message);

        // Nothing was written to the slot (reading a missing slot would make an empty boss there).
        assertFalse(new File(activity.getFilesDir(), slot).exists());
    }
}
