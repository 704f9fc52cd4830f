/*
 * Plays one fixed, partly random combo pattern through PatternStage. On the first update it fills
 * the queue with arm commands, a sweep from the top or bottom, a 45-step double wave, blaster
 * crosses and pairs, and closing waits, which PatternStage then plays out. When the attack first
 * finishes, it may show one message from the level and keep the attack open until the text box is
 * done. Each child's own toList() contents are added to getProjectiles.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import java.util.ArrayList;
import java.util.List;

public class ComboStage extends PatternStage {
    /**
     * Set the first time attackDone is seen, so the message check runs only once.
     */
    boolean spawned;
    /**
     * The queue is built on the first updateAttack, after super.updateAttack, so that first tick
     * pops nothing.
     */
    private boolean built;
    
    /**
     * Runs after the PatternStage constructor, so spacing 30 and animation 1 replace the base
     * values and the box is centred again.
     */
    public ComboStage(final float x, final float y, final float size, final Combatant combatant, final BattleState battle, final int difficulty) {
        super(x, y, size, combatant, battle, difficulty);
        this.spacing = 30;
        this.centerStage();
        battle.playAnimation(1);
    }
    
    private void addLeftSweep() {
        this.queue.add(ActionStep.scatterOffset(this.scale * -30.0f, 0.0f, 0, 4.0f, 90, ActionStep.LEFT_SOURCE, ActionStep.Y_SOURCE));
    }
    
    private void addUpSweep() {
        this.queue.add(ActionStep.scatterOffset(0.0f, this.scale * -30.0f, 0, 4.0f, 0, ActionStep.X_SOURCE, ActionStep.TOP_SOURCE));
    }
    
    /**
     * All four blasters have wait 0, so PatternStage fires them in one tick, together with the
     * idle step that follows.
     */
    private void addCross() {
        this.queue.add(ActionStep.scatterOffset(this.scale * -30.0f, this.scale * 10.0f, 0, 2.0f, 90, ActionStep.LEFT_SOURCE, ActionStep.TOP_SOURCE));
        this.queue.add(ActionStep.scatterOffset(this.scale * 10.0f, this.scale * -30.0f, 0, 2.0f, 0, ActionStep.LEFT_SOURCE, ActionStep.TOP_SOURCE));
        this.queue.add(ActionStep.scatterOffset(this.scale * 30.0f, this.scale * -5.0f, 0, 2.0f, 270, ActionStep.BOTTOM_SOURCE, ActionStep.RIGHT_SOURCE));
        this.queue.add(ActionStep.scatterOffset(this.scale * -15.0f, this.scale * -30.0f, 0, 2.0f, 0, ActionStep.BOTTOM_SOURCE, ActionStep.TOP_SOURCE));
    }
    
    private void addPair() {
        this.queue.add(ActionStep.scatterFixed(this.scale * -30.0f, this.scale * -30.0f, 0, 2.0f, ActionStep.LEFT_SOURCE, ActionStep.TOP_SOURCE));
        this.queue.add(ActionStep.scatterFixed(this.scale * 30.0f, this.scale * -30.0f, 0, 2.0f, ActionStep.BOTTOM_SOURCE, ActionStep.TOP_SOURCE));
    }
    
    /**
     * The command and edge steps before each sweep have wait 0 and fire in the same tick as the
     * sweep. The sweep's 75 is the pause before the next group. A speed of exactly 0.5 always
     * takes the top branch.
     */
    private void buildLevel() {
        this.queue.add(ActionStep.arrowStep(3, 0));
        if (this.battle.getRandom().nextBoolean() || this.battle.getSpeed() == 0.5f) {
            this.queue.add(ActionStep.sourceYStep(0, 2));
            this.queue.add(ActionStep.edgeOnly(BoneAnchor.TOP, 0));
            this.queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 75));
        }
        else {
            this.queue.add(ActionStep.sourceYStep(0, 3));
            this.queue.add(ActionStep.edgeOnly(BoneAnchor.BOTTOM, 0));
            this.queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 75));
        }
        this.queue.add(ActionStep.sourceYStep(0, 1));
        this.queue.add(ActionStep.edgeOnly(BoneAnchor.RIGHT, 0));
        this.addRow();
        this.queue.add(ActionStep.idleStep(20));
        this.addCross();
        this.queue.add(ActionStep.idleStep(40));
        this.addPair();
        this.queue.add(ActionStep.idleStep(40));
        this.addCross();
        this.queue.add(ActionStep.idleStep(40));
        this.addLeftSweep();
        // At speed 2.5 the second sweep and its wait are left out.
        if (this.battle.getSpeed() != 2.5f) {
            this.queue.add(ActionStep.idleStep(40));
            this.addUpSweep();
        }
        this.queue.add(ActionStep.idleStep(50));
        this.queue.add(ActionStep.idleStep(10));
    }
    
    /**
     * Queues 45 pairs of rightward waves: bottom with wait 0 and top with wait 3, so a pair fires
     * every 3 ticks. The two speeds always sum to 3.5 and move 0.5 per pair, bouncing between 0
     * and 3.5. From the default start the bottom goes 3.5, 3.0, ..., 0, then 0 again, 0.5, and so
     * on, because a step past the limit is undone and the direction flips. Only speed 0.5 with a
     * coin flip starts from the other end.
     */
    private void addRow() {
        boolean rising;
        float bottom;
        float top;
        if (this.battle.getSpeed() == 0.5f && this.battle.getRandom().nextBoolean()) {
            rising = true;
            bottom = 0.0f;
            top = 3.5f;
        }
        else {
            rising = false;
            bottom = 3.5f;
            top = 0.0f;
        }
        for (int i = 0; i < 45; ++i) {
            this.queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, bottom, 160, 0));
            this.queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, top, 160, 3));
            if (rising) {
                bottom += 0.5f;
                top -= 0.5f;
                if (bottom > 3.5f) {
                    bottom -= 0.5f;
                    top += 0.5f;
                    rising = false;
                }
            }
            else {
                bottom -= 0.5f;
                top += 0.5f;
                if (bottom < 0.0f) {
                    bottom += 0.5f;
                    top -= 0.5f;
                    rising = true;
                }
            }
        }
    }
    
    /**
     * If a message is shown, the attackDone set by PatternStage is cleared again, so the attack
     * ends only after the text.
     */
    @Override
    protected void updateAttack(final float delta) {
        super.updateAttack(delta);
        if (this.attackDone && !this.spawned) {
            this.spawned = true;
            if (this.level.hasMessage()) {
                this.textBox.showTextColored(this.level.nextMessage(), -16777216);
                this.hasText = true;
                this.attackDone = false;
            }
        }
        if (!this.built) {
            this.built = true;
            this.buildLevel();
        }
    }
    
    /**
     * Keeps attackDone false on each tick while the message box is still running, overriding
     * anything PatternStage's cooldown set.
     */
    @Override
    protected void postUpdate(final float delta) {
        super.postUpdate(delta);
        if (this.hasText && !this.textBox.isFinished()) {
            this.attackDone = false;
        }
    }
    
    /**
     * Flattens each child's toList() so their parts are reported alongside the children
     * themselves.
     */
    @Override
    protected ArrayList collectExtras(final List children) {
        final ArrayList all = new ArrayList();
        for (final Sprite2 child : (List<Sprite2>)children) {
            all.addAll(child.toList());
        }
        return all;
    }
}
