/*
 * Base for a battle attack that drives a group of child sprites. Each update runs the beforeUpdate
 * hook and advances the tweens timeline, then stops until the combat box reaches its target; after
 * that it updates the children and calls updateAttack and then postUpdate. draw passes every child
 * to the queue whether or not the stage has arrived. A timeline event sets attackDone, and
 * isFinished combines that flag with the canStop and canFinish hooks, which subclasses may
 * override along with the other empty hooks.
 */
package app.effect;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;
import app.layer.DrawQueue;
import app.util.MathUtil;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class Actor extends BaseSprite implements Drawable2, Updatable, RenderListener {
    protected Combatant level;
    protected Random random;
    protected int spacing;

    public boolean enabled;
    protected List pending;
    protected float elapsed;
    protected Timeline tweens;

    protected boolean attackDone = false;

    protected int capacity = 10;

    protected int baseSize = 25;
    protected int stepCount = 1;

    public ArrayList children;

    public Actor(float posX, float posY, float scale, Combatant level, BattleState scaler) {
        this(posX, posY, scale, 0, 0, level, scaler);
    }

    public Actor(float posX, float posY, float scale, float width, float depth, Combatant level, BattleState scaler) {
        super(posX, posY, scaler, scale, width, depth);
        this.level = level;
        this.random = scaler.getRandom();

        // spacing must hold baseSize before centerStage runs, because centerStage sizes the combat
        // box from it; with the default 25 and scale 2 the width becomes 50.
        spacing = baseSize;
        centerStage();

        pending = new ArrayList();
        children = new ArrayList();
        tweens = new Timeline();
    }

    public abstract List getProjectiles();

    public void onLoad() {
    }

    protected void beforeUpdate(float delta) {
    }

    protected abstract void updateAttack(float delta);

    /**
     * Runs right after updateAttack, on the same frames.
     */
    protected void postUpdate(float delta) {
    }

    public void onUnload() {
    }

    public void onReset() {
    }

    protected boolean canFinish() {
        return true;
    }

    protected boolean canStop() {
        return true;
    }

    public float scaleForZoom(float radius, float offset) {
        return battle != null? (MathUtil.zoomScale(radius, offset, battle.getRandom())) : radius;
    }

    protected void centerStage() {
        // Only the width changes, and the current depth is passed back unchanged. The product is
        // truncated, so spacing 25 at scale 1.5 gives (int)37.5 = 37.
        battle.getCombatBox().setBaseSize((int)(spacing*scale), battle.getCombatBox().depth);
    }

    protected void moveStage(float x, float y) {
        battle.getCombatBox().setBaseSize((int)x, (int)y);
    }

    protected void resetStagePosition() {
        battle.getCombatBox().setBaseSize((int)(spacing*scale), (int)(spacing*scale));
    }

    protected void scheduleAttackEnd(float seconds) {
        // Does nothing once the timeline is running or when the time is not positive, so a
        // repeated call cannot move an end that is already set.
        if (!tweens.isStarted() && seconds > 0) {
            tweens.addEventAt(seconds, "End attack", () -> attackDone = true);
            tweens.start();
        }
    }

    protected void restartAttackTimer(float seconds, boolean force) {
        if (tweens.isStarted() && !force) {
            return;
        }

        // A fresh timeline replaces the old one and drops any events still queued on it.
        tweens = new Timeline();
        tweens.addEventAt(seconds, "End attack", () -> attackDone = true);
        tweens.start();
    }

    @Override
    public void update(float delta) {
        beforeUpdate(delta);

        // The timeline advances before the stage check, so an attack-end timer keeps counting
        // while the combat box is still moving.
        tweens.update(delta);
        if (!battle.getCombatBox().isAtTarget()) return;

        for (Sprite2 sprite : (ArrayList<Sprite2>)children) {
            sprite.update(delta);
        }

        if (battle.hasOverlay()) {
            // A pending overlay is consumed once and turned into the animating state.
            battle.setHasOverlay(false);
            battle.setAnimating(true);
        }

        updateAttack(delta);
        postUpdate(delta);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        for (Sprite2 sprite : (ArrayList<Sprite2>)children) {
            sprite.draw(queue, canvas, paint);
        }
    }

    public boolean isFinished() {
        return canStop() && attackDone && canFinish();
    }

}
