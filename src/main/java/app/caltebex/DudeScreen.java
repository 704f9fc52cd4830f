/*
 * An opponent whose attacks come from a single BoneLevel, built lazily on the first tickSpecial
 * call and stored as both projectile and boneLevel. spawnWeapon must run first, since it sets the
 * position, scale and battle that the level is built from. Attack patterns and the bonus are read
 * from that level.
 */
package app.caltebex;

import app.enemy.EnemyType;

import app.audio.BattleState;

import app.animation.Background;
import app.animation.StreakBackground;

import app.actor.ActorFactory;
import app.actor.Combatant;

import app.effect.Updatable;

import java.util.ArrayList;
import java.util.List;

/**
 * Opponent that runs the bone-dodging mini-game.
 */
public class DudeScreen extends Combatant  implements  Updatable {

	StreakBackground controller;

	BoneLevel boneLevel;

	private int highScore;

	public DudeScreen(float shield, int highScore, EnemyType enemyType) {
		super("CoolDude", shield, enemyType);
		this.highScore = highScore;
	}

	@Override
	public void spawnWeapon(int x, int y,float scale,BattleState battle) {
		this.x = this.startX = x;
		// Starts 12 scaled units below the requested y.
		this.y = this.startY = (int)(y + 12 * scale);
		this.scale = scale;
		this.battle = battle;
		attackFactory = new ActorFactory(battle,scale,this);
		setMaxShield(9000);
	}

	@Override
	public void resetState(boolean loss) {
	}

	@Override
	protected void tickSpecial(float xdiff) {
		// Unpauses the battle on every tick.
		battle.setPaused(false);
		// The null check builds the level only once, so the score carries across ticks.
		if (projectile == null) {
			projectile = boneLevel = new BoneLevel(getX(), getY(), scale, width, depth, this, battle, highScore);
		}
	}

	@Override
	protected void refillAttacks() {
	}

	@Override
	public List getAttackPattern() {
		// Before the level exists, this returns an empty list.
		if(projectile != null){
			return projectile.getProjectiles();
		}
		return new ArrayList();
	}

	@Override
	public Background getAnimationSet() {
		controller = new StreakBackground(battle);
		return controller;
	}


	@Override
	public int getMusicTrack() {
		return battle.getEffectsEngine().getBlueSoulTrack();
	}

	@Override
	public int getBonus(){
		// The bonus is the dodging score, or 0 before the level exists.
		if (boneLevel != null) {
			return boneLevel.getScore();
		}
		return 0;
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * BoneLevel calls this when level2 reaches 10. It relies on getAnimationSet having set
	 * controller.
	 */
	public void onScoreMilestone() {
		controller.load();
	}
}
