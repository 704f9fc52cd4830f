/*
 * Boss that alternates between a base state and its two attacks. spawnWeapon must run first: it
 * places the boss 30*scale above the arena, sets a 2000 shield, queues the cannon and ice wave
 * attacks, creates the attack factory and the IceCanonBase body, and marks the battle as in
 * combat. resetState toggles currentAttack between the base id and the next queued attack. Each
 * tickSpecial pins x to the screen centre and pauses the battle while in the base state. Otherwise
 * it builds the current attack's projectile, and it calls resetFight when no projectile results or
 * when health has reached zero after a resolved hit.
 */
package app.game.ice;

import app.audio.BattleState;

import app.actor.ActorFactory;

import app.actor.Combatant;

import app.enemy.EnemyType;

import doodle.catalog.CannonIceCatalog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Icecap extends Combatant {

    @Override
    public void releaseResources() {
    }

    public Icecap(float starRadius, EnemyType enemyType) {
        super("Icecap", starRadius, enemyType);
    }


    @Override
    public void spawnWeapon(int posX, int baseY, float scale, BattleState battleState) {
        this.x = posX;
        // Starts 30*scale above the arena top.
        this.y = battleState.getCombatBox().getTop() - (30.0f * scale);
        this.startX = this.x;
        this.startY = this.y;
        this.scale = scale;
        this.battle = battleState;
        setMaxShield(2000);
        refillAttacks();
        this.attackFactory = new ActorFactory(battleState, scale, this);
        this.battle.setInCombat(true);
        // The body sits at baseY, and getPosY reports the body's y rather than this.y.
        this.body = new IceCanonBase(this.x, baseY, battleState, scale);
    }

    @Override
    public void resetState(boolean currentlyInAir) {
        this.battle.clearListeners();
        if (this.currentAttack == CannonIceCatalog.baseId) {
            this.currentAttack = nextAttack();
        } else {
            this.currentAttack = CannonIceCatalog.baseId;
        }
        this.projectile = null;
        this.attackFactory.clear();
        this.dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float starRadius) {
        this.x = this.battle.getScreenWidth() / 2.0f;
        if (getHealth() == 0 && this.hitResolved) {
            this.hitResolved = false;
            this.battle.setPaused(false);
            resetFight();
        }
        // The base state returns before building any projectile.
        if (this.currentAttack == CannonIceCatalog.baseId) {
            this.battle.setPaused(true);
            return;
        }
        createProjectile(this.currentAttack);
        if (this.projectile == null) {
            resetFight();
        }
    }

    @Override
    protected void refillAttacks() {
        this.pendingAttacks = new LinkedList();
        this.pendingAttacks.add(CannonIceCatalog.cannonId);
        this.pendingAttacks.add(CannonIceCatalog.iceWaveId);
    }

    @Override
    public List getAttackPattern() {
        if (this.projectile == null) {
            return new ArrayList();
        }
        return this.projectile.getProjectiles();
    }

    @Override
    public float getPosY() {
        return this.body.getY();
    }
}
