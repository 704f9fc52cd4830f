/*
 * Runs the dummy encounter as a Combatant whose hits raise health instead of lowering it, while
 * score and the shield (set to 7000) track progress. spawnWeapon must run first, because it builds
 * the target body, the attack factory and the score thresholds at 1/7, 1/2.8 and 1/1.4 of the
 * shield. Each tickSpecial runs the current attack code: 81 pauses, 84, 86 and 88 run their own
 * layers, and other codes come from the factory. It advances stage when score passes a threshold
 * and sweeps the body along a sine path. refillAttacks maps stage to the next code, and isReady
 * turns true at stage 6.
 */
package app.dummy;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Renderable;
import app.effect.Updatable;
import app.enemy.EnemyType;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DummyLevel extends Combatant implements Updatable {

	boolean hasHit = false;
	int score = 0;
	boolean bonusReady = false;
	boolean thresholdPassed = false;

	float amplitude = 100;
	float wavelength = 70;
	boolean movingRight = true;
	ArrayList thresholds;
	private float baseY;
	float baseSpeed = 50;
	float speed = 50;
	
	
	int comboCount2 = 5;
	int stage = 0;
	int firstThreshold = 1000;
	int secondThreshold = 2500;
	int thirdThreshold = 5000;
	boolean special = false;
	
	private int getThreshold(int index) {
		// Indices past the end fall back to 10000, so stage 3 and above compare score against that
		// constant. thresholds is null until spawnWeapon runs.
		if (index > thresholds.size() - 1) {
			return 10000;
		}
		return (int) thresholds.get(index);
	}

	public void setDummyImage(Bitmap current) {
		((DummyTarget)body).setBaseBitmap(current);
	}

	public DummyLevel(float scale, EnemyType ranged, DummyMenu menu) {
		super("MadDummy", scale, ranged);
		// The queue starts with the menu items, which nextMessage hands out one per call.
		textQueue.addAll(menu.items);
		this.menu = menu;
	}

	float decay = 0.9985f;
	int timer2 = 0;
	int timeLimit = 300;
	double maxSin = 0;
	int counter = 0;
	int healthBefore = 0;
	int duration = 400;
	
	DummyMenu menu;

	@Override
	public void spawnWeapon(int x, int y, float scale, BattleState state) {
		this.x = x;
		this.y = y;
		this.baseY = y;
		this.startX = x;
		this.startY = y;
		this.scale = scale;
		battle = state;
		attackFactory = new ActorFactory(state, scale, this);
		setMaxShield(7000);
		// With the 7000 shield this gives 1000, 2500 and 5000 (7000/7, 7000/2.8, 7000/1.4), the
		// same as the field defaults.
		firstThreshold = getMaxShield() / 7;
		secondThreshold = (int) (getMaxShield() / 2.8f);
		thirdThreshold = (int) (getMaxShield() / 1.4f);
		body = new DummyTarget(getX(), getY(), state, scale * 1.25f);
		((DummyTarget)body).setPinnedToStart(true);
         thresholds = new ArrayList();
         thresholds.add(firstThreshold);
         thresholds.add(secondThreshold);
         thresholds.add(thirdThreshold);
        amplitude = 30 * scale;
         wavelength = 20 * scale;
         movingRight = false;
         speed = 50;
         baseSpeed = speed;
 		// Uses exact float equality: mode 2.5 gives speed 20, mode 1 gives 35, and any other mode
 		// keeps 50. baseSpeed is set to match so the reset at timeLimit restores the right speed.
 		if (this.getDifficultyMode() == 2.5f) {
			speed = 20;
	        baseSpeed = 20;

		}
 		if (this.getDifficultyMode() == 1f) {
			speed = 35;
	        baseSpeed = 35;

		}
	}

	@Override
	public boolean isReady() {
		// An empty shield forces health to 0 on every call. At stage 4 or below it then jumps to
		// stage 5, so refillAttacks queues 88, whose finished layer sets stage 6.
		if (this.getShield() <=0){
			this.setHealth(0);
		}
		if (stage == 6){
			return true;
		}
		if (this.getShield() <= 0 && stage <= 4) {
			stage = 5;
			special = true;
			((DummyTarget)body).setPhase(5);
		}
		return false;
	}

	@Override
	public void resetState(boolean clearQueue) {
		this.resume();
		// Alternates with the paused code 81: from 81 it takes the next queued attack, and from
		// any other code it goes back to 81.
		if (currentAttack == 81){
			currentAttack = this.nextAttack();
		} else {
			currentAttack = 81;
		}
		
		projectile = null;
		attackFactory.clear();
		dodgeLocked =true;
	}

	@Override
	public int receiveDamage(int damage) {
		// Absorbs the whole hit and starts a fade from alpha 0. tickSpecial raises alpha and calls
		// resetFight once it reaches 255.
		hasHit = true;
		alpha = 0;
		return 0;
	}

	@Override
	public void onDamaged(int damage) {
		score = score + damage;
		((DummyTarget)body).startSwing();
		healthBefore = this.getHealth();
		// Health grows by the damage and maxHealth follows it: health 300 and a hit of 100 give
		// 400/400. score keeps the running total for thresholds and getBonus.
		this.setHealth(healthBefore + damage);
		this.maxHealth = healthBefore + damage;
		hitResolved = true;
		this.battle.getEffectsEngine().playHitSound();
	}

	@Override
	protected void tickSpecial(float delta2) {
		
		// thresholdPassed latches once score exceeds firstThreshold and is never cleared here.
		// Until then the dummy is held at the horizontal centre of the screen.
		if (score > firstThreshold && !thresholdPassed) {
			thresholdPassed = true;
		}
		
		if (!thresholdPassed) {
			this.startX = battle.getScreenWidth() / 2;
			this.x = startX;
		}
		// With no pending hit, zero health and a resolved hit, the swing stops. Below stage 5 this
		// also arms bonusReady, which the movement condition below needs.
		if (!hasHit && this.getHealth() == 0 && hitResolved) {
			hitResolved = false;
			((DummyTarget)body).stopSwing();
			if (stage < 5) {
				bonusReady = true;
			}
		}

		// The sum is truncated to int each frame, so fractional deltas are dropped.
		timer2 = (int) (timer2 + this.getDelta());
		if (alpha < 255) {
			alpha += this.scaleWidth(duration);
		}

		if (hasHit && alpha >= 255) {
			hasHit = false;
			alpha = 255;
			battle.setPaused(false);
			resetFight();
		}

		if (currentAttack == 81) {
			battle.setPaused(true);

		} else if (currentAttack == 84) {
			if (projectile == null) {
				projectile = new DummyLevelStage(x, y, scale, width, depth,
						this, battle, comboCount2);
			}
			// The combo grows after a finished 84 layer only while the shield is still full; any
			// lost shield restarts it at 1.
			if (projectile.isFinished()) {
				comboCount2++;
				if (this.getShield() != this.getMaxShield()){
					comboCount2 = 1;
				}
				projectile = null;
				this.resetFight();
				((DummyTarget)body).setBaseBitmap(battle.getViewport().getHudSprites()
						.getDummyBitmap());
			}

		} else if (currentAttack == 86) {
			if (projectile == null) {
			special = true;
				projectile = new BonusPieceLayer(this.getX(), this.getY(),
					scale, width, depth, this, battle, comboCount2);
			}
			if (projectile.isFinished()) {
			special = false;
				projectile = null;
				// A finished 86 layer moves to stage 4 and replaces the queued text with the level
				// choices.
				this.stage = 4;
				this.resetFight();
				this.textQueue.clear();
				this.textQueue.addAll(menu.levelChoices);
			}

	    } else if (currentAttack == 88) {
			if (projectile == null) {
				projectile = new TutorialLayer(this.getX(), this.getY(),
					scale, width, depth, this, battle);
			}
			if (projectile.isFinished()) {
				projectile = null;
				this.resetFight();
				stage = 6;
			}

		} else {
			// Other codes query the factory on every tick, and a null result means that attack is
			// over. comboCount2 then cycles through 1..5 (5 becomes 1). If score is above the
			// current threshold, stage advances and the combo restarts: at stage 0, a score of
			// 1100 beats 1000 and gives stage 1.
			projectile = attackFactory.create(currentAttack, this.getX(),
					this.getY(), width, depth, comboCount2);
		if (projectile == null) {
		this.resetFight();
		if (++comboCount2 > 5) {
			comboCount2 = 1;
		}
		if (score > getThreshold(stage)) {
			stage++;
			comboCount2 = 1;
			((DummyTarget)body).setPhase(1 + 1);
		}
		}

		}
		if (projectile != null) {
			if (!projectile.getProjectiles().isEmpty()) {
				for (Renderable a : (List<Renderable>) this.projectile.getProjectiles()) {
					// Each DummyProjectile with a positive type that overlaps the target counts as
					// a 100-point hit, has its index set to 0, and clears bonusReady.
					if (a instanceof DummyProjectile && a.intersects(this.getBounds()) && a.getType() > 0){
						onDamaged(100);
						a.setIndex(0);
						bonusReady = false;
						
							}
					}
				}
			}
		

		
		
		// Moves either when thresholdPassed and bonusReady hold outside a special phase, or during
		// the window 10 < timer2 <= timeLimit (300 by default).
		if (!(special || !bonusReady || !thresholdPassed) || (timer2 > 10 && timer2 <= timeLimit)){
				   float slope = (float) Math.sin(x / wavelength);
				   if (movingRight) {
		        	    x += scaleValue(speed);
		        	    // Past mid-screen at a sine trough, or near the right edge, the counter
		        	    // rises and the direction flips once it exceeds 2. Going off the screen
		        	    // flips it at once and pulls x back inside.
		        	    if ( (slope < -decay && x > battle.getScreenWidth() / 2) || x > battle.getScreenWidth() - scale * 50) {
		        	        counter++;
		        	        if (x > battle.getScreenWidth()) {
		        	            x = battle.getScreenWidth() - scaleValue(speed); // Keep in bounds
		        	            movingRight = false;
		        	            counter = 0;
		        	        }
		        	        if (counter > 2) {
		        	        	counter = 0;
		        	            movingRight = false;
		        	        }
		        	    }
		        	} else {
		        	    x -= scaleValue(speed);
		        	    if (x < 0) {
		        	        x = scaleValue(speed); // Keep in bounds
		        	        movingRight = true;
		        	        counter = 0;
		        	    }
		        	    if ((slope > decay && x <  battle.getScreenWidth() / 2) || x < scale * 50) {
		        	        counter++;
		        	        if (counter > 2) {
		        	        	counter = 0;
		        	            movingRight = true;
		        	        }
		        	    }
		        	    if (slope > maxSin){
		        	    	maxSin = slope;
		        	    }
		        	}

				   
				    // While the body reaches below the combat box, amplitude and wavelength each
				    // shrink by 10% per tick.
				    if (((DummyTarget)body).getBounds().bottom > battle.getCombatBox().getBottom()){
						amplitude = amplitude * 0.9f;
						wavelength = wavelength * 0.9f;
				    }

					
					y = x / 10 + scale * 1;

					y = MathUtil.clamp(y, scale * 100,  + battle.getScreenHeight() / 2);
					
					y = (float)(baseY + amplitude * Math.sin(y / wavelength));
					
					 y = (float)(Math.sin(x) * amplitude);
					// The y that counts is baseY + amplitude·sin(x/wavelength). At scale 1
					// (amplitude 30, wavelength 20) and x = 31.4, sin(1.57) ≈ 1, so y ≈ baseY +
					// 30.
					y = (float)(baseY + amplitude * Math.sin(x / wavelength));
				

					if (timer2 > timeLimit && y < 0){
						y = 0;
					}
					
				    if (timer2 > timeLimit && ((DummyTarget)body).getBounds().bottom > battle.getCombatBox().getBottom()){
						y = startY;
				    }
					// This holds only when the truncated sum lands exactly on timeLimit. The dummy
					// then returns to its start, picks a random direction, restores speed and
					// unpins the body.
					if (timer2 == timeLimit) {
						movingRight = battle.getRandom().nextBoolean();
						this.x = startX;
						this.y = startY;
						speed = baseSpeed;
						
						((DummyTarget)body).setPinnedToStart(false);
					}
					((DummyTarget)body).setPosition(x, y);
			}
		else if (special && MathUtil.distance(x, this.getY(),
				this.getStartX(), this.getStartY()) > scaleValue(speed * 2)) {
			// In a special phase the dummy walks back toward its start point at twice its speed,
			// and stops once it is within one step.
			float angle2 = MathUtil.angle(x, this.getY(),
					this.getStartX(), this.getStartY());
			x += scaleValue(speed * 2) * Math.sin(angle2);
			y += scaleValue(speed * 2) * Math.cos(angle2);
			((DummyTarget)body).setPosition(x, y);
		}
	}

	@Override
	protected void refillAttacks() {
		// A full shield always queues 84. Otherwise stage 0 is bumped to 1, stages 1 to 5 queue
		// 83, 85, 86, 87 and 88, and stage 6 queues nothing.
		this.pendingAttacks = new LinkedList();
		if (this.getShield() == this.getMaxShield()){
		this.pendingAttacks.add(84);
		}
		else {
		if (stage == 0){
			stage++;
		}
		if (stage == 1){
		this.pendingAttacks.add(83);
		}
		if (stage == 2){
			this.pendingAttacks.add(85);
		}
		if (stage == 3){
			this.pendingAttacks.add(86);
		}
		if (stage == 4){
		this.pendingAttacks.add(87);
		}
		if (stage == 5){
			this.pendingAttacks.add(88);
		}
		}
	}

	@Override
	public List getAttackPattern() {
		// Returns a new empty list while no layer is active.
		if (projectile == null) {
			return new ArrayList();
		}
		return projectile.getProjectiles();
	}

	@Override
	public float getX() {
		// Before timeLimit this reports the start x, not the moving x, so layers built with getX()
		// in that window spawn at the start point.
		if (timer2 < timeLimit) {
			return startX;
		} else {
			return x;
		}
	}

	@Override
	public int getMusicTrack() {
		return battle.getEffectsEngine().getDummyTrack();
	}
	
	 @Override
	    public int getBonus() {
	        return score;
	    }

	@Override
	public String nextMessage() {
		// Returns an empty string rather than null when nothing is queued.
		if (textQueue == null ||  textQueue.isEmpty()) {
			return ("");
		}
		String txt = (String) textQueue.poll();
		return (txt);
	}

	public void setFrameIndex(int i) {
		((DummyTarget)body).setPhase(i);
	}

	@Override
	public void releaseResources() {

	}

	public Rect getBounds() {
		// Reads the body's bounds, which exist only after spawnWeapon; the projectile hit test
		// above relies on them.
		return ((DummyTarget)body).getBounds();
	}
}
