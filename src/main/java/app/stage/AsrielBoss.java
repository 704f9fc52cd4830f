/*
 * Runs a two-phase boss fight by alternating an idle attack with attack ids taken from a queue.
 * tickSpecial runs every tick. It checks the music position to enter phase two, handles an empty
 * shield, the phase transition and health reaching zero, and then does one of three things: it
 * pauses the battle for an idle attack, plays a typewriter dialogue projectile for 212 or 213, or
 * asks the attack factory for a projectile. resetState switches between the idle attack and the
 * next queued id. spawnWeapon must run before any tick, because it creates body, battle and
 * attackFactory. getAnimationSet must run before enterPhaseTwo, because it creates bossHud.
 */
package app.stage;

import app.audio.BattleState;
import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.GradientBarsEffect;
import app.draw.TypewriterShape;
import app.effect.Locatable;
import app.effect.Updatable;
import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AsrielBoss extends Combatant implements Updatable {
	//region Private Fields
	private AsrielDialogue dialogue;
	/**
	 * Set by enterPhaseTwo and cleared again by resetState in phase 2. While it is true, health
	 * reaching zero does not call resetFight.
	 */
	private boolean phaseFinished;
	private GradientBarsEffect bossHud;
	private boolean transitioning;
	private List phaseAttacks;
	/**
	 * Makes queueHalfHealthAttack fire at most once per boss.
	 */
	private boolean warned = false;
	private boolean phaseReady = false;
	/**
	 * Makes setChasing(true) happen only on the first tick of attack 23.
	 */
	private boolean spawnedStar = false;
	//endregion

	//region Properties
	private int phase = 1;
	/**
	 * Text for the next TypewriterShape; it is emptied as soon as the shape is created.
	 */
	private String pendingLine = "";
	//endregion
	//region Constructors

	public AsrielBoss(float unit, EnemyType enemy, AsrielDialogue dialogue) {
		super("Asriel", unit, enemy);
		if(dialogue != null)
			textQueue.addAll(dialogue.items);
		this.dialogue = dialogue;
	}

	/**
	 * Phase 2 idles on 23 and every other phase on 21; tickSpecial pauses the battle for both ids.
	 */
	private int getIdleAttack() {
        if(phase == 2)
            return 23;
		return 21;
	}

	/**
	 * Assumes body is the PlayerCharacter created in spawnWeapon.
	 */
	public boolean isAttackReady(int keyCode) {
		return ((PlayerCharacter)body).handleKey(keyCode);
	}

	@Override
	public void pause() {
		((PlayerCharacter)body).stopBrightening();
	}

	@Override
	public void spawnWeapon(int scaledPostX, int scaledPostY, float scale,
							BattleState battle) {
		// The boss is centred horizontally whatever scaledPostX is; startX keeps scaledPostX only
		// until tickSpecial overwrites it with the screen centre.
		x = this.x = battle.getScreenWidth() / 2f;
		y = this.y = scaledPostY;
		this.startX = scaledPostX;
		this.startY = scaledPostY;
		this.scale = scale;
		body = new PlayerCharacter(this.x, this.y, battle, scale);
		this.battle = battle;
		setMaxShield(8000);
		refillAttacks();
		// Starting on the idle attack means the first resetState pulls the first queued id.
		currentAttack = getIdleAttack();
		// Guarding, and with it the final-attack path in tickSpecial, happens only on difficulty 1
		// or 0.5.
		guarding = getDifficultyMode() == 1f || getDifficultyMode() == 0.5f;
		attackFactory = new ActorFactory(battle, scale, this);
	}

	@Override
	public void resetState(boolean keepAttack) {
        if(phase == 2)
            phaseFinished = false;
		body.resetState();
		// Alternation: idle 21, then resetState(false) takes the queued 22, then the next
		// resetState(false) returns to 21 and the start position. keepAttack forces a queued id
		// even when leaving a queued attack.
		if (currentAttack == getIdleAttack() || keepAttack) {
			currentAttack = nextAttack();
		} else {
			currentAttack = getIdleAttack();
			y = startY;
			x = startX;
			if (pendingAttacks.isEmpty()
					&& shouldEnterPhaseTwo()
					&& !phaseReady) {
				phaseReady = true;
			}
		}
		// Clearing projectile and the factory lets the next tick build a fresh projectile for the
		// new attack.
		dodgeLocked = true;
		projectile = null;
		attackFactory.clear();
	}


	@Override
	public boolean isAttackable() {
		return isAttackReady(currentAttack);
	}

	//region Update Logic
	@Override
	protected void tickSpecial(float time) {
		// Recomputed every tick, so resetState always returns the boss to the current screen
		// centre.
		startX = battle.getScreenWidth() / 2f;

		// the second phase starts 20 seconds into the music
		if(phase == 1 && battle.getAssetLoader().getCurrentPosition() > 20000L) {
            enterPhaseTwo();
		}

		// With an empty shield while guarding, difficulty 1 or 0.5 replaces the queue with the
		// final attack; any other difficulty only sets ready.
		if(getShield() <= 0 && isGuarding()) {
			if (getDifficultyMode() == 1 || getDifficultyMode() == 0.5f) {
				queueFinalAttack();
			} else {
				ready = true;
			}
		}

        // Set by enterPhaseTwo on the previous tick. resetState(true) then pulls from the phase-2
        // queue that has just been refilled.
        if(transitioning) {
            transitioning = false;
            battle.setPaused(false);
            resetState(true);
        }

		// hitResolved is consumed here, so this block runs once per resolved hit at zero health.
		if (getHealth() == 0 && hitResolved) {
			hitResolved = false;
			battle.setPaused(false);
			queueHalfHealthAttack();
			if(!phaseFinished)
				resetFight();
		}

		// Idle attacks create no projectile: the battle is paused and the tick ends early.
		if (currentAttack == 21) {
			((PlayerCharacter) body).enableUpdate();
			battle.setPaused(true);
			return;
		}
        if (currentAttack == 23) {
            ((PlayerCharacter) body).setSwayEnabled(false);
            ((PlayerCharacter) body).requestRestart();
            if(!spawnedStar) {
                spawnedStar = true;
                ((PlayerCharacter) body).setChasing(true);
            }
            battle.setPaused(true);
            return;
        }

		// For 212, the half-health line, the queue moves on once the text finishes. For 213, the
		// final line, the fight instead sets ready.
		if(currentAttack == 212) {
			if(projectile == null) {
				projectile = new TypewriterShape(this.getX() / 3, this.getY(),
						scale, 600f, depth, this, battle, pendingLine,
						battle.getEffectsEngine().getAsrielVoice());
				pendingLine = "";
			} else if(projectile.isFinished()) {
				resetState(true);
			}
		} else if(currentAttack == 213) {
			if(projectile == null) {
				projectile = new TypewriterShape(this.getX() / 3, this.getY(),
						scale, 600f, depth, this, battle, pendingLine,
						battle.getEffectsEngine().getAsrielVoice());
				pendingLine = "";
			} else if(projectile.isFinished()) {
				ready = true;
			}
		} else  {
			// Every other id is handed to the factory; a null result means the id has no attack,
			// and the fight is reset.
			projectile = attackFactory.create(currentAttack, getX(), getY(),
					width, depth);
			if (projectile == null) {
				resetFight();
			}
		}
	}

    /**
     * phase is set before refillAttacks so that the phase-2 list is built. Shield absorbs current
     * health: shield 5000 with health 300 becomes shield 4700 and health 0. Clearing hitResolved
     * stops the zero-health block in tickSpecial from firing.
     */
    private void enterPhaseTwo() {
        phaseFinished = true;
        battle.setPaused(false);
        phase = 2;
        refillAttacks();
        setShield(getShield() - getHealth());
        setHealth(0);
        hitResolved = false;
        transitioning = true;
        bossHud.setPaused(false);
    }

	/**
	 * Both conditions are needed: an easy difficulty, and shield at or below half of max, for
	 * example 4000/8000 = 0.5.
	 */
	private boolean shouldEnterPhaseTwo() {
		return (getDifficultyMode() == 1 || getDifficultyMode() == 0.5f)
				&& (float) getShield() / getMaxShield() <= 0.5f;
	}

	/**
	 * Replaces anything still queued so that 213 is the only remaining attack.
	 */
	private void queueFinalAttack() {
		pendingAttacks.clear();
		pendingAttacks.add(213);
		pendingLine = dialogue != null ? dialogue.finalLine : "";
	}

	private void queueHalfHealthAttack() {
		// getMaxShield() / 2 is integer division, so 8000 gives 4000. Difficulty 2.5 never gets
		// this line.
		if (!warned && getDifficultyMode() != 2.5f && getShield() <= getMaxShield() / 2) {
			warned = true;
			pendingAttacks.clear();
			pendingAttacks.add(212);
			pendingLine = dialogue != null ? dialogue.halfHealthLine : "";
		}
	}


	@Override
	protected void refillAttacks() {
		// A new list each time. Phase 1 queues 20 ids alternating 22 and 27. Phase 2 queues five
		// shuffled ids once the half-shield condition holds, and four fixed ids otherwise.
		pendingAttacks = new LinkedList<>();
		if(phase == 1) {
			for (int i = 0; i < 10; i++) {
				pendingAttacks.add(22);
				pendingAttacks.add(27);
			}
		} else if(phase == 2) {
			if(shouldEnterPhaseTwo()) {
				((PlayerCharacter)body).markReady();
				phaseAttacks = new ArrayList();
				phaseAttacks.add(210);
				phaseAttacks.add(28);
				phaseAttacks.add(29);
                phaseAttacks.add(25);
				phaseAttacks.add(211);
				Collections.shuffle(phaseAttacks);
				pendingAttacks.addAll(phaseAttacks);
			} else {
				pendingAttacks.add(24);
                pendingAttacks.add(25);
                pendingAttacks.add(26);
				pendingAttacks.add(28);
			}
		}
	}

	//endregion

	//region Parameters & Modifiers


    @Override
	public List getAttackPattern() {
		// Without a projectile an empty list is returned rather than null.
		if(projectile == null)
			return new ArrayList();
		return projectile.getProjectiles();
	}

	//endregion

	//region Rendering

	@Override
	public Background getAnimationSet() {
		// The HUD starts paused and is unpaused by enterPhaseTwo, which depends on this call
		// having created it.
		bossHud = new GradientBarsEffect(battle);
		bossHud.setPaused(true);
		return bossHud;
	}

	@Override
	public int getMusicTrack() {
		return battle.getEffectsEngine().getAsrielTrack();
	}
	//endregion

	//region Events
	@Override
	public void resume() {
		((PlayerCharacter)body).restart();
	}

	@Override
	public void onLoaded() {
		pause();
	}

	@Override
	public float getPosX() {
		// Once spawned, the position follows the body rather than the combatant's own coordinates.
		if(body != null)
			return ((Locatable)body).getX();
		else
			return super.getPosX();
	}

	@Override
	public float getPosY() {
		if(body != null)
			return ((Locatable)body).getY();
		else
			return super.getPosY();
	}

	@Override
	public void releaseResources() {
		// pendingAttacks may still be null if spawnWeapon never ran.
		if(pendingAttacks != null)
			pendingAttacks.clear();
		battle = null;
		projectile = null;
		attackFactory = null;
		body = null;
	}
	//endregion
}
