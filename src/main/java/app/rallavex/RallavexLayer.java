/*
 * Runs a boss combatant that switches between a paused idle step and attacks taken from a queue of
 * two wave attack ids. spawnWeapon has to run first, because it sets the battle, attackFactory and
 * body that the other methods use. On each tick the battle is either paused for the idle step or
 * the current attack's projectile is built. resetState switches between idle and the next queued
 * attack.
 */
package app.rallavex;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.enemy.EnemyType;

import doodle.catalog.CWaveCatalog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RallavexLayer extends Combatant {
    @Override
    protected void tickSpecial(float scale) {
        this.x = battle.getScreenWidth() / 2.0f;
        // Clearing hitResolved stops this unpause-and-reset from running again on later ticks
        // until it is set true again.
        if(getHealth() == 0 && hitResolved) {
            hitResolved = false;
            this.battle.setPaused(false);
            this.resetFight();
        }
        // During the idle step the battle stays paused and no projectile is built.
        if(this.currentAttack == CWaveCatalog.baseId) {
            this.battle.setPaused(true);
            return;
        }
        createProjectile(this.currentAttack);
        // If createProjectile left no projectile for this attack id, the fight is reset.
        if(this.projectile == null) {
            resetFight();
        }
    }

    @Override
    protected void refillAttacks() {
        this.pendingAttacks = new LinkedList();
        this.pendingAttacks.add(CWaveCatalog.cWaveId);
        this.pendingAttacks.add(CWaveCatalog.cEverywhereId);
    }

    @Override
    public void resetState(boolean waitForEffects) {
        this.battle.clearListeners();
        // Alternates the attacks: after idle comes nextAttack(), and after any attack comes idle
        // again, so each attack is followed by a pause.
        if(this.currentAttack == CWaveCatalog.baseId) {
            this.currentAttack = nextAttack();
        } else {
            this.currentAttack = CWaveCatalog.baseId;
        }
        this.projectile = null;
        this.attackFactory.clear();
        this.dodgeLocked = true;
    }

    @Override
    public void spawnWeapon(int minX, int baseY, float scale, BattleState state) {
        this.x = minX;
        this.startX = minX;
        // Puts the combatant 30 scaled units above the combat box top, e.g. a top of 400 at scale
        // 2 gives y = 340.
        this.y = state.getCombatBox().getTop() - (30f * scale);
        this.startY = this.y;
        this.scale = scale;
        this.battle = state;
        this.setMaxShield(2000);
        this.refillAttacks();
        this.attackFactory = new ActorFactory(state, scale,this);
        state.setInCombat(true);
	    this.body = new RallavexSprite(minX,baseY,state,scale);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public List getAttackPattern() {
        // Returns an empty list before any projectile exists.
        if(this.projectile == null) {
            return new ArrayList();
        }
        return this.projectile.getProjectiles();
    }

	public float getBodyHeight() {
		return this.body.depth;
	}

    public RallavexLayer(float scale, EnemyType type) { super("Rallavex", scale, type);}
}
