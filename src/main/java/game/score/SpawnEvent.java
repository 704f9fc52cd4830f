/*
 * Holds one queued step for PatternSpawner. The constructors pass a position, a value, a type
 * number (as count), a speed and two flags to Trigger. Stream and collapse events reuse speed,
 * visible and solid as distance or size, reversed and mirrored. Extra flags mark pause markers,
 * pure delays (triggered) and level-ending events, and a lazily built child list carries the
 * blocks of a group. createSprite turns the type number into an enemy.
 */
package game.score;

import app.audio.BattleState;

import app.actor.Trigger;

import app.battle.attacks.BaseEnemy;
import app.battle.attacks.DestroyableBlock;
import app.battle.attacks.DiscoSpinner;
import app.battle.attacks.JerryBoss;
import app.battle.attacks.LeftCollapseArm;
import app.battle.attacks.RightCollapseArm;
import app.battle.attacks.RunLegsObstacle;
import app.battle.attacks.SawWheelEnemy;
import app.battle.attacks.SoulHeartShooter;
import app.battle.attacks.TimedBombEnemy;
import app.battle.attacks.YellowBlock;
import app.battle.attacks.YellowDodgeMissile;
import app.battle.attacks.YellowLaser;
import app.battle.attacks.YellowMiniTornelia;
import app.battle.attacks.YellowMissile;
import app.battle.attacks.YellowRunBigTornelia;
import app.battle.attacks.YellowRunBomb;

import java.util.ArrayList;

public class SpawnEvent extends Trigger {

    /**
     * Base x of stream events, scaled by the caller; it is public and static, so a change affects
     * every stream event built afterwards.
     */
    public static int spawnOffset = -50;
    /**
     * PatternSpawner.update reads this directly and calls finishLevel when such an event is next.
     */
    boolean endsLevel;
    /**
     * Set only by the pause constructor; update waits for the field to clear at this event and
     * never spawns it.
     */
    boolean marker;
	private ArrayList children;

	private boolean isReversed() {
		return this.visible;
	}

	private float getSpeed() {
		return this.speed;
	}

	/**
	 * Builds a type-2 event and copies the references in temp into its children, so the caller can
	 * clear and reuse temp afterwards.
	 */
	public static SpawnEvent createGroupEvent(float localX, float localY, int value, ArrayList temp) {

		SpawnEvent event = new SpawnEvent(localX, localY, value, 2);
		event.getChildren().addAll(temp);
        return event;
	}

	public SpawnEvent(float x, float y, int value, int count, float speed, boolean visible, boolean solid) {
	    super(x, y, value, count, speed, visible, solid);
    }

    /**
     * frequency becomes the value, distance goes to the speed slot, and reversed and mirrored go
     * to the visible and solid flags.
     */
    public static SpawnEvent createStreamEvent(
            float x,
            boolean reversed,
            boolean mirrored,
            int frequency,
            float distance) {

        return new SpawnEvent(x, 0, frequency, 7, distance, reversed, mirrored);
    }

    private boolean isMirrored() {
	    return this.solid;
    }

	private int getIntSize() {
		return (int) this.speed;
	}

	public boolean isMarker() {
        return this.marker;
    }

	/**
	 * Negates x in place when the event is mirrored, so each call on a mirrored event flips the
	 * stored x again.
	 */
	private float getSignedDirection() {
	    if (this.solid) return x *= -1;
	    return this.x;
    }

    /**
     * Type 1, used by several patterns, has no case and falls through to the default
     * DestroyableBlock, as type 0 does. Types 7 and 8 take atX; all others use the event's own x
     * and y.
     */
    public BaseEnemy createSprite(float atX, float atY, BattleState battle, float inScale, int level, boolean src, int variant, PatternSpawner spawner) {
        switch (count) {
            case 0: return new DestroyableBlock(x, y, battle, inScale, level, src, variant, spawner);
            case 2: return new YellowRunBomb(x, y, battle, inScale, level, src, variant, spawner);
            case 3: return new YellowMiniTornelia(x, y, battle, inScale, level, spawner);
            case 4: return new YellowBlock(x, y, battle, inScale, level, spawner);
            case 5: return new RightCollapseArm(x, y, battle, inScale, level, getIntSize(), spawner);
            case 6: return new LeftCollapseArm(x, y, battle, inScale, level, getIntSize(), spawner);
            case 7: return new RunLegsObstacle(atX, y, battle, inScale, level, isReversed(), isMirrored(), getSignedDirection(), getSpeed(), spawner);
            case 8: return new YellowRunBigTornelia(atX, y, battle, inScale, level, spawner);
            case 9: return new DiscoSpinner(x, y, battle, inScale, level, spawner);
            case 10: return new SawWheelEnemy(x, y, battle, inScale, level, spawner);
            case 11: return new YellowMissile(x, y, battle, inScale, level, spawner);
            case 12: return new YellowDodgeMissile(x, y, battle, inScale, level, spawner);
            case 13: return new TimedBombEnemy(x, y, battle, inScale, level, spawner);
            case 14: return new SoulHeartShooter(x, y, battle, inScale, level, spawner);
            case 15: return new YellowLaser(x, y, battle, inScale, level, spawner, battle.getViewport().colors.PRIMARY);
            case 16: return new YellowLaser(x, y, battle, inScale, level, spawner, battle.getViewport().colors.SECONDARY);
            case 17: return new JerryBoss(x, y, battle, inScale, level, spawner);
        }
        return new DestroyableBlock(x, y, battle, inScale, level, src, variant, spawner);
    }

    /**
     * Type 5, with frequency in the speed slot that getIntSize reads back.
     */
    public static SpawnEvent createCenterEvent(float localX, float localY, int value, int frequency) {
        return new SpawnEvent(localX, localY, value, 5, frequency, false, false);
    }

    /**
     * Type 6, with frequency in the speed slot that getIntSize reads back.
     */
    public static SpawnEvent createSideEvent(float localX, float localY, int value, int frequency) {
        return new SpawnEvent(localX, localY, value, 6, frequency, false, false);
    }

    public ArrayList getChildren() {
	    if (this.children == null) this.children = new ArrayList();
	    return this.children;
    }

    /**
     * Pause marker with value 60 and type 0.
     */
    public SpawnEvent(boolean pause) {
        this(0, 0, 60, 0, 0, false, false);
        this.marker = true;
    }

    /**
     * Pure delay: it is marked triggered, so update spawns nothing for it and only waits.
     */
    public SpawnEvent(int value) {
        this(0, 0, value, 0, 0, false, false);
        this.triggered = true;
    }

    public SpawnEvent(float x, float y, int value, int which, boolean isFinal) {
        this(x, y, value, which, 0, false, false);
        this.endsLevel = isFinal;
    }

    public SpawnEvent(float x, float y, int value, int which) {
        this(x, y, value, which, 0, false, false);
    }

}
