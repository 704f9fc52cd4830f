/*
 * updateAttack waits for the combat box to reach its target before doing anything. The first
 * active update hides the arm body, spawns the TorneliaHeart below it and, in mode 2, resets the
 * warning countdown. After that, burstLeft drives the blinking warning shared with draw, and
 * elapsed times the mode 1 drops. Touching the heart reports its score as damage and sets the
 * cooldown whose expiry ends the attack.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart attack. Mode 1 drops a MiniTorneliaAttack every interval; mode 2 blinks a warning over
 * half the player box, then slams seven HeartLegAttack rows there. Touching the TorneliaHeart
 * starts a 60-step cooldown that ends the attack.
 */
public class ShootAttack extends TextActor {

    private Bitmap sprite;
    private Rect bounds;
    /**
     * Mode 2 countdown: the warning blinks while it is 49 down to 0, the legs spawn at 0, then it
     * jumps to 200, leaving 150 quiet updates before the next 50-update warning.
     */
    private int burstLeft = 20;
    private int mode;
    private boolean flip;
    private boolean repeating;
    private boolean spawned;
    private int duration = 50;
    /**
     * Above 0 only after the heart is touched; counts down by delta and ends the attack on
     * reaching 0.
     */
    private float cooldown = 0;
    private int interval = 90;
    private float elapsed;
    private int bulletDamage = 10;

    public ShootAttack(float posX, float posY, float scaleFactor, Combatant combatant, BattleState battleState, int attackMode) {
        super(posX, posY, scaleFactor, combatant, battleState);
        battleState.playAnimation(4);
        this.mode = attackMode;
        bounds = new Rect();
        if (attackMode == 1) {
            interval = 90;
        }
        if (attackMode == 2) {
            sprite = battleState.getViewport().getNapstablookSprites().getFrameA();
            interval = 120;
            repeating = true;
            // Kept above duration so draw shows no warning before the heart spawns; updateAttack
            // resets it to duration on spawning.
            burstLeft = duration * 2;
            flip = battleState.getRandom().nextBoolean();
        }
        if (combatant instanceof TorneliaBattle) {
            ((TorneliaBattle) combatant).playSpecialAttack();
        }
    }

    /**
     * Gives x plus a whole-number offset from -range/2 to range/2 - 1; nextInt needs range to
     * truncate to at least 1. At scale 2 the mode 1 range of 300 gives -150 to 149.
     */
    private float randomX(float range) {
        return this.getX() + battle.getRandom().nextInt((int) range) - range / 2;
    }

    // Covers the half of the box the legs will sweep through.
    private void updateBounds() {
        if (flip) {
            bounds.set((int) battle.getCombatBox().getCenterX(), battle.getCombatBox().getTop(), battle.getCombatBox().getRight(), battle.getCombatBox().getBottom());
        } else {
            bounds.set(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(), (int) battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom());
        }
    }

    @Override
    protected void updateAttack(float delta) {
        if (!this.battle.getCombatBox().isAtTarget()) {
            return;
        }
        if (cooldown > 0) {
            cooldown -= this.getDelta();
            if (cooldown <= 0) {
                attackDone = true;
            }
        }
        if (!spawned) {
            spawned = true;
            if (this.level.getBody() instanceof TorneliaArm) {
                ((TorneliaArm) this.level.getBody()).hideBody();
            }
            children.add(new TorneliaHeart(this.level.getBody().getX(), this.level.getBody().getY() + (10 * scale), battle, scale, bulletDamage, mode));
            if (repeating) {
                burstLeft = duration;
            }
        }
        burstLeft--;
        if (repeating && burstLeft >= 0 && burstLeft < duration) {
            // Blink the warning before the legs come in.
            if (sprite == this.battle.getViewport().getNapstablookSprites().getFrameA()) {
                sprite = this.battle.getViewport().getNapstablookSprites().getFrameB();
            } else {
                sprite = this.battle.getViewport().getNapstablookSprites().getFrameA();
            }
            updateBounds();
            battle.getEffectsEngine().playSound741();
            if (burstLeft == 0) {
                // Seven rows enter from the side chosen by flip, spaced 20 scaled pixels apart
                // from the box top, so the last row is 120 * scale down.
                for (int i = 0; i < 7; i++) {
                    if (flip) {
                        children.add(new HeartLegAttack(battle.getCombatBox().getRight(), battle.getCombatBox().getTop() + (i * 20 * scale), battle, scale, bulletDamage, flip));
                    } else {
                        children.add(new HeartLegAttack(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop() + (i * 20 * scale), battle, scale, bulletDamage, flip));
                    }
                }
                battle.getEffectsEngine().playSound743();
                burstLeft = duration * 4;
                // Picks the side for the next wave; updateBounds follows it, so the next warning
                // covers the new half.
                flip = battle.getRandom().nextBoolean();
            }
        }
        elapsed += getDelta();
        if (mode == 1) {
            if (elapsed > interval) {
                elapsed -= interval;
                children.add(new MiniTorneliaAttack(randomX(scale * 150), this.getY(), battle, scale, bulletDamage));
            }
        }

        // A touch counts only while the cooldown is idle, so one touch ends the turn once; damage
        // and the phase change run only when the level is a TorneliaBattle.
        if (!attackDone) {
            for (Sprite2 s : (ArrayList<Sprite2>) children) {
                if (s.isTouched() && cooldown <= 0 && s instanceof TorneliaHeart) {
                    cooldown = 60;
                    if (this.level instanceof TorneliaBattle) {
                        ((TorneliaBattle) this.level).finishTurn();
                        this.level.receiveDamage(((TorneliaHeart) s).getScore());
                        if (mode == 1) {
                            if (this.level instanceof TorneliaBattle) {
                                ((TorneliaBattle) this.level).endAttackPhase();
                            }
                        }
                        if (mode == 2) {
                            if (this.level instanceof TorneliaBattle) {
                                ((TorneliaBattle) this.level).playTurnEnd();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public List getProjectiles() {
        // Once the attack is done a fresh empty list is returned, so nothing is handed out for
        // collision.
        if (attackDone) {
            return new ArrayList();
        }
        // pending is reused: the children's toList contents first, then the children themselves.
        pending.clear();
        for (Sprite2 s : (ArrayList<Sprite2>) children) {
            pending.addAll(s.toList());
        }
        pending.addAll(children);
        return pending;
    }

    @Override
    public void draw(DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        super.draw(drawQueue, canvas, paint);
        // Same window as the blinking in updateAttack; the warning sprite fills bounds on the
        // projectiles layer.
        if (repeating && burstLeft >= 0 && burstLeft < duration) {
            drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> drawBitmapClipped(sprite, bounds, canvas, paint));
        }
    }
}
