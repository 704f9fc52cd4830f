package app.game.level;

import app.util.MathUtil;

import app.audio.BattleState;

import app.battle.ActionStep;
import app.battle.PlatformSize;
import app.battle.Direction;
import app.battle.BoneAnchor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.combat.JumpingSprite;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Level that fills the inherited pendingPatterns queue with batches of prebuilt bullet patterns
 * picked from a deck of ids 1 to 28. It also toggles a scene scroll each time a border step
 * arrives.
 */
public class SpawnLevel extends BulletPatternLevel {

	// When scrolling
	private boolean scrolling;

	// First time building patterns
	private boolean introDone;

	// General values
	protected int waitTime = 20;
	/**
	 * Multiplier for wave gaps and slants. Results are truncated to int, so 0.75 turns 140 into
	 * 105 and 120 into 90. The slide builders use a fixed 140 and do not read it.
	 */
	protected float scale12 = 1;

	// Number of patterns played per batch
	private int repeatCount = 5;

	// Pick patterns randomly from the full deck
	private boolean randomOrder = true;

	// Number of random drops to use
	private int patternCount = 10;

	// Pattern deck (refilled with all pattern ids when empty)
	private final LinkedList patternIds = new LinkedList();

	/**
	 * The deck is loaded here so the first playNextPattern call already finds all 28 ids.
	 */
	public SpawnLevel(float mappedX, float mappedY, float mappedRadius, Combatant ship, BattleState battle, int difficulty) {
		super(mappedX, mappedY, mappedRadius, ship, battle, difficulty);
		loadPatternIds();
	}

	private void buildWallsSweep() {

		int type = 3;

		// Random center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(type, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));

		// Every bottom wave in this pattern uses speed and every top wave uses speed2.
		float speed = 1;
		float speed2 = 3;
		int slant = (int) (140 * scale12);
		int slant2 = (int) (120 * scale12);

		//-------------------------------------------------------------------------
		// Wide waves
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, speed2, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed2, slant, 30));

		//-------------------------------------------------------------------------
		// Narrower waves
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, slant2, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed2, slant2, 10));

		// Wide waves
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, speed2, slant, 30));

		//-------------------------------------------------------------------------
		// Narrower waves
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, speed, slant2, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, speed2, slant2, 10));

		// Wide waves
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed2, slant, 30));

		// Brief pause
		pendingPatterns.add(ActionStep.idleStep(2));

		// Return to attack position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Ten rounds of four waves. The speed split is rolled once, so every round repeats the same
	 * speeds.
	 */
	private void buildBoxesRandom() {
		// Random center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));

		// Each round adds four waves, so 40 in total.
		int end = 10;

		// Random speed for the top waves; the bottom waves get the rest
		float diff = battle.getRandom().nextInt(3);
		// nextInt(3) gives 0 to 2, so the top speed is 5, 4 or 3.
		float difference = 5 - diff;
		// The pair always sums to 4, which leaves the bottom speed at -1, 0 or 1. With diff 1, the
		// top runs at 4 and the bottom at 0.
		float difference2 = 4 - difference;

		// Add alternating diagonal columns
		for (int i = 0; i < end; i++) {

			//-------------------------------------------------------------------------
			// Left side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, difference2, 100, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, difference, 100, 10));

			//-------------------------------------------------------------------------
			// Right side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, difference2, 140, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, difference, 140, 30));
		}

		// Return to attack position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	private void buildWallsSlanted() {

		int type = 3;

		// Random center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(type, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));

		float speed = 1;
		float speed2 = 3;
		int slant = (int) (140 * scale12);
		int slant2 = (int) (120 * scale12);

		//-------------------------------------------------------------------------
		// Wide waves
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, speed2, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed2, slant, 30));
		//-------------------------------------------------------------------------
		// Narrower waves
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, speed, slant2, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, speed2, slant2, 10));
		//-------------------------------------------------------------------------
		// Wide waves
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed2, slant, 60));

		//-------------------------------------------------------------------------
		// Narrower waves
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, speed, slant2, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, speed2, slant2, 10));

		// Wide waves (right)
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, speed, slant, 0));
		pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, speed2, slant, 30));

		// Brief pause
		pendingPatterns.add(ActionStep.idleStep(2));

		// Return to attack position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Eight rounds of four waves, with the speed split rerolled every round, unlike
	 * buildBoxesRandom.
	 */
	private void buildBoxesFourWay() {
		// Random center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));

		// Horizontal gap
		int gap = (int) (scale12 * 140);

		// Add alternating diagonal columns
		for (int i = 0; i < 8; i++) {

			// Random speed for the bottom waves; the top waves get the rest
			float val = (4 - (battle.getRandom().nextInt(4)));
			// nextInt(4) makes val 4 to 1 and val2 0 to 3, always summing to 4. A roll of 3 gives
			// bottom 1 and top 3.
			float val2 = 4 - val;

			//-------------------------------------------------------------------------
			// Right side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, val, gap, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, val2, gap, 0));

			//-------------------------------------------------------------------------
			// Left side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, val, gap, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, val2, gap, 47));
		}

		// Brief pause
		pendingPatterns.add(ActionStep.idleStep(2));

		// Return to attack position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Fixed split of bottom speed 0 and top speed 4 in all five rounds. The gap is 150 at scale12
	 * = 1.
	 */
	private void buildBoxesTwoWay() {
		// Initial center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));

		// Horizontal gap
		int gap = (int) (scale12 * 150);

		// Add alternating diagonal columns
		for (int i = 0; i < 5; i++) {

			// Right side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 0, gap, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 4, gap, 0));

			// Left side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 0, gap, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 4, gap, 40));
		}

		// Pause and reset
		pendingPatterns.add(ActionStep.idleStep(2));
		pendingPatterns.add(ActionStep.defaultStep());

		// Schedule next cycle
		addWait(waitTime);
	}

	/**
	 * Same split as buildBoxesTwoWay, but twelve rounds, gap 140, a last pathStep argument of 30,
	 * and no idle step before returning home.
	 */
	private void buildBoxesLowGap() {

		int type = 3;

		// Random center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(type, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 30));

		// Horizontal gap
		int gap = (int) (scale12 * 140);

		// Add alternating diagonal columns
		for (int i = 0; i < 12; i++) {

			// Right side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 0, gap, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 4, gap, 0));

			// Left side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 0, gap, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 4, gap, 30));
		}

		// Return to attack position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * The first ten waves run at speed 2 and the last ten at 0, all going left.
	 */
	private void buildSlideLeft() {

		int type = 3;

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(type, 0));

		// Set up source near the left edge
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getLeft() + 5 * scale, battle.getCombatBox().getBottom(), 0));

		// Horizontal gap
		int gap = 1 * 140;

		// 20 loops
		for (int i = 0; i < 20; i++) {

			// Left side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, i < 10 ? 2 : 0, gap, 5));
		}

		// Hover in place for a bit
		pendingPatterns.add(ActionStep.idleStep(10));

		// Return to default
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Mirror of buildSlideLeft, starting near the right edge with right-going waves.
	 */
	private void buildSlideRight() {
		int type = 3;

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(type, 0));

		// Set up source near the right edge
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getRight() - 5 * scale, battle.getCombatBox().getBottom(), 0));

		// Horizontal gap
		int gap = 1 * 140;

		// 20 loops
		for (int i = 0; i < 20; i++) {

			// Right side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, i < 10 ? 2 : 0, gap, 5));
		}

		// Hover for a bit
		pendingPatterns.add(ActionStep.idleStep(10));

		// Return home position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * sweepPause is fixed at 20 here and only matters when random is false.
	 */
	private void addDownDrop(boolean random, int pause) {
		addDownDropWith(random, 20, pause);
	}

	/**
	 * random chooses between an upward sweep along the bottom edge and a plain idle of sweepPause.
	 * pause goes to the source step either way. The Left, Right and Up variants have the same
	 * shape with their own edge and source arguments.
	 */
	private void addDownDropWith(boolean random, int sweepPause, int pause) {
		// Set boss source for bottom wall drop
		pendingPatterns.add(ActionStep.sourceStep(0, 3, pause));

		// Constrain attacks to bottom edge
		pendingPatterns.add(ActionStep.edgeOnly(BoneAnchor.BOTTOM, 0));

		// Either sweep or idle
		if (random) {
			pendingPatterns.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 50));
		} else {
			pendingPatterns.add(ActionStep.idleStep(sweepPause));
		}
	}

	private void addLeftDrop(boolean random, int pause) {
		addLeftDropWith(random, 20, pause);
	}

	private void addLeftDropWith(boolean random, int sweepPause, int pause) {
		// Set boss source for left wall drop
		pendingPatterns.add(ActionStep.sourceStep(0, 8, pause));

		// Constrain attacks to left edge
		pendingPatterns.add(ActionStep.edgeOnly(BoneAnchor.LEFT, 0));

		// Either sweep or idle
		if (random) {
			pendingPatterns.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 50));
		} else {
			pendingPatterns.add(ActionStep.idleStep(sweepPause));
		}
	}

	private void addRightDrop(boolean random, int pause) {
		addRightDropWith(random, 20, pause);
	}

	private void addRightDropWith(boolean random, int sweepPause, int pause) {
		// Set boss source for right wall drop
		pendingPatterns.add(ActionStep.sourceStep(0, 1, pause));

		// Constrain attacks to right edge
		pendingPatterns.add(ActionStep.edgeOnly(BoneAnchor.RIGHT, 0));

		// Either sweep or idle
		if (random) {
			pendingPatterns.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 50));
		} else {
			pendingPatterns.add(ActionStep.idleStep(sweepPause));
		}
	}

	private void addUpDrop(boolean random, int pause) {
		addUpDropWith(random, 20, pause);
	}

	private void addUpDropWith(boolean random, int sweepPause, int pause) {
		// Set boss source for top wall drop
		pendingPatterns.add(ActionStep.sourceStep(0, 2, pause));

		// Constrain attacks to top edge
		pendingPatterns.add(ActionStep.edgeOnly(BoneAnchor.TOP, 0));

		// Either sweep or idle
		if (random) {
			pendingPatterns.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 50));
		} else {
			pendingPatterns.add(ActionStep.idleStep(sweepPause));
		}
	}

	/**
	 * Left-edge run: one left drop without a sweep, an edge move and a scatter, then 90 pairs of
	 * waves from buildSlantedWall, which is 180 waves before the hover.
	 */
	private void buildLeftRunner() {

		// Drop left edge attack
		addLeftDrop(false, 5);

		// Move toward the left edge
		pendingPatterns.add(ActionStep.edgeStep(BoneAnchor.LEFT, 15 * scale, 0));

		// Scatter attack in the spawn radius
		pendingPatterns.add(ActionStep.scatterAt(100, battle.getCombatBox().getInitialHeight(), 1));

		// Set source
		pendingPatterns.add(ActionStep.sourceYStep(0, 1));

		// Add slanted wall of waves
		buildSlantedWall();

		// Short hover
		pendingPatterns.add(ActionStep.idleStep(50));

		// Return to edge reference point
		pendingPatterns.add(ActionStep.edgeStep(BoneAnchor.LEFT, 15 * scale, 0));

		// Add idle before restarting pattern loop
		addWait(waitTime);
	}

	private void buildRightBounce() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Place source at bottom left
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getLeft(), battle.getCombatBox().getBottom(), 0));

		// Add bounce attacks
		pendingPatterns.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 0));
		pendingPatterns.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 10));

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	private void buildLeftBounceDown() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Place source at bottom right
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getRight(), battle.getCombatBox().getBottom(), 0));

		// Add bounce attacks
		pendingPatterns.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 0));
		pendingPatterns.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 10));

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Adds patternCount drops (10 by default), each on one of four edges chosen uniformly. The
	 * four checks are exclusive because dir holds a single value from 0 to 3. Unlike the bounce
	 * builders, it sets no arrow step first.
	 */
	private void buildRandomDrops(boolean random, int wait) {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Place source at center
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));

		// Cycle through the pattern size
		for (int i = 0; i < patternCount; i++) {

			// Get a random direction
			int dir = battle.getRandom().nextInt(4);

			// Up
			if (dir == 0) {
				// wait is passed through as the source-step pause of every drop in this pattern.
				addUpDrop(random, wait);
			}
			// Down
			if (dir == 1) {
				addDownDrop(random, wait);
			}
			// Right
			if (dir == 2) {
				addRightDrop(random, wait);
			}
			// Left
			if (dir == 3) {
				addLeftDrop(random, wait);
			}
		}

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	private void buildDropPair() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Place source at center
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));

		// Add bounce attacks
		pendingPatterns.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
		pendingPatterns.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 10));

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Follows the same left-edge route as buildLeftRunner, including the left drop and the left
	 * edge moves. Only the wave body differs, using buildBottomRows.
	 */
	private void buildRightRunner() {

		// Drop left edge attack
		addLeftDrop(false, 5);

		// Move toward the left edge
		pendingPatterns.add(ActionStep.edgeStep(BoneAnchor.LEFT, 15 * scale, 0));

		// Scatter attack in the spawn radius
		pendingPatterns.add(ActionStep.scatterAt(100, battle.getCombatBox().getInitialHeight(), 1));

		// Set source
		pendingPatterns.add(ActionStep.sourceYStep(0, 1));

		// Add alternating rows of waves
		buildBottomRows();

		// Short hover
		pendingPatterns.add(ActionStep.idleStep(50));

		// Return to edge reference point
		pendingPatterns.add(ActionStep.edgeStep(BoneAnchor.LEFT, 15 * scale, 0));

		// Add idle before restarting pattern loop
		addWait(waitTime);
	}

	/**
	 * Starts at bottom center or top center with equal odds, then issues the same down and up
	 * sweeps either way.
	 */
	private void buildRandomBounce() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Decide source start position
		if (battle.getRandom().nextBoolean()) {
			pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));
		} else {
			pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getTop(), 0));
		}

		// Add bounce attacks
		pendingPatterns.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
		pendingPatterns.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 10));

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	private void buildRightBounceUp() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Place source at top left
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(), 0));

		// Add bounce attacks
		pendingPatterns.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
		pendingPatterns.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 10));

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	private void buildLeftBounceUp() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(spacing, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Place source at top right
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getRight(), battle.getCombatBox().getTop(), 0));

		// Add bounce attacks
		pendingPatterns.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 0));
		pendingPatterns.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 10));

		// Restore previous source
		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Four scatters placed around the source, with angles 0, 90, 180 and -90. Left and right sit
	 * 80 units out, top 20 and bottom 15, all times scale.
	 */
	private void buildCrossRing() {

		// Change boss attacks
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(25, battle.getCombatBox().getInitialHeight(), 0, true));

		// Place source at center
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));

		// Scatter at four offsets around the source
		// Top
		pendingPatterns.add(ActionStep.scatterOffset(0, -20 * scale, 0, 2, 0, ActionStep.X_SOURCE, ActionStep.TOP_SOURCE));
		// Left
		pendingPatterns.add(ActionStep.scatterOffset(-80 * scale, 0, 0, 2, 90, ActionStep.X_SOURCE, ActionStep.Y_SOURCE));
		// Bottom
		pendingPatterns.add(ActionStep.scatterOffset(0, 15 * scale, 0, 2, 180, ActionStep.X_SOURCE, ActionStep.RIGHT_SOURCE));
		// Right
		pendingPatterns.add(ActionStep.scatterOffset(80 * scale, 0, 0, 2, -90, ActionStep.X_SOURCE, ActionStep.Y_SOURCE));

		// Restore previous attack
		pendingPatterns.add(ActionStep.endMarker());

		// Go home
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	private void buildDiagonalPair() {

		// Change boss attacks
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(25, battle.getCombatBox().getInitialHeight(), 0, true));

		// Place source at center
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));

		// Scatter at offset (-30, -30)
		pendingPatterns.add(ActionStep.scatterFixed(-30 * scale, -30 * scale, 0, 2, ActionStep.LEFT_SOURCE, ActionStep.TOP_SOURCE));
		// Scatter at offset (30, -30)
		pendingPatterns.add(ActionStep.scatterFixed(30 * scale, -30 * scale, 0, 2, ActionStep.BOTTOM_SOURCE, ActionStep.TOP_SOURCE));

		// Pause after the scatters
		pendingPatterns.add(ActionStep.idleStep(70));

		// Add idle before restarting pattern loop
		addWait(waitTime);
	}

	/**
	 * Ends with wrapStep(waitTime) where the other builders use addWait.
	 */
	private void buildSparseBlock() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 10));

		// Delay next step
		pendingPatterns.add(ActionStep.delayStep(1, 2));

		// Go home
		pendingPatterns.add(ActionStep.endMarker());
		// endMarker comes before defaultStep, the same order used in buildSparseRow.
		pendingPatterns.add(ActionStep.defaultStep());

		// Loop pattern
		pendingPatterns.add(ActionStep.wrapStep(waitTime));
	}

	/**
	 * Fifty pairs of left waves whose speeds swing between bounds while their sum stays 3.5.
	 */
	private void buildWaveLeft() {

		// Spread distance between bullets
		int slant = (int) (200 * scale12);

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Placed near the left edge
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getLeft() + (20 * scale), battle.getCombatBox().getCenterY(), 0));

		// Speeds of the bottom and top waves
		float max = 3.5f, min = 0;
		// false means max is falling. It starts at 3.5 and drops 0.5 per pair.
		boolean back = false;

		// Trace: max goes 3.5, 3.0 and on down to 0.0, emits 0.0 again after the undo at -0.5,
		// climbs to 5.0 twice, then falls again. min is always 3.5 minus max, so it spans 3.5 down
		// to -1.5.
		for (int i = 0; i < 50; i++) {
			//-------------------------------------------------------------------------
			// Left side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, max, slant, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, min, slant, 4));

			// Rising bottom speed
			if (back) {
				max += 0.5f;
				min -= 0.5f;
				// Going past 5 undoes the step and flips direction, so the apex value 5 is emitted
				// twice in a row.
				if (max > 5) {
					min += 0.5f;
					max -= 0.5f;
					back = false;
				}
			}
			// Falling bottom speed
			else {
				max -= 0.5f;
				min += 0.5f;
				// Going below 0 undoes the step, so max is emitted as 0 twice before climbing.
				if (max < 0) {
					min -= 0.5f;
					max += 0.5f;
					back = true;
				}
			}
		}

		// Hover in place for a bit
		pendingPatterns.add(ActionStep.idleStep(30));

		// Return to previous activity
		pendingPatterns.add(ActionStep.defaultStep());

		// Add idle before restarting pattern loop
		addWait(waitTime);
	}

	/**
	 * Mirror of buildWaveLeft from the right edge with right-going waves. The final idle is 5
	 * instead of 30.
	 */
	private void buildWaveRight() {

		// Spread distance between bullets
		int slant = (int) (200 * scale12);

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Placed near the right edge
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getRight() - (20 * scale), battle.getCombatBox().getCenterY(), 0));

		// Speeds of the bottom and top waves
		float max = 3.5f, min = 0;
		boolean back = false;

		for (int i = 0; i < 50; i++) {
			//-------------------------------------------------------------------------
			// Right side waves
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, max, slant, 0));
			pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, min, slant, 4));

			// Rising bottom speed
			if (back) {
				max += 0.5f;
				min -= 0.5f;
				if (max > 5) {
					min += 0.5f;
					max -= 0.5f;
					back = false;
				}
			}
			// Falling bottom speed
			else {
				max -= 0.5f;
				min += 0.5f;
				if (max < 0) {
					min -= 0.5f;
					max += 0.5f;
					back = true;
				}
			}
		}

		// Wait for remaining bullets
		pendingPatterns.add(ActionStep.idleStep(5));

		// Return to home position
		pendingPatterns.add(ActionStep.defaultStep());

		// Add idle before restarting pattern loop
		addWait(waitTime);
	}

	/**
	 * Sixteen waves alternating by parity. Even i gives a right, bottom wave at speed 0 with gap +
	 * 20. Odd i gives a left, top wave at speed 7 with gap. At scale12 = 1, that is 100 and 80.
	 */
	private void buildZigzagPillars() {

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), 0));

		// Horizontal gap (narrow zig-zag)
		int gap = (int) (scale12 * 80);

		// Add alternating diagonal columns
		for (int i = 0; i < 16; i++) {

			// Alternate left/right waves
			if (i % 2 != 0) {
				// Left side waves
				pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 7, gap, 20));
			} else {
				// Right side waves
				pendingPatterns.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 0, gap + 20, 16));
			}
		}

		// Return to attack position
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Queues repeatCount patterns back to back, each with its own trailing wait.
	 */
	private void buildRandomPatterns() {

		// Play repeatCount patterns
		for (int i = 0; i < repeatCount; i++) {
			playNextPattern();
		}
	}

	/**
	 * Five rounds of four staggered steps, 20 in all. The spin and source x come from the screen
	 * width, not the arena center.
	 */
	private void buildCircleBurst() {

		//-------------------------------------------------------------------------
		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 0));

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Spin attack left of the screen center
		float x = (battle.getScreenWidth() / 2.0f) - (85 * scale);
		// The spin sits 15 units below the arena center and the source 10, both times scale.
		float y = battle.getCombatBox().getCenterY() + (15 * scale);
		pendingPatterns.add(ActionStep.spinStep(x, y, 0, Sprite2.HALF_PI, true, 60, PlatformSize.SMALL));

		// Move source
		pendingPatterns.add(ActionStep.pathStep(x, battle.getCombatBox().getCenterY() + (10 * scale), 0));

		// Set starting direction
		pendingPatterns.add(ActionStep.dirStep(Direction.RIGHT, BoneAnchor.BOTTOM, 10));

		for (int i = 0; i < 5; i++) {
			//-------------------------------------------------------------------------
			// First pair of staggered scatters
			pendingPatterns.add(ActionStep.staggerStep(Direction.DOWN, BoneAnchor.TOP, false, 40, (int) (-20 * scale), 20));
			pendingPatterns.add(ActionStep.staggerStep(Direction.UP, BoneAnchor.BOTTOM, false, 60, (int) (20 * scale), 22));

			//-------------------------------------------------------------------------
			// Second pair of staggered scatters
			pendingPatterns.add(ActionStep.staggerStep(Direction.DOWN, BoneAnchor.TOP, false, 40, (int) (60 * scale), 20));
			pendingPatterns.add(ActionStep.staggerStep(Direction.UP, BoneAnchor.BOTTOM, false, 60, (int) (20 * scale), 22));
		}

		// Return attack source to home location
		pendingPatterns.add(ActionStep.defaultStep());

		// Add idle before restarting pattern loop
		addWait(waitTime);
	}

	/**
	 * In random order the pick uses get, so the id stays in the deck and can repeat within and
	 * across batches, and the deck never empties. In ordered mode pop takes ids from the head in
	 * load order, and the deck refills after all 28 are used.
	 */
	private void playNextPattern() {

		// Fill pool if empty
		if (patternIds.isEmpty()) {
			// Only reached when the deck is empty, so each id is present once after the refill.
			loadPatternIds();
		}

		// Random pick from the pool, or take the next one in order
		int id = randomOrder ? ((Integer) patternIds.get(battle.getRandom().nextInt(patternIds.size()))).intValue() : ((Integer) patternIds.pop()).intValue();

		// Ids map to builders by number, not by position in loadPatternIds. For example, 6 maps to
		// buildSparseRow and 13 to buildSparseBlock.
		switch (id) {
		case 1: {
			buildWallsSlanted();
			break;
		}

		case 2: {
			buildBoxesTwoWay();
			break;
		}

		case 3: {
			buildWallsSweep();
			break;
		}

		case 4: {
			buildSlideLeft();
			break;
		}

		case 5: {
			// Slide right attack
			buildSlideRight();
			break;
		}

		case 6: {
			buildSparseRow();
			break;
		}

		case 7: {
			// Cross-form ring attack
			buildCrossRing();
			break;
		}

		case 8: {
			buildWaveLeft();
			break;
		}

		case 9: {
			buildWaveRight();
			break;
		}

		case 10: {
			buildDirectionalSweep(Direction.RIGHT);
			break;
		}

		case 11: {
			buildDirectionalSweep(Direction.LEFT);
			break;
		}

		case 12: {
			// Zig-zag pillars attack
			buildZigzagPillars();
			break;
		}

		case 13: {
			// Sparse block attack
			buildSparseBlock();
			break;
		}

		case 14: {
			buildDiagonalPair();
			break;
		}

		case 15: {
			buildBoxesLowGap();
			break;
		}

		case 16: {
			// Random box field attack
			buildBoxesRandom();
			break;
		}

		case 17: {
			// Ring-of-spokes attack
			buildRingSpokes();
			break;
		}

		case 18: {
			// Randomized sweep drop patterns
			buildRandomDrops(true, JumpingSprite.levelUpScore);
			break;
		}

		case 19: {
			buildLeftRunner();
			break;
		}

		case 20: {
			buildRightRunner();
			break;
		}

		case 21: {
			buildDropPair();
			break;
		}

		case 22: {
			// Bounce from the top right
			buildLeftBounceUp();
			break;
		}

		case 23: {
			// Bounce from the top left
			buildRightBounceUp();
			break;
		}

		case 24: {
			buildLeftBounceDown();
			break;
		}

		case 25: {
			buildRightBounce();
			break;
		}

		case 26: {
			// Circle burst attack
			buildCircleBurst();
			break;
		}

		case 27: {
			buildRandomBounce();
			break;
		}

		case 28: {
			// Four-way box pattern
			buildBoxesFourWay();
			break;
		}

		// No id from loadPatternIds lands here. An unknown id only adds a wait of 30.
		default:
			// No matching pattern: just wait
			addWait(30);
			break;
		}
	}

	/**
	 * 36 scatters on a circle of radius 80 times scale around the arena center, one every 10
	 * degrees, each aimed back at the center.
	 */
	private void buildRingSpokes() {

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(1, 0));

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(25, battle.getCombatBox().getInitialHeight(), 0, true));

		// Place source at center
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));

		// Distance from center to perimeter
		float radius = (80 * scale);

		for (int angle = 0; angle < 360; angle += 10) {
			float x = MathUtil.pointX(angle, radius, battle.getCombatBox().getCenterX());
			float y = MathUtil.pointY(angle, radius, battle.getCombatBox().getCenterY());

			// Final angle of travel toward center
			double centerAngle = MathUtil.angleToCenter(x, y, battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY());
			// The center angle is converted to degrees and truncated to int.
			pendingPatterns.add(ActionStep.scatterOffset(x, y, 4, 2, (int) Math.toDegrees(centerAngle), ActionStep.NO_SOURCE, ActionStep.NO_SOURCE));
		}

		pendingPatterns.add(ActionStep.endMarker());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * pat is LEFT only for RIGHT and stays RIGHT for any other dir. Only RIGHT and LEFT are passed
	 * in, which makes the two waves run opposite.
	 */
	private void buildDirectionalSweep(Direction dir) {

		//-------------------------------------------------------------------------
		// Horizontal gap size
		int val = (int) (scale12 * 140);

		// Opposite direction for the bottom wave
		Direction pat = Direction.RIGHT;
		if (dir == Direction.RIGHT) {
			pat = Direction.LEFT;
		}

		// Random center attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(3, 5));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY() - (15 * scale), 0));
		// Spin attack above the center
		pendingPatterns.add(ActionStep.spinStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY() - (15 * scale), 0, Sprite2.THREE_HALF_PI,
				false, 0, PlatformSize.SMALL));
		// Spin attack below the center
		pendingPatterns.add(ActionStep.spinStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY() + (13 * scale), 0, Sprite2.THREE_HALF_PI,
				false, 0, PlatformSize.SMALL));

		// Set direction
		pendingPatterns.add(ActionStep.dirStep(null, BoneAnchor.BOTTOM, 14));

		// Pair 1
		pendingPatterns.add(ActionStep.waveStep(dir, BoneAnchor.TOP, false, 1, val, 40));
		// The bottom wave is faster (5 against 1) and spaced 10 units wider than the top one.
		pendingPatterns.add(ActionStep.waveStep(pat, BoneAnchor.BOTTOM, false, 5, val + 10, 40));

		// Pause
		pendingPatterns.add(ActionStep.idleStep(5));

		// Restore previous activity
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	/**
	 * Thirteen rows of three identical left waves at speed 3.8 and spacing 450. Rows start on the
	 * bottom edge and alternate, giving seven bottom rows and six top rows.
	 */
	private void buildBottomRows() {

		// Generate rows
		BoneAnchor align = BoneAnchor.BOTTOM;
		for (int i = 0; i < 13; i++) {

			Direction pat = Direction.LEFT;

			//-------------------------------------------------------------------------
			// Walls of bullets
			pendingPatterns.add(ActionStep.waveStep(pat, align, false, 3.8f, 450, 2));
			pendingPatterns.add(ActionStep.waveStep(pat, align, false, 3.8f, 450, 2));
			pendingPatterns.add(ActionStep.waveStep(pat, align, false, 3.8f, 450, 20));

			// Alternate edges
			align = (align == BoneAnchor.BOTTOM) ? BoneAnchor.TOP : BoneAnchor.BOTTOM;
		}
	}

	// Add 90 pairs of waves whose speeds slide back and forth
	private void buildSlantedWall() {

		// Wave spacing
		int val = 450;

		// Starting speeds
		float valA = 3;
		// valA and valB always sum to 3. valA moves between 0 and 5, so valB moves between 3 and
		// -2.
		float valB = 0;

		// Whether valA is currently rising
		boolean dir = false;

		// Falling from 3 to the first 0 takes 7 pairs. Each full swing from 0 up to 5 and back
		// takes 22 pairs, with both endpoints emitted twice.
		for (int i = 0; i < 90; i++) {

			// Bottom wave
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, valA, val, 0));

			// Top wave
			pendingPatterns.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, valB, val, 3));

			// Gradually increase the slant
			if (dir) {
				valA += 0.5f;
				valB -= 0.5f;
				if (valA > 5) {
					valA -= 0.5f; // Revert last change for
					valB += 0.5f; // symmetrical apex
					dir = false;
				}
			}
			// Gradually decrease the slant
			else {
				valA -= 0.5f;
				valB += 0.5f;
				if (valA < 0) {
					valA += 0.5f; // Revert last change for
					valB -= 0.5f; // symmetrical nadir
					dir = true;
				}
			}
		}
	}

	/**
	 * Fixed wait, since min and max are both val.
	 */
	private void addWait(int val) {
		addWaitRange(val, val);
	}

	/**
	 * min and max go straight to waitStep.
	 */
	private void addWaitRange(int min, int max) {
		pendingPatterns.add(ActionStep.waitStep(min, max));
	}

	/**
	 * Like buildSparseBlock, but the source is at the arena center, it uses delayStep(1, 0), and
	 * it ends with the usual addWait.
	 */
	private void buildSparseRow() {

		int type = 3;

		// Reusable boss source
		pendingPatterns.add(ActionStep.arrowStep(type, 0));

		// Initial scatter attack
		pendingPatterns.add(ActionStep.scatterRandom(50, battle.getCombatBox().getInitialHeight(), 0, true));

		// Set up source
		pendingPatterns.add(ActionStep.pathStep(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY(), 0));

		// Single source
		pendingPatterns.add(ActionStep.delayStep(1, 0));
		pendingPatterns.add(ActionStep.endMarker());
		pendingPatterns.add(ActionStep.defaultStep());

		// End-of-pattern wait
		addWait(waitTime);
	}

	@Override
	protected void updateAttack(float deltaTime) {
		// super.updateAttack runs before the refill check, so the check sees the queue as the superclass
		// left it this frame.
		super.updateAttack(deltaTime);

		// Queue new patterns when the list is empty
		if (pendingPatterns.isEmpty()) {

			// Wait once before the first batch
			if (!introDone) {
				// introDone makes this wait precede only the first batch. Later batches rely on
				// each pattern's own trailing wait.
				addWait(waitTime);
				introDone = true;
			}

			// Build the next pattern batch
			buildRandomPatterns();
		}

		// While scrolling, pull the scene toward the arena's left edge
		if (scrolling) {
			// Both calls repeat on every update while scrolling is on.
			this.battle.playAnimation(3);
			this.battle.setMode(4);
			// Target position: arena left plus 40 times scale.
			float offset = 40 * scale;
			float edge = this.battle.getCombatBox().getLeft() + offset;
			// Moves a fixed unscaleValue(400) per call, independent of deltaTime, and does nothing
			// once the scene is at or left of edge.
			if (this.battle.getHalfWidth() > edge) {
				this.battle.setCropX(this.battle.getHalfWidth() - unscaleValue(400));
				// Clamps the last step so the scene lands on edge instead of passing it.
				if (this.battle.getHalfWidth() < edge) {
					this.battle.setCropX(edge);
				}
			}
		}
	}

	/**
	 * Appends ids 1 to 28 once each in this fixed, non-numeric order, which is the play order in
	 * ordered mode. It does not clear the deck first, so calling it while ids remain would
	 * duplicate them.
	 */
	protected void loadPatternIds() {
		patternIds.add(Integer.valueOf(7));
		patternIds.add(Integer.valueOf(14));
		patternIds.add(Integer.valueOf(6));
		patternIds.add(Integer.valueOf(1));
		patternIds.add(Integer.valueOf(3));
		patternIds.add(Integer.valueOf(16));
		patternIds.add(Integer.valueOf(2));
		patternIds.add(Integer.valueOf(15));
		patternIds.add(Integer.valueOf(13));
		patternIds.add(Integer.valueOf(12));
		patternIds.add(Integer.valueOf(4));
		patternIds.add(Integer.valueOf(5));
		patternIds.add(Integer.valueOf(8));
		patternIds.add(Integer.valueOf(9));
		patternIds.add(Integer.valueOf(11));
		patternIds.add(Integer.valueOf(10));
		patternIds.add(Integer.valueOf(17));
		patternIds.add(Integer.valueOf(18));
		patternIds.add(Integer.valueOf(19));
		patternIds.add(Integer.valueOf(20));
		patternIds.add(Integer.valueOf(21));
		patternIds.add(Integer.valueOf(22));
		patternIds.add(Integer.valueOf(23));
		patternIds.add(Integer.valueOf(24));
		patternIds.add(Integer.valueOf(25));
		patternIds.add(Integer.valueOf(26));
		patternIds.add(Integer.valueOf(27));
		patternIds.add(Integer.valueOf(28));
	}

	/**
	 * Flattens toList of every element into one list. Every element must be a Sprite2, or the cast
	 * throws ClassCastException. An empty input gives an empty list.
	 */
	@Override
	protected ArrayList collectAttacks(List sprites) {
		ArrayList attacks = new ArrayList();
		for (Object obj : sprites) {
			Sprite2 sprite = (Sprite2) obj;
			attacks.addAll(sprite.toList());
		}

		return attacks;
	}

	@Override
	protected boolean isSpawnBlocked(ActionStep step) {
		// Border steps work in pairs: the first turns scrolling on, and the next turns it off and
		// fires the event.
		if (step.isBorder()) {
			scrolling = !scrolling;

			// Notify the battle when scrolling stops
			if (!scrolling) {
				battle.triggerSceneEvent(JumpingSprite.highScore);
			}

			// Border steps are always reported as blocked and never reach the superclass check.
			return true;
		}

		return super.isSpawnBlocked(step);
	}

}
