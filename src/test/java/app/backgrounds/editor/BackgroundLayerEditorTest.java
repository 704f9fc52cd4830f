/*
 * Drives the real app through the boss's background editor as a user would, then reads the boss
 * file from storage to check that a named layer was saved into it. The menu activity is started
 * with a full lifecycle, pointed at a custom boss slot, and each screen change is checked by the
 * fragment that is shown before the next tap. The controller is kept in a field so the menu is
 * closed after the test.
 */
package app.backgrounds.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;


import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.ButtonsRecyclerBinding;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.ScrollFormBinding;

/**
 * J18: a background layer added in the boss's background editor and saved in the layer editor is
 * in the boss file.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLayerEditorTest {

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    @After
    public void closeMenu() {
        // The check covers a test that failed before the controller was stored.
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void aLayerSavedInTheLayerEditorIsInTheBossFile() {
        Context context = RuntimeEnvironment.getApplication();
        // The slot whose boss file the editor writes and the test reads back at the end.
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TEN);
        // The controller is stored in the field in the same expression so that closeMenu can close
        // it even if a later step fails.
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();
        // Chooses the slot the same way the playback controls do when the user picks a boss file.
        activity.getPlaybackControls().onEntityPathChosen(path);
        idle();
        // From the boss's screen, button5 opens the background editor.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button5);
        idle();
        assertTrue(shown(activity) instanceof BackgroundEditorFragment);

        // The list's third button opens the screen for editing a new layer.
        ButtonsRecyclerBinding.bind(shown(activity).requireView()).thirdButton.performClick();
        idle();
        assertTrue(shown(activity) instanceof BackgroundEditFragment);
        ScrollFormBinding layer = ScrollFormBinding.bind(shown(activity).requireView());
        // The name typed here is the value checked in the saved file.
        type(layer.textInput, "Stars");
        // Saving the layer both returns to the background editor and writes the boss file, so the
        // file can be read right after.
        tap(layer.actionButton.getButton());
        assertTrue(shown(activity) instanceof BackgroundEditorFragment);

        // Read from storage, not from the editor's objects, so only what was written to disk
        // counts.
        CustomEntityData saved = FileStorage.readBossData(context, path);
        // The count of one relies on the slot holding no layers before the test, in this test's
        // own app files.
        assertEquals(1, saved.backgroundHandler.items.size());
        assertEquals("Stars", saved.backgroundHandler.items.get(0).name);
    }
}
