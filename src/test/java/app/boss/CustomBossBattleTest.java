package app.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.audio.BattleState;
import app.audio.EnemyStrings;
import app.entity2.Unit;
import app.overlay.BattleMenu;
import app.overlay.CombatBox;
import app.projectile.types.Condition;
import app.projectile.types.BoxWidthFunction;
import movement.BounceMovement;
import game.attack.EditableBoss;
import game.attack.SpawnerAttack;
import game.battle.ActionType;
import game.battle.CustomAttackWrapper;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import app.enemy.EnemyType;
import app.entity.EntityConstants;

/**
 * J6: a custom boss saved in its slot plays in battle from the intent MainActivity.launchBattle
 * sends for that slot, with a built-in attack and with one of its own custom attacks.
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

    /** Saves a boss whose one attack is a custom attack of one spawner, and starts its battle. */
    private static CustomEntity battleWithCustomAttack(CustomDraneVelSpawner spawner) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EnemyType slot = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_EIGHT;
        CustomEntityData data = new CustomEntityData();
        data.bossAttacksFirst = true;
        CustomDraneVel rain = new CustomDraneVel();
        rain.setId();
        rain.name = "Rain";
        spawner.projectile = new CustomDraneVelProjectile();
        rain.spawners.add(spawner);
        data.customAttacks.add(rain);
        // As the boss's attack list adds a custom attack: its type, and the attack's id.
        data.attacks.add(new AttackEntry(EnemyType.ENEMY_CUSTOM_ATTACKS, 0, rain.id()));
        FileStorage.saveBossData(context, data, EntityConstants.getPathForEnemy(slot));

        BattleDriver battle = BattleDriver.start(slot, 1f);
        battle.steps(120);
        return battle.get("enemy");
    }

    @Test
    public void aSavedCustomAttackPlaysInTheBossBattle() throws Exception {
        CustomEntity boss = battleWithCustomAttack(new CustomDraneVelSpawner());
        assertTrue(boss.getProjectile() instanceof EditableBoss);
    }

    @Test
    public void aSpawnerWithAColliderIsListedOnceAmongTheAttacksProjectiles() throws Exception {
        CustomDraneVelSpawner spawner = new CustomDraneVelSpawner();
        // The spawner itself hurts: it has a hit area of its own.
        spawner.colliders.add(new CustomDraneVelProjectileCollider());
        CustomEntity boss = battleWithCustomAttack(spawner);
        int listed = 0;
        for (Object item : boss.getProjectile().getProjectiles()) {
            if (item instanceof SpawnerAttack) listed++;
        }
        // Listed twice, the soul's hit pass would check the spawner twice per frame.
        assertEquals(1, listed);
    }

    @Test
    public void aMediumWidthAttackMakesTheBoxHalfAgainAsWideAsDefault() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_TORIEL, 1f);
        BattleState state = battle.state();
        CombatBox box = state.getCombatBox();
        CustomDraneVel attack = new CustomDraneVel();
        EditableBoss boss = new EditableBoss(0, 0, 1f, battle.get("enemy"), state);
        boss.populateEditor(attack);
        float defaultWidth = box.getRightBound() - box.getLeftBound();
        attack.boxSizeWidthFunction = BoxWidthFunction.Medium;
        boss.populateEditor(attack);
        assertEquals(defaultWidth * 1.5f, box.getRightBound() - box.getLeftBound(), 2f);
    }

    @Test
    public void aProjectileBouncingOffTopAndBottomKeepsItsHeadingInsideTheBox() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_TORIEL, 1f);
        // One step sets the battle's frame time, which scales every move.
        battle.step();
        BattleState state = battle.state();
        CombatBox box = state.getCombatBox();
        Unit projectile = new Unit(box.getCenterX(), box.getCenterY(), state, 0, null);
        ArrayList movements = new ArrayList();
        // Straight down, bouncing off the top and bottom walls only.
        movements.add(new BounceMovement(BounceMovement.createParameters(90, 10, -1, false, true, false, 0), null, null));
        projectile.addAttachments(movements);
        float startY = projectile.getY();
        // The first frame starts the movement; the next two move it down, not down and back up.
        for (int i = 0; i < 3; i++) {
            projectile.updateSelf(BattleDriver.STEP);
        }
        assertTrue(projectile.getY() > startY);
    }

    @Test
    public void anActionWhoseVisibilityConditionFailsIsHiddenNotDisabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EnemyType slot = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR;
        CustomEntityData data = new CustomEntityData();
        int firstTorielAttack = (Integer) EnemyStrings.getEnemyVariants(EnemyType.ENEMY_TORIEL).get(0);
        data.attacks.add(new AttackEntry(EnemyType.ENEMY_TORIEL, firstTorielAttack));
        data.menuConfig = CombatAction.createShortMenu();
        CombatAction pet = CombatAction.create(ActionType.CUSTOM, "PET");
        // Set with the option editor's "Visible if" button; its "Enabled if" stays always true.
        pet.visibilityCondition.type = Condition.NeverTrue;
        data.menuConfig.add(pet);
        FileStorage.saveBossData(context, data, EntityConstants.getPathForEnemy(slot));

        BattleDriver battle = BattleDriver.start(slot, 1f);
        CustomAttackWrapper item = battle.<BattleMenu>get("menuBox").getItems().get(2);
        assertTrue(battle.stepUntil(600, () -> battle.state().isPlaying() && !item.getBounds().isEmpty()));
        assertFalse(item.isVisible());
        assertTrue(item.isEnabled());
    }
}
