package app.caltebex;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.actor.Sprite2;

import app.effect.Actor;

import bone.BoneSegment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds and runs the bone-dodging mini-game level. Whenever the queue runs dry the level picks the
 * next pattern from a shuffled pool of pattern indices (each method here that adds bones to
 * {@link #pendingBones}), so nothing repeats until every pattern of the pool has played. It also tracks
 * the score and flashes the score box when the old high score is beaten.
 */
public class BoneLevel extends Actor {

	// The bone currently being queued up from pendingBones, if any.
	private BoneSegment currentBone;
	// Accumulates elapsed time to decide when the next bone should be spawned.
	private float timeAccumulator = 0.0f;
	private int baseSpeed = 90;
	// Speed bonus; grows by one every 4000 points once all level thresholds are used, up to 13.
	private int speedBoost = 0;
	// Default lane height passed to each queued bone.
	private int laneHeight = 85;
	// Default delay before the next bone spawns.
	private int gapSize = 60;
	// The delay (in ticks) chosen for the most recently spawned bone, used to pace spawning.
	private int lastDelay = 1;
  // Style passed to every spawned bone.
  protected int boneStyle = 1;
	// Player's current score in this round of dodging.
	private int score = 0;
	// Pre-battle high score, shown on screen and used to detect when a new record was beaten.
	private int highScore;
	// The screen that owns this level.
	DudeScreen owner;
	// Current difficulty tier, advanced as score crosses each 2000-point threshold.
	int level2 = 1;
	// Set once the player beats the old high score this round.
	boolean bonusAwarded;
	// Frames left to flash the score box after the old high score is beaten.
	private int flashTimer = 0;

	/**
	 * FIFO of segments waiting to spawn: patterns append at the tail and the update pops from the
	 * head. Only segments added through queueBone get the speed boost; the three level patterns
	 * add theirs directly.
	 */
	protected LinkedList pendingBones;
	/**
	 * Shuffled pattern indices still to play from the current pool. It is rebuilt only when empty.
	 */
	private LinkedList patternOrder;

	/**
	 * This caps the threshold list at 21 entries and is also the level-up limit, so level2 never
	 * rises past maxLevel + 1, which is 21.
	 */
	int maxLevel = 20;



	/**
	 * Holds 0, 2000, ..., 40000 and loses one entry per level-up. Once it is empty, further score
	 * raises speedBoost instead of the level.
	 */
	LinkedList levelThresholds;
	/**
	 * Bones now on screen. getAttacks hands out a copy of this list.
	 */
	private List activeBones;
	/**
	 * Bones finished this frame. They leave activeBones only after the iteration over it ends.
	 */
	private List finishedBones;

	/**
	 * The score must strictly exceed this value to level up. It starts at 0, so the first scored
	 * bone (100) takes level2 from 1 to 2.
	 */
	int nextThreshold;

	public BoneLevel(float x, float y, float scale, float w, float h,
					 DudeScreen dude, BattleState battle, int highScore) {

		super(x, y, scale, w, h, dude, battle);
    this.owner = dude;

		this.highScore = highScore;

		// This must be set before centerStage, which sizes the area from spacing * scale.
		spacing = 50;

		centerStage();
		battle.playAnimation(3);
		activeBones = new ArrayList();
		finishedBones = new ArrayList();
		pendingBones = new LinkedList();
		patternOrder = new LinkedList();
    
		levelThresholds = new LinkedList();
		// The bounds are inclusive, so this builds 21 thresholds: 0 up to 2000 * 20 = 40000.
		for (int i = 0; i <= maxLevel; i++) {
			//New level threshold every 2000 points
			levelThresholds.add(2000 * i);
		}
    
		// Takes the 0 entry, leaving 2000 through 40000 in the list.
		nextThreshold = (int) levelThresholds.pop();

    battle.refreshScene();

	}

    /**
     * Add nine bones, alternating between two kinds, with a half gap between them.
     */
    private void addAlternatingBones() {
        // gapSize / 2 is integer division: 60 gives 30, which queueBone can cut to no lower than
        // 20.
        queueBone(new BoneSegment(true, true, false, 8, gapSize / 2, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 2f, gapSize / 2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 8, gapSize / 2, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 2f, gapSize / 2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 8, gapSize / 2, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 2f, gapSize / 2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 8, gapSize / 2, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 2f, gapSize / 2, laneHeight));
        // Only the last bone gets the full gap, so the next pattern does not start at the half
        // spacing.
        queueBone(new BoneSegment(true, true, false, 8, gapSize, laneHeight, true));
    }

    /**
     * Add a big bone followed by four thin bones and a closing big bone.
     */
    private void addLongGapBones() {
        // big bone
        queueBone(new BoneSegment(false, true, false, 5, 70, laneHeight / 3, true));

        // thin bones
        queueBone(new BoneSegment(true, true, false, 1, 30, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1, 30, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1, 30, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1, 30, laneHeight));

        //final big bone
        queueBone(new BoneSegment(true, false, false, 5, gapSize, laneHeight));
    }

    /**
     * Add an ascending ramp of five bones, a middle bone, then a descending ramp of five bones.
     */
    private void addRampBones() {

        // ramp up
        for (int i = 0; i < 5; i++) {
            // i runs from 0 to 4, so the first bone of the ramp gets a 0 here.
            queueBone(new BoneSegment(true, true, false, i, gapSize, laneHeight));
        }

        // middle bone
        queueBone(new BoneSegment(true, false, false, 4, gapSize, laneHeight));

        // ramp back down
        for (int i = 0; i < 5; i++) {
            // 5 - i runs from 5 down to 1, one step above the ramp-up's top of 4.
            queueBone(new BoneSegment(true, true, false, 5 - i, gapSize, laneHeight));
        }
    }

    /**
     * Add three quick bones of sizes five, five, and six.
     */
    private void addShortBurst() {
        queueBone(new BoneSegment(true, true, false, 5, 10, laneHeight));
        queueBone(new BoneSegment(true, true, false, 5, 30, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize, laneHeight));
    }

    /**
     * Add a mixed sequence of bones, with three bones at double lane height in the middle.
     */
    private void addMixedBones() {
        // regular bone
        queueBone(new BoneSegment(true, true, false, 4, gapSize / 2, laneHeight));

        // big bone
        queueBone(new BoneSegment(true, false, false, 6, gapSize + 40, laneHeight));

        // Double lane height: 85 * 2 = 170 at the default.
        queueBone(new BoneSegment(true, true, false, 1, gapSize / 2, laneHeight * 2));

        queueBone(new BoneSegment(true, true, false, 1, gapSize / 2, laneHeight * 2));

        queueBone(new BoneSegment(true, true, false, 1, gapSize / 2, laneHeight * 2));

        queueBone(new BoneSegment(true, true, false,  4, gapSize / 2, laneHeight));

        queueBone(new BoneSegment(true, false, false, 6, gapSize, laneHeight));
    }

    /**
    * Add eighteen bones at lane height 80, queued without the speed boost.
    */
    private void addFirstLevelBones() {
        // This bypasses queueBone, so neither the length boost nor the offset cut applies. Only
        // the gapSize offsets (60) would have been cut; offsets of 10 and 0 stay as they are
        // either way.
        pendingBones.add(new BoneSegment(true, true, true, 2, 10, 80));
        pendingBones.add(new BoneSegment(true, true, true, 3, 10, 80));
        pendingBones.add(new BoneSegment(true, true, true, 4, gapSize, 80));

        // Each 0-offset bone spawns in the same frame as the 10-offset bone after it.
        pendingBones.add(new BoneSegment(true, true, false, 2, 0, 80));
        pendingBones.add(new BoneSegment(true, false, false, 1.5f, 10, 80));
        pendingBones.add(new BoneSegment(true, true, false, 2.5f, 0, 80));
        pendingBones.add(new BoneSegment(true, false, false, 1f, 10, 80));
        pendingBones.add(new BoneSegment(true, true, false, 3, 0, 80));
        pendingBones.add(new BoneSegment(true, false, false, .5f, 10, 80));
        pendingBones.add(new BoneSegment(true, true, false, 3, 0, 80));
        pendingBones.add(new BoneSegment(true, false, false, .5f, 10, 80));
        pendingBones.add(new BoneSegment(true, true, false, 2.5f, 0, 80));
        pendingBones.add(new BoneSegment(true, false, false, 1f, 10, 80));
        pendingBones.add(new BoneSegment(true, true, false, 2f, 0, 80));
        pendingBones.add(new BoneSegment(true, false, false, 1.5f, gapSize, 80));

        pendingBones.add(new BoneSegment(true, true, true, 2, 10, 80));
        pendingBones.add(new BoneSegment(true, true, true, 3, 10, 80));
        pendingBones.add(new BoneSegment(true, true, true, 4, gapSize, 80));
    }

    /**
    * Add two waves of ten bones, at lane heights 70 and 90, queued without the speed boost.
    */
    private void addSecondLevelBones() {
        pendingBones.add(new BoneSegment(true, true, false, 2, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 3, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 4, 15, 70));

        pendingBones.add(new BoneSegment(true, true, false, 3, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 2, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 1, 100, 70));

        pendingBones.add(new BoneSegment(true, true, false, 1, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 2, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 3, 15, 70));
        pendingBones.add(new BoneSegment(true, true, false, 4, 110, 70));


        // the same wave again at lane height 90
        pendingBones.add(new BoneSegment(true, true, false, 2, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 3, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 4, 10, 90));

        pendingBones.add(new BoneSegment(true, true, false, 3, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 2, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 1, 100, 90));

        pendingBones.add(new BoneSegment(true, true, false, 1, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 2, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 3, 10, 90));
        pendingBones.add(new BoneSegment(true, true, false, 4, 110, 90));
    }

    /**
    * Add a symmetric 1-2-3-4-4-3-2-1 sequence at lane height 90, queued without the speed boost.
    */
    private void addThirdLevelBones() {
        // mirrored 1-2-3-4-4-3-2-1 structure
        pendingBones.add(new BoneSegment(true, true, false, 1, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 2, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 3, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 4, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 4, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 3, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 2, 12, 90));
        pendingBones.add(new BoneSegment(true, true, false, 1, gapSize, 90));
    }

    /**
     * Add five identical bones spaced apart for a repeating pattern.
     */
    private void addRepeatedBlock() {
        for (int i = 0; i < 5; i++) {
            queueBone(new BoneSegment(true, true, false, 3, gapSize, laneHeight));
        }
    }

    /**
     * Add five evenly spaced small bones for a uniform barrage.
     */
    private void addEvenlySpacedBones() {
        for (int i = 0; i < 5; i++) {
            queueBone(new BoneSegment(true, true, false, 1f, gapSize, laneHeight));
        }
    }

    /**
     * Add a small lead in bone followed by five short bones at double lane height.
     */
    private void addLeadInBones() {
        // small beginning bone
        queueBone(new BoneSegment(true, true, false, .5f, gapSize, laneHeight));

        // short bones with half gaps
        for (int i = 0; i < 5; i++) {
            // These are half gaps. With gapSize 60 this is 30, which queueBone never cuts below
            // 20.
            queueBone(new BoneSegment(true, true, false, .5f, gapSize / 2, laneHeight * 2));
        }
    }

    /**
     * Add four pairs of bones, each pair spawned together, with sizes adding up to four.
     */
    private void addDescendingBones() {
        // An offset of 0 makes this bone spawn in the same frame as the next one, which forms the
        // pair.
        queueBone(new BoneSegment(true, true, false, 3.5f, 0, laneHeight));
        queueBone(new BoneSegment(true, false, false, 0.5f, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, false, 2f, 0, laneHeight));
        queueBone(new BoneSegment(true, false, false, 2f, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, false, 2f, 0, laneHeight));
        queueBone(new BoneSegment(true, false, false, 2f, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1f, 0, laneHeight));
        queueBone(new BoneSegment(true, false, false, 3f, gapSize, laneHeight));
    }

    /**
     * Add a six bone sequence with varied sizes and a full gap after the third and sixth bone.
     */
    private void addAccentBones() {
        queueBone(new BoneSegment(true, true, true, 1, 10, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, 10, laneHeight));
        queueBone(new BoneSegment(true, true, true, 3, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 3, 10, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, 10, laneHeight));
        queueBone(new BoneSegment(true, true, true, 1, gapSize, laneHeight));
    }

    /**
     * Add a long sequence of eighteen bones, some of them paired with a bone spawned together.
     */
    private void addLongBlockBones() {
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(false, true, false, 5, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(false, true, false, 6, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        // With offset 0 this bone appears together with the boosted bone that follows it.
        queueBone(new BoneSegment(true, true, true, 3, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, true, 3, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));

        queueBone(new BoneSegment(true, true, false, 6, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, true, 3, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
        queueBone(new BoneSegment(true, true, true, 3, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize, laneHeight, true));
    }

    /**
     * Add fourteen bones alternating between sizes four and six with half gaps, ending with a full gap.
     */
    private void addDoubleStepBones() {
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, gapSize/2, laneHeight));
        queueBone(new BoneSegment(true, false, false, 6, gapSize, laneHeight));
    }

    /**
    * Add five pairs of moving bones, each pair spawned together.
    */
    private void addZigzagBones() {
        queueBone(new BoneSegment(true, true, true, 2, 0, laneHeight));
        queueBone(new BoneSegment(true, false, true, 2, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, 0, laneHeight));
        queueBone(new BoneSegment(true, false, true, 2, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, 0, laneHeight));
        queueBone(new BoneSegment(true, false, true, 2, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, 0, laneHeight));
        queueBone(new BoneSegment(true, false, true, 2, 10, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, 0, laneHeight));
        queueBone(new BoneSegment(true, false, true, 2, gapSize, laneHeight));
    }



    /**
     * Add six moving bones of sizes 3, 3, 2, 3, 4 and 3.
     */
    private void addTripleBlock() {
        queueBone(new BoneSegment(true, true, true, 3, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 3, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 3, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 4, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 3, gapSize, laneHeight));
    }


    /**
     * Add three groups of three bones, the second bone of each group spawned together with the third.
     */
    private void addSpacedBones() {
        queueBone(new BoneSegment(true, true, true, 3, gapSize, laneHeight));
        // With offset 0 this bone and the .3f bone after it spawn in the same frame.
        queueBone(new BoneSegment(true, false, true, 5, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, .3f, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 2, gapSize, laneHeight));
        queueBone(new BoneSegment(true, false, true, 5, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, .3f, gapSize, laneHeight));
        queueBone(new BoneSegment(true, true, true, 4, gapSize, laneHeight));
        queueBone(new BoneSegment(true, false, true, 5, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, .3f, gapSize, laneHeight));
    }



    /**
     * Add six pairs of bones, each pair spawned together, with sizes adding up to four.
     */
    private void addMixedFlipBones() {
        // Offset 0 pairs this bone with the next one, and the pair's values add up to four (3 +
        // 1).
        queueBone(new BoneSegment(true, false, false, 3, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1, 10, laneHeight));
        queueBone(new BoneSegment(true, false, false, 3, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1, gapSize, laneHeight));
        queueBone(new BoneSegment(true, false, false, 1, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 3, 10, laneHeight));
        queueBone(new BoneSegment(true, false, false, 1, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 3, gapSize, laneHeight));
        queueBone(new BoneSegment(true, false, false, 4, 0, laneHeight));
        // A value of 0 completes the 4 + 0 pair.
        queueBone(new BoneSegment(true, true, false, 0, 10, laneHeight));
        queueBone(new BoneSegment(true, false, false, 4, 0, laneHeight));
        queueBone(new BoneSegment(true, true, false, 0, gapSize, laneHeight));
    }

    /**
     * Add a climbing then descending staircase of seven bones with short gaps and a wide closing gap.
     */
    private void addSteppedBones() {
        //added (1,2,3,4,3,2,1 with gap at the end)
        queueBone(new BoneSegment(true, true, false, 1, 8, laneHeight));
        queueBone(new BoneSegment(true, true, false, 2, 8, laneHeight));
        queueBone(new BoneSegment(true, true, false, 3, 8, laneHeight));
        queueBone(new BoneSegment(true, true, false, 4, 8, laneHeight));
        queueBone(new BoneSegment(true, true, false, 3, 8, laneHeight));
        queueBone(new BoneSegment(true, true, false, 2, 8, laneHeight));
        queueBone(new BoneSegment(true, true, false, 1, gapSize, laneHeight));
    }

    /**
     * Pushes a segment onto the queue, adding the current speed boost to its length and, for offsets
     * above 20, reducing the offset by half the boost (never below 20).
     */
    private void queueBone(BoneSegment segment) {
        // Apply speed boost to bone length
        int boostedLength = segment.length + speedBoost;
        // scale offset smaller if boost is present
        int boostedOffset = segment.offset;
        // Offsets of 20 or less are left untouched. This keeps the 0 markers and the 10s intact.
        // With speedBoost 6, 60 becomes 57 and 30 becomes 27. With speedBoost 13 (half is 6), 30
        // becomes 24, and the result never drops below 20.
        if (boostedOffset > 20) {
            boostedOffset = Math.max(segment.offset - speedBoost / 2, 20);
        }
        // The segment is changed in place, so every queueBone call needs a fresh segment or the
        // boost would stack.
        segment.length = boostedLength;
        segment.offset = boostedOffset;
        pendingBones.add(segment);
    }

    /**
     * Rebuilds patternOrder with every pattern index from 0 to level2 exactly once, in random order.
     * queueNextPattern pops from this until it is empty, so no index repeats until the whole pool
     * has played through.
     */
    private void reshufflePatterns() {
        patternOrder = new LinkedList();
        // The range is inclusive, so the pool has level2 + 1 indices. level2 1 gives {0, 1}. At
        // the cap of 21 it includes 20 and 21, which have no case.
        for (int i = 0; i <= level2; i++) {
            patternOrder.add(i);
        }
        // Shuffles with the default random source.
        Collections.shuffle(patternOrder);
    }


    /**
     * Picks and queues the next pattern from the current shuffled pool, reshuffling first if it has run out.
     * Index 6 also queues the patterns of indices 7 and 8, and index 7 also queues the pattern of index 8.
     * Indices without a pattern queue nothing.
     */
    private void queueNextPattern() {
        // If patternOrder is empty, reshuffle
        if (patternOrder.isEmpty()) {
            // The pool size is fixed when it is rebuilt. Level-ups that happen mid-pool only add
            // their indices at the next reshuffle.
            reshufflePatterns();
        }
        // Pop the next pattern index from the queue
        int patternIndex = (int) patternOrder.pop();
        // There is no default case. An unmatched index leaves pendingBones empty, so update
        // calls this again on the next frame.
        switch (patternIndex) {
            case 0 -> addEvenlySpacedBones();
            case 1 -> addRepeatedBlock();
            case 2 -> addSteppedBones();
            case 3 -> addTripleBlock();
            case 4 -> addMixedBones();
            case 5 -> addLeadInBones();
            case 6 -> {
                addShortBurst();
                addMixedFlipBones();
                addAlternatingBones();
            }
            case 7 -> {
                addMixedFlipBones();
                addAlternatingBones();
            }
            case 8 -> addAlternatingBones();
            case 9 -> addDescendingBones();
            case 10 -> addRampBones();
            case 11 -> addAccentBones();
            case 12 -> addLongGapBones();
            case 13 -> addSpacedBones();
            case 14 -> addDoubleStepBones();
            case 15 -> addZigzagBones();
            case 16 -> addLongBlockBones();
            case 17 -> addFirstLevelBones();
            case 18 -> addSecondLevelBones();
            case 19 -> addThirdLevelBones();
        }
    }

	@Override
	protected void updateAttack(float tmod) {
	}

	@Override
	public List getProjectiles() {
		// Copied so that callers cannot change activeBones.
		List all = new ArrayList();
		all.addAll(activeBones);
		return all;
	}


	@Override
	protected void centerStage() {
		battle.getCombatBox().resetLayout();
		battle.getCombatBox().setBaseSize((int) (spacing * scale), battle.getCombatBox().getInitialHeight() - scale * 3.0F);
	}

	// Per-frame update: spawns queued bones, updates the active ones and tracks the score.
	@Override
	public void update(float delta) {
		// While the engine is not running, no time accumulates, nothing spawns and no bone is
		// updated or scored.
		if(battle.getCombatBox().isAtTarget()){
			timeAccumulator += getDelta();
			// Only one spawn group can start per frame, and only after more than lastDelay has
			// built up.
			if (timeAccumulator > lastDelay && !pendingBones.isEmpty()) {
				timeAccumulator -= lastDelay;
				// Caps catch-up: a long frame does not carry a backlog. With lastDelay 60, 130
				// leaves 70, which is reset to 0.
				if (timeAccumulator > lastDelay) {
					timeAccumulator = 0;
				}
				// Bones with an offset of 0 spawn together with the next one.
				do {
					// pop throws on an empty list. The loop relies on every pattern ending with a
					// non-zero offset bone, which holds for all patterns here.
					currentBone = (BoneSegment) pendingBones.pop();
					// After the loop this holds the group's last offset, which is always non-zero.
					lastDelay = currentBone.offset;
					activeBones.add(new BlueBone(battle,scale,currentBone.scale,currentBone.solid,currentBone.upper,currentBone.moving,boneStyle,currentBone.length,currentBone.wide));
				} while (currentBone.offset == 0);
			}
			// The refill runs after the spawn check. On the first frame the queue is filled here,
			// and its first bone spawns on a later frame.
			if(pendingBones.isEmpty()){
				queueNextPattern();
			}
			Iterator iter = activeBones.iterator();
			while(iter.hasNext()){
				Sprite2 bone = (BlueBone)iter.next();
				bone.update(delta);
				if(bone.isFinished()){
					// Removed after the loop, because removing from activeBones while iterating
					// over it would break the iterator.
					finishedBones.add(bone);
					// Only bones with a positive type count toward the score.
					if(bone.getType() > 0){
						// Score moves only in steps of 100, so the 4000 check below lands on exact
						// multiples.
						score += 100;

						// The old record must be strictly beaten. A highScore of 0 means there is
						// no record and no flash. The flash fires at most once per level.
						if(score > highScore && highScore > 0 && !bonusAwarded){
							bonusAwarded = true;
							// This counts drawn frames, because queueDraw's command decrements it.
							flashTimer = 60;
							battle.getEffectsEngine().playScoreLimitReached();
						}

						// Once all level thresholds are used, raise the speed boost every 4000 points.
						if (levelThresholds.isEmpty() && (score %4000) == 0 && speedBoost < 13 ) {
							speedBoost++;
						}
						// level2 rises at 100 (past 0), 2100 (past 2000) and so on, up to 21 once
						// the score passes 38000.
						if(score > nextThreshold && level2 <= maxLevel){
							level2++;
							if (!levelThresholds.isEmpty()) {
								nextThreshold = (int)levelThresholds.pop();
								// level2 reaches 10 at the first score above 16000, which is
								// 16100. The list is never empty at that point.
								if(level2 == 10){
									owner.onScoreMilestone();
								}
							}
						}
					}
				}
			}
			if(!finishedBones.isEmpty()){
				activeBones.removeAll(finishedBones);
				finishedBones.clear();
			}
		}
	}


	@Override
	public void draw(Canvas canvas, Paint paint) {

	}

	@Override
	public void draw(DrawQueue dq, final Canvas canvas, final Paint paint) {
		// Bones are queued before the score box, which goes on the UI layer.
		Iterator iter = activeBones.iterator();
		while(iter.hasNext()){
			BlueBone bone = (BlueBone)iter.next();
			bone.draw(dq, canvas, paint);
		}

		// This runs later, when the queue is drawn, so flashTimer counts down once per drawn
		// frame.
		dq.addCommandOnLayer(DrawLayer.UI, () -> {
			paint.setColor(Color.WHITE);
			// The outer rectangle is 1 * scale larger on every side than the inner one, which
			// leaves a white border.
			canvas.drawRect(getX() - 11 * scale, getY() - 11 * scale, getX() + 121 * scale,
					getY() + 41 * scale, paint);
			if (flashTimer > 0) {
				flashTimer--;
				// Flash while a new high score was just reached.
				paint.setColor(battle.randomColor());
			} else {
				// Normal black background.
				paint.setColor(Color.BLACK);
			}
			canvas.drawRect(getX() - 10 * scale, getY() - 10 * scale, getX() + 120 * scale,
					getY() + 40 * scale, paint);

			// Display the high score.
			if (highScore > 0) {
				paint.setTextSize(35);
				paint.setColor(Color.GRAY);
				canvas.drawText("High Score: " + highScore, getX(), getY()
						+ (15 * scale), paint);
			}
			// Display the score.
			paint.setTextSize(45);
			paint.setColor(Color.RED);
			canvas.drawText("Score: " + score, getX(), getY() + (30 * scale), paint);
		});
	}

	public int getScore() {
		return score;
	}

}
