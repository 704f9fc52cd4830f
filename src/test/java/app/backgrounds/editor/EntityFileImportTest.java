/*
 * Installs a boss file into a chosen slot through the import screen and checks the slot's file,
 * its stored name and the screen's name field. A JSON file is written to the cache directory and
 * the import screen is opened from the menu popup. Then spinner index 1 is chosen and the install
 * button is tapped, and the test answers the document-open intent with that file. The slot is
 * resolved from the same index 1 through EntityConstants, and its package is loaded to compare
 * fields.
 */
package app.backgrounds.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.CustomBossJsonHelper;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.prefs.CustomEntityPrefs;
import app.prefs.GamePrefs;
import app.ui.binding.EntityImportBinding;

/**
 * J17: in the import screen a slot is chosen and a boss file picked with the install button; the
 * boss lands in that slot and the slot list gets its name.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityFileImportTest {

    /**
     * Runs before the activity is built, so the screens share a preferences instance tied to this
     * test's application.
     */
    @Before
    public void useThisTestsPreferences() {
        // GamePrefs keeps the first SharedPreferences it is given in a static that outlives a test;
        // pointed at this test's application, as the screens' own new GamePrefs does.
        new GamePrefs(RuntimeEnvironment.getApplication());
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * Closes the menu even when an assertion failed, because the test stores its controller in
     * this field before anything can fail.
     */
    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void installedBossFileFillsTheChosenSlot() throws Exception {
        // The controller goes into both the field and the local in one step, so closeMenu sees it
        // from this point on.
        ActivityController<MainActivity> controller = menu = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        boss.author = "Tester";
        File picked = new File(activity.getCacheDir(), "lantern.json");
        // Serializes a boss with only a name and an author. Its default entityId is the value the
        // imported copy must keep.
        Files.write(picked.toPath(), CustomBossJsonHelper.toJson(boss).getBytes(StandardCharsets.UTF_8));

        activity.getPlaybackControls().onPopupFirstAction();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
        assertTrue(shown instanceof EntityImportFragment);
        EntityImportBinding screen = EntityImportBinding.bind(shown.requireView());
        // Index 1 selects the second slot, and the looper is drained so the selection's listener
        // runs before the install button reads it.
        screen.spinner.getSpinner().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditorScreens.tap(screen.titledButtonOne.getButton());
        // The install button must start a document-open picker for a result; pausing around
        // receiveResult matches the order the platform uses.
        Intent open = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        controller.pause();
        shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The same index 1 is turned into a slot value through getEntityIds and then into a path,
        // so the test reads the slot the spinner chose.
        int slotValue = EntityConstants.getEntityIds(activity).get(1);
        String slot = EntityConstants.getEntityPath(slotValue);
        CustomEntityData loaded = EntityPackageUtils.loadPackage(activity, slot);
        assertEquals(boss.entityId, loaded.entityId);
        assertEquals("Lantern", loaded.entityName);
        assertEquals("Tester", loaded.author);
        // The slot's name is stored in CustomEntityPrefs under the slot value as well as in the
        // file, and the screen's text field is updated to it.
        assertEquals("Lantern", CustomEntityPrefs.customEntityName(activity, "", slotValue));
        assertEquals("Lantern", screen.editText.getEditTextValue());
    }
}
