/*
 * Drives the real MainActivity through the boss editor in Robolectric, using the EditorScreens
 * helpers: idle flushes pending UI work, shown gives the visible fragment, and tap and
 * performClick press views. The test adds and names a menu option, backs out twice, and reads the
 * boss file straight from FileStorage to see what was saved.
 */
package app.attack.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.editTextIn;
import static app.backgrounds.editor.EditorScreens.tap;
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

import java.util.List;

import app.backgrounds.editor.CustomEntityEditorFragment;
import app.boss.CombatAction;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.ListPanelBinding;
import app.ui.binding.MenuOptionEditorBinding;

/**
 * J21: from the boss editor, the ACT/ITEM/MERCY option list starts with the default menu, and an
 * option added and named there is saved into the boss file.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOptionEditorTest {

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * Closes the started activity so its lifecycle ends before the next test runs.
     */
    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void anOptionAddedInTheMenuEditorIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the custom-seven enemy slot as the boss file that is both edited and read back.
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN);
        // The controller is kept in the field so closeMenu can close it even when an assertion
        // fails.
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();
        // Opens the editor for that boss file, just as choosing it in the menu does.
        activity.getPlaybackControls().onEntityPathChosen(path);
        idle();
        // button6 opens the option list that the next assertion expects.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button6);
        idle();
        assertTrue(shown(activity) instanceof MenuItemListFragment);

        // firstButton adds an option and opens its behaviour editor.
        ListPanelBinding.bind(shown(activity).requireView()).firstButton.performClick();
        idle();
        assertTrue(shown(activity) instanceof BehaviourEditorFragment);
        editTextIn(MenuOptionEditorBinding.bind(shown(activity).requireView()).editText).setText("PET");
        // The first back leaves the option editor and the second leaves the list, which returns to
        // the entity editor. Reading the file after this step checks that the new option was saved
        // by then.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);

        // This local menu shadows the field; it holds the saved options, not the activity
        // controller.
        List<CombatAction> menu = FileStorage.readBossData(context, path).menuConfig;
        // Three options are expected, with FIGHT first and the new PET option after the existing
        // entries.
        assertEquals(3, menu.size());
        assertEquals("FIGHT", menu.get(0).label);
        assertEquals("PET", menu.get(2).label);
    }
}
