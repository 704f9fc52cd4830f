/*
 * Seeds a boss file whose menu holds a TARGET option, opens that option in the editor, backs out
 * without touching it, and reads the file again. The EditorScreens.Menu rule supplies the running
 * menu activity, and the file is read back through FileStorage to check what survived the round
 * trip.
 */
package app.attack.editor;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.backgrounds.editor.EditorScreens;
import app.boss.CombatAction;
import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import game.battle.ActionType;
import app.ui.binding.ContentFormBinding;
import app.ui.binding.ListPanelBinding;

/**
 * Opening a menu option whose stored type the type spinner does not offer (TARGET) and leaving it
 * untouched keeps that type and its label in the boss file.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOptionTypeTest {

    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    @Test
    public void openingAnOptionKeepsItsStoredType() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN);
        // The file is written before the hub opens, so the editor loads this full menu and not the
        // default one.
        CustomEntityData boss = new CustomEntityData();
        boss.menuConfig = CombatAction.createFullMenu();
        FileStorage.saveBossData(context, boss, path);

        // The rule opens the hub for this boss file and handles closing the activity afterwards.
        MainActivity activity = menu.hub(path);
        tap(ContentFormBinding.bind(shown(activity).requireView()).button6);
        assertTrue(shown(activity) instanceof MenuItemListFragment);
        RecyclerView options = ListPanelBinding.bind(shown(activity).requireView()).recyclerView;
        // Taps the third row; the assertions below expect the full menu to keep TARGET at index 2.
        tap(options.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(shown(activity) instanceof BehaviourEditorFragment);
        // One back press leaves the option editor with every field untouched, and this is the path
        // that writes the option back.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        List<CombatAction> saved = FileStorage.readBossData(context, path).menuConfig;
        // Both the built-in type and the label must match what was stored, even though the spinner
        // cannot show TARGET.
        assertEquals(ActionType.TARGET, saved.get(2).builtInType);
        assertEquals("TARGET", saved.get(2).label);
    }
}
