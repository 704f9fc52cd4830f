/*
 * Describes one step of a scripted attack pattern and builds the sprite for it. Each static
 * factory passes a kind number plus the fields that kind needs. PatternStage queues the steps,
 * uses each step's getValue() as the wait before the next one, and calls createView for the sprite
 * to add to the stage. createView switches on count and hands the stored direction, edge, speeds,
 * offsets and combat-box anchors to the matching attack or stage class. A kind number without a
 * case of its own gets a SlidingBlock from the default branch.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.actor.Trigger;
import app.audio.BattleState;
import app.combat.JumpingSprite;
import app.util.MathUtil;

public class ActionStep extends Trigger {
    /**
     * Blaster angle in degrees, used when visible is false. Only the six-argument constructor sets
     * it, so it is 0 for every other step.
     */
    private int fallbackAngle;
    private Direction direction;
    private BoneAnchor edge;
    private boolean reverse;
    private float offsetX;
    private float moveSpeed;
    private float offsetY;
    private int offset;
    /**
     * Second speed for kind 13, passed to SansBoxSizeStage next to speed. Only scatterRandom sets
     * it.
     */
    private float ratio;
    private int sourceX;
    private int sourceY;
    /**
     * Passed to ArmCommandStage and ArmCommandSpeedStage. The base constructor starts it at
     * JumpingSprite.highScore, and only sourceStep replaces it.
     */
    private int variant;
    private boolean end;
    private PlatformSize extra;
    public static int NO_SOURCE = 0;
    public static int LEFT_SOURCE = 1;
    public static int TOP_SOURCE = 2;
    public static int BOTTOM_SOURCE = 3;
    public static int RIGHT_SOURCE = 4;
    public static int X_SOURCE = 5;
    public static int Y_SOURCE = 6;
    /**
     * Passed to the sliding, spike, chain and missile views. 0 means unset and is filled in by
     * createView before the view is built. Among the factories, only pointerWave sets it.
     */
    private int maxCount;
    /**
     * Handed on to the moving views; it is separate from getValue(), which the stage uses as its
     * wait.
     */
    private float delay;

    /**
     * Base constructor that every other constructor reaches. The arguments go straight to Trigger,
     * and variant gets its default here.
     */
    private ActionStep(final float x, final float y, final int value, final int name, final float speed, final boolean visible, final boolean triggered) {
        super(x, y, value, name, speed, visible, triggered);
        this.variant = JumpingSprite.highScore;
    }
    
    /**
     * With visible set, returns the angle from (x, y) to the combat box centre in whole degrees,
     * truncated by the int cast; otherwise returns fallbackAngle. scatterFixed sets visible, so
     * its blasters aim at the box centre, while scatterOffset keeps the caller's angle.
     */
    private int angleTo(final float x, final float y, final BattleState battle) {
        if (this.visible) {
            return (int)Math.toDegrees(MathUtil.angle(x, y, battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY()));
        }
        return this.fallbackAngle;
    }
    
    /**
     * Turns a source constant into one coordinate of the combat box, read when the view is built,
     * so a step follows the box if it moved after the step was queued. NO_SOURCE and any value
     * outside 1 to 6 give 0, which makes the offset an absolute coordinate.
     */
    private float anchorValue(final int source, final BattleState battle) {
        if (source == ActionStep.NO_SOURCE) {
            return 0.0f;
        }
        if (source == ActionStep.LEFT_SOURCE) {
            return battle.getCombatBox().getLeft();
        }
        if (source == ActionStep.TOP_SOURCE) {
            return battle.getCombatBox().getTop();
        }
        if (source == ActionStep.BOTTOM_SOURCE) {
            return battle.getCombatBox().getRight();
        }
        if (source == ActionStep.RIGHT_SOURCE) {
            return battle.getCombatBox().getBottom();
        }
        if (source == ActionStep.X_SOURCE) {
            return battle.getCombatBox().getCenterX();
        }
        if (source == ActionStep.Y_SOURCE) {
            return battle.getCombatBox().getCenterY();
        }
        return 0.0f;
    }
    
    /**
     * Same as sourceStep, with the variant fixed to JumpingSprite.levelUpScore.
     */
    public static ActionStep sourceYStep(final int value, final int name) {
        final ActionStep step = sourceStep(value, name, JumpingSprite.levelUpScore);
        return step;
    }
    
    /**
     * Kind 16. The int name travels through the float speed field and is cast back to int for
     * ArmCommandStage, so sourceStep(0, 3, v) hands it 3 and variant v. A value of 0 makes
     * PatternStage pop the next step in the same tick.
     */
    public static ActionStep sourceStep(final int value, final int name, final int variant) {
        final ActionStep step = new ActionStep(0.0f, 0.0f, value, 16, (float)name, false, false);
        step.variant = variant;
        return step;
    }
    
    /**
     * Kind 15. createView casts this delay to int for BoneMovementController, so 2.7 becomes 2; it
     * does not touch the delay field.
     */
    public static ActionStep delayStep(final int value, final float delay) {
        final ActionStep step = new ActionStep(0.0f, 0.0f, value, 15, delay, false, false);
        return step;
    }
    
    /**
     * Kind 19 with speed 0, so ArmCommandSpeedStage receives 0 and the default variant.
     */
    public static ActionStep pauseStep(final int value) {
        final ActionStep step = new ActionStep(0.0f, 0.0f, value, 19, 0.0f, false, false);
        return step;
    }
    
    /**
     * Zero-wait marker that PatternStage checks with isEnd() before building any view. It sets the
     * stage's finished flag, which stops popping until the stage has no children.
     */
    public static ActionStep endMarker() {
        final ActionStep step = new ActionStep(0.0f, 0.0f, 0, 0, 0.0f, false, false);
        step.end = true;
        return step;
    }
    
    /**
     * Kind 17, with the offset kept in speed and step as the wait. isBorder tests this kind.
     * createView has no case 17, so such a step would get the default SlidingBlock.
     */
    public static ActionStep edgeStep(final BoneAnchor edge, final float offset, final int step) {
        final ActionStep action = new ActionStep(0.0f, 0.0f, step, 17, offset, false, false);
        action.edge = edge;
        return action;
    }
    
    /**
     * Kind 18, where the same number is both the wait and the speed given to SansOverlayStage.
     */
    public static ActionStep wrapStep(final int value) {
        final ActionStep step = new ActionStep(0.0f, 0.0f, value, 18, (float)value, false, false);
        return step;
    }
    
    /**
     * Kind 18 with the wait and the overlay speed given separately: waitStep(20, 5) waits 20 and
     * passes 5.0.
     */
    public static ActionStep waitStep(final int offset, final int value) {
        final ActionStep step = new ActionStep(0.0f, 0.0f, offset, 18, (float)value, false, false);
        return step;
    }
    
    /**
     * Step that only waits. It is made with kind 0 and then trigger() is called, and PatternStage
     * builds views only for steps whose isTriggered() is false, so only its value counts.
     */
    public static ActionStep idleStep(final int value) {
        final ActionStep action = new ActionStep(0.0f, 0.0f, value, 0, 0.0f, false, false);
        action.trigger();
        return action;
    }
    
    public static ActionStep scatterAt(final float size, final float speed, final int value) {
        return scatterRandom(size, speed, value, false);
    }
    
    /**
     * Kind 13. size is stored in speed and speed in ratio, in the order SansBoxSizeStage takes
     * them. scatterAt is the same with visible false.
     */
    public static ActionStep scatterRandom(final float size, final float speed, final int value, final boolean visible) {
        final ActionStep step = new ActionStep(0.0f, 0.0f, value, 13, size, visible, false);
        step.ratio = speed;
        return step;
    }
    
    /**
     * Kind 12, built through the direction constructor. offset fills that constructor's value
     * slot, so it is the wait; value is then written to speed and cast to int for SansBlankStage.
     * arrowStep(3, 0) waits 0 and passes 3.
     */
    public static ActionStep arrowStep(final int value, final int offset) {
        final ActionStep step = new ActionStep(Direction.RIGHT, BoneAnchor.RIGHT, false, 1.0f, offset, 0, 0.0f, 12);
        step.speed = value;
        return step;
    }
    
    /**
     * Kind 4, with size and speed stored as the x and y given to SansSoulPositionStage. edgeOnly
     * builds the same kind at (0, 0) with an edge set.
     */
    public static ActionStep pathStep(final float size, final float speed, final int value) {
        final ActionStep step = new ActionStep(size, speed, value, 4, 0.0f, false, false);
        return step;
    }
    
    public static ActionStep defaultStep() {
        final ActionStep step = variantStep(0);
        return step;
    }
    
    /**
     * Kind 14 gives a ClearAttackStage, for which PatternStage empties its children before adding
     * it.
     */
    public static ActionStep variantStep(final int value) {
        final ActionStep step = new ActionStep(Direction.RIGHT, BoneAnchor.RIGHT, false, 1.0f, value, 0, 0.0f, 14);
        return step;
    }
    
    /**
     * Kind 9 blaster that faces the given angle, since visible stays false. Its position is the
     * two anchors plus the offsets. ComboStage's left sweep with scale 1 and a box left edge of
     * 100 puts it at x = 100 - 30 = 70, at the box's centre height, facing 90 degrees.
     */
    public static ActionStep scatterOffset(final float offsetX, final float offsetY, final int value, final float speed, final int angle, final int sourceX, final int sourceY) {
        final ActionStep action = new ActionStep(0.0f, 0.0f, value, 9, speed, angle);
        action.offsetY = offsetY;
        action.offsetX = offsetX;
        action.sourceX = sourceX;
        action.sourceY = sourceY;
        return action;
    }
    
    /**
     * Like scatterOffset, but visible is set afterwards, so angleTo ignores the stored 0 and aims
     * at the box centre; size goes to speed.
     */
    public static ActionStep scatterFixed(final float offsetX, final float offsetY, final int value, final float size, final int sourceX, final int sourceY) {
        final ActionStep action = new ActionStep(0.0f, 0.0f, value, 9, size, 0);
        action.offsetY = offsetY;
        action.offsetX = offsetX;
        action.sourceX = sourceX;
        action.sourceY = sourceY;
        action.visible = true;
        return action;
    }
    
    /**
     * Kind 6 gives a FloorBoneAttack, with reverse fixed to false and value as the wait.
     */
    public static ActionStep dirStep(final Direction direction, final BoneAnchor edge, final int value) {
        final ActionStep step = new ActionStep(direction, edge, false, 1.0f, value, 0, 0.0f, 6);
        return step;
    }
    
    /**
     * Kind 2 gives a GrowingCollisionAttack, with reverse fixed to true. value fills the
     * constructor's value slot and so is the wait, as with ComboStage's sweeps of 75.
     */
    public static ActionStep sweepStep(final Direction direction, final BoneAnchor edge, final int value) {
        final ActionStep step = new ActionStep(direction, edge, true, 1.0f, value, 0, 0.0f, 2);
        return step;
    }
    
    /**
     * Kind 10 gives a ChainObstacle, with speed stored as moveSpeed and offset added to
     * createView's x.
     */
    public static ActionStep pulseStep(final Direction dir, final BoneAnchor anchor, final boolean reverse, final float speed, final int offset, final int value) {
        final ActionStep step = new ActionStep(dir, anchor, reverse, speed, value, offset, 0.0f, 10);
        return step;
    }
    
    /**
     * Kind 1 has no case in createView, so these waves become SlidingBlocks.
     */
    public static ActionStep waveStep(final Direction direction, final BoneAnchor edge, final boolean reverse, final float speed, final int offset, final int value) {
        final ActionStep step = new ActionStep(direction, edge, reverse, speed, value, offset, 0.0f, 1);
        return step;
    }
    
    /**
     * Kind 1 like waveStep, but maxCount is kept, so createView replaces it only when it is 0.
     */
    public static ActionStep pointerWave(final Direction direction, final BoneAnchor edge, final boolean reverse, final float speed, final int maxCount, final int offset, final int value) {
        final ActionStep step = new ActionStep(direction, edge, reverse, speed, value, offset, maxCount, 0.0f, 1);
        return step;
    }
    
    /**
     * Kind 3. size and speed become x and y, and level becomes speed. The arguments named offset
     * and value swap roles: offset is the wait, and value is stored in the offset field that
     * MovingPlatform receives.
     */
    public static ActionStep spinStep(final float size, final float speed, final int offset, final float level, final boolean visible, final int value, final PlatformSize extra) {
        final ActionStep step = new ActionStep(size, speed, offset, 3, level, visible, value, extra);
        return step;
    }
    
    /**
     * Kind 8 missile. size and speed are x and y, count is the move speed, score is the offset and
     * level is the wait; maxCount stays 0 and is filled in by createView.
     */
    public static ActionStep ringStep(final float size, final float speed, final Direction direction, final BoneAnchor edge, final boolean reverse, final float count, final int score, final int level) {
        final ActionStep step = new ActionStep(size, speed, direction, edge, reverse, count, score, level, 0.0f, 8);
        return step;
    }
    
    public static ActionStep edgeOnly(final BoneAnchor edge, final int value) {
        final ActionStep action = new ActionStep(edge, 4, value);
        return action;
    }
    
    /**
     * Kind 5 spike column. count becomes the offset added to createView's x, and height becomes
     * the delay field, widened to float.
     */
    public static ActionStep staggerStep(final Direction direction, final BoneAnchor edge, final boolean reverse, final int count, final int height, final int value) {
        final ActionStep action = new ActionStep(direction, edge, reverse, 1.0f, value, count, height, 5);
        return action;
    }
    
    /**
     * Kind 11 gives a BlankEffect. PatternStage never adds it as a child; instead it marks the
     * attack done and stops popping for that tick.
     */
    public static ActionStep resetStep() {
        final ActionStep action = new ActionStep(Direction.RIGHT, BoneAnchor.RIGHT, false, 1.0f, 0, 0, 0.0f, 11);
        return action;
    }
    
    /**
     * True for steps made by edgeStep, the only factory that uses kind 17.
     */
    public boolean isBorder() {
        return this.count == 17;
    }
    
    public boolean isEnd() {
        return this.end;
    }
    
    /**
     * Called by PatternStage when it pops the step. size is the stage scale and index is the
     * stage's lookahead. x is added to offset for the moving kinds, and PatternStage passes its
     * variantIndex there. Only kinds 16 and 19 use the combatant.
     */
    public Sprite2 createView(final BattleState battle, final float size, final int index, final float x, final Combatant combatant) {
        if (this.maxCount == 0) {
            // static default index, read through the viewport's colour set
            this.maxCount = battle.getViewport().colors.defaultIndex;
        }
        // Kinds 0, 1 and 17, and any other number without a case, take the default branch.
        switch (this.count) {
            default: {
                return new SlidingBlock(battle, size, this.moveSpeed, this.edge, this.direction, this.reverse, index, this.offset + x, this.delay, this.maxCount);
            }
            case 2: {
                return new GrowingCollisionAttack(battle, size, 20, this.reverse, this.edge, this.direction, 30.0f);
            }
            case 3: {
                return new MovingPlatform(this.x, this.y, battle, size, index, this.speed, this.visible, this.offset, this.extra);
            }
            case 4: {
                return new SansSoulPositionStage(this.x, this.y, battle, size, index, this.edge);
            }
            case 5: {
                return new SpikeColumn(battle, size, this.moveSpeed, this.edge, this.direction, this.reverse, index, this.offset + x, this.delay, this.maxCount);
            }
            case 6: {
                return new FloorBoneAttack(battle, size, 20, this.reverse, this.edge, this.direction);
            }
            case 8: {
                return new Missile(this.x, this.y, battle, size, this.moveSpeed, this.edge, this.direction, this.reverse, index, this.offset + x, this.delay, this.maxCount);
            }
            case 9: {
                // The anchors are resolved once for the position and again for the aim, both from
                // the same box, so the two agree.
                return new GasterBlaster(this.anchorValue(this.sourceX, battle) + this.offsetX, this.anchorValue(this.sourceY, battle) + this.offsetY, battle, size, index, this.speed, this.angleTo(this.anchorValue(this.sourceX, battle) + this.offsetX, this.anchorValue(this.sourceY, battle) + this.offsetY, battle));
            }
            case 10: {
                return new ChainObstacle(battle, size, this.moveSpeed, this.edge, this.direction, this.reverse, index, this.offset + x, this.delay, this.maxCount);
            }
            case 11: {
                return new BlankEffect(0.0f, 0.0f, battle, size, 1);
            }
            case 12: {
                return new SansBlankStage(0.0f, 0.0f, battle, size, 1, (int)this.speed);
            }
            case 13: {
                return new SansBoxSizeStage(0.0f, 0.0f, battle, size, index, this.speed, this.ratio, this.visible);
            }
            case 14: {
                return new ClearAttackStage(0.0f, 0.0f, battle, size, 1);
            }
            case 15: {
                return new BoneMovementController(0.0f, 0.0f, battle, size, 20, (int)this.speed);
            }
            case 16: {
                return new ArmCommandStage(0.0f, 0.0f, battle, size, 20, (int)this.speed, combatant, this.variant);
            }
            case 18: {
                return new SansOverlayStage(0.0f, 0.0f, battle, size, 1, this.speed);
            }
            case 19: {
                return new ArmCommandSpeedStage(0.0f, 0.0f, battle, size, 20, (int)this.speed, combatant, this.variant);
            }
        }
    }
    
    private ActionStep(final float x, final float y, final int value, final int name, final float speed, final int angle) {
        super(x, y, value, name, speed, false, false);
        this.variant = JumpingSprite.highScore;
        this.fallbackAngle = angle;
    }
    
    /**
     * Stores the movement fields used by the sliding, spike, chain, missile and bone views. speed
     * goes to moveSpeed, while Trigger's speed stays 0.
     */
    private ActionStep(final Direction direction, final BoneAnchor edge, final boolean reverse, final float speed, final int value, final int offset, final int maxCount, final float delay, final int name) {
        this(0.0f, 0.0f, value, name, 0.0f, false, false);
        this.direction = direction;
        this.edge = edge;
        this.reverse = reverse;
        this.moveSpeed = speed;
        this.offset = offset;
        this.delay = delay;
        this.maxCount = maxCount;
    }
    
    private ActionStep(final float x, final float y, final Direction direction, final BoneAnchor edge, final boolean reverse, final float speed, final int offset, final int value, final float delay, final int name) {
        this(x, y, value, name, 0.0f, false, false);
        this.direction = direction;
        this.edge = edge;
        this.reverse = reverse;
        this.moveSpeed = speed;
        this.offset = offset;
        this.delay = delay;
    }
    
    private ActionStep(final BoneAnchor edge, final int name, final int value) {
        this(0.0f, 0.0f, value, name, 0.0f, false, false);
        this.edge = edge;
    }
    
    /**
     * Same as the nine-argument form with maxCount 0, the value createView treats as unset.
     */
    private ActionStep(final Direction direction, final BoneAnchor edge, final boolean reverse, final float speed, final int value, final int offset, final float delay, final int name) {
        this(direction, edge, reverse, speed, value, offset, 0, delay, name);
    }
    
    private ActionStep(final float x, final float y, final int value, final int name, final float speed, final boolean visible, final int offset, final PlatformSize extra) {
        this(x, y, value, name, speed, visible, false);
        this.offset = offset;
        this.extra = extra;
    }
}
