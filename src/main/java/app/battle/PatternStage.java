/*
 * Base for stages that play a queue of ActionSteps. updateAttack pops steps once the previous
 * step's wait has passed, builds their sprites with createView and adds them as children.
 * postUpdate removes finished children, keeps the attack open while bone attacks are active, and
 * ends it after a 40-tick cooldown once the queue is empty. Subclasses fill queue in their
 * constructor or first update and may override isBlocked and collectExtras.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.FadeConfig;
import app.effect.TextActor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class PatternStage extends TextActor {
    /**
     * ActionSteps in play order, popped from the front.
     */
    protected LinkedList queue;
    protected int lane;
    /**
     * Passed to createView as its index argument.
     */
    protected int lookahead;
    boolean finished;
    private ActionStep current;
    /**
     * Set on the first pop, so an empty stage does not start the cooldown at once.
     */
    private boolean popped;
    private List removed;
    /**
     * Wait taken from the last popped step's value. It starts at 1.0, so with a delta of 1 the
     * first step is popped on the second tick.
     */
    private float stepDelay;
    private float elapsed;
    private float cooldown;
    /**
     * Passed to createView as x. It is never changed here, so it stays 0.
     */
    private int variantIndex;
    
    /**
     * Subclasses set their own spacing and animation after this and call centerStage again.
     */
    public PatternStage(final float x, final float y, final float size, final Combatant combatant, final BattleState battle, final int difficulty) {
        super(x, y, size, combatant, battle);
        this.queue = new LinkedList();
        this.lookahead = 20;
        this.removed = new ArrayList();
        this.stepDelay = 1.0f;
        this.elapsed = 0.0f;
        this.cooldown = 0.0f;
        this.variantIndex = 0;
        battle.playAnimation(3);
        this.spacing = 50;
        this.centerStage();
        this.textBox.reset();
        this.lane = difficulty;
    }
    
    @Override
    protected void updateAttack(final float delta) {
        this.elapsed += this.getDelta();
        // Subtracting instead of zeroing keeps the overshoot: elapsed 76.5 against a wait of 75
        // carries 1.5 into the next wait.
        if (this.elapsed > this.stepDelay && !this.queue.isEmpty()) {
            this.elapsed -= this.stepDelay;
            this.popped = true;
            // steps with no delay are run in the same tick
            do {
                // finished is set by an end marker and blocks all popping until postUpdate
                // sees no children.
                if (this.finished) {
                    this.elapsed = 0.0f;
                    return;
                }
                this.current = (ActionStep)this.queue.pop();
                this.stepDelay = (float)this.current.getValue();
                if (this.current.isEnd()) {
                    this.finished = true;
                    return;
                }
                if (!this.current.isTriggered() && !this.isBlocked(this.current)) {
                    final Sprite2 effect = this.current.createView(this.battle, this.scale, this.lookahead, (float)this.variantIndex, this.level);
                    // A BlankEffect is not added as a child. It ends the attack and leaves any
                    // following zero-wait steps for a later tick.
                    if (effect instanceof BlankEffect) {
                        this.attackDone = true;
                        if (this.battle.isTargeting()) {
                            this.battle.getEffectsEngine().playSound669();
                            this.battle.setTargeting(false);
                            this.battle.setOverlay(new FadeConfig(-16777216, 0.0f, 0.0f, 0.0f, 255));
                            return;
                        }
                        return;
                    }
                    // Removes every current child before the ClearAttackStage itself is added.
                    if (effect instanceof ClearAttackStage) {
                        this.children.clear();
                        if (this.battle.isTargeting()) {
                            this.battle.getEffectsEngine().playSound669();
                            this.battle.setTargeting(false);
                            this.battle.setOverlay(new FadeConfig(-16777216, 0.0f, 0.0f, 0.0f, 255));
                        }
                    }
                    this.children.add(effect);
                }
            } while (!this.queue.isEmpty() && this.current.getValue() == 0.0f);
        }
        // The 40-tick cooldown starts only once the queue has drained after at least one pop.
        // postUpdate sets it back to 0 while any bone attack is active, and this line
        // restarts it.
        if (this.queue.isEmpty() && this.cooldown == 0.0f && this.popped) {
            this.cooldown = 40.0f;
        }
    }
    
    @Override
    protected void postUpdate(final float delta) {
        // Finished children are gathered in removed and taken out after the loop, since removing
        // from the list while iterating over it would throw ConcurrentModificationException.
        for (final Sprite2 child : (ArrayList<Sprite2>)this.children) {
            if (child.isFinished()) {
                this.removed.add(child);
            }
            else {
                if (child instanceof BoneAttackBase && ((BoneAttackBase)child).isActive()) {
                    this.attackDone = false;
                    this.cooldown = 0.0f;
                }
                continue;
            }
        }
        // Counts down only while positive; the tick on which it reaches 0 or below marks the
        // attack done.
        if (this.cooldown > 0.0f && (this.cooldown -= this.getDelta()) <= 0.0f) {
            this.attackDone = true;
        }
        // This is checked before removal, so finished clears one tick after the last child
        // finishes.
        if (this.children.isEmpty()) {
            this.finished = false;
        }
        if (!this.removed.isEmpty()) {
            this.children.removeAll(this.removed);
            this.removed.clear();
        }
    }
    
    @Override
    public List getProjectiles() {
        final ArrayList list = new ArrayList();
        list.addAll(this.children);
        list.addAll(this.collectExtras(this.children));
        return list;
    }
    
    /**
     * Hook for extra projectiles; the base adds none.
     */
    protected ArrayList collectExtras(final List children) {
        return new ArrayList();
    }
    
    @Override
    protected void centerStage() {
        // Passes spacing times scale, truncated to int, and depth minus three scales: spacing 50
        // with scale 2 gives 100 and depth - 6.
        this.battle.getCombatBox().setCenterPosition((int)(this.spacing * this.scale), this.battle.getCombatBox().depth - this.scale * 3.0f);
    }
    
    /**
     * Hook for skipping a step without building its view. A skipped step's value still counts as
     * the wait.
     */
    protected boolean isBlocked(final ActionStep step) {
        return false;
    }
}
