/*
 * A boss that runs a list of SpawnerAttack objects each frame, draws them after itself and gathers
 * all their projectiles into one list. The attacks are held in a raw list, and every element is
 * cast to SpawnerAttack when used, so addAttacks must only receive such objects. Shield and target
 * settings reach the player's current form only inside withPhase, so their setters must run before
 * it. An optional debug overlay draws a blinking caption and closes the battle UI when the attack
 * finishes; a target lock also closes it.
 */
package game.attack;

import app.actor.Combatant;
import app.audio.BattleState;
import app.combat.PickerConfig;
import app.combat.ScrollPicker;
import app.combat.SlashArc;
import app.effect.TextActor;
import app.entity2.Unit;
import app.geom.YellowSoulDirection;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.projectile.behaviour.SpawnerLifecycleBehaviour;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class for spawner attack boss encounters.
 */
public abstract class PatternedBoss extends TextActor {
    /**
     * When true, the boss restarts its attack timer once every attack reports it has finished.
     */
    public boolean autoAdvance;
    private boolean allAttacksDone;
    /**
     * Private and only ever set to true, so the restart after all attacks finish fires at most
     * once per instance.
     */
    private boolean finishTriggered;
    private ArrayList attacks = new ArrayList<>();
    private boolean debugOverlay = false;
    private boolean showFrameCounter = false;
    private float debugTextWidth;
    private Paint debugPaint;
    /**
     * Cycles from -10 to 70 while the frame counter is on; draw shows the caption only above 5.
     */
    private int frameCounter = 0;
    private boolean pendingReset = false;
    private DrawLayer category = DrawLayer.BOSS;
    private boolean shieldEnabled = false;
    private PickerConfig targetOverride = null;

    public PatternedBoss(float x, float y, float size, Combatant combatant, BattleState battleState) {
        super(x, y, size, combatant, battleState);
    }

    /**
     * Turns on the diagonal mode of the player's SlashArc form; any other form is left unchanged.
     */
    private void applyShield() {
        if (!this.shieldEnabled || this.battle.getPlayer() == null) {
            return;
        }
        if (this.battle.getPlayer().getForm() instanceof SlashArc) {
            SlashArc arc = (SlashArc) this.battle.getPlayer().getForm();
            arc.setDiagonalEnabled(true);
        }
    }

    private void applyTargetOverride() {
        if (this.targetOverride == null || this.battle.getPlayer() == null) {
            return;
        }
        if (this.battle.getPlayer().getForm() instanceof ScrollPicker) {
            ScrollPicker picker = (ScrollPicker) this.battle.getPlayer().getForm();
            picker.setConfig(this.targetOverride);
        }
    }

    /**
     * Closes the menu, clears the target lock, flushes any text box, unloads, marks the attack
     * done, hides the HUD and deactivates the boss.
     */
    private void resetState() {
        this.battle.setMenuOpen(false);
        this.battle.setTargetLocked(false);
        if (this.textBox != null) this.textBox.flushText();
        this.onUnload();
        this.attackDone = true;
        this.battle.setHudShown(false);
        this.setActive(false);
    }

    public void setPendingReset(boolean pending) {
        this.pendingReset = pending;
    }

    public void setWorld(BattleState world) {
        this.battle = world;
    }

    public void setPositionX(float x) {
        this.x = x;
    }

    public void setPositionY(float y) {
        this.y = y;
    }

    /**
     * Writes the inherited waitForStage flag.
     */
    public void setActive(boolean state) {
        this.waitForStage = state;
    }

    public void setAimDirection(YellowSoulDirection direction) {
        float angle = 0f;
        // UP maps to 180, RIGHT to 90, DOWN to 0 and GREEN to 270 degrees; any other value keeps
        // 0. For example, RIGHT gives 90 degrees, about 1.5708 radians.
        switch (direction) {
            case UP:
                angle = 180f;
                break;
            case RIGHT:
                angle = 90f;
                break;
            case DOWN:
                angle = 0f;
                break;
            case GREEN:
                angle = 270f;
                break;
        }
        battle.setSceneDepth((float) Math.toRadians(angle));
    }

    @Override
    protected void updateAttack(float delta) {
        // Refills the inherited pending list with every attack whenever it has been emptied.
        if (this.pending.isEmpty()) this.pending.addAll(this.attacks);
        // Starts as true only when autoAdvance is on; with an empty attack list it stays true, so
        // the restart fires on the first update.
        this.allAttacksDone = this.autoAdvance;
        for (Object item : this.attacks) {
            SpawnerAttack attack = (SpawnerAttack) item;
            // Each attack gets the current battle before it updates, so a changed world set with
            // setWorld takes effect on the same frame.
            attack.setState(this.battle);
            attack.update(delta);
            if (autoAdvance && !attack.isAllFinished()) this.allAttacksDone = false;
        }
        if (this.allAttacksDone && !this.finishTriggered) {
            this.finishTriggered = true;
            this.startAttack(1f, true);
        }
    }

    @Override
    protected void postUpdate(float delta) {
        super.postUpdate(delta);
        if (this.showFrameCounter) {
            this.frameCounter++;
            // Counts 1 up to 70, then 71 wraps to -10, giving an 81-frame cycle in which the
            // caption shows for 65 frames (values 6 to 70).
            if (this.frameCounter > 70) this.frameCounter = -10;
            if (battle.isTargetLocked()) {
                this.resetState();
            }
        }
        if (battle.isTargetLocked()) {
            this.resetState();
        }
        // With the overlay on, a finished attack closes the battle UI on the next post-update.
        if (this.attackDone && this.debugOverlay) {
            this.resetState();
        }
    }

    @Override
    public void onReset() {
        this.resetState();
    }

    @Override
    public List getProjectiles() {
        // Builds a new list on every call, concatenated in attack order.
        ArrayList projectiles = new ArrayList<>();
        for (Object item : this.attacks) {
            SpawnerAttack attack = (SpawnerAttack) item;
            projectiles.addAll(attack.getAllProjectiles());
        }
        return projectiles;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        for (Object item : this.attacks) {
            SpawnerAttack attack = (SpawnerAttack) item;
            attack.draw(queue, canvas, paint);
        }
        // debugPaint exists only after setDebugOverlay(true, ...), and the menu-open check means
        // resetState, which closes the menu, also hides the caption.
        if (this.showFrameCounter && this.frameCounter > 5 && battle.isMenuOpen() && this.debugPaint != null) {
            PatternedBoss self = this;
            queue.addCommandOnLayer(DrawLayer.UI_CUT_SCENE, () -> {
                String caption = self.battle.getCaption();
                // Right-aligns the caption 4 scaled units from the edge, using the width measured
                // when the overlay was enabled.
                canvas.drawText(caption, (canvas.getWidth() - self.debugTextWidth) - (4 * self.scale), 15 * self.scale, self.debugPaint);
            });
        }
    }

    public void setAttackEnabledByName(String name, boolean enabled) {
        for (Object item : this.attacks) {
            SpawnerAttack attack = (SpawnerAttack) item;
            // Every attack whose name matches is affected, so duplicate names are all reset
            // together.
            if (attack.getName().equals(name)) attack.reset(enabled);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void applyToAttackByName(String name, SpawnerLifecycleBehaviour behaviour, Unit unit) {
        for (Object item : this.attacks) {
            SpawnerAttack attack = (SpawnerAttack) item;
            if (attack.getName().equals(name)) behaviour.applyAction(attack, unit);
        }
    }

    public void resetAllAttacks() {
        for (Object item : this.attacks) {
            SpawnerAttack attack = (SpawnerAttack) item;
            // Clears each attack's contents but keeps the attacks themselves in the list.
            attack.clearAll();
        }
    }

    public DrawLayer getCategory() {
        return this.category;
    }

    public boolean isPendingReset() {
        return this.pendingReset;
    }

    /**
     * Plays the phase animation, then pushes the stored shield and target settings onto the
     * player's current form.
     */
    public PatternedBoss withPhase(int phase) {
        this.battle.playAnimation(phase);
        this.applyShield();
        this.applyTargetOverride();
        return this;
    }

    public void moveTo(float x, float y) {
        this.moveStage(x, y);
    }

    public PatternedBoss withSpeed(float speed) {
        this.scheduleAttackEnd(speed);
        return this;
    }

    public PatternedBoss startAttack(float delay, boolean restart) {
        this.restartAttackTimer(delay, restart);
        return this;
    }

    /**
     * Sets the boss's visual texture, stored in the inherited "level" field.
     */
    public void setTexture(Combatant texture) {
        this.level = texture;
    }

    /**
     * Enables or disables the shield, applied to the battle scene's slash arc.
     */
    public void setShieldEnabled(boolean enabled) {
        this.shieldEnabled = enabled;
    }

    public void setDebugOverlay(boolean overlay, boolean frameCounter) {
        this.debugOverlay = overlay;
        this.showFrameCounter = frameCounter;
        if (overlay) {
            this.debugPaint = new Paint();
            this.debugPaint.setColor(Color.RED);
            this.debugPaint.setTextSize(34f);
            // Requires a battle to be set, since the caption is measured here.
            this.debugTextWidth = this.debugPaint.measureText(this.battle.getCaption());
            this.battle.setHudShown(true);
            // Opening the menu is what lets draw show the blinking caption.
            if (frameCounter) this.battle.setMenuOpen(true);
        }
    }

    public void setLabel(String text, boolean hasText) {
        this.hasText = hasText;
        this.textBox.showTextColored(text, Color.BLACK);
    }

    public void setTargetOverride(PickerConfig config) {
        this.targetOverride = config;
    }

    public PatternedBoss addAttacks(ArrayList list) {
        // A null list is ignored; elements are appended, so repeated calls add duplicates.
        if (list != null) this.attacks.addAll(list);
        return this;
    }

    public void setCategory(DrawLayer category) {
        this.category = category;
    }
}
