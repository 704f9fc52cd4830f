/*
 * Drives the final boss fight as a state machine over BossState. refillAttacks fills
 * pendingAttacks with the attack ids for the current state. resetState runs between turns and
 * alternates currentAttack between 601 and the next queued id. tickSpecial runs each frame: it
 * asks attackFactory for the current attack's projectile and moves the body, Drone and dash.
 * tickFade lowers healthRatio, which scales incoming damage and, once at or below 0, switches
 * refills to the angel phase.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.StarField;
import app.audio.BattleState;
import app.enemy.EnemyType;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FinalBoss extends Combatant implements PhaseListener {

    private int lifelinesUsed = 0;
    private int attackRate = 3;
    private int shakeOffset = 0;
    private boolean speechPending;

    private BossShip ship;
    private Drone shield;
    private float dashSpeed;
    private float dashDistance = 80;
    private float maxDash = 200;
    private boolean dashing;
    private float dashFriction = 0.75f;
    private boolean autoTalk = true;
    private boolean introSkipped = false;
    Paint labelPaint = new Paint();
    private DialogueLoader dialogue;

    public FinalBoss(float size, EnemyType e, DialogueLoader dialogueLoader) {
        super("MettatonNeo2", size, e);
        // Stays frozen until spawnWeapon finds the intro skipped or input disabled.
        this.frozen = true;
        dialogue = dialogueLoader;
    }

    private void enterAngelPhase() {
        // The music change, drone removal and shield raise happen only on first entry. The three
        // attacks are appended on every call. Because refillAttacks has just replaced the list,
        // they form the whole queue in this fixed order.
        if (state != BossState.angel) {
            shield = null;
            battle.setPendingTarget(battle.getEffectsEngine().getTorneliaNeo2aTrack());
            battle.getEffectsEngine().stopActiveCues();
            // With healthRatio at -67, receiveDamage multiplies each hit by 68.
            healthRatio = -67.0f;
            resetPending = true;
            setMaxShield(210000);
            setAngel(true);
            state = BossState.angel;
        }
        pendingAttacks.add(618);
        pendingAttacks.add(619);
        pendingAttacks.add(620);
    }

    private void setupWithAl() {
        state = BossState.withAl;
        pendingAttacks.add(604);
        pendingAttacks.add(611);
        pendingAttacks.add(608);
        pendingAttacks.add(617);
        pendingAttacks.add(607);
    }

    private void setupWithoutAl() {
        state = BossState.withoutAl;
        pendingAttacks.add(605);
        pendingAttacks.add(617);
        pendingAttacks.add(606);
        pendingAttacks.add(612);
        pendingAttacks.add(603);
        pendingAttacks.add(609);

    }

    private enum BossState {
        intro, withAl, withoutAl, angel, angelDeath
    }

    private BossState state = BossState.intro;

    /**
     * This queue is not shuffled, because refillAttacks returns right after setting it up; 604
     * appears twice.
     */
    private void setupIntro() {
        state = BossState.intro;
        pendingAttacks.add(602);
        pendingAttacks.add(612);
        pendingAttacks.add(603);
        pendingAttacks.add(604);
        pendingAttacks.add(611);
        pendingAttacks.add(606);
        pendingAttacks.add(608);
        pendingAttacks.add(613);
        pendingAttacks.add(614);
        pendingAttacks.add(604);
    }

    private StarField hud;

    private StarField getHud() {
        if (hud == null)
            hud = new StarField(battle);
        return hud;
    }

    public void setTalking(boolean talking) {
        if (talking)
            ((BoostCharacter) body).enableInput();
        else
            ((BoostCharacter) body).disableInput();
    }

    private boolean endSequence;

    @Override
    public void setPhase(int i) {
        // Phase changes go to the Drone; once the angel phase drops it, these calls do nothing.
        if (shield != null)
            shield.startAttack(i);
    }

    public void stopAttack() {
        if (shield != null)
            shield.startAttack(0);
    }

    public void hideSprite() {
        ((BoostCharacter) body).enableTint();
    }

    @Override
    public int getTurnCount() {
        return battle.getEffectsEngine().getNeo2Voice();
    }

    public float getSpriteY() {
        // Returns the body's current speed, or 0 before a body exists.
        if (body != null)
            return ((BoostCharacter) body).getCurrentSpeed();
        return 0;
    }

    public void rebuild() {
        refillAttacks();
    }

    public void startDash() {
        pausedMovement = true;
        // Puts the boss 150 scaled units above the top and holds dash movement until resetState
        // releases it.
        y = -150 * scale;
    }

    public void playDeath() {
        ((BoostCharacter) body).disableAutoFire();
    }

    @Override
    public void pause() {
        ((BoostCharacter) body).disableDraw();
    }

    private boolean pausedMovement;

    public void startDashUp() {
        dashing = true;
        // The negative speed first carries the boss upward. tickSpecial then raises the speed each
        // frame until it turns positive and brings the boss back down to startY.
        dashSpeed = -200;
    }

    @Override
    public boolean isDone() {
        if (shield != null)
            return shield.isAttacking();
        return false;
    }

    private boolean resetPending;

    @Override
    public void spawnWeapon(int x, int y, float size, BattleState level) {
        this.x = x;
        startX = x;
        startY = y;
        this.y = y;
        // Order matters here: refillAttacks runs before body and shield exist. This works because
        // the first call always takes the intro branch, which touches neither.
        scale = size * 0.7f;
        battle = level;
        setMaxShield(8000);
        refillAttacks();
        attackFactory = new ActorFactory(level, size, this);
        body = new BoostCharacter(x, y, level, size);
        ((BoostCharacter) body).hideSide();
        battle.setInCombat(true);
        guarding = true;
        // With input disabled or the intro already skipped, the boss starts unfrozen and no
        // BossShip intro is built.
        if (!battle.isInputEnabled() || introSkipped) {
            introSkipped = true;
            frozen = false;
        }
        shield = new Drone(x - (130 * size), y - (20 * size), level, size, 10, this);

        if (!introSkipped)
            ship = new BossShip(getX(), getY(), this.battle, size, this.dialogue);
        labelPaint.setTextSize(size * 10f);
        labelPaint.setColor(Color.WHITE);

    }

    public void setAngel(boolean talking) {
        if (talking) {
            // dialogMode is only ever set to true, so once the side is shown, resetState keeps
            // showing it.
            dialogMode = true;
            ((BoostCharacter) body).showSide();
        } else {
            ((BoostCharacter) body).hideSide();
        }
    }

    @Override
    public void releaseResources() {
    }

    public void endBattle() {
        // The flag makes the win music request happen once.
        if (!endSequence) {
            endSequence = true;
            battle.setPendingTargetAndFlag(battle.getEffectsEngine().getWonderTrack(), true);
        }
    }

    private boolean hideUi;
    private boolean dialogMode;

    @Override
    public void resetState(boolean refill) {
        // A depleted shield ends the stage unless the boss is already ready. If healthRatio is
        // spent, the boss moves to angelDeath; otherwise it is marked ready. Either way the queue
        // is emptied.
        if (getShield() <= 0 && !ready) {
            if (healthRatio <= 0)
                state = BossState.angelDeath;
            else
                ready = true;
            pendingAttacks.clear();
        }
        // In angelDeath, reaching attack 621 zeroes the shield and marks the boss ready.
        if (state == BossState.angelDeath && currentAttack == 621) {
            setShield(0);
            ready = true;
        }
        beginTurn();
        setTalking(true);
        body.resetState();
        setAngel(dialogMode);
        // Leaving 601 takes the next queued id. A queued 613 is consumed here: it launches the
        // drone and is skipped rather than run as an attack.
        if (currentAttack == 601) {
            currentAttack = nextAttack();
            if (currentAttack == 613) {
                if (shield != null)
                    shield.launch();
                currentAttack = nextAttack();
            }
        } else {
            battle.clearListeners();
            // A paused dash is released here. A boss still above the top is pulled to 40 scaled
            // units above it, and the 300 speed is cut to the 200 cap on the next frame.
            if (dashing) {
                pausedMovement = false;
                if (y < 0)
                    y = -40 * scale;
                dashSpeed = 300;
            }
            // hideUi makes the next tickSpecial stop the drone's attack.
            hideUi = true;
            currentAttack = 601;
            if (shield != null && !shield.isAttacking() && autoTalk)
                shield.tickLaunchDelay();

        }
        // The projectile is unloaded and the factory cleared on every turn change.
        if (projectile != null)
            projectile.onUnload();
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    private float healthRatio = 0.75f;
    private float healthDecay = 0.04f;

    public void tickFade() {
        // Starting at 0.75 and falling by 0.04, healthRatio reaches 0 or below on about the 19th
        // call, and that call refills the queue with the angel phase.
        healthRatio -= healthDecay;
        ((BoostCharacter) body).triggerHits(attackRate);
        // nextMessage clears speechPending, so only the first fade after each message spends a
        // lifeline and spawns a fire burst.
        if (!speechPending) {
            ((BoostCharacter) body).spawnFireBurst();
            lifelinesUsed++;
        }
        speechPending = true;
        if (projectile != null)
            resetFight();
        if (healthRatio <= 0)
            refillAttacks();
    }

    @Override
    public void reset() {
        if (shield != null)
            shield.returnHome();
    }

    // incoming damage shrinks while the health ratio is still high
    @Override
    public int receiveDamage(int amount) {
        // The multiplier is 1 minus healthRatio, so at 0.75 a hit of 100 deals 25; the int cast
        // drops fractions.
        return super.receiveDamage((int) (amount * (1 - healthRatio)));
    }

    @Override
    protected void tickSpecial(float delta) {
        if (hideUi) {
            hideUi = false;
            stopAttack();
        }
        // Set on angel entry and by the angelDeath refill, this plays the hit and side-panel
        // effects once.
        if (resetPending) {
            ((BoostCharacter) body).triggerHits(300);
            ((BoostCharacter) body).spawnSidePanels();
            resetPending = false;
        }
        // The boss is pinned to the screen's horizontal centre each frame; only shakeOffset moves
        // the body sideways.
        x = battle.getScreenWidth() / 2;
        body.setX(x);
        body.setY(y);

        // While the intro ship exists, nothing else updates. When the ship finishes it is dropped
        // and the boss starts flashing.
        if (ship != null) {
            ship.update(delta);
            if (ship.done) {
                ship.stop();
                ship = null;
                setFlashing(true);
            }
            return;
        }
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            if (currentAttack == 601)
                resetFight();
        }
        if (state == BossState.angel && getHealth() > 0) {
            // In the angel phase with health left, the viewport shakes and the body is offset 10
            // scaled units left or right at random.
            battle.getViewport().shake(true);
            // The shake offset changes only on even whole values of timer.
            if (((int) timer) % 2 == 0) {
                if (battle.getRandom().nextBoolean())
                    shakeOffset = (int) (10 * scale);
                else
                    shakeOffset = (int) (10 * scale) * -1;
            }
        } else {
            shakeOffset = 0;
        }
        // At 601 the battle stays paused. Otherwise the projectile is fetched from attackFactory
        // every frame, and a null result calls resetFight.
        if (currentAttack == 601)
            battle.setPaused(true);
        else if ((projectile = attackFactory.create(currentAttack, getX(), this.getY(), width, depth)) == null)
            resetFight();
        if (body != null)
            body.setX(getX() + shakeOffset);
        if (shield != null)
            shield.onUpdate(delta);
        if (dashing && !pausedMovement) {
            // Speed rises by the scaled 80 units each frame, capped at 200. Starting from -200,
            // the boss rises until the speed passes zero, then falls and is clamped at startY.
            dashSpeed += scaleWidth(dashDistance);
            if (dashSpeed > maxDash)
                dashSpeed = maxDash;
            if (dashSpeed > 0)
                y += scaleWidth(dashSpeed);
            else
                y -= scaleWidth(dashSpeed * -1);
            if (y > startY) {
                dashing = false;
                y = startY;
            }
        }

    }

    private boolean attacksBuilt;

    @Override
    protected void refillAttacks() {
        // A fresh list each time, so anything still queued is dropped.
        pendingAttacks = new LinkedList();
        // angelDeath queues only 621 and returns before the shuffle.
        if (state == BossState.angelDeath) {
            pendingAttacks.add(621);
            ((BoostCharacter) body).spawnFireBurst();
            ((BoostCharacter) body).enableAutoFire();
            resetPending = true;
            return;
        }
        if (!attacksBuilt) {
            setupIntro();
            attacksBuilt = true;
            return;
        } else {
            if (healthRatio <= 0) {
                enterAngelPhase();
                return;
            }
            if (shield.isAttacking()) {
                setupWithAl();
            } else
                setupWithoutAl();
        }

        // Only the withAl and withoutAl queues reach this shuffle.
        ArrayList list = new ArrayList();
        list.addAll(pendingAttacks);
        Collections.shuffle(list);
        pendingAttacks.clear();
        pendingAttacks.addAll(list);
    }

    @Override
    public List getAttackPattern() {
        ArrayList list = new ArrayList();
        // With no current projectile the list is empty, even if the drone has shots out.
        if (projectile == null)
            return new ArrayList();
        list.addAll(projectile.getProjectiles());
        if (shield != null)
            list.addAll(shield.toList());
        return list;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // During the intro only the ship is drawn, on the BOSS layer.
        if (ship != null) {

            final Canvas f = canvas;
            final FinalBoss d = this;

            queue.addCommandOnLayer(DrawLayer.BOSS, () -> d.ship.draw(f, paint));
            return;
        }
        if (body != null && visible) {
            super.draw(queue, canvas, paint);
            if (shield != null)
                shield.draw(queue, canvas, paint);
        }
        // Shows 3 minus lifelinesUsed, for example "2 Al's left" after one lifeline, and
        // disappears at 3.
        if (lifelinesUsed < 3) {

            final FinalBoss d = this;

            queue.addCommandOnLayer(DrawLayer.UI, () -> {
                canvas.drawText((3 - d.lifelinesUsed) + " Al's left", 5.0f * d.scale, 100.0f * d.scale, d.labelPaint);
            });
        }
    }

    @Override
    public Background getAnimationSet() {
        return getHud();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getTorneliaNeoTrack();
    }

    @Override
    public int getDefense() {
        return lifelinesUsed;
    }

    @Override
    public String nextMessage() {
        String s = "";
        // After a fade, the first message is an intro line while any remain. Otherwise the order
        // is: defeat lines during attack 606, angel lines in the angel phase, the death line in
        // angelDeath, normal lines, then the base items. If all of these fail, the result is the
        // empty string.
        if (speechPending) {
            speechPending = false;
            if (!dialogue.introLines.isEmpty())
                return (String) dialogue.introLines.pop();
        }
        if (currentAttack == 606 && !dialogue.defeatLines.isEmpty())
            s = (String) dialogue.defeatLines.pop();
        else if (state == BossState.angel && !dialogue.angelLines.isEmpty())
            s = (String) dialogue.angelLines.pop();
        else if (state == BossState.angelDeath)
            s = dialogue.deathLine;
        else if (!dialogue.normalLines.isEmpty())
            s = (String) dialogue.normalLines.pop();
        else if (!dialogue.items.isEmpty())
            s = (String) dialogue.items.pop();
        return s;
    }

}
