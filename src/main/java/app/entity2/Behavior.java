/*
 * Runs a unit's behaviour through NOT_STARTED, RUNNING and ENDED, advancing one step per
 * applyDelta call from the owning unit. Before it starts, it can be gated by an event flag or a
 * named tag read from the unit, and then by a start condition. While running, it re-evaluates its
 * placeholder effects and calls onRunning until the end condition matches. Subclasses react
 * through onStart, onRunning and onEnd. A repeatable behaviour reactivates both conditions and
 * returns to NOT_STARTED.
 */
package app.entity2;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.audio.BattleState;
import app.expr.ModifierSource;
import app.expr.PlaceholderEvaluator;
import game.condition.AlwaysTrueCondition;
import app.projectile.types.EventTrigger;
import app.projectile.types.RunState;

public abstract class Behavior implements Layer {

    protected BattleState scene;
    private Anchor parent;

    protected boolean disabled;
    /**
     * When true, the ENDED state reactivates both conditions and rearms the behaviour instead of
     * staying ended.
     */
    private boolean repeatable;
    private boolean requireRelease;
    private boolean triggered;
    /**
     * Changed only through setFinished; it is read right after onStart so a repeatable behaviour
     * can end at once.
     */
    private boolean finished = false;

    protected boolean hidden;

    private EventTrigger triggerKey;
    private String triggerName;

    protected RunState state = RunState.NOT_STARTED;
    protected Random random = new Random();

    protected Trigger startCondition;
    protected Trigger endCondition;

    /**
     * Holds only PlaceholderEvaluator instances, as added by addEffect; applyEffects casts each
     * element to that type.
     */
    protected List effects = new ArrayList<>();
    private boolean effectsApplied = false;
    public void setTriggerKey(EventTrigger triggerKey) { this.triggerKey = triggerKey; }
    /**
     * An empty name is stored as null, which turns the tag gate off.
     */
    public void setTriggerName(String triggerName) { this.triggerName = (triggerName == null || triggerName.isEmpty()) ? null : triggerName; }


    /**
     * Without a start condition, the behaviour starts on the first tick that passes the trigger
     * gate.
     */
    public Behavior(Trigger end) {
        this.endCondition = end;
        this.startCondition = new AlwaysTrueCondition();
    }

    /**
     * A null start is replaced the same way, so startCondition is non-null after either
     * constructor.
     */
    public Behavior(Trigger start , Trigger end) {
        this.startCondition = start;
        if (start == null) {
            this.startCondition = new AlwaysTrueCondition();
        }
        this.endCondition = end;
    }
    protected void onRunning(float delta, Unit parent ){
    }

    public void onStart(Unit parent) {}
    @Override public void draw(Canvas canvas, Paint paint) {}
    public void onEnd(Unit parent) {}

    @Override
    public void reset() {
        this.state = RunState.NOT_STARTED;
    }
    /**
     * States advance at most one step per call. After a start, effects and onRunning begin only on
     * the next tick. An ended repeatable behaviour is checked for a new start one tick after it
     * rearms.
     */
    @Override
    public void applyDelta(float delta, Unit parent) {
        if (!effectsApplied) {
            // Effects are evaluated once on the very first call, even if the behaviour is disabled
            // or never starts.
            effectsApplied = true; // persistent, never reset
            applyEffects(parent, delta);
        }
        if (disabled) return;
        if(parent == null) return;
        switch (state) {
            case NOT_STARTED -> {
                // A trigger key takes precedence; the tag name is consulted only when no key is
                // set.
                if (triggerKey != null) {
                    if (parent.hasActiveFlag(triggerKey)) {
                        triggered = true;
                    }
                    // Example with requireRelease: an active flag on tick 1 sets triggered, so on
                    // tick 2 the gate passes even if the flag is gone. Without requireRelease,
                    // tick 2 returns because the flag is inactive.
                    if (requireRelease ? !triggered : !parent.hasActiveFlag(triggerKey)) {
                        return;
                    }
                } else if (triggerName != null) {
                    if (parent.hasActiveTag(triggerName)) {
                        triggered = true;
                    }
                    if (requireRelease ? !triggered : !parent.hasActiveTag(triggerName)) {
                        return;
                    }
                }
                if (startCondition != null && startCondition.matches(parent)) {
                    state = RunState.RUNNING;
                    onStart(parent);
                    // A repeatable behaviour with no end condition that is already finished after
                    // onStart goes straight to ENDED without onEnd, and it rearms on the next
                    // call.
                    if (repeatable && endCondition == null && isFinished()) {
                        state = RunState.ENDED;
                    }
                }
            }
            case RUNNING -> {
                // onEnd runs once, on the tick the end condition first matches; that tick gets no
                // effects and no onRunning.
                if (endCondition != null && endCondition.matches(parent)) {
                    state = RunState.ENDED;
                    onEnd(parent);
                }
                if (state == RunState.RUNNING) {
                    applyEffects(parent, delta);
                    onRunning(delta, parent);
                }
            }
            case ENDED -> {
                // A non-repeatable behaviour stays ENDED until reset or setState(RunState) moves
                // it.
                if (repeatable) {
                    if (startCondition != null) startCondition.activate();
                    if (endCondition != null) endCondition.activate();
                    state = RunState.NOT_STARTED;
                    // With requireRelease the latch is kept, so the next cycle can start without
                    // the trigger being active again.
                    if (!requireRelease) {
                        triggered = false;
                    }
                }
            }
        }
    }

    @Override
    public void setState(BattleState state) {
        // Both conditions receive the same battle state as the behaviour.
        this.scene = state;
        if (startCondition != null) startCondition.setState(state);
        if (endCondition != null) endCondition.setState(state);
    }

    public void setState(RunState state) {
        this.state = state;
    }

    public EventTrigger getTriggerKey() {
        return triggerKey;
    }

    public boolean isRunning() {
        return state == RunState.RUNNING;
    }
    public boolean isFinished() {
        return finished;
    }

    /**
     * Each evaluator computes its value for this unit and tick length and stores it; an element of
     * another type throws ClassCastException.
     */
    public void applyEffects(Unit parent, float delta) {
        for (Object obj : effects) {
            PlaceholderEvaluator pe = (PlaceholderEvaluator) obj;
            pe.evaluateAndStore(parent, delta);
        }
    }


    /**
     * Add an effect with a named variable; null or empty names are ignored.
     */
    public void addEffect(String variableName, ModifierSource modifierSource, float starValue) {
        if (variableName != null && !variableName.isEmpty()) {
            effects.add(new PlaceholderEvaluator(variableName, modifierSource, starValue));
        }
    }

    public void setRepeatable(boolean repeatable){
        this.repeatable  = repeatable;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setRequireRelease(boolean requireRelease) {
        this.requireRelease = requireRelease;
    }

    protected void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setParent(Anchor parent) {
        this.parent = parent;
    }


}
