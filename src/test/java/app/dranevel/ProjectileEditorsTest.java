/*
 * Opens a new spawner's editor through the Menu rule and adds a collider through the spawner's
 * second spinner. It saves the spawner and reads back the boss file at the
 * ENEMY_RANDOM_ENTITY_CUSTOM_FOUR path, where newSpawner's attack is stored. It then reopens the
 * collider and deletes it, and checks the saved collider list is empty again.
 */
package app.dranevel;

import static app.backgrounds.editor.EditorScreens.idle;
import static app.backgrounds.editor.EditorScreens.shown;
import static app.backgrounds.editor.EditorScreens.tap;
import static app.backgrounds.editor.EditorScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.backgrounds.editor.EditorScreens;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.ui.binding.SettingsFormBinding;
import app.ui.binding.SettingsSerialFormBinding;

/** The editors under the spawner editor: what their Back and Delete buttons leave in the attack. */
@RunWith(RobolectricTestRunner.class)
public class ProjectileEditorsTest {

    /**
     * The rule's newSpawner opens the spawner editor that this test starts from.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    /** A collider left with Back is kept in the spawner and saved with it; Delete takes it out again. */
    @Test
    public void aColliderLeftWithBackIsSavedAndDeleteRemovesIt() {
        Context context = RuntimeEnvironment.getApplication();
        String path = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR);
        MainActivity activity = menu.newSpawner();
        assertTrue(shown(activity) instanceof SpawnerEditorFragment);

        // The second spinner's button opens the collider editor.
        tap(SettingsFormBinding.bind(shown(activity).requireView()).secondSpinner.getButton());
        assertTrue(shown(activity) instanceof ProjectileColliderEditorFragment);
        SettingsSerialFormBinding collider = SettingsSerialFormBinding.bind(shown(activity).requireView());
        type(collider.setupText, "Hitbox");
        // Naming the collider "Hitbox" and leaving through save returns to the spawner editor,
        // which is bound again below because its view is a new one.
        tap(collider.save);

        SettingsFormBinding spawner = SettingsFormBinding.bind(shown(activity).requireView());
        // The collider reaches the file only when the spawner is saved with secondActionButton.
        // The path then goes to the first custom attack's first spawner.
        tap(spawner.secondActionButton);
        List<CustomDraneVelProjectileCollider> saved = FileStorage.readBossData(context, path).customAttacks.get(0).spawners.get(0).colliders;
        assertEquals(1, saved.size());
        assertEquals("Hitbox", saved.get(0).name);

        // Selects the spinner entry at position 1 and idles so the selection is applied, then its
        // button reopens that collider's editor.
        spawner.secondSpinner.getSpinner().setSelection(1);
        idle();
        tap(spawner.secondSpinner.getButton());
        // setupUpdate is the delete action. The spawner editor shown afterwards is bound once more
        // before it is saved again.
        tap(SettingsSerialFormBinding.bind(shown(activity).requireView()).setupUpdate);
        spawner = SettingsFormBinding.bind(shown(activity).requireView());
        tap(spawner.secondActionButton);
        assertEquals(0, FileStorage.readBossData(context, path).customAttacks.get(0).spawners.get(0).colliders.size());
    }
}
