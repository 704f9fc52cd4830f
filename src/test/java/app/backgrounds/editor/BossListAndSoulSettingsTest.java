/*
 * Checks that settings changed on the boss's attack list, status texts screen and soul settings
 * screen are written into the boss file. Each test opens the hub for one custom slot through the
 * Menu rule, reaches a screen by tapping, changes it, and then reads the boss file again from
 * storage. Some screens save on their quit button and others on their own save button, and each
 * test uses the path that writes the file.
 */
package app.backgrounds.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.boss.CustomEntityData;
import app.boss.DialogueEntry;
import app.boss.PlayerSettings;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.NumericSettingsBinding;
import app.ui.binding.RecyclerPanelBinding;

/**
 * The boss's attack list (its play switches, Delete all, Status texts) and soul settings: what is
 * set there by tapping is saved into the boss file.
 */
@RunWith(RobolectricTestRunner.class)
public class BossListAndSoulSettingsTest {

    /**
     * Starts the menu for each test; hub(path) opens the boss hub for the given slot.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();
    /**
     * The one slot every test writes to and reads back from.
     */
    private final String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TEN);

    /** The hub's Attacks button: the boss's attack list. */
    private View attackList(MainActivity activity) {
        // The hub's button2 leads to the attack list screen.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button2);
        assertTrue(shown(activity) instanceof CustomDraneVelFragment);
        return shown(activity).requireView();
    }

    /**
     * Finds the switch inside a wrapper view by its type, since the bound field is the wrapper,
     * not the switch.
     */
    private static CompoundButton switchIn(View view) {
        return EditorScreens.firstIn(view, CompoundButton.class);
    }

    /**
     * Reads the boss file again on every call, so each call sees what was last written to disk.
     */
    private CustomEntityData saved() {
        return FileStorage.readBossData(RuntimeEnvironment.getApplication(), path);
    }

    @Test
    public void theAttackListsSwitchesAreSavedWhenItCloses() {
        MainActivity activity = menu.hub(path);
        View list = attackList(activity);
        // Each of the four switches is tapped once; the assertions below expect one tap to have
        // turned each of them on.
        tap(list.findViewById(R.id.switchF));
        tap(list.findViewById(R.id.switchG));
        tap(list.findViewById(R.id.switchV));
        tap(list.findViewById(R.id.switchZ));
        // Quitting the attack list is the step that writes the switches to the file and returns to
        // the hub.
        tap(list.findViewById(R.id.buttonQuit));
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);

        // Read once here so all four flags come from the same saved file.
        CustomEntityData saved = saved();
        assertTrue(saved.attacksInRandomOrder);
        assertTrue(saved.autoAttackOn);
        assertTrue(saved.bossAttacksFirst);
        assertTrue(saved.karma);
    }

    @Test
    public void deleteAllEmptiesTheAttackListOnceConfirmed() {
        MainActivity activity = menu.hub(path);
        View list = attackList(activity);
        tap(list.findViewById(R.id.addButton));
        tap(list.findViewById(R.id.addButton));
        // The two adds are counted in the fragment's in-memory list, as nothing has been written
        // yet.
        assertEquals(2, ((CustomDraneVelFragment) shown(activity)).attackData.attacks.size());
        tap(list.findViewById(R.id.deleteAllButton));
        // Delete all asks first; only the positive button of the confirmation dialog empties the
        // list.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(list.findViewById(R.id.buttonQuit));

        // After the quit saves it, the file holds no attacks even though two were added in this
        // session.
        assertEquals(0, saved().attacks.size());
    }

    @Test
    public void aStatusTextAddedFromTheAttackListIsSaved() {
        MainActivity activity = menu.hub(path);
        // The attack list's deleteButton opens the status texts screen, ItemEditorFragment.
        tap(attackList(activity).findViewById(R.id.deleteButton));
        assertTrue(shown(activity) instanceof ItemEditorFragment);

        RecyclerPanelBinding texts = RecyclerPanelBinding.bind(shown(activity).requireView());
        type(texts.editText, "It stares back");
        // The switch in switchOne sets the text's onlyOnce flag, checked below.
        tap(switchIn(texts.switchOne));
        tap(texts.buttonOne.getButton());

        assertEquals(1, saved().menuDialogueHolder.dialogues.size());
        // A second read of the file; the entry is the single one counted above.
        DialogueEntry text = saved().menuDialogueHolder.dialogues.get(0);
        assertEquals("It stares back", text.message);
        assertTrue(text.onlyOnce);
    }

    @Test
    public void soulSettingsAreSavedBySave() {
        // The hub is opened first so the settings screen is reached from it.
        MainActivity activity = menu.hub(path);
        // What the hub's Update button calls (the only way to the soul settings).
        activity.getPlaybackControls().onCustomEntitySettingsRequested(path);
        // Runs the looper so the settings screen is shown before it is checked.
        idle();
        assertTrue(shown(activity) instanceof CustomEntitySettingsFragment);

        NumericSettingsBinding settings = NumericSettingsBinding.bind(shown(activity).requireView());
        // numericEight holds the player's maximum HP, saved below as 321.
        type(settings.numericEight, "321");
        tap(switchIn(settings.switchTwo));
        // buttonTwo saves the settings straight to the file; no quit step is needed.
        tap(settings.buttonTwo);

        // Both values come from the gameSettings part of the boss file.
        PlayerSettings saved = saved().gameSettings;
        assertEquals(321, saved.playerMaxHp);
        assertTrue(saved.bigShotEnabled);
    }
}
