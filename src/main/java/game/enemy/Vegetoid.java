/*
 * An enemy held at the horizontal centre that alternates between an idle state and attacks taken
 * from a queue of two falling-carrot patterns. While idle, the battle is paused. spawnWeapon must
 * run first, because it sets the battle, the attack factory and the body that later calls use.
 * Each reset clears the listeners, the projectile and the factory, and flips the current attack.
 */
package game.enemy;

import app.enemy.EnemyType;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Updatable;

import doodle.catalog.FallingCarrotCatalog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Vegetoid extends Combatant implements Updatable{
	public Vegetoid(float scale,EnemyType enemyType) {
		super("Vegetoid", scale, enemyType);
	}
	@Override
	public void spawnWeapon(int posX, int posY,float scale,BattleState Battle) {
		// The y position ignores posY and sits 30 scaled units above the combat box top, while the
		// Turret body is still placed at posY.
		this.x = posX; this.y = Battle.getCombatBox().getTop()-(30*scale); this.startX = x; this.startY = y; this.scale = scale; this.battle = Battle;
		this.setMaxShield(2000);
		refillAttacks();
		attackFactory = new ActorFactory(battle, scale, this);
		battle.setInCombat(true); 
	
		body = new Turret(posX,posY,Battle,scale);
	}
	
	@Override
	public void resetState(boolean fullReset) {
		 this.battle.clearListeners();
		 // Alternate between the idle state and the next queued attack
		 if(this.currentAttack == FallingCarrotCatalog.baseId) this.currentAttack = this.nextAttack();
		 else this.currentAttack = FallingCarrotCatalog.baseId;

		 projectile = null;
		 attackFactory.clear();
		 dodgeLocked = true;
	 }
	@Override
	protected void tickSpecial(float delta) {
		 x = battle.getScreenWidth()/2.0f;
		// Clearing hitResolved makes the zero-health reset run once per hit, not on every tick.
		if(this.getHealth() == 0 && hitResolved) {
			hitResolved = false;
			battle.setPaused(false);
			this.resetFight();
		}
	    if(this.currentAttack == FallingCarrotCatalog.baseId)
	    	battle.setPaused(true);
	    else {
	    	createProjectile(this.currentAttack);
	    	// A null projectile after creation triggers a fight reset instead of leaving an empty
	    	// attack running.
	    	if(projectile == null) {
	    		this.resetFight();
	    	}
	    }
	}
	@Override
	protected void refillAttacks(){
		pendingAttacks = new LinkedList<Integer>();
		pendingAttacks.add(FallingCarrotCatalog.fallingCarrotsId);
		pendingAttacks.add(FallingCarrotCatalog.fallingCarrotsGreenId);
	}

	@Override
	 public List getAttackPattern() {
	        // resetState clears the projectile, so between attacks this branch yields an empty
	        // pattern.
	        if (projectile == null)
				return new ArrayList<>();

	        return projectile.getProjectiles();
	    }

	@Override
	 public void releaseResources() {
	 }

	@Override
	 public float getPosY() {
	        return body.getY();
	 }
}
