/*
 * Boss combatant that first runs an opening timed encounter, then cycles attack codes through
 * resetState and builds each attack's projectiles with an actor factory. spawnWeapon must run
 * before any tick or draw, since it sets battle, factory, body and the encounter. While the
 * encounter is set, tickSpecial only updates it; when it finishes, the overlay and rig animation
 * turn on. Afterwards each tick asks the factory for the current code's projectile and resets the
 * fight when it returns null.
 */
package app.pet;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.RadialGrid;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import game.option.AttackEffect;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MuffetBoss extends Combatant implements Updatable {
	/**
	 * Stays false until the opening encounter ends and gates drawOverlay.
	 */
	private boolean overlayShown;

	/**
	 * Counts finished 303 attacks and is passed to the factory; it starts at 6 at battle speed
	 * 0.5, and from 12 upward refillAttacks queues 305 instead of 303.
	 */
	private int attackIndex = 0;
	/**
	 * Copy of data.lines, popped one per nextMessage while the code is 304; once empty those calls
	 * fall through.
	 */
	private LinkedList remainingLines;
	
	/**
	 * When set, the boss runs no attack sequence and its rig animates freely
	 */
	private boolean spared;
	
	private RadialGrid statusView;

	/**
	 * Set only while the opening encounter runs, and distinct from the inherited int attack code
	 * reached as super.currentAttack.
	 */
	private TimedEncounter currentAttack;
	
	private MuffetData bossData;
	
	/**
	 * @param playfield
	 * @param type
	 * @param data
	 */
	public MuffetBoss(float playfield, EnemyType type, MuffetData data){
		super("Muffet", playfield, type);
		bossData = data;
		textQueue.addAll(data.items);
		
		remainingLines = new LinkedList();
		remainingLines.addAll(data.lines);
		frozen = true;
		guarding = true;
		moveType = AttackEffect.SHAKE;
	}
	
	/**
	 * Built lazily so the encounter and getAnimationSet share one grid; battle must already be
	 * set.
	 */
	private RadialGrid getStatusView(){
		if(statusView == null){
			statusView = new RadialGrid(battle);
		}
		return statusView;
	}
	
	public void setAnimating(boolean flag){
		((PetRig) body).setFollowPlayer(flag);
	}

	@Override
	public void spawnWeapon(int xCenter, int yCenter, float scale,
			BattleState battle){
		x = xCenter;
		startX = xCenter;
		y = (int)(yCenter + 12 * scale);
		startY = y;
		
		this.scale = scale;
		this.battle = battle;
		
		attackFactory = new ActorFactory(battle, scale, this);

		//Muffet has 8500 of 8500 SP
		this.setMaxShield(8500);
		
		body = new PetRig(getX(), getY(), battle, scale);
		
		if(battle.getSpeed() == 0.5f){
			attackIndex = 6;
		}

		// Once spared it stays spared, so a later call skips the encounter even with input
		// enabled.
		if(!battle.isInputEnabled() || spared){
			spared = true;
			//no attack
			frozen = false;
			guarding = false;
			//animate
			((PetRig)body).setAnimating(true);
		}
		
		if(!spared){
			currentAttack = new TimedEncounter(getX(), getY(), battle, scale, getStatusView(),
					((PetRig)body), bossData);
		}
	}
	
	@Override
	public void resetState(boolean userAction){
		// Leaving code 306 empties the shield and marks the boss ready before the code changes.
		if(super.currentAttack == 306){
			setShield(0);
			ready = true;
		}
		
		setAnimating(false);
		
		// From 301, an empty shield while still guarding moves to 306 and drops queued text and
		// attacks; otherwise nextAttack supplies the code. Any other code returns to 301.
		if(super.currentAttack == 301){
			//either return to cycle or switch to stage 306
			if(getShield() <= 0 && guarding){
				super.currentAttack = 306;
				textQueue.clear();
				pendingAttacks.clear();

				((PetRig)body).setAnimating(false);
				((PetRig)body).setAutoSpawn(false);
			}
			else{
				super.currentAttack = nextAttack();
			}
		}
		else{
			super.currentAttack = 301;
		}
		
		// With projectile cleared, getAttackPattern returns an empty list until the factory builds
		// the next one.
		projectile = null;
		//reset factory
		attackFactory.clear();
		
		dodgeLocked = true;
	}

	@Override
	protected void tickSpecial(float delta){
		//constant center
		x = battle.getScreenWidth() / 2f;
		
		if(currentAttack != null){
			
			currentAttack.update(delta);
			
			if(currentAttack.done){
				currentAttack.release();
				currentAttack = null;

				//turn on
				setInteractive(true);

				((PetRig)body).setAnimating(true);
			}
		}
		else{

			if(getHealth() == 0 && hitResolved){
				hitResolved = false;
				battle.setPaused(false);

				resetFight();
			}
			
			// Code 301 pauses the battle and builds nothing; only resetState moves the code off
			// 301.
			if(super.currentAttack == 301){
				battle.setPaused(true);
				
				return;
			}
			projectile = attackFactory.create(super.currentAttack, getX(), getY(), width, depth, attackIndex);
			
			if(projectile == null){
				//count each finished 303 attack
				if(super.currentAttack == 303){
					attackIndex++;
				}
				resetFight();
			}
				
		}

	}

	// The end of the opening encounter is also the intro's end that BattleView waits for (the
	// flashing flag, as Gaster's and Tornelia's intros set it) before music and the first turn.
	private void setInteractive(boolean interactive){
		overlayShown = interactive;
		setFlashing(interactive);
	}

	@Override
	protected void drawOverlay(Canvas g, Paint p){
		if(overlayShown){
			super.drawOverlay(g, p);
		}
	}

	@Override
	protected void refillAttacks() {
		pendingAttacks = new LinkedList();
		// Always four of one kind then 304: attackIndex 11 gives 303 four times then 304, while 12
		// gives 305 four times then 304.
		for(int i = 0; i < 4; i++){
			if(attackIndex < 12){
				pendingAttacks.add(303);
			}
			else{
				pendingAttacks.add(305);
			}
		}
		pendingAttacks.add(304);
	}
	
	@Override
	public List getAttackPattern(){
		if(projectile == null){
			return new ArrayList();
		}
		return projectile.getProjectiles();
	}

	@Override
	public void draw(DrawQueue drawCommands, Canvas g, Paint p){
		// The encounter is queued on the boss layer ahead of the base drawing.
		if(currentAttack != null){
			drawCommands.addCommandOnLayer(DrawLayer.BOSS, () -> {
				currentAttack.draw(g, p);
			});
		}
		super.draw(drawCommands, g, p);
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public Background getAnimationSet() {
		return getStatusView();
	}

	@Override
	public int getMusicTrack(){
		return battle.getEffectsEngine().getMuffetTrack();
	}
	
	@Override
	public String nextMessage(){
		// Order of choice: a pending line under 304, the intro text under 306, then the item
		// queue, else an empty string.
		if(super.currentAttack == 304){
			if(remainingLines != null && remainingLines.isEmpty() == false){
				return (String) remainingLines.pop();
			}
		}
		
		if(super.currentAttack == 306){
			return bossData.introText;
		}
		
		if(textQueue != null && !textQueue.isEmpty()){
			return (String) textQueue.pop();
		}
		return "";
	}
	
}
