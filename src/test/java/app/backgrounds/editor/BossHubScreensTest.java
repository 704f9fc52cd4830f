/*
 * Drives two areas of the boss hub through real taps: the dialog lines screen, where lines are
 * added or replaced and written to the boss file, and the entity list's More popup, whose buttons
 * open the import screen or an info dialog. The Menu rule starts the app, entityList opens the
 * list of custom slots, and dialogLines goes from a slot's card to its dialog lines screen.
 * Results are read back from the boss file through FileStorage after the user leaves the screen
 * with Back.
 */
package app.backgrounds.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.ButtonListBinding;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.TwoButtonBarBinding;

/**
 * The boss hub's dialog lines list (a line added, a tapped line saved as edited) and the entity
 * list's More popup (import, info), each reached and tapped as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class BossHubScreensTest {

    /**
     * Starts the menu for each test; the tests get the activity from its start() call.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    /**
     * Opens the list of custom boss slots from the settings controls and runs the main looper so
     * the list screen is shown.
     */
    private MainActivity entityList() {
        MainActivity activity = menu.start();
        // The same call the settings screen makes when the user asks for the boss list.
        activity.getSettingsControls().onEntityBossSelectRequested();
        idle();
        return activity;
    }

    /** The slot's hub opened from its card's More, then its Dialog button. */
    private View dialogLines(MainActivity activity, int card) {
        // The list's cards are looked up by adapter position, so card 1 is the second slot in the
        // list.
        RecyclerView list = shown(activity).requireView().findViewById(R.id.rvAdvancementList);
        // The card's More button opens that slot's hub, and the hub's button4 then opens the
        // dialog lines screen.
        tap(list.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.seeMoreInfo));
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);
        tap(ContentFormBinding.bind(shown(activity).requireView()).button4);
        assertTrue(shown(activity) instanceof CustomEntityFragment);
        return shown(activity).requireView();
    }

    /** The file of the slot on the list's card at that position. */
    private static String slotPath(int card) {
        // Relies on the list showing the slots in the order of EntityConstants.customEnemies, so
        // card position and list index pick the same slot.
        return EntityConstants.getPathForEnemy((EnemyType) EntityConstants.customEnemies.get(card));
    }

    @Test
    public void addLineAddsTheTypedLineToTheBossDialog() {
        MainActivity activity = entityList();
        View screen = dialogLines(activity, 1);
        ((TextView) screen.findViewById(R.id.id_7f0a015d)).setText("Hello there");
        // The button after the text field adds the typed line; the file is read only after Back
        // has been pressed and the looper run.
        tap(screen.findViewById(R.id.id_7f0a0137));
        // Leaving the screen with Back, then idling, comes before the file is read.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // The slot starts with no lines, so after one add the dialog list holds just the typed
        // line.
        assertEquals(Arrays.asList("Hello there"), FileStorage.readBossData(activity, slotPath(1)).dialogs);
    }

    @Test
    public void saveLineReplacesTheTappedLine() {
        Context context = RuntimeEnvironment.getApplication();
        // A boss with two lines is written to the slot before the list opens, so the screen loads
        // them from the file.
        CustomEntityData boss = new CustomEntityData();
        boss.dialogs = new ArrayList<>(Arrays.asList("First", "Second"));
        // Must come before entityList so the lines screen sees these two lines when it is opened.
        FileStorage.saveBossData(context, boss, slotPath(1));
        MainActivity activity = entityList();
        View screen = dialogLines(activity, 1);
        RecyclerView lines = screen.findViewById(R.id.id_7f0a01d9);
        // Tapping the second line selects it for editing.
        tap(lines.findViewHolderForAdapterPosition(1).itemView);
        TextView field = screen.findViewById(R.id.id_7f0a015d);
        // The selected line's text is loaded into the same field used for adding.
        assertEquals("Second", field.getText().toString());
        field.setText("Second, edited");
        // The same button now saves over the selected line instead of adding a new one.
        tap(screen.findViewById(R.id.id_7f0a0137));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // The list stays at two lines with only the second replaced; an append would give three
        // lines.
        assertEquals(Arrays.asList("First", "Second, edited"), FileStorage.readBossData(activity, slotPath(1)).dialogs);
    }

    /**
     * Opens the More popup with the list's fifth button and binds its two-button bar from the most
     * recent popup window Robolectric recorded.
     */
    private TwoButtonBarBinding morePopup(MainActivity activity) {
        tap(ButtonListBinding.bind(shown(activity).requireView()).fifthButton.getButton());
        // The popup is not part of the fragment's view, so it is found through the application's
        // shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return TwoButtonBarBinding.bind(popup);
    }

    @Test
    public void morePopupsImportOpensTheImportScreen() {
        MainActivity activity = entityList();
        // The first popup button switches the shown fragment to the import screen.
        tap(morePopup(activity).firstButton.getButton());
        assertTrue(shown(activity) instanceof EntityImportFragment);
    }

    @Test
    public void morePopupsInfoShowsTheInfoDialog() {
        MainActivity activity = entityList();
        // The second popup button shows a dialog instead of changing the fragment.
        tap(morePopup(activity).secondButton.getButton());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The dialog's message is compared with the app's string resource, so the text itself is
        // not fixed in the test.
        assertEquals(activity.getString(R.string.dialog_info_message),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }
}
