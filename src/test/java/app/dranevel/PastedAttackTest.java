/*
 * Writes a boss file by hand with one custom attack, "Rain", plus a boss attack entry that points
 * to it by id, then opens the custom attack list. Through the list's own controls the test copies
 * the attack, pastes it, and swipes the pasted copy away. The boss file must end up with only the
 * original attack and its attack entry still pointing to the original id.
 */
package app.dranevel;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.backgrounds.editor.EditorScreens;
import app.boss.CustomEntityData;
import app.boss.AttackEntry;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.RecyclerListBinding;

/** The custom attack list: an attack copied and pasted there is an attack of its own. */
@RunWith(RobolectricTestRunner.class)
public class PastedAttackTest {

    /**
     * The rule provides start, which opens the menu activity the list is reached from.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    /** Deleting the pasted copy keeps the original's place in the boss's attack list. */
    @Test
    public void deletingAPastedCopyKeepsTheOriginalsBossAttack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_THREE);
        CustomEntityData boss = new CustomEntityData();
        CustomDraneVel rain = new CustomDraneVel();
        // setId is called before rain.id() is read, so the AttackEntry below gets the attack's
        // real id.
        rain.setId();
        rain.name = "Rain";
        boss.customAttacks.add(rain);
        // The boss entry is tied to the attack by customAttackId, and this is the link that
        // deleting the copy must leave in place.
        boss.attacks.add(new AttackEntry(EnemyType.ENEMY_CUSTOM_ATTACKS, 0, rain.id()));
        // Saved before the menu starts, so the list loads this file when it opens.
        FileStorage.saveBossData(context, boss, path);

        MainActivity activity = menu.start();
        activity.getPlaybackControls().onDraneVelRequested(path);
        idle();
        assertTrue(shown(activity) instanceof DraneVelFragment);
        RecyclerListBinding list = RecyclerListBinding.bind(shown(activity).requireView());

        // Long press on the attack offers clone or copy; copy, then paste.
        holder(list.recyclerView, 0).itemView.performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        tap(list.button8);
        // The paste is saved straight away: the file now holds the original plus the pasted copy.
        assertEquals(2, FileStorage.readBossData(context, path).customAttacks.size());

        // Swipe the pasted copy away and accept.
        swipeCallback(list.recyclerView).onSwiped(holder(list.recyclerView, 1), ItemTouchHelper.LEFT);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        CustomEntityData saved = FileStorage.readBossData(context, path);
        assertEquals(1, saved.customAttacks.size());
        assertEquals("Rain", saved.customAttacks.get(0).name);
        // One attack entry remains and it still holds the original's id, so deleting the copy did
        // not remove the original's place in the boss's attack list.
        assertEquals(1, saved.attacks.size());
        assertEquals(rain.id(), saved.attacks.get(0).customAttackId);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so the list is measured 1080 wide
        // and at most 1920 tall, then laid out. Without this, findViewHolderForAdapterPosition
        // finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The callback that the list's ItemTouchHelper calls when a row is swiped out. */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        // ItemTouchHelper attaches itself to the list as an item decoration, so it is found by
        // scanning the decorations. Its callback is held in the private field mCallback and read
        // through reflection.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no swipe handler on the list");
    }
}
