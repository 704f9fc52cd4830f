/*
 * Checks the boss backup screen from end to end: a backup is made of a saved boss, the slot is
 * then overwritten, and the backup list restores the old boss and passes it to the system's save
 * picker. It then deletes all backups and waits for the files to disappear. The menu is started
 * with a plain launch, and the backup list is reached through the flag button on the playback
 * controls. Dialogs are confirmed with their positive button, then the main looper is run.
 */
package app.backgrounds.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BackupManager;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;

/**
 * J24: a backup made when a boss is saved is listed in the backup screen, restored from there
 * (then handed to the export picker) with the boss as it was, and deleted with "delete all".
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBossBackupTest {

    /**
     * Runs the pending work on the main looper so posted screen changes and clicks take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an AlertDialog, then
     * runs the looper.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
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
    public void backedUpBossIsRestoredFromTheListAndDeleted() throws Exception {
        // Launched without an intent, so the menu starts on its normal screen.
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class).setup()).get();
        String slot = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO);
        File slotFile = FileStorage.getInternalFile(activity, slot);
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        boss.author = "Tester";
        // The backup below is made from this file, so it must be written first.
        FileStorage.saveBossData(activity, boss, slot);
        // As the editor's save does, then the slot is overwritten by a later save.
        assertTrue(BackupManager.createBackup(activity, boss.entityId, BackupManager.sanitizeLabel(boss.entityName), slotFile));
        // A second boss written over the slot, so a restore that read the slot instead of the
        // backup would give "Broken".
        CustomEntityData later = new CustomEntityData();
        later.entityName = "Broken";
        FileStorage.saveBossData(activity, later, slot);

        // The boss list's flag button opens the backup list.
        activity.getPlaybackControls().onFlagClicked();
        // Runs the looper so the backup list replaces what was shown before it is looked up.
        idle();
        // The list is in the activity's custom_content_fragment container.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
        assertTrue(shown instanceof CustomEntityListFragment);
        CustomEntityListFragment list = (CustomEntityListFragment) shown;
        // A RecyclerView only creates view holders once it has been measured and laid out, and the
        // entry's holder is needed for the click below.
        list.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.binding.recyclerView.layout(0, 0, 1080, 1920);
        // Exactly one entry, the backup made above.
        assertEquals(1, list.binding.recyclerView.getAdapter().getItemCount());

        // Choosing the entry and confirming restores it and hands it to the export picker.
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Restoring happens only once the dialog is confirmed.
        confirm();
        // The export picker is started for a result, so it is read from the next activity started
        // for a result.
        Intent export = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.getAction());
        // The suggested file name is the restored boss's name with .json added.
        assertEquals("Lantern.json", export.getStringExtra(Intent.EXTRA_TITLE));
        String restoredPath = export.getStringExtra("intent_custom_file_location");
        CustomEntityData restored = EntityPackageUtils.loadPackage(activity, restoredPath);
        assertEquals("Lantern", restored.entityName);
        assertEquals("Tester", restored.author);
        // The restored boss keeps the backup's entityId as well as its name and author.
        assertEquals(boss.entityId, restored.entityId);

        // Delete all empties the list, and the files go in the background.
        EditorScreens.tap(list.binding.thirdButton.getButton());
        // The looper runs before the confirmation so the delete-all dialog is showing.
        idle();
        confirm();
        // The list empties as soon as the delete is confirmed, before the files are gone.
        assertEquals(0, list.binding.recyclerView.getAdapter().getItemCount());
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds for the backup files to be removed; the loop only sleeps
        // and does not run the main looper.
        while (!BackupManager.listBackups(activity).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(BackupManager.listBackups(activity).isEmpty());
    }
}
