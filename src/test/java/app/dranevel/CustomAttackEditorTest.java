/*
 * Drives the main menu under Robolectric to check the custom attack editor. Each test builds
 * MainActivity, opens a screen through its playback controls, and taps buttons through the
 * screen's view binding. Then it reads the boss file back with FileStorage to see what was
 * written. idle() follows each step before shown(activity) is checked. The menu field keeps the
 * controller so tearDown can close it, and BattleDriver.close ends the preview battle that one
 * test starts.
 */
package app.dranevel;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;


import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.BattleActivity;
import com.evsatec.soundtest.ui.android.activities.BattleDriver;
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
import app.ui.binding.CustomAttackSettingsBinding;
import app.ui.binding.DecimalRangeBinding;
import app.ui.binding.GuidelineButtonsBinding;
import app.ui.binding.SettingsFormBinding;
import app.ui.binding.RecyclerListBinding;
import app.effect.Actor;
import app.navigation.MainNavigator;
import custom.attack.AttackTextBox;
import custom.attack.PreviewEntity;

/**
 * J19/J20: a custom attack made in the attack editor is saved into the boss file, and its preview
 * button starts the preview battle, which plays that attack.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAttackEditorTest {

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * Runs after every test, pass or fail; only the first test starts a battle, and closing the
     * driver is called regardless.
     */
    @After
    public void tearDown() {
        BattleDriver.close();
        // menu stays null if building the activity failed, and the check keeps a
        // NullPointerException here from hiding that failure.
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void anAttackSavedInTheEditorIsInTheBossFileAndPreviews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_THREE);
        // Storing the controller in the field inside the expression lets tearDown close it;
        // setup() takes the activity through its start-up lifecycle before the test uses it.
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();

        // The boss's attack list: the boss attacks first, so the preview opens on the attack.
        ((MainNavigator) activity.getPlaybackControls()).openActionSet(path);
        idle();
        ((Switch) shown(activity).requireView().findViewById(R.id.switchV)).setChecked(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // The slot's list of custom attacks; its "new" button opens the settings of a new attack.
        activity.getPlaybackControls().onDraneVelRequested(path);
        idle();
        assertTrue(shown(activity) instanceof DraneVelFragment);
        RecyclerListBinding.bind(shown(activity).requireView()).button4.performClick();
        idle();
        assertTrue(shown(activity) instanceof CustomAttackSettingsFragment);

        View screen = shown(activity).requireView();
        CustomAttackSettingsBinding panel = CustomAttackSettingsBinding.bind(screen);
        type(panel.optionsBinding.nameField, "Rain");
        // This toggle is read back as spriteDrawLayerOverrideEnabled on the saved attack.
        panel.optionsBinding.spriteDrawLayerToggle.setChecked(true);
        // fourthButton is the save: the boss file is read straight after it and must already hold
        // the attack.
        panel.fourthButton.performClick();
        idle();

        CustomEntityData saved = FileStorage.readBossData(context, path);
        // Exactly one attack shows that the save added it once.
        assertEquals(1, saved.customAttacks.size());
        assertEquals("Rain", saved.customAttacks.get(0).name);
        assertTrue(saved.customAttacks.get(0).spriteDrawLayerOverrideEnabled);

        // thirdButton starts the preview, which must launch BattleActivity for ENEMY_PREVIEW
        // rather than for the slot's own enemy type.
        panel.thirdButton.performClick();
        idle();
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(EnemyType.ENEMY_PREVIEW.getValue(), battle.getIntExtra("intent_enemy", -1));

        // The preview battle: the boss's turn runs the edited attack.
        BattleDriver preview = BattleDriver.start(battle);
        preview.steps(60);
        Object boss = preview.get("enemy");
        assertTrue(boss instanceof PreviewEntity);
        Actor attack = ((PreviewEntity) boss).getProjectile();
        assertTrue(attack instanceof AttackTextBox);
        assertTrue(((AttackTextBox) attack).isPendingReset());
    }

    /** The custom attack list's import button opens the attack file picker for the slot's attack file. */
    @Test
    public void importOpensTheAttackFilePicker() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_THREE);
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();
        activity.getPlaybackControls().onDraneVelRequested(path);
        idle();
        RecyclerListBinding.bind(shown(activity).requireView()).button7.performClick();
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker gets the attack file path built from the boss path by swapping "custom" for
        // "customattack"; String.replace changes every occurrence, not only the first.
        assertEquals(path.replace("custom", "customattack"), picker.getStringExtra("intent_custom_file_location"));
    }

    /** A spawner added from a saved attack's spawner list is saved into that attack. */
    @Test
    public void aSpawnerAddedToASavedAttackIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO);
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();
        activity.getPlaybackControls().onDraneVelRequested(path);
        idle();
        RecyclerListBinding.bind(shown(activity).requireView()).button4.performClick();
        idle();
        CustomAttackSettingsBinding panel = CustomAttackSettingsBinding.bind(shown(activity).requireView());
        // The new attack is saved before publishButton opens its spawner list, so
        // customAttacks.get(0) at the end finds that attack.
        panel.fourthButton.performClick();
        panel.optionsBinding.publishButton.performClick();
        idle();
        assertTrue(shown(activity) instanceof SpawnerListFragment);

        // rerunButton on the spawner list opens the editor for a new spawner, and
        // secondActionButton saves it.
        GuidelineButtonsBinding.bind(shown(activity).requireView()).rerunButton.performClick();
        idle();
        assertTrue(shown(activity) instanceof SpawnerEditorFragment);
        SettingsFormBinding.bind(shown(activity).requireView()).secondActionButton.performClick();
        idle();

        assertEquals(1, FileStorage.readBossData(context, path).customAttacks.get(0).spawners.size());
    }

    /** The boss attack list's global attack opens its own spawner list, which saves into it. */
    @Test
    public void aSpawnerAddedToTheGlobalAttackIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FIVE);
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();
        ((MainNavigator) activity.getPlaybackControls()).openActionSet(path);
        idle();
        // newButton on the boss attack list opens the spawner list in customEditorMode, the mode
        // that edits the slot's global attack.
        tap(shown(activity).requireView().findViewById(R.id.newButton));
        idle();
        assertTrue(((SpawnerListFragment) shown(activity)).customEditorMode);
        GuidelineButtonsBinding.bind(shown(activity).requireView()).rerunButton.performClick();
        idle();
        SettingsFormBinding.bind(shown(activity).requireView()).secondActionButton.performClick();
        idle();

        CustomEntityData saved = FileStorage.readBossData(context, path);
        // The spawner lands in globalAttack, and no custom attack is created along the way.
        assertEquals(1, saved.globalAttack.spawners.size());
        assertEquals(0, saved.customAttacks.size());
    }

    /** Clearing the point config's speed field keeps the speed typed before. */
    @Test
    public void aClearedSpeedFieldKeepsThePreviousSpeed() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = (menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup()).get();
        idle();
        activity.getPlaybackControls().onPointConfigRequested();
        idle();
        DecimalRangeBinding form = DecimalRangeBinding.bind(shown(activity).requireView());
        type(form.startValue, "2.5");
        // An empty field has no number to parse, so moveSpeed keeps the 2.5 typed before; the
        // exact float 2.5 allows a delta of 0.
        type(form.startValue, "");
        assertEquals(2.5f, PointConfigFragment.pointConfig.moveSpeed, 0f);
    }
}
