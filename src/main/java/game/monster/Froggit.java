/*
 * A boss combatant that switches between an idle state and attacks. While idle, it pauses the
 * battle. refillAttacks queues the fly attack and then the frog-jump attack. spawnWeapon sets the
 * battle, position, scale, attack factory and drawn body that the other methods read. resetState
 * flips currentAttack between the idle id and the result of nextAttack. Outside idle, tickSpecial
 * passes the current attack to createProjectile on each tick and restarts the fight if no
 * projectile results.
 */
package game.monster;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;

import doodle.catalog.FlyFrogCatalog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Froggit extends Combatant implements Updatable {

    public Froggit(float scale, EnemyType types) {
        super("Froggit", scale, types);
    }

    @Override
    public void spawnWeapon(int clockFactor, int homeLane, float enemyId, BattleState world) {
        this.x = clockFactor;
        // The fighter starts above the top of the combat box, 30 units for each unit of enemyId.
        // enemyId is also stored as the scale and passed to the factory and the body.
        this.y = world.getCombatBox().getTop() - (30 * enemyId);

        this.startX = clockFactor;
        this.startY = y;
        this.scale = enemyId;
        this.battle = world;

        this.setMaxShield(2000);
        refillAttacks();

        attackFactory = new ActorFactory(world, enemyId, this);
        world.setInCombat(true);

        this.body = new FroggitBullets(x, y, world, enemyId);
    }

    @Override
    public void resetState(boolean halted) {
        this.battle.clearListeners();

        // Alternates between the idle state and the next queued attack
        if (currentAttack == FlyFrogCatalog.baseId) {
            currentAttack = nextAttack();
        } else {
            currentAttack = FlyFrogCatalog.baseId;
        }

        this.projectile = null;
        this.attackFactory.clear();
        this.dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float delta_t) {
        this.x = this.battle.getScreenWidth() / 2f;

        // At zero health the fight restarts once for each resolved hit. Clearing hitResolved stops
        // the restart from repeating on the next tick.
        if (getHealth() == 0) {
            if (hitResolved) {
                hitResolved = false;
                battle.setPaused(false);
                resetFight();
            }
        }

        if (currentAttack == FlyFrogCatalog.baseId) {
            battle.setPaused(true);
            return;
        }

        createProjectile(currentAttack);

        if (this.projectile == null)
            resetFight();
    }

    @Override
    protected void refillAttacks() {
        pendingAttacks = new LinkedList<>();
        pendingAttacks.add(FlyFrogCatalog.flyId);
        pendingAttacks.add(FlyFrogCatalog.frogJumpId);
    }

    @Override
    public List getAttackPattern() {
        if (this.projectile == null)
            return new ArrayList<>();
        return this.projectile.getProjectiles();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public float getPosY() {
        return body.getY();
    }
}
