/*
 * Runs a score-based survival round. Queue methods append SpawnEvents to eventQueue. update takes
 * them from that queue on a time budget and turns each spawnable one into an enemy kept in
 * activeB. When eventQueue runs dry, nextSpawnEvent asks runNextPattern for another pattern, drawn
 * without repeats from a shuffled list of indices 0..difficultyLevel, so a higher difficulty
 * brings later patterns into play. addScore raises difficultyLevel as the score passes thresholds,
 * and several patterns grow their own counters each time they run. Pause markers stop further
 * spawning until activeB is empty.
 */
package game.score;

import app.audio.BattleState;

import app.layer.DrawQueue;

import app.effect.Actor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.battle.attacks.BaseEnemy;
import app.battle.attacks.YellowBlock;
import app.battle.attacks.YellowRunBomb;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * YellowRunLevel stores this object as its projectile, so getProjectiles here is that level's
 * attack pattern.
 */
public class PatternSpawner extends Actor {

    /**
     * Time gathered since the last take; a take happens once it exceeds nextDelay, which holds the
     * last taken event's getValue().
     */
    private float accumulatedTime;
    private float nextDelay;
    /**
     * Null until the first take, and that null skips the look-ahead check in update.
     */
    private SpawnEvent currentEvent;
	/**
	 * Set on the first update that finds the combat box at its target; from then on update runs
	 * even while the box moves.
	 */
	private boolean started = false;
	/**
	 * True after a pause marker is taken; no event is taken until activeB is empty.
	 */
	private boolean awaitingClear = false;
	/**
	 * Passed unchanged to every createSprite call.
	 */
	private int variant = 0;
	/**
	 * Lets the goal effect and flash fire only once.
	 */
	private boolean goalReached;
	private int score;
	
	/**
	 * Gives the threshold count (maxLevel + 1), the cap on difficulty growth and the range of
	 * runPattern's default case.
	 */
	private int maxLevel = 15;
	/**
	 * Per-pattern counters grow on each run: blockCount by 2, rainCount by 5, enemyCount and
	 * swarmCount by 1, burstCount by a factor of 1.2, volleyCount up to 2.
	 */
	private int blockCount = 15;
	private int rainCount = 60;
	private int enemyCount = 7;
	private int swarmCount = 5;
	/**
	 * Lower bound of the random value given to each swarm event.
	 */
	private int baseSpeed = 35;
	private int burstCount = 10;
	private int volleyCount = 1;
	/**
	 * Passed as the level argument to every sprite; no code here changes it.
	 */
	private int spawnLevel = 1;
	/**
	 * Highest pattern index in play; it starts at 1, so the first round holds patterns 0 and 1.
	 */
	private int difficultyLevel = 1;
	/**
	 * Last pick of pickDistinctRandom; -1 matches no pick, so the first call never retries.
	 */
	private int lastRandom = -1;
	private int scoreGoal;
	private ScoreOverlay hud;
	/**
	 * Pending SpawnEvents in order: queue methods append, nextSpawnEvent pops from the front and
	 * update peeks at it.
	 */
	private LinkedList eventQueue;
	/**
	 * Spawned enemies not yet removed, including YellowBlock children of bomb groups, which are
	 * added here as well as to their bomb.
	 */
	private ArrayList activeB;
	/**
	 * Pattern indices still to run in the current round; it is refilled and reshuffled when empty.
	 */
	private LinkedList patternQueue;
	private LinkedList scoreThresholds;
	/**
	 * Finished enemies gathered while iterating activeB and removed only after the loop, since
	 * removing from an ArrayList during iterator use would break the iteration.
	 */
	private ArrayList deadB;

	private int columnWidth;
	/**
	 * Score that must be exceeded for the next difficulty step.
	 */
	private int nextThreshold;
	
	/**
	 * Called from update when the event about to be taken ends the level.
	 */
	protected void finishLevel() {
	    this.battle.setPaused(true);
    }

    /**
     * A goal of 0 or less turns off the goal check in addScore.
     */
    public PatternSpawner(float x, float y, float scale, Combatant parent, BattleState battle, int goal) {
		super(x, y, scale, parent, battle);
		this.scoreGoal = goal;

		this.battle.playAnimation(5);
		this.battle.refreshScene();
		this.hud = new ScoreOverlay(x, y, battle, scale, goal);
		
		this.eventQueue = new LinkedList();
		this.activeB = new ArrayList();
		this.patternQueue = new LinkedList();
		this.deadB = new ArrayList();
		
		// Column spacing for the grid patterns
		columnWidth = (int) (battle.getViewport().getYellowRunSprites().getBlock().getWidth() * scale / 1.5f);

        // Builds 16 thresholds, i × 7000 for i = 0..15 (0, 7000, ..., 105000). The 0 is popped at
        // once, so the first score above 0 raises difficulty to 2 and makes 7000 the next
        // threshold.
        this.scoreThresholds = new LinkedList();
        for (int i = 0; i <= maxLevel; i++) {
			this.scoreThresholds.add((i * 6000) + (i * 1000));
        }
        this.nextThreshold = (Integer) scoreThresholds.pop();
	}

    /**
     * Places one type-8 event between pause markers, so it waits for the field to clear both
     * before and after. createSprite puts type 8 at the spawner's x, whatever x the event stores.
     */
    private void queueCenterGroup() {
        this.addPauseMarker();
        this.eventQueue.add(new SpawnEvent(getX(), 0, 30, 8));
        this.addPauseMarker();
    }

	/**
	 * Two runs of 10 type-1 events with values 0..4, separated by a 30 pause, followed by
	 * alternating type-5 events at the left bound and type-6 events at the right bound. Each of
	 * those passes 6 into the speed slot that getIntSize reads.
	 */
	private void queueSweepPattern() {
	    for (int i = 0; i < 10; i++) {
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, battle.getRandom().nextInt(5), 1));
        }
	    this.eventQueue.add(new SpawnEvent(30));
        this.eventQueue.add(SpawnEvent.createCenterEvent(this.battle.getCombatBox().getLeftBound(), 0, 60, 6));
	    for (int i = 0; i < 10; i++) {
	        this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, battle.getRandom().nextInt(5), 1));
	    }
	    this.eventQueue.add(new SpawnEvent(60));
        this.eventQueue.add(SpawnEvent.createSideEvent(this.battle.getCombatBox().getRightBound(), 0, 60, 6));
        this.eventQueue.add(SpawnEvent.createCenterEvent(this.battle.getCombatBox().getLeftBound(), 0, 60, 6));
        this.eventQueue.add(SpawnEvent.createSideEvent(this.battle.getCombatBox().getRightBound(), 0, 60, 6));
        this.eventQueue.add(SpawnEvent.createCenterEvent(this.battle.getCombatBox().getLeftBound(), 0, 60, 6));
    }

	/**
	 * Alternates type-15 events at the right screen edge with type-16 events at the left, all at
	 * mid-height. The first eight carry value 60, then come four with value 25 from the right and
	 * four from the left, and a 50 pause closes the pattern.
	 */
	private void queueWallPattern() {
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 60, 15));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 60, 16));
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 60, 15));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 60, 16));
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 60, 15));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 60, 16));
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 60, 15));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 60, 16));

		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 25, 15));
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 25, 16));
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 25, 15));
		this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth(), this.battle.getScreenHeight()/2, 25, 16));

		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 25, 15));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 25, 16));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 25, 15));
		this.eventQueue.add(new SpawnEvent(0, this.battle.getScreenHeight()/2, 25, 16));
		this.eventQueue.add(new SpawnEvent(50));
	}

	/**
	 * Queues swarmCount type-9 events with values baseSpeed..baseSpeed + 29, then grows the count
	 * by one.
	 */
	private void queueSwarmPattern() {
        for (int i = 0; i < this.swarmCount; i++) {
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, battle.getRandom().nextInt(30) + this.baseSpeed, 9));
        }
        ++this.swarmCount;
        if (this.baseSpeed >= 40) this.baseSpeed = this.baseSpeed - 5;
    }

	/**
	 * Stacks blockCount type-17 events with value 70 at one point, 200 scaled units left of and
	 * 100 above the screen center; the count grows by 2 on each run.
	 */
	private void queueBlockPattern() {
		for (int i = 0; i < this.blockCount; i++) {
			this.eventQueue.add(new SpawnEvent(this.battle.getScreenWidth()/2-(this.scale*200), this.battle.getScreenHeight()/2-(this.scale*100), 70, 17));
		}
		this.blockCount += 2;
		this.eventQueue.add(new SpawnEvent(60));
	}

    /**
     * Queues 66 events (j = 0..65). Each is type 2 with chance 1 in 4 and type 1 otherwise; the
     * first value is 25 and the rest are 5..19.
     */
    private void queueStreamPattern() {
        int interval = 25;
        for (int j = 0; j <= 65; j++)
        {
            int r = (battle.getRandom().nextInt(4) == 0) ? 2 : 1;
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, interval, r));
            interval = battle.getRandom().nextInt(15) + 5;
        }
    }

    /**
     * Builds five rows, each followed by a 60 pause. A row is one group event placed at the gap
     * column, with type-4 children in every other column. The group's value of 0 lets update take
     * the pause in the same pass.
     */
    private void queueSplitPattern() {
        ArrayList temp = new ArrayList();
        float x = 0;
        this.eventQueue.add(new SpawnEvent(30));
        for (int i = 0; i < 5; i++) {
            temp.clear();
            // The gap lies in 1..columnCount() and differs from the previous pick when more than
            // one column is available, so column 0 always gets a block.
            int gapColumn = pickDistinctRandom(columnCount());
            for (int j = 0; j <= columnCount(); j++) {
                float localX = columnX(j);
                if (j == gapColumn) {
                    x = localX;
                } else {
                    // Children sit at y = scale, above the group's y of 3 × scale; update builds
                    // them as YellowBlocks and attaches them to the group's bomb.
                    temp.add(new SpawnEvent(localX, 1 * this.scale, 0, 4));
                }
            }
            this.eventQueue.add(SpawnEvent.createGroupEvent(x, 3 * this.scale, 0, temp));
            this.eventQueue.add(new SpawnEvent(60));
        }
    }

    /**
     * Queues 46 type-1 events (j = 0..45). The first value is 25 and the later ones are 0..14, so
     * runs of zeros are taken together in one pass of update's loop.
     */
    private void queueLinePattern() {
        int interval = 25;
        for (int j = 0; j <= 45; j++)
        {
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, interval, 1));
            interval = battle.getRandom().nextInt(15);
        }
    }

    /**
     * Between pause markers and 1-unit pauses, queues three type-14 events built with isFinal set.
     * One sits at the screen center and two sit 80 scaled units to either side, with random
     * heights in 0..70% of the screen. update calls finishLevel whenever one of them is next in
     * line.
     */
    private void queueTrioPattern() {
        addPauseMarker();
        this.eventQueue.add(new SpawnEvent(1));
        this.eventQueue.add(new SpawnEvent(battle.getScreenWidth()/2, battle.getScreenHeight()/2, 60, 14, true));
        this.eventQueue.add(new SpawnEvent(battle.getScreenWidth()/2 - (this.scale*80), battle.getRandom().nextInt((int) (battle.getScreenHeight() * 0.7f)), 60, 14, true));
        this.eventQueue.add(new SpawnEvent(battle.getScreenWidth()/2 + (this.scale*80), battle.getRandom().nextInt((int) (battle.getScreenHeight() * 0.7f)), 60, 14, true));
        this.addPauseMarker();
        this.eventQueue.add(new SpawnEvent(1));
    }

    /**
     * Queues enemyCount type-10 events with values 25..54, then grows the count by one.
     */
    private void queueRowPattern() {
        for (int i = 0; i < this.enemyCount; i++) {
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, battle.getRandom().nextInt(30) + 25, 10));
        }
        ++this.enemyCount;
    }

    private void queueFallingPattern() {
        int delay = 60;
        // Each spawn starts above the top bound, with shrinking delays.
        for (int i = 0; i < 10; i++) {
            this.eventQueue.add(new SpawnEvent(
                randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()),
                this.battle.getCombatBox().getTop() - (this.scale*100),
                delay,
                13));
            // Truncation gives the ten delays 60, 54, 48, 43, 38, 34, 30, 27, 24, 21.
            delay = (int) (delay * 0.9f);
        }
    }
	
    /**
     * The marker (value 60, type 0) sets awaitingClear in update and is never spawned.
     */
    private void addPauseMarker() {
        SpawnEvent event = new SpawnEvent(true);
        this.eventQueue.add(event);
    }
	
	/**
	 * Builds six rows over columns 0..columnCount, all with value 0, each row followed by a 70
	 * pause. A column becomes type 4 with chance 1 in 3, up to three per row, and type 1
	 * otherwise.
	 */
	private void queueZigzagPattern() {
		for (int i = 0; i < 6; i++) {
			int randomCount = 3;
			for (int j = 0; j <= columnCount(); j++) {
				float localX = columnX(j);
				int n = 1;
				if (battle.getRandom().nextInt(3) == 0 && randomCount > 0) {
					n = 4;
					--randomCount;
				}
				this.eventQueue.add(new SpawnEvent(localX, 0, 0, n));
			}
			this.eventQueue.add(new SpawnEvent(70));
		}
	}

	/**
	 * Builds six full rows of type-2 events with value 0, each row preceded by a 30 pause and
	 * followed by a 55 pause.
	 */
	private void queueWavePattern() {
        for (int i = 0; i < 6; i++) {
            this.eventQueue.add(new SpawnEvent(30));
            for (int j = 0; j <= columnCount(); j++) {
                float localX = columnX(j);
                this.eventQueue.add(new SpawnEvent(localX, 0, 0, 2));
            }
            this.eventQueue.add(new SpawnEvent(55));
        }
    }

	/**
	 * Fills a fresh list with 0..difficultyLevel inclusive and shuffles it; for example, level 3
	 * gives some order of 0, 1, 2, 3.
	 */
	private void shufflePatternOrder() {
		this.patternQueue = new LinkedList();

		for (int i = 0; i <= difficultyLevel; i++) patternQueue.add(i);

		Collections.shuffle(patternQueue);
	}

	private void runNextPattern() {
		if (this.patternQueue.isEmpty()) {
			this.shufflePatternOrder();
		}
		
		this.runPattern((int) this.patternQueue.pop());
	}

    /**
     * Only queueSplitPattern calls this, so lastRandom links one row to the next, including across
     * separate runs of that pattern.
     */
    private int pickDistinctRandom(int range) {
        int x;
        do {
            // Returns a value in 1..range that differs from the value returned by the previous
            // call whenever range is above 1.
            x = battle.getRandom().nextInt(range) + 1;
        }
        while (x == this.lastRandom && range > 1);
        this.lastRandom = x;
        return x;
    }

    /**
     * Refills an empty queue with one pattern before popping. Every pattern, the default case
     * included, queues at least one event, so pop always finds one.
     */
    private SpawnEvent nextSpawnEvent() {
        if (this.eventQueue.isEmpty()) {
            runNextPattern();
        }

        return (SpawnEvent) this.eventQueue.pop();
    }

    /**
     * Counts columnWidth steps between the box's bounds, with a minimum of 1. For example, bounds
     * 100 and 500 with columnWidth 60 give 6, and loops over 0..columnCount then place 7 columns.
     */
    private int columnCount() {
        float televisionWidth = this.battle.getCombatBox().getRightBound() - this.battle.getCombatBox().getLeftBound();
        this.battle.getCombatBox().getBoxWidth();
        return (int) Math.max(1, televisionWidth / this.columnWidth);
    }

    /**
     * Returns the spawner's x plus (nextInt(i) - i/2) × scale. For example, i = 200 gives offsets
     * of -100..99 scaled. An i of 0 or less is replaced by 5 so that nextInt gets a positive
     * bound.
     */
    private float randomSpawnX(int i) {
        if (i <= 0) i = 5;
        return getX() + ((battle.getRandom().nextInt(i) - (i/2)) * scale);
    }

    /**
     * Starts 4 scaled units inside the left bound and adds one columnWidth per column.
     */
    private float columnX(int j) {
        return this.battle.getCombatBox().getLeftBound() + (this.scale * 4) + (j * this.columnWidth);
    }

    /**
     * Queues four single stream events: two plain and two mirrored, each followed by a 30 pause.
     * Then come volleyCount rounds, each of 10 reversed and 10 reversed-mirrored events with 13
     * and 60, each ten followed by a 30 pause.
     */
    private void queueVolleyPattern() {

        this.eventQueue.add(SpawnEvent.createStreamEvent(SpawnEvent.spawnOffset * scale, false, false, 20, 120f));
        this.eventQueue.add(SpawnEvent.createStreamEvent(SpawnEvent.spawnOffset * scale, false, false, 20, 120f));
        this.eventQueue.add(new SpawnEvent(30));
        this.eventQueue.add(SpawnEvent.createStreamEvent(SpawnEvent.spawnOffset * scale, false, true, 20, 120f));
        this.eventQueue.add(SpawnEvent.createStreamEvent(SpawnEvent.spawnOffset * scale, false, true, 20, 120f));             
        this.eventQueue.add(new SpawnEvent(30));

        for (int volley = 0; volley < this.volleyCount; volley++) {

            for (int i = 0; i < 10; i++) {
                this.eventQueue.add(SpawnEvent.createStreamEvent(SpawnEvent.spawnOffset * scale, true, false, 13, 60f));
            }
            this.eventQueue.add(new SpawnEvent(30));

            for (int i = 0; i < 10; i++) {
                this.eventQueue.add(SpawnEvent.createStreamEvent(SpawnEvent.spawnOffset * scale, true, true, 13, 60f));
            }
            this.eventQueue.add(new SpawnEvent(30));                
        }
        // volleyCount goes from 1 to 2 and stays there, so runs after the first hold two rounds.
        if (this.volleyCount < 2) ++this.volleyCount;

    }

	/**
	 * Queues burstCount + 1 type-3 events (i = 0..burstCount); the first value is 20 and the later
	 * ones are 10..21.
	 */
	private void queueBurstPattern() {
		int interval = 20;
		for (int i = 0; i <= this.burstCount; i++) {
			this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), 0, interval, 3));
			interval = battle.getRandom().nextInt(12) + 10;
		}
		this.burstCount *= 1.2;
		
		this.eventQueue.add(new SpawnEvent(50));
	}

	/**
	 * Index 16 becomes possible once difficultyLevel is 16 and hits the default case. That case
	 * reruns with a random index 0..13, since nextInt(maxLevel - 1) excludes 14.
	 */
	private void runPattern(int v) {
		switch (v) {
			case 0: this.queueLinePattern(); break;
			case 1: this.queueZigzagPattern(); break;
			case 2: this.queueWavePattern(); break;
			case 3: this.queueSplitPattern(); break;
			case 4: this.queueVolleyPattern(); break;
			case 5: this.queueBurstPattern(); break;
			case 6: this.queueStreamPattern(); break;
			case 7: this.queueCenterGroup(); break;
			case 8: this.queueSwarmPattern(); break;
			case 9: this.queueSweepPattern(); break;
			case 10: this.queueRowPattern(); break;
			case 11: this.queueRainWave(true); break;
			case 12: this.queueFallingPattern(); break;
			case 13: this.queueTrioPattern(); break;
			case 14: this.queueWallPattern(); break;
			case 15: this.queueBlockPattern(); break;
			default: this.runPattern(battle.getRandom().nextInt(this.maxLevel-1)); break;
		}
	}

	@Override
	protected void updateAttack(float delta) {
	}

	/**
	 * Builds a new list on each call; YellowRunLevel.getAttackPattern returns it.
	 */
	@Override
	public List getProjectiles() {

	    List spawns = new ArrayList();

	    // Add active sprites and their children to the attack pattern.
        spawns.addAll(this.activeB);
	    Iterator i = this.activeB.iterator();
	    while (i.hasNext()) {
            Sprite2 c = (Sprite2) i.next();
            spawns.addAll(c.toList());
        }

		return spawns;
	}

	/**
	 * Puts the box center at half the screen height plus a third, minus 60; for example, height
	 * 1200 gives 600 + 400 - 60 = 940. Width is spacing × scale and height is the box's initial
	 * height.
	 */
	@Override
	protected void centerStage() {

		// Set Camera
		this.battle.getCombatBox().setCenter(this.battle.getScreenWidth()/2, this.battle.getScreenHeight()/2.0f+(this.battle.getScreenHeight() / 3.0f) - 60);
		this.battle.getCombatBox().setBaseSize((int) (this.spacing*this.scale), this.battle.getCombatBox().getInitialHeight());
    }

	/**
	 * Does nothing until the combat box first reaches its target. After that, each call updates
	 * the enemies, advances the timer and, when the wait runs out and no marker is holding, takes
	 * events until one has a nonzero getValue() or the queue empties.
	 */
	@Override
	public void update(float delta) {
		if (this.battle.getCombatBox().isAtTarget() || this.started) {

			if (!this.started) {
				this.started = true;
			}

            // Finished enemies are only gathered here; removal waits until the end of this method.
            Iterator<BaseEnemy> i = this.activeB.iterator();
			while (i.hasNext()) {
				BaseEnemy b = i.next();
				b.update(delta);
                if (b.isFinished()) {
                    this.deadB.add(b);
                }
            }

			// Increase our accumulated time by the frame delta
			this.accumulatedTime += this.getDelta();

			// Spawn our next wave of enemies/handle level events
			if (this.accumulatedTime > this.nextDelay) {

				// Carry over the excess accumulated time
				this.accumulatedTime = this.accumulatedTime - this.nextDelay;
				
				// Make sure we don't exceed the refresh delta.
				if (this.accumulatedTime > this.nextDelay) {
					// A leftover that still exceeds the wait is dropped, so one update takes at
					// most one batch. For example, with nextDelay 10 and 25 gathered, 15 is left,
					// which is still above 10, so it becomes 0.
					this.accumulatedTime = 0;
				}
				
				// Prepare new level/wave
				
				if (this.currentEvent != null) {
                    // Looks at the next event without removing it.
                    SpawnEvent nextEvent = (SpawnEvent) this.eventQueue.peek();

                    if (nextEvent != null && nextEvent.endsLevel) {
						this.finishLevel();
					}
					else if (nextEvent != null && !nextEvent.marker && !nextEvent.isTriggered()) {
						centerStage();
					}
				}
				
				// Nothing is taken while a marker waits for the field to clear or while the box is
				// away from its target.
				if (!awaitingClear && this.battle.getCombatBox().isAtTarget()) {
                // Events with getValue() of 0 are taken in the same pass, so a row of column
                // events appears at once.
                do {
                    this.currentEvent = this.nextSpawnEvent();
                    if (this.currentEvent.isMarker()) {
                    	this.awaitingClear = true;
                    }
					// Pure delay events (triggered) and markers spawn nothing and only supply the
					// next wait.
					if (!this.currentEvent.isTriggered() && !this.currentEvent.marker) {
                        BaseEnemy child;
                        // createSprite chooses the enemy class from the event's type number.
                        child = this.currentEvent.createSprite(getX(), getY(), this.battle, this.scale, this.spawnLevel, false, this.variant, this);
                        child.setListener(this);

                        // add synchronized children if a group event.
                        if (child instanceof YellowRunBomb) {
                            // getChildren returns an empty list for events not built by
                            // createGroupEvent. Each child is cast to YellowBlock, which matches
                            // the type-4 children added by the split pattern.
                            ArrayList children = this.currentEvent.getChildren();
                            if (!children.isEmpty()) {
                                Iterator it = children.iterator();
                                while (it.hasNext()) {
                                    SpawnEvent childEvent = (SpawnEvent) it.next();
                                    YellowBlock childSprite = (YellowBlock) childEvent.createSprite(getX(), getY(), this.battle, this.scale, this.spawnLevel, false, this.variant, this);
                                    ((YellowRunBomb) child).addChild(childSprite);
                                    this.activeB.add(childSprite);
                                }
                            }
                        }

                        this.activeB.add(child);
                    }

                    this.nextDelay = this.currentEvent.getValue();

                } while (!this.eventQueue.isEmpty() && this.nextDelay == 0);
				}
			}
			
			// This check runs before deadB is removed, so an enemy that finished this frame keeps
			// awaitingClear set until the next update.
			if (this.activeB.isEmpty()) {
				this.awaitingClear = false;
				// When the queue is also empty, the box is recentered before the next pattern is
				// taken.
				if (this.battle.getCombatBox().isAtTarget() && this.eventQueue.isEmpty()) {
					// Reposition camera
					centerStage();
				}
			}

			if (hud != null) hud.setScore(score);

            if(!this.deadB.isEmpty()) {
                this.activeB.removeAll(this.deadB);
                this.deadB.clear();
            }
		}
    }

	@Override
	public void draw(Canvas canvas, Paint canvasPaint) {
	}

	/**
	 * Draws the HUD first and the enemies after it; the other draw overload draws nothing.
	 */
	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint canvasPaint) {
	    if (hud != null) hud.draw(queue, canvas, canvasPaint);
		Iterator i = this.activeB.iterator();
		while (i.hasNext()) {
			BaseEnemy b = (BaseEnemy) i.next();
			b.draw(queue, canvas, canvasPaint);
		}
	}

    /**
     * Queues rainCount + 20 type-12 events starting 20 scaled units below the screen, spread over
     * three times the truncated box width, with values 0..6. It then queues rainCount type-11
     * events at 60 scaled units above y = 0 with values 0..15. A marker ends the pattern, and
     * rainCount grows by 5.
     */
    public void queueRainWave(boolean mark) {
        for (int i = 0; i < this.rainCount+20; i++) {
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()*3), this.battle.getScreenHeight() + (this.scale*20), battle.getRandom().nextInt(7), 12));
        }

        // Add intermission marker; streams everything in the queue before it but prevents further processing.
        if (mark) this.addPauseMarker();
        else this.eventQueue.add(new SpawnEvent(90));

        for (int i = 0; i < this.rainCount; i++) {
            this.eventQueue.add(new SpawnEvent(randomSpawnX((int) this.battle.getCombatBox().getBoxWidth()), this.scale*-60, battle.getRandom().nextInt(16), 11));
        }
        this.rainCount+=5;
        this.addPauseMarker();
    }

    /**
     * Fires the goal effect only once, on the first total above a positive scoreGoal. Difficulty
     * rises by at most one step per call, even when several thresholds are passed at once. For
     * example, with 7000 next, one call taking the score from 6000 to 20000 gives a single step
     * and sets 14000 as the next threshold.
     */
    public void addScore(int i) {
        this.score += i;

        this.hud.spawnPopup(i);

        if (this.scoreGoal > 0 && this.getScore() > this.scoreGoal && !this.goalReached) {
            this.battle.getEffectsEngine().playScoreLimitReached();
            this.hud.setFlashTimer(60);
            this.goalReached = true;
        }
        // difficultyLevel can reach maxLevel + 1, which is 16.
        if (this.getScore() > this.nextThreshold && this.difficultyLevel <= this.maxLevel) {
            ++this.difficultyLevel;
            if (!this.scoreThresholds.isEmpty()) this.nextThreshold = (Integer) scoreThresholds.pop();
        }
    }

    public int getScore() {
        return score;
    }
}
