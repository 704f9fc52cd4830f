/*
 * Menu button standing for one CombatAction: it either delegates drawing, state, bounds and
 * selection to a wrapped built-in button or draws its own bitmap through the superclass.
 * Visibility and enabled state first pass the action's own conditions, then defer to the wrapped
 * button if there is one. Entries with sub-actions keep a yellow highlight instead of emitting an
 * effect.
 */
package game.battle;

import app.audio.BattleState;
import app.boss.CombatAction;
import app.effect.EmitterConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;

import java.util.List;

import app.projectile.types.Condition;

import menu.MenuButton;

/**
 * Menu button for a {@link CombatAction}. Either delegates to a wrapped
 * built-in button or draws its own pre-rendered bitmap.
 */
public class CustomAttackWrapper extends MenuButton {

    /**
     * Supplies the sub-action list on demand; getActionList calls it each time.
     */
    public interface ActionSource {
        List get();
    }

    private final CombatAction attack;

    /** Built-in button to delegate to; null for a custom bitmap button. */
    private final MenuButton wrapped;

    private ActionSource actionSource;

    public CustomAttackWrapper(CombatAction attack, MenuButton wrapped) {
        // Takes bitmap and state from the wrapped button, so wrapped must be non-null.
        super(wrapped.getBitmap(), wrapped.getState());
        this.attack = attack;
        this.wrapped = wrapped;
        // Inherited flag marking the button as a custom entry.
        this.customEntry = true;
    }

    /**
     * @param bitmap       pre-rendered button graphic
     */
    public CustomAttackWrapper(CombatAction attack,
                               Bitmap bitmap,
                               BattleState state) {
        super(bitmap, state);
        this.attack = attack;
        this.wrapped = null;
        this.customEntry = true;
    }

    public CombatAction getAttack() { return attack; }

    public void setActionSource(ActionSource src) { this.actionSource = src; }

    public java.util.List getActionList() {
        // Without a source the result is an empty list, never null.
        return actionSource != null ? actionSource.get() : java.util.Collections.emptyList();
    }

    public MenuButton getWrapped() {
        return wrapped;
    }

    /**
     * True once a source is set, even if that source returns an empty list.
     */
    public boolean hasActions() {
        return (attack.subEntries != null && !attack.subEntries.isEmpty())
            || actionSource != null;
    }

    /**
     * Reports the action's directAction flag.
     */
    public boolean isActive() {
        return attack.directAction;
    }

    /**
     * Null, always-true and unhandled cases pass; a Variable condition with null parameters also
     * passes.
     */
    private boolean passesCondition(CustomDraneVelBehaviourCondition cond) {
        if (cond == null) return true;
        if (cond.type == Condition.AlwaysTrue) return true;
        if (cond.type == Condition.NeverTrue) return false;
        if (cond.type == Condition.Variable && cond.parameters != null) {
            // The battle scale serves as the health percentage, and cooldown is fixed at zero.
            float healthPercent = battle.getScale();
            float cooldown = 0f;
            return app.entity2.ExpressionEvaluator.checkCondition(
                null,
                cond.parameters,
                healthPercent,
                cooldown
            );
        }
        return true;
    }

    @Override
    public void update(float delta) {
        // Wrapped button advances first, then this button's own animation state.
        if (wrapped != null) wrapped.update(delta);
        super.update(delta);
    }

    @Override
    public EmitterConfig getEffect(float globalPressProgress, float cellWidth) {
        // A hidden button yields an empty effect regardless of the wrapped button.
        if (!shown) return new EmitterConfig(EmitterConfig.KIND_NONE);
        if (wrapped != null) return wrapped.getEffect(globalPressProgress, cellWidth);
        return super.getEffect(globalPressProgress, cellWidth);
    }

    @Override
    protected boolean checkVisible() {
        // Both this action's condition and the wrapped button's visibility must hold.
        if (!passesCondition(attack.visibilityCondition)) {
            return false;
        }
        return wrapped != null ? wrapped.isVisible() : true;
    }

    @Override
    protected boolean checkEnabled() {
        // Same two-step check as visibility, using the enabled condition.
        if (!passesCondition(attack.enabledCondition)) {
            return false;
        }
        return wrapped != null ? wrapped.isEnabled() : true;
    }

    @Override
    public void setBounds(float left, float top, float width, float height) {
        super.setBounds(left, top, width, height);
        // Bounds are mirrored so the wrapped button draws in the same cell.
        if (wrapped != null) wrapped.setBounds(left, top, width, height);
    }

    @Override
    public void reset() {
        super.reset();
        if (wrapped != null) wrapped.reset();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Hidden buttons draw nothing, including the wrapped button.
        if (!shown) return;
        if (wrapped != null) {
            wrapped.draw(canvas, paint);
        } else {
            super.draw(canvas, paint);
        }
    }

    @Override
    public boolean isAnimating() {
        if (wrapped != null) return wrapped.isAnimating();
        return super.isAnimating();
    }

    @Override
    protected EmitterConfig createEffect() {
        if (hasActions()) {
            // Entries with sub-actions: keep the highlight, in yellow
            this.holdHighlight = true;
            // -256 is the ARGB int 0xFFFFFF00, opaque yellow.
            this.setHighlightColor(-256);
        }
        // Always an empty effect; sub-action entries only keep the highlight.
        return new EmitterConfig(EmitterConfig.KIND_NONE);
    }

    @Override
    public void setSelected(boolean v) {
        super.setSelected(v);
        // Selection is mirrored so the wrapped button's visuals match.
        if (wrapped != null) wrapped.setSelected(v);
    }
}
