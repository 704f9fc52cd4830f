/*
 * Shrinks the combat box to a small square at the screen center. Once the box has reached that
 * target, it spawns pairs of GasterClockArmLong arms from the screen center at shuffled angles
 * kept apart from the live arms. A pair spawns whenever no children exist, then two more waves
 * follow every 190 ticks, each reshuffling the angle pool first. The attack ends 500 updates after
 * the last wave. Arm colors come from nextSide, which limits how long either side of a coin flip
 * keeps giving its usual color.
 */
package app.boss3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.overlay.CombatBox;
import app.util.MathUtil;

public class RadialBurstAttack extends TextActor {

    /**
     * Counts consecutive true and false draws in nextSide.
     */
    private int frontStreak;
    private int backStreak;
    private int burstCount = 10;
    private int maxStreak = 4;
    boolean started;
    float currentAngle;
    private float timer;
    private int reshuffleInterval = 190;
    private int wavesLeft;
    boolean triggerOnStart;
    private int timeLeft;
    private int minAngleGap = 20;
    private boolean randomizeDirection = true;
    /**
     * Shuffled pool of whole-degree angles from 0 to 359; each angle is popped at most once until
     * the next reshuffle.
     */
    private LinkedList angleQueue;

    public RadialBurstAttack(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle, boolean triggerOnStart) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
        // spacing 30 sets the box size that centerStage uses.
        spacing = 30;
        this.triggerOnStart = triggerOnStart;
        centerStage();
        battle.getCombatBox().setDraggable(true);
        opponent.pause();
        reshuffleAngles();
        timeLeft = 500;
        if (randomizeDirection) {
            // randomizeDirection is initialised true, so this attack gets 2 waves.
            wavesLeft = 2;
        } else {
            wavesLeft = 3;
        }
    }

    private void spawnBurst(boolean direction, int color) {
        // Pick an angle not too close to existing ones
        currentAngle = pickClearAngle();

        // A negative angle means the pool ran out with no clear angle, and then no arm is spawned.
        if (currentAngle >= 0) {
            children.add(new GasterClockArmLong(battle.getScreenWidth() / 2, battle.getScreenHeight() / 2,
                    battle, scale, burstCount, direction, color, currentAngle
            ));
        }
    }

    private void reshuffleAngles() {
        if (angleQueue != null) {
            angleQueue.clear();
        }
        angleQueue = new LinkedList();
        // Uses a float counter so every entry is a Float, matching the cast in nextAngle.
        for (float i = 0; i < 360; i++) {
            angleQueue.add(i);
        }
        Collections.shuffle(angleQueue);
    }

    private float nextAngle() {
        if (angleQueue != null && !angleQueue.isEmpty()) {
            // -1 signals an empty or missing pool.
            return (float) angleQueue.pop();
        } else {
            return -1;
        }
    }

    private float pickClearAngle() {
        // Pops angles until one clears every existing arm, and returns -1 once the pool runs dry.
        while (!isAngleClear(currentAngle = nextAngle())) {
            if (currentAngle <= -1) {
                break;
            }
        }
        return currentAngle;
    }

    private boolean isAngleClear(float candidate) {
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            // Every child must be a GasterClockArmLong, the only kind added here.
            GasterClockArmLong b = (GasterClockArmLong) a;
            // A candidate closer than minAngleGap to any arm's rotation is rejected: a distance of
            // 15 fails, while exactly 20 passes.
            double diff = MathUtil.angleDistance(candidate, b.getRotation());
            if (diff < minAngleGap) {
                return false;
            }
        }
        return true;
    }

    private int nextSide() {
        // A true draw normally gives otherColor and a false draw altColor. The fifth true draw in
        // a row gives altColor instead and resets both streaks; the fifth false draw in a row
        // gives otherColor and resets the back streak.
        if (battle.getRandom().nextBoolean()) {
            if (++frontStreak > maxStreak) {
                frontStreak = 0;
                backStreak = 0;
                return battle.getViewport().colors.altColor;
            }
            backStreak = 0;
            return battle.getViewport().colors.otherColor;
        } else {
            frontStreak = 0;
            if (++backStreak > maxStreak) {
                backStreak = 0;
                return battle.getViewport().colors.otherColor;
            }
            return battle.getViewport().colors.altColor;
        }
    }

    private boolean randomDirection() {
        if (randomizeDirection) {
            return battle.getRandom().nextBoolean();
        } else {
            return true;
        }
    }

    @Override
    protected void updateAttack(float interval) {
        // Start the animation once if requested
        if (!started && triggerOnStart) {
            started = true;
            battle.setAnimating(true);
        }

        // Nothing advances while the box is still moving to its target.
        if (battle.getCombatBox().isAtTarget()) {
            timer += getDelta();

            // Spawns a pair whenever no arms exist, which covers the first update once the box is
            // at its target.
            if (children.isEmpty()) {
                spawnBurst(
                        randomDirection(), nextSide()
                );
                spawnBurst(
                        randomDirection(), nextSide()
                );
                battle.getEffectsEngine().playSound726();
            }
            if (timer > reshuffleInterval && wavesLeft > 0) {
                // The pool is refilled before each wave so that angles used earlier come back, now
                // filtered only against the live arms.
                reshuffleAngles();

                timer -= reshuffleInterval;
                spawnBurst(
                        randomDirection(), nextSide()
                );
                spawnBurst(
                        randomDirection(), nextSide()
                );
                battle.getEffectsEngine().playSound726();
                wavesLeft--;
            }

            // After the last burst, count down then end
            if (wavesLeft <= 0) {
                // Counts updates rather than delta time, so the 500-step grace period depends on
                // the frame count.
                timeLeft--;
                if (timeLeft <= 0) {
                    attackDone = true;
                }
            }

        }
    }

    @Override
    public List getProjectiles() {
        List list = new ArrayList();
        for (Sprite2 a : (ArrayList<Sprite2>) children) {
            list.addAll(a.toList());
        }
        return list;
    }


    @Override
    protected void centerStage() {
        // Sets a centered, draggable box 30*scale on each side at the screen center; at scale 2
        // that is 60 by 60.
        CombatBox audio = battle.getCombatBox();
        audio.setCentered(true);

        audio.setDraggable(true);

        // Box size scaled to the screen, centered on it
        int w = (int)(spacing * scale);
        int h = (int)(spacing * scale);
        int x = battle.getScreenWidth() / 2;
        int y = battle.getScreenHeight() / 2;
        audio.setSizeAndCenter(w, h, x, y);
    }
}
