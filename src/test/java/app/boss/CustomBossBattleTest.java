package app.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.audio.EnemyStrings;
import app.enemy.EnemyType;
import app.entity.EntityConstants;

/**
 * J6: a custom boss saved in its slot plays in battle from the intent MainActivity.launchBattle
 * sends for that slot.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBossBattleTest {

    @After
    public void tearDown() {
        BattleDriver.close();
    }

    @Test
    public void aSavedCustomBossPlaysInBattle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EnemyType slot = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR;
        CustomEntityData data = new CustomEntityData();
        data.entityName = "Lantern";
        data.bossAttacksFirst = true;
        int firstTorielAttack = (Integer) EnemyStrings.getEnemyVariants(EnemyType.ENEMY_TORIEL).get(0);
        data.attacks.add(new AttackEntry(EnemyType.ENEMY_TORIEL, firstTorielAttack));
        FileStorage.saveBossData(context, data, EntityConstants.getPathForEnemy(slot));

        BattleDriver battle = BattleDriver.start(slot, 1f);
        battle.steps(120);
        CustomEntity boss = battle.get("enemy");
        assertEquals("Lantern", boss.getConfig().entityName);
        // The boss attacks first: its first turn is running the slot's attack.
        assertTrue(boss.getProjectile() != null);
    }
}
