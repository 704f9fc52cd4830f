/*
 * Checks that deleting one dialog line does not redirect an edit that is in progress on a later
 * line. The test saves a boss with three lines, opens its dialog-line screen from the hub, and
 * starts editing the third line. It then swipes the first line away and confirms the dialog, then
 * saves and leaves with Back, which writes the file. Finally it reads the file back to see which
 * line got the edit.
 */
package app.backgrounds.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import app.ui.binding.ContentFormBinding;

/**
 * In the boss's dialog lines, a line being edited is still saved after another line above it was
 * swiped away.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogLineEditTest {

    /**
     * Starts MainActivity on demand and closes it after the test.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    @Test
    public void anEditedLineIsSavedAfterALineAboveItIsDeleted() {
        // The file is seeded with saveBossData before the menu starts, so the hub loads these
        // three lines from slot seven.
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN);
        CustomEntityData boss = new CustomEntityData();
        boss.dialogs = new ArrayList<>(Arrays.asList("First", "Second", "Third"));
        FileStorage.saveBossData(context, boss, path);

        MainActivity activity = menu.hub(path);
        // button4 on the hub opens the dialog-line screen, which the next line casts to
        // CustomEntityFragment to reach its swipe callback.
        tap(ContentFormBinding.bind(shown(activity).requireView()).button4);
        CustomEntityFragment screen = (CustomEntityFragment) shown(activity);
        RecyclerView lines = screen.requireView().findViewById(R.id.id_7f0a01d9);
        // Row 2 holds "Third", and tapping it selects that line for editing before any row moves.
        tap(lines.findViewHolderForAdapterPosition(2).itemView);
        ((TextView) screen.requireView().findViewById(R.id.id_7f0a015d)).setText("Third, edited");
        // The callback is called directly with a LEFT swipe on row 0 instead of simulating a drag
        // gesture. After the delete, "Third" moves from index 2 to index 1.
        screen.swipeCallback.onSwiped(lines.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        // The swipe raises a confirmation dialog, and its positive button carries out the delete.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(screen.requireView().findViewById(R.id.id_7f0a0137));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // The expected list traces the steps: "First" is gone, and the edit lands on "Third" at
        // its new index 1, not on whatever line now sits at the old index 2.
        assertEquals(Arrays.asList("Second", "Third, edited"), FileStorage.readBossData(context, path).dialogs);
    }
}
