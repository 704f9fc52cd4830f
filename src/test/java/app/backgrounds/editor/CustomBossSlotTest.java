/*
 * Drives the custom-boss editor through MainActivity as a user would and then checks what each
 * screen wrote to the slot's boss file. Every test gets its activity from the shared menu rule,
 * and calls idle() after each navigation so that queued fragment transactions settle before
 * shown() is read. Screens are reached either through the entity list (laidOutList plus a card's
 * button) or directly through menu.hub(path). Saved content is read back with
 * FileStorage.readBossData or EntityPackageUtils.loadPackage and compared field by field with what
 * was typed or tapped.
 */
package app.backgrounds.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.ComplexFormBinding;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.PresetBinding;
import app.ui.menu.EntityBossSelectFragment;
import custom.attack.DraneVelState;

/**
 * J5/J18: from the entity list a slot's "see more" opens the editor; what is typed there and the
 * attack added in its attack list are saved into the slot's file, the list shows the new name, and
 * the file loads back with the same content; the card's play button starts the slot's battle.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBossSlotTest {

    /**
     * Fetches the slot list from the shown screen and lays it out at 1080 px wide and at most 1920
     * px high. Without a layout pass the RecyclerView binds no rows, and
     * findViewHolderForAdapterPosition would return null for the card the caller needs.
     */
    private static RecyclerView laidOutList(MainActivity activity) {
        RecyclerView list = shown(activity).requireView().findViewById(R.id.rvAdvancementList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Finds a field by id and sets its text, then sends IME Done on it. Setting the text alone
     * does not deliver the Done action, so the value goes through the same action a keyboard
     * confirm produces.
     */
    private static void type(View form, int id, String text) {
        TextView field = form.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Starts the activity on demand and closes it after each test, so no activity or menu music
     * carries over into the next test.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    @Test
    public void bossMadeInTheEditorIsSavedListedAndLoadsBackUnchanged() {
        Context context = RuntimeEnvironment.getApplication();
        // The flow runs list, then editor, then attack list, and back twice; each assertTrue on
        // shown() checks that a navigation step landed before the next one acts on that screen.
        MainActivity activity = menu.start();
        activity.getSettingsControls().onEntityBossSelectRequested();
        idle();
        assertTrue(shown(activity) instanceof EntityBossSelectFragment);

        // The second card is the second fixed slot; "see more" opens its editor.
        laidOutList(activity).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.seeMoreInfo).performClick();
        idle();
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);

        View form = shown(activity).requireView();
        type(form, R.id.playerNameField, "Tester");
        type(form, R.id.nameField, "Lantern");
        type(form, R.id.descriptionField, "Made in the editor");
        type(form, R.id.levelField, "4");
        type(form, R.id.countField, "1234");
        // The boss's attack list: the first attack of the first boss on offer is added.
        tap(ContentFormBinding.bind(form).button2);
        idle();
        assertTrue(shown(activity) instanceof CustomDraneVelFragment);
        tap(shown(activity).requireView().findViewById(R.id.addButton));
        // The first Back leaves the attack list for the editor, and the second leaves the editor
        // for the list, which triggers its save on pause.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);
        // Back to the list: the editor saves on pause.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof EntityBossSelectFragment);

        // The list is laid out again because the old view holders belong to the list that was
        // shown before the editor opened. Position 1 must now show the typed name rather than the
        // slot's previous title.
        View card = laidOutList(activity).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Lantern", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // The card's play button starts that slot's battle.
        card.findViewById(R.id.testPlayAttack).performClick();
        // The play button starts another activity instead of changing the fragment, so the
        // shadow's recorded intent carries the result. The -1 default makes a missing
        // "intent_enemy" extra fail the comparison.
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO.getValue(), battle.getIntExtra("intent_enemy", -1));

        // Card position 1 is checked against ENEMY_RANDOM_ENTITY_CUSTOM_TWO both here and in the
        // intent above, so the file read is the one the editor wrote for that card.
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO);
        CustomEntityData loaded = EntityPackageUtils.loadPackage(context, path);
        assertFalse(FileStorage.isErrorPacket(loaded));
        assertEquals("Tester", loaded.author);
        assertEquals("Lantern", loaded.entityName);
        assertEquals("Made in the editor", loaded.description);
        // levelField "4" comes back as rating 4, and countField "1234" comes back as hp 1234, both
        // as ints.
        assertEquals(4, loaded.rating);
        assertEquals(1234, loaded.hp);
        assertEquals(1, loaded.attacks.size());
        // The attack list adds the first of getDefaultEnemies(), so the single saved attack holds
        // that enemy's value as its index.
        assertEquals(EntityConstants.getDefaultEnemies().get(0).getValue(), loaded.attacks.get(0).enemyIndex);
    }

    /**
     * A slot whose file does not parse opens in the editor as a fresh boss ("replacing broken
     * file"), and what is typed there is saved over the broken file.
     */
    @Test
    public void aBrokenSlotFileIsReplacedByTheEditor() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SIX);
        // Writes unparsable JSON directly into slot six. The second assertion confirms the reader
        // reports it as an error packet before the editor ever opens it.
        assertTrue(FileStorage.writeAtomically(context, path, "{\"b\": [broken"));
        assertTrue(FileStorage.isErrorPacket(FileStorage.readBossData(context, path)));

        // hub() opens the slot's editor without going through the list. Only the name is typed,
        // and Back alone is enough to write the file.
        MainActivity activity = menu.hub(path);
        View form = shown(activity).requireView();
        type(form, R.id.nameField, "Ember");
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // A non-error read with the typed name shows that the broken content was replaced, not
        // merged with.
        CustomEntityData loaded = FileStorage.readBossData(context, path);
        assertFalse(FileStorage.isErrorPacket(loaded));
        assertEquals("Ember", loaded.entityName);
    }

    /**
     * An attack's settings opened from the boss's attack list (its fixed dialogue and once-only
     * flag) are saved into that attack when the settings screen closes.
     */
    @Test
    public void attackSettingsAreSavedIntoTheirAttack() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_EIGHT);
        MainActivity activity = menu.hub(path);
        // Slot eight starts with no file of its own in this test; button2 opens the attack list
        // and addButton creates attack row 0.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button2);
        idle();
        View attacks = shown(activity).requireView();
        tap(attacks.findViewById(R.id.addButton));
        RecyclerView list = attacks.findViewById(R.id.recyclerV);
        // Tapping the row itself, not a button inside it, opens that attack's settings screen.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(shown(activity) instanceof AttackSettingsFragment);

        PresetBinding settings = PresetBinding.bind(shown(activity).requireView());
        // firstSwitch is the control that the read-back shows as oneTimeAttack. presetButton
        // closes the settings screen and returns to the attack list.
        settings.firstSwitch.setChecked(true);
        tap(settings.presetButton);
        idle();
        assertTrue(shown(activity) instanceof CustomDraneVelFragment);

        // No Back is pressed from the editor here, so the file already holds the attack and its
        // flag once the settings screen closes.
        CustomEntityData saved = FileStorage.readBossData(context, path);
        assertEquals(1, saved.attacks.size());
        assertTrue(saved.attacks.get(0).oneTimeAttack);
    }

    /**
     * The hub's Files button opens the boss's files screen; Back returns to the hub of a fresh
     * slot (no music of its own) with what was typed there.
     */
    @Test
    public void aFreshSlotsHubComesBackFromItsFilesScreen() {
        MainActivity activity = menu.start();
        activity.getSettingsControls().onEntityBossSelectRequested();
        idle();
        // Position 0 is the first slot card; its "see more" opens the editor, just as position 1
        // did in the first test.
        laidOutList(activity).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.seeMoreInfo).performClick();
        idle();
        View form = shown(activity).requireView();
        type(form, R.id.nameField, "Lantern");
        // button1 is the hub's Files button, and the assertion below checks that it shows
        // FileListFragment.
        tap(ContentFormBinding.bind(form).button1);
        idle();
        assertTrue(shown(activity) instanceof FileListFragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);
        // The name field is looked up again on the screen now shown, so the check reads the
        // editor's view after the return from the files screen.
        TextView name = shown(activity).requireView().findViewById(R.id.nameField);
        assertEquals("Lantern", name.getText().toString());
    }

    /** The hub's skin button opens the skin parts screen, whose preview plays the boss's skin. */
    @Test
    public void theSkinScreenPreviewsTheBossSkin() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_NINE);
        MainActivity activity = menu.hub(path);
        // updateSkinButton opens the skin parts screen, which the assertion identifies as
        // CustomAttackAdvancedFragment.
        tap(shown(activity).requireView().findViewById(R.id.updateSkinButton));
        idle();
        assertTrue(shown(activity) instanceof CustomAttackAdvancedFragment);

        tap(ComplexFormBinding.bind(shown(activity).requireView()).thirdButton);
        idle();
        // thirdButton starts a battle activity whose enemy is ENEMY_PREVIEW and not the slot's own
        // type.
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnemyType.ENEMY_PREVIEW.getValue(), battle.getIntExtra("intent_enemy", -1));
        // The preview gets its target from DraneVelState statics: the renderer's skinId must match
        // the skin saved in slot nine's file, and host must name slot nine.
        assertEquals(FileStorage.readBossData(context, path).skinHandler.skinId, DraneVelState.renderer.skinId);
        assertEquals(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_NINE, DraneVelState.host);
    }
}
