/*
 * Boss combatant that alternates between a pausing white-circle attack and attacks taken from a
 * pending list. spawnWeapon must run first, because it sets the position, battle, shield, attack
 * list, factory and body sprite that the other methods use. resetState switches currentAttack
 * between the white-circle id and nextAttack(). tickSpecial then asks the ActorFactory for that
 * attack's projectile on every tick. refillAttacks loads eleven first-stage attacks and, on later
 * calls, only the final test. getAttackPattern exposes the current projectile's bullets.
 */
package boss;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.TintedImageBackground;
import app.attack.names.SoulAttacks;
import app.audio.BattleState;
import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GemuardBoss extends Combatant {
	private int attackStage;
	private int bossIndex;
	
	/**
	 * The localized boss lines are queued only when res is given; a null res leaves the text queue
	 * untouched.
	 */
	public GemuardBoss(float x, EnemyType enemyData, GemuardResources res, int bossIndex){
		super("Gemuard", x, enemyData);
		attackStage = 0;

		if (res != null){
			textQueue.addAll(res.items);
		}
		this.bossIndex = bossIndex;
	}

	@Override
	public void spawnWeapon(int originX, int originY, float scale,
			BattleState bs) {
		this.x = originX;
		this.y = originY;
		startX = originX;
		startY = originY;
        this.scale = scale;
        battle = bs;
        setMaxShield(4000);
        // The first call loads the stage-0 list and moves attackStage to 1; it runs before
        // attackFactory is created.
        refillAttacks();
		attackFactory = new ActorFactory(battle, scale, this);
        battle.setInCombat(true);
		body = new GemuardSprite(x, y, battle, scale);
		// Input is re-enabled here only when bossIndex is zero or less.
		if (bossIndex <= 0){
			battle.setInputEnabled(true);
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void resetState(boolean firstAttack) {
		battle.playAnimation(1);
		// Every reset toggles the attack: the white circle is followed by the next pending attack,
		// and any other attack is followed by the white circle again.
		if (currentAttack == SoulAttacks.whiteCircleHardId){
			currentAttack = nextAttack();
		} else {
			currentAttack = SoulAttacks.whiteCircleHardId;
			// In stage 1 the shield is raised to one eighth of its maximum before the white
			// circle; with the maximum of 4000 that floor is 500.
			if (attackStage == 1 && getShield() < getMaxShield()/8){
				setShield(getMaxShield()/8);
			}
		}
		// The old projectile and the factory's products are dropped so that tickSpecial builds
		// fresh ones.
		projectile = null;
		attackFactory.clear();
		dodgeLocked = true;
	}

	@Override
	protected void tickSpecial(float deltaTime) {		
		// Keeps the boss horizontally centered on every tick.
		x = battle.getScreenWidth()/2f;
		
		// At zero health, a resolved hit unpauses the battle and restarts the fight. Clearing
		// hitResolved first means this happens once per hit.
		if (getHealth() == 0){
			if (hitResolved){
				hitResolved = false;
				battle.setPaused(false);
				resetFight();
			}
		}
		
		// The white-circle attack only pauses the battle. For any other attack the factory is
		// asked for a projectile on each tick, and a null result restarts the fight and ends the
		// tick.
		if (currentAttack == SoulAttacks.whiteCircleHardId){
			battle.setPaused(true);
		} else {
			projectile  = attackFactory.create(currentAttack, getX(), getY(), width, depth);
			if (projectile == null){
				resetFight();
				return;
			}
		}
	}

	@Override
	protected void refillAttacks() {
		// A fresh list replaces any leftover attacks. Stage 0 queues eleven entries, with
		// whiteCircleEasier twice; every later call sets stage 2 and queues finalTest alone.
		pendingAttacks = new LinkedList();
		if (attackStage == 0){
			pendingAttacks.add(SoulAttacks.whiteCircleLeftRight);
			pendingAttacks.add(SoulAttacks.whiteCircleEasier);
			pendingAttacks.add(SoulAttacks.whiteCircleEasier);
			pendingAttacks.add(SoulAttacks.blueLines);
			pendingAttacks.add(SoulAttacks.orangeLines);
			pendingAttacks.add(SoulAttacks.blueAndOrange);
			pendingAttacks.add(SoulAttacks.healLines);
			pendingAttacks.add(SoulAttacks.blueSoulIntro);
			pendingAttacks.add(SoulAttacks.greenSoulIntro);
			pendingAttacks.add(SoulAttacks.greenSoulFlag);
			pendingAttacks.add(SoulAttacks.soulUnusedId8);
			
			attackStage = 1;
		} else {
			attackStage = 2;
			pendingAttacks.add(SoulAttacks.finalTest);
		}
	}

	@Override
	public List getAttackPattern() {
		// When there is no projectile, for example after a reset, an empty list is returned
		// instead of null.
		if (projectile == null){
			return new ArrayList();
		} else {
			return projectile.getProjectiles();
		}
	}

	@Override
	public Background getAnimationSet() {
		return new TintedImageBackground(battle);
	}

	@Override
	public int getMusicTrack() {
		return battle.getEffectsEngine().getGemuardTrack();
	}

	@Override
	public String getStatusText() {
		return "H...How, how did you get here? :o";
	}
}
