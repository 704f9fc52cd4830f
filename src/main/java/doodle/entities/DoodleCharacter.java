/*
 * Combatant for the doodle fight: spawnWeapon positions it, sets its shield and creates the attack
 * factory and avatar body. Each tick recentres it horizontally, resets the fight after a resolved
 * hit at zero health, then either pauses the battle on the CannonIceCatalog base id or builds the
 * current attack's projectile, resetting again if none results.
 */
package doodle.entities;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.attack.names.PaperAttacks;
import app.audio.BattleState;
import app.enemy.EnemyType;
import doodle.catalog.CannonIceCatalog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DoodleCharacter extends Combatant {

	/**
	 * Id given by nextAttack and queued by refillAttacks; enableTrailWeapon switches it.
	 */
	private int defaultShotId = PaperAttacks.paperUnusedId5;
	public boolean isLocked = false;
	
	public DoodleCharacter(float ratio, EnemyType type) {
		super("Doodle", ratio, type);
	}

	@Override
	public void spawnWeapon(int x, int y, float scale, BattleState battle) {

		this.startX = this.x = x;
		this.startY = this.y = battle.getCombatBox().getBoxHeight() - 60 * scale;

		this.scale = scale;
		this.battle = battle;

		setMaxShield(405);
		refillAttacks();

		// The factory is built here, so spawnWeapon must run before resetState or restart, which
		// both clear it.
		this.attackFactory = new ActorFactory(battle, scale, this);

		battle.setInCombat(true);

		this.body = new DoodleAvatar(this.x, this.y, battle, scale);
		
	}

	@Override
	public void resetState(boolean hasHitFound) {

		battle.clearListeners();

		// alternate between the catalog's base id and the next attack
		if (currentAttack == CannonIceCatalog.baseId)
			currentAttack = nextAttack();
		else
			currentAttack = CannonIceCatalog.baseId;

		projectile = null;

		attackFactory.clear();
		dodgeLocked = true;

	}

	@Override
	protected void tickSpecial(float delta) {

		x = battle.getScreenWidth() / 2f;

		// hitResolved is cleared first so this reset fires once per resolved hit rather than on
		// every tick at zero health.
		if (this.getHealth() == 0 && this.hitResolved) {
			this.hitResolved = false;
			battle.setPaused(false);
			resetFight();
		}

		int attack = this.currentAttack;
		// the base id runs no attack and keeps the battle paused
		if (attack == CannonIceCatalog.baseId) {
			this.battle.setPaused(true);
			return;
		}
		
		createProjectile(attack);
		
		if (projectile == null) {
			resetFight();
		}

	}

	@Override
	protected void drawOverlay(Canvas canvas, Paint paint) {
		if (this.active == false)
			return;
		super.drawOverlay(canvas, paint);
	}

	@Override
	protected void refillAttacks() {
		pendingAttacks = new LinkedList();
		
		pendingAttacks.add(defaultShotId);

	}
	

	@Override
	public List getAttackPattern() {

		List list = new ArrayList();
		// A new empty list is returned when there is no projectile.
		if (this.projectile == null) {
			return list;
		}
		return this.projectile.getProjectiles();

	}

	@Override
	public float getPosY() {
		return this.body.getY();
	}

	@Override
	public void releaseResources() {

	}

	@Override
	protected int nextAttack() {
		if (this.active == false) {
			return 9000;
		}
		return defaultShotId;
	}

	/**
	 * Does nothing while input is disabled; otherwise drops the current projectile and factory
	 * contents and builds attack paperUnusedId5 at once, even after enableTrailWeapon.
	 */
	public void restart() {

		if (battle.isInputEnabled() == false)
			return;

		currentAttack = PaperAttacks.paperUnusedId5;
		projectile = null;
		attackFactory.clear();
		createProjectile(currentAttack);

	}
	
	/**
	 * Affects only later nextAttack and refillAttacks calls; a running attack keeps its id.
	 */
	public void enableTrailWeapon() {
		defaultShotId = PaperAttacks.paperUnusedId6;
	}

}
