/*
 * An enemy combatant that switches between a base attack id and attacks taken from its queue,
 * which is refilled with the fly and dance ids. spawnWeapon places it above the combat box, sets
 * its shield, and builds the attack factory and body sprite; the other hooks rely on the battle
 * and attackFactory set there. Each tickSpecial centres it horizontally. In the base state it
 * pauses the battle and returns; otherwise it asks the factory for the current attack's projectile
 * and resets the fight when none comes back.
 */
package game.enemies;

import app.enemy.EnemyType;
import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Updatable;
import doodle.catalog.DanceFlyCatalog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Migsop extends Combatant implements Updatable {

	public Migsop(float x, EnemyType type)
	{
		super("Migsop", x, type);
	}

	@Override
	public void spawnWeapon(int x, int y, float scale, BattleState battleState)
	{
		this.x = x;
		
		// Placed 30 scaled units above the top of the combat box.
		this.y = battleState.getCombatBox().getTop() - 30 * scale;
		
		startX = x;
		
		startY = this.y;

		this.scale = scale;
		
		this.battle = battleState;
		
		setMaxShield(2000);
		
		refillAttacks();
		
		attackFactory = new ActorFactory(battleState, scale, this);
		
		battleState.setInCombat(true);
		
		body = new FrameSprite(x, y, battleState, scale);
	}
	
	@Override
	public void resetState(boolean skipWarning)
	{
		battle.clearListeners();	
		
		// Toggles the state: the base state moves to the next queued attack, and any other attack
		// returns to the base state, so every attack is followed by the base state.
		if(currentAttack == DanceFlyCatalog.baseId)
		{
			currentAttack = nextAttack();
		}
		else
		{
			currentAttack = DanceFlyCatalog.baseId;
		}
		
		projectile = null;
		
		attackFactory.clear();
		
		dodgeLocked = true;
	}
	
	@Override
	protected void tickSpecial(float deltaTime)
	{
		this.x = battle.getScreenWidth() / 2f;	    
	    
	    // Runs once per resolved hit at zero health, because the flag is cleared before the battle
	    // is unpaused and the fight reset.
	    if(getHealth() == 0 && hitResolved)
	    {
	    	hitResolved = false;
	    	battle.setPaused(false);
			resetFight();
	    }
	    
	    if(currentAttack == DanceFlyCatalog.baseId)
	    {
	    	battle.setPaused(true);
	    	return;
	    }

		// Called on every tick outside the base state, replacing projectile each time.
		projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
	    
	    if(null == projectile)
	    {
	    	resetFight();
	    }
	}

	@Override
	public void releaseResources()
	{
		
	}

	@Override
	protected void refillAttacks()
	{
		pendingAttacks = new LinkedList<>();
		
		pendingAttacks.add(DanceFlyCatalog.flyId);
		pendingAttacks.add(DanceFlyCatalog.danceId);
	}

	@Override
	public List getAttackPattern() {
		
		if(projectile == null)
		{
			// Returns an empty list instead of null when no attack is active.
			return new ArrayList<>();
		}
		
		return projectile.getProjectiles();
	}

	@Override
	public float getPosY() {
		return body.getY();
	}

}
