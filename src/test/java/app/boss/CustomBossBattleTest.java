package app.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.engine.BattleView;
import com.evsatec.soundtest.ui.android.activities.BattleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.audio.BattleState;
import app.audio.EnemyStrings;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import custom.attack.DraneVelState;
import custom.attack.PreviewEntity;

/**
 * J6/J20: a custom boss saved in its slot plays in battle, and the editor's preview plays the
 * edited boss as a PreviewEntity.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBossBattleTest {

    private static BattleActivity start(Context context, EnemyType type) {
        Intent intent = new Intent(context, BattleActivity.class)
                .putExtra("intent_mode", 1f)
                .putExtra("intent_enemy", type.getValue())
                .putExtra("intent_autoplay", false);
        BattleActivity activity = Robolectric.buildActivity(BattleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = BattleView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field f = BattleView.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /**
     * Robolectric's surface holder gives no canvas, so the loop thread cannot draw: the battle is
     * built on a bitmap canvas and stepped through BattleView's own frame method.
     */
    private static BattleView playFrames(BattleActivity activity, int frames) throws Exception {
        BattleView view = (BattleView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view.pauseGame();
        view.initBattle(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        set(view, "started", true);
        set(view, "running", true);
        view.onBack();
        view.onBack();
        for (int i = 0; i < frames; i++) {
            ((BattleState) field(view, "battleState")).setScale(1f / 60f);
            view.updateFrame(1f / 60f);
        }
        return view;
    }

    private static CustomEntityData boss(String name) {
        CustomEntityData data = new CustomEntityData();
        data.entityName = name;
        data.bossAttacksFirst = true;
        int firstTorielAttack = (Integer) EnemyStrings.getEnemyVariants(EnemyType.ENEMY_TORIEL).get(0);
        data.attacks.add(new AttackEntry(EnemyType.ENEMY_TORIEL, firstTorielAttack));
        return data;
    }

    @Test
    public void aSavedCustomBossPlaysInBattle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EnemyType slot = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR;
        FileStorage.saveBossData(context, boss("Lantern"), EntityConstants.getPathForEnemy(slot));

        BattleView view = playFrames(start(context, slot), 120);
        Object enemy = field(view, "enemy");
        assertTrue(enemy instanceof CustomEntity);
        CustomEntity custom = (CustomEntity) enemy;
        assertEquals("Lantern", custom.getConfig().entityName);
        // The boss attacks first: its first turn has started with the slot's Toriel attack.
        assertTrue(custom.getProjectile() != null);
    }

    @Test
    public void thePreviewPlaysTheEditedBoss() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EnemyType slot = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FIVE;
        String path = EntityConstants.getPathForEnemy(slot);
        FileStorage.saveBossData(context, boss("Lantern"), path);
        DraneVelState.text = path;
        DraneVelState.host = slot;

        BattleView view = playFrames(start(context, EnemyType.ENEMY_PREVIEW), 120);
        assertTrue(field(view, "enemy") instanceof PreviewEntity);
    }
}
