/*
 * Runs a teleporting fire-wizard attack, with its speed-tuned settings applied in the constructor
 * before initAttacks builds three Timelines. teleportAction may teleport the weapon, then moves
 * the opponent, restarts firestormAction and finally sets attackDone. firestormAction fires
 * fireCount missiles from each side of the screen, and fireballAction fires smaller volleys with
 * an optional drop from the top before pausing the combatant. Each frame, updateAttack advances
 * all three and runs the intro fire spawner; once the spawner runs out, fireballAction is started.
 */
package app.boss4;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.enemy.OniIntroFire;
import app.enemy.OniStraightMissile;
import app.game.kimiko.KimikoBoss;
import app.layer.DrawQueue;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;

public class SpiritWizardBoss extends TextActor {
    private float moveDuration = 4f;
    /**
     * This is a float compared against an int counter, so 5 gives five missiles from each side.
     */
    private float fireCount = 5f;
    private boolean flying = true;
    private int repeats = 4;
    private boolean aimedShot = true;
    private int fireballCount = 2;
    private float fireballDelay = 1.2f;
    /**
     * Used as a nextInt bound, so a teleport happens 1 in 3 times by default and 1 in 2 on fast.
     */
    private int teleportChance = 3;
    private float moveJitter = 0.2f;
    private Timeline teleportAction;
    private Timeline firestormAction;
    private Timeline fireballAction;

    public SpiritWizardBoss(float x, float y, float scale, Combatant combatant, BattleState state) {
        super(x, y, scale, combatant, state);
        if (state.isFastSpeed()) {
            this.moveDuration = 2f;
            this.fireCount = 6f;
            this.flying = true;
            this.repeats = 5;
            this.aimedShot = true;
            this.fireballCount = 4;
            this.fireballDelay = 1.1f;
            this.teleportChance = 2;
            this.moveJitter = 0.1f;
        }

        // Applied after the fast block; it keeps the default counts but turns off flying and the
        // aimed shot.
        if (state.isSlowSpeed()) {
            this.moveDuration = 4f;
            this.fireCount = 5f;
            this.flying = false;
            this.repeats = 4;
            this.aimedShot = false;
            this.fireballCount = 2;
            this.fireballDelay = 1.3f;
            this.teleportChance = 3;
            this.moveJitter = 0.5f;
        }

        this.initAttacks(combatant, state);
    }

    /**
     * Reuses the first finished OniStraightMissile in children, and adds a new one only if none is
     * found.
     */
    private void spawnFireball(float spawnX, float spawnY, double angle) {
        Iterator childIterator = this.children.iterator();

        Sprite2 child;
        do {
            if (!childIterator.hasNext()) {
                this.children.add(new OniStraightMissile(spawnX, spawnY, this.battle, this.scale, this.capacity, this.level, angle));
                return;
            }

            child = (Sprite2)childIterator.next();
        } while(!child.isFinished() || !(child instanceof OniStraightMissile));

        ((OniStraightMissile)child).launch(spawnX, spawnY, angle);
    }

    private float randomX() {
        return (float)this.battle.getRandom().nextInt(this.battle.getScreenWidth());
    }

    private float randomY() {
        return (float)this.battle.getRandom().nextInt(this.battle.getScreenHeight());
    }

    /**
     * Every baseSize units of elapsed time, one pair of intro fires (flag true and false) spawns
     * at the boss position until stepCount runs out.
     */
    private void updateSpawner() {
        this.elapsed += this.getDelta();
        if (this.elapsed > this.baseSize) {
            if (this.stepCount <= 0) {
                return;
            }

            --this.stepCount;
            this.elapsed -= this.baseSize;
            this.children.add(new OniIntroFire(this.x, this.y, this.battle, this.scale, this.capacity, true, this.level));
            this.children.add(new OniIntroFire(this.x, this.y, this.battle, this.scale, this.capacity, false, this.level));
        }

    }

    /**
     * baseSize 8 and stepCount 10 give 10 pairs, 20 intro fires in all.
     */
    private void initAttacks(final Combatant combatant, final BattleState state) {
        this.centerStage();
        state.playAnimation(7);
        // Moves the weapon off screen before the opening move to (300, 400).
        this.level.setWeaponPosition(-500.0F, -500.0F);
        this.level.launchProjectile(300.0F, 400.0F, 1.0F, 0.0F, false, 1.3F, true);
        this.baseSize = 8;
        this.stepCount = 10;
        SpiritWizardBoss wizard = this;
        this.teleportAction = (new Timeline(this.repeats, false, true))
            .appendEvent(
                "teleport", () -> {
                    // A 1-in-teleportChance roll moves the weapon to a random on-screen point.
                    if (wizard.battle.getRandom().nextInt(wizard.teleportChance) == 0) {
                        wizard.level.setWeaponPosition(wizard.randomX(), wizard.randomY());
                        wizard.battle.getEffectsEngine().playSound705();
                    }
                }
            )
            .addEventAt(
                1.5F, "MoveSpirit", () -> {
                    wizard.battle.getEffectsEngine().playSound705();
                    // With the defaults, the move gets 4 − 0.2 = 3.8 and 5 − 1 + 0.2 = 4.2 as its
                    // two timing arguments.
                    wizard.level.launchProjectile(
                        wizard.randomX(),
                        wizard.randomY(),
                        wizard.moveDuration - wizard.moveJitter,
                        wizard.fireCount - 1.0F + wizard.moveJitter,
                        wizard.flying,
                        1.3F,
                        false
                    );
                    if (combatant instanceof KimikoBoss) {
                        ((KimikoBoss)combatant).tryFireball();
                    }

                }
            )
            .addPause(this.moveDuration)
            .appendEvent(
                "fireSTart", () -> {
                    // Resetting before start replays the firestorm from its beginning on every
                    // repeat of this timeline.
                    wizard.firestormAction.reset();
                    wizard.firestormAction.start();
                }
            )
            .addPause(this.fireCount - 1.5F)
            .onEnd(
                () -> {
                    wizard.attackDone = true;
                }
            );
        // The closing pause is fireCount / 20, which is 0.25 by default.
        this.firestormAction = (new Timeline(this.repeats, false, false))
            .addEventAt(
                0.0F, "Firestorm", () -> {
                    state.getEffectsEngine().playSound667();

                    int i;
                    for(i = 0; (float)i < wizard.fireCount; ++i) {
                        // Missiles start off screen in a column spaced 30 apart: the left side at
                        // −100, −130 and so on heading HALF_PI, and the right side past the width
                        // heading THREE_HALF_PI.
                        wizard.spawnFireball(-100 - i * 30, wizard.randomY(), Sprite2.HALF_PI);
                    }

                    for(i = 0; (float)i < wizard.fireCount; ++i) {
                        wizard.spawnFireball(state.getScreenWidth() + 100 + i * 30, wizard.randomY(), Sprite2.THREE_HALF_PI);
                    }

                }
            )
            .addPause(this.fireCount / 20.0F);
        this.fireballAction = (new Timeline(-1, false, false))
            .addEventAt(
                0.0F, "FireBall", () -> {
                    state.getEffectsEngine().playSound667();

                    int i;
                    for(i = 0; i < wizard.fireballCount; ++i) {
                        wizard.spawnFireball(-100 - i * 30, wizard.randomY(), Sprite2.HALF_PI);
                    }

                    for(i = 0; i < wizard.fireballCount; ++i) {
                        wizard.spawnFireball(state.getScreenWidth() + 100 + i * 30, wizard.randomY(), Sprite2.THREE_HALF_PI);
                    }

                    // Half the time, when aimedShot is on, one extra missile drops from above the
                    // center.
                    if (wizard.aimedShot && state.getRandom().nextBoolean()) {
                        wizard.spawnFireball(state.getHalfWidth(), -100.0F, Sprite2.ZERO_ANGLE);
                    }

                }
            )
            .addPause(this.fireballDelay)
            .appendEvent("hide", combatant::pause);
    }

    @Override
    protected void updateAttack(float delta) {
        this.teleportAction.update(delta);
        this.firestormAction.update(delta);
        this.fireballAction.update(delta);
        this.updateSpawner();
        // Once the spawner runs out, start is called again on every frame that follows.
        if (this.stepCount <= 0) {
            this.fireballAction.start();
        }

    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        // Only teleportAction is drawn.
        if (this.teleportAction != null) {
            this.teleportAction.drawAsync(queue, canvas, paint, 40, 400);
        }

    }
}
