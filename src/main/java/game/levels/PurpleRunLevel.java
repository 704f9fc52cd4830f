/*
 * Level opponent with no attacks of its own, since refillAttacks is empty. On its first special
 * tick it creates an ObstacleSpawner as its projectile, then reports that spawner's projectiles as
 * its attack pattern and its score as its bonus. The level variant is passed through as the
 * spawner's target score.
 */
package game.levels;

import app.enemy.EnemyType;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.RadialGrid;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.List;

public class PurpleRunLevel extends Combatant {

	private ObstacleSpawner spawner;
			
	RadialGrid sprite;
	private int variant;

	
	private RadialGrid getOrCreateSprite(){
		if (sprite==null)
			sprite = new RadialGrid(battle);
		return sprite;
	}
	
	public PurpleRunLevel(float elapsed, int variant, EnemyType data) {
		super("PurpleRun", elapsed, data);
		this.variant = variant;
	}

	@Override
	public void spawnWeapon(int x, int y, float scale, BattleState battle) {
		this.startX = this.x = x;
		// Adds 12*scale to y before truncating; for example, y 100 at scale 2 gives 124.
		this.startY = this.y = (int) (y+12*scale);
		this.scale = scale;
		this.battle = battle;
		attackFactory = new ActorFactory(battle, scale, this);
	
		setMaxShield(9000);
	}
	
	@Override
	public void resetState(boolean victory) {}

	@Override
	protected void tickSpecial(float elapsed) {
		// Unpauses the battle on every tick, not only the first.
		battle.setPaused(false);
		// The spawner is built only while no projectile exists, and variant becomes its
		// targetScore.
		if (projectile==null){
			dodgeLocked = true;
			spawner = new ObstacleSpawner(getX(), getY(), scale, this, battle, variant);
			projectile = spawner;
		}
	}

	@Override
	protected void refillAttacks() {
	}

	@Override
	public List getAttackPattern() {
		if (null!=projectile)
			return projectile.getProjectiles();
		return new ArrayList();
	}

	@Override
	public Background getAnimationSet() {
		return getOrCreateSprite();
	}

	@Override
	public int getMusicTrack() {
		return battle.getEffectsEngine().getPurpleSoulTrack();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public int getBonus() {
		// Zero until the first tickSpecial has created the spawner.
		return spawner != null ? spawner.getScore() : 0;
	}
	

	
	
}
