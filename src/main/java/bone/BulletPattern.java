/*
 * Turns a queue of BoneSegment entries into BoneBase children over time. Subclass constructors
 * fill bulletQueue, and each updateAttack call advances the accumulator and spawns the next group
 * once the previous group's wait has passed. It then scans the children to set spawnReady,
 * cooldown and attackDone.
 */
package bone;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Spawns queued BoneSegment entries as BoneBase children over time. The attack is done once a group has
 * started, every child has finished and the cooldown has run out.
 */
public abstract class BulletPattern extends TextActor {
    /**
     * Subclasses append to the tail and updateAttack pops from the head, so entries spawn in the
     * order they were added.
     */
    protected LinkedList bulletQueue;
    protected boolean spawnReady;
    protected int bulletSpeed;
    float cooldown;
    protected int difficulty;
    private float accumulator;
    private BoneSegment currentBullet;
    private int angleOffset;
    private int currentGroup;
    private int defaultAngle;
    private boolean groupStarted;
    public static int defaultDelay = 4;

    public BulletPattern(final float x, final float y, final float width, final float height, final float size, final Combatant combatant, final BattleState battleState, final int difficulty) {
        this(x, y, width, height, size, combatant, battleState, difficulty, false);
    }

    @Override
    protected void updateAttack(final float delta) {
        // Time is counted in getDelta() units per update.
        this.accumulator += this.getDelta();
        // currentGroup starts at 1, so with getDelta() at 1.0 the first group spawns on the second
        // update. Later it holds the offset of the last entry popped, so a value of 60 spawns the
        // next group on the 61st update after the reset.
        if (this.accumulator > this.currentGroup && !this.bulletQueue.isEmpty()) {
            this.groupStarted = true;
            // Resets to zero rather than subtracting the wait, so any overshoot is dropped.
            this.accumulator -= this.accumulator;
            // queued attacks with a zero offset are spawned together with the previous one
            do {
                this.currentBullet = (BoneSegment)this.bulletQueue.pop();
                this.currentGroup = this.currentBullet.offset;
                this.children.add(new BoneBase(this.battle, this.scale, this.currentBullet.scale, this.currentBullet.solid, this.currentBullet.upper, this.currentBullet.moving, this.bulletSpeed, this.currentBullet.length + this.angleOffset, this.currentBullet.wide));
            } while (this.currentBullet.offset == 0);
        }
        this.spawnReady = true;
        if (this.cooldown > 0.0f) {
            this.cooldown -= this.getDelta();
        }
        if (this.groupStarted && this.cooldown <= 0.0f) {
            this.attackDone = true;
        }
        // Any unfinished child blocks completion and puts the cooldown back at 60. As a result
        // attackDone turns true only after about 60 getDelta() units with no child running.
        for (final Object next : this.children) {
            if (!((Sprite2)next).isFinished()) {
                this.spawnReady = false;
                this.attackDone = false;
                this.cooldown = 60.0f;
                break;
            }
        }
    }

    @Override
    public List getProjectiles() {
        final ArrayList list = new ArrayList();
        // Returns a new list, so callers that change it leave children untouched.
        list.addAll(this.children);
        return list;
    }

    @Override
    protected void centerStage() {
        this.battle.getPlayer().reset();
        // Called from the constructor right after spacing is set to 50, so with scale 2 the player
        // lands at x 100 and y moves by -6.
        this.battle.getPlayer().setPosition((int)(this.spacing * this.scale), this.battle.getPlayer().getY() - this.scale * 3.0f);
    }

    public BulletPattern(final float x, final float y, final float width, final float height, final float size, final Combatant combatant, final BattleState battleState, final int difficulty, final boolean b) {
        super(x, y, width, height, size, combatant, battleState);
        this.bulletSpeed = 20;
        this.angleOffset = 0;
        this.currentGroup = 1;
        this.defaultAngle = 90;
        this.accumulator = 0.0f;
        this.groupStarted = false;
        battleState.playAnimation(3);
        this.spacing = 50;
        this.centerStage();
        this.difficulty = difficulty;
        this.bulletQueue = new LinkedList();
        // At a speed of exactly 1.0, 25 is added to the length of every bone spawned.
        if (battleState.getSpeed() == 1.0f) {
            this.angleOffset = 25;
        }
    }
}
