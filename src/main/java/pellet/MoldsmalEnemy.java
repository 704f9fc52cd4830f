/*
 * Enemy that alternates between a paused base state and attacks taken from a queue holding the
 * explode and zigzag attacks. resetState flips currentAttack between ExplodeZigzagCatalog.baseId
 * and nextAttack(). tickSpecial either pauses the battle in the base state or asks the
 * ActorFactory for the projectile of the current attack.
 */
package pellet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;
import doodle.catalog.ExplodeZigzagCatalog;

public class MoldsmalEnemy extends Combatant implements Updatable {
    public MoldsmalEnemy(float column, EnemyType enemyType) {
        super("Moldsmal", column, enemyType);
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battle) {
        this.x = x;
        // Sits 30 times scale above the top of the combat box, and startX and startY keep that
        // spawn point.
        this.y = battle.getCombatBox().getTop() - (30 * scale);
        startX = x;
        startY = this.y;
        this.scale = scale;
        this.battle = battle;
        this.setMaxShield(2000);
        refillAttacks();
        attackFactory = new ActorFactory(battle, scale, this);
        battle.setInCombat(true);
        body = new PelletSprite(startX, y, battle, scale);

    }

    @Override
    public void resetState(boolean isPlayer) {
        battle.clearListeners();
        if (currentAttack == ExplodeZigzagCatalog.baseId) {
            currentAttack = nextAttack();
        } else {
            currentAttack = ExplodeZigzagCatalog.baseId;
        }

        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float deltaTime) {
        x = battle.getScreenWidth() / 2f;
        // A defeat is handled once: hitResolved is cleared before the battle is unpaused and the
        // fight reset.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            resetFight();

        }

        if (currentAttack == ExplodeZigzagCatalog.baseId) {
            battle.setPaused(true);
            return;
        }

        projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);

        // No projectile for the current attack id resets the fight.
        if (projectile == null) {
            resetFight();

        }
    }

    @Override
    protected void refillAttacks() {
        // Each refill queues explode before zigzag.
        pendingAttacks = new LinkedList<>();
        pendingAttacks.add(ExplodeZigzagCatalog.explodeId);
        pendingAttacks.add(ExplodeZigzagCatalog.zigzagId);
    }

    @Override
    public List getAttackPattern() {
        // Returns an empty list before any projectile exists.
        if (projectile == null) {
            return new ArrayList<>();
        }
        return projectile.getProjectiles();
    }

    @Override
    public float getPosY() {
        return body.getY();
    }

    @Override
    public void releaseResources() {

    }
}
