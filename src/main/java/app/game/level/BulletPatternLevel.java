/*
 * Runs a queue of ActionStep patterns over time. updateAttack pops patterns from pendingPatterns
 * once the spawn clock passes the previous pattern's delay, turns each into a Sprite2 attack and
 * scores it. postUpdate then advances the live attacks and drops the finished ones. The finished
 * flag is set by an end step and cleared once no attacks remain active, which controls whether
 * spawning can continue. Subclasses fill pendingPatterns, may block single patterns through
 * isSpawnBlocked, and add extra projectiles through collectAttacks.
 */
package app.game.level;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.battle.BlankEffect;
import app.battle.BoneAttackBase;
import app.battle.ClearAttackStage;
import app.battle.SansOverlayStage;
import app.battle.ActionStep;
import app.effect.FadeConfig;
import app.effect.Renderable;
import app.effect.TextActor;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BulletPatternLevel extends TextActor {
    /**
     * Passed to each ActionStep's createView together with the pattern index.
     */
    protected int spawnSpacing = 20;
    protected LinkedList pendingPatterns = new LinkedList();
    /**
     * Set when an end step is popped. While it is set updateAttack spawns nothing, and postUpdate
     * clears it once activeAttacks is empty.
     */
    boolean finished;
    private boolean scoreLimitReached;
    private ActionStep currentPattern;
    private ArrayList activeAttacks;
    private ArrayList expiredAttacks;
    private int score;
    private int scoreLimit;
    private boolean attacking;
    private float spawnClock = 0;
    private int patternIndex = 0;
    /**
     * Frames to wait before the next pop, taken from the value of the last popped pattern. It
     * starts at 1.
     */
    private float nextDelay = 1;
    private ScoreHud scoreHud;


    public BulletPatternLevel(float x, float y, float scale, Combatant parent, BattleState battle, int scoreLimit) {
        super(x, y, scale, parent, battle);
        this.scoreLimit = scoreLimit;
        activeAttacks = new ArrayList();
        expiredAttacks = new ArrayList();

        scoreHud = new ScoreHud(x, y, battle, scale, scoreLimit);
    }

    /**
     * Hook for subclasses. The default never blocks, and a blocked pattern is consumed without
     * creating an attack.
     */
    protected boolean isSpawnBlocked(ActionStep pattern) {
        return false;
    }

    @Override
    protected void updateAttack(float deltaFrames) {
        // The clock advances by getDelta() on every tick.
        spawnClock += getDelta();

        if (spawnClock > nextDelay && !pendingPatterns.isEmpty()) {
            // Subtracting keeps the overshoot. With nextDelay 30 and spawnClock 31.5, the clock
            // drops to 1.5 toward the next delay.
            spawnClock -= nextDelay;
            attacking = true;
            while (!finished) {
                // pop takes from the head of the list, so patterns run in queue order.
                currentPattern = (ActionStep) pendingPatterns.pop();
                nextDelay = currentPattern.getValue();

                // An end step spawns nothing; it sets finished, which stops spawning until the
                // live attacks are gone.
                if (currentPattern.isEnd()) {
                    finished = true;
                    return;
                } else if (!currentPattern.isTriggered() && !isSpawnBlocked(currentPattern)) {
                    // Triggered and blocked patterns are skipped without an attack. For all
                    // others, the type of the created attack decides which case below applies.
                    Sprite2 attack = currentPattern.createView(battle, scale, spawnSpacing, patternIndex, level);
                    // A BlankEffect marks the attack as done and ends this tick without adding or
                    // scoring it. If targeting is on, it also plays a sound, turns targeting off
                    // and sets a black fade overlay.
                    if (attack instanceof BlankEffect) {
                        attackDone = true;

                        if (battle.isTargeting()) {
                            battle.getEffectsEngine().playSound669();
                            battle.setTargeting(false);
                            battle.setOverlay(new FadeConfig(Color.BLACK, 0, 0, 0, 255));
                        }

                        return;
                    } else if (attack instanceof ClearAttackStage) {
                        // A ClearAttackStage empties the live attacks and applies the same
                        // targeting reset, then is scored and added itself like any other attack.
                        this.activeAttacks.clear();

                        if (battle.isTargeting()) {
                            battle.getEffectsEngine().playSound669();
                            battle.setTargeting(false);
                            battle.setOverlay(new FadeConfig(Color.BLACK, 0, 0, 0, 255));
                        }
                    }
                    // Each spawned attack scores 10, and a SansOverlayStage scores 150 more, 160
                    // in all.
                    this.addScore(10);

                    if (attack instanceof SansOverlayStage) {
                        this.addScore(150);
                    }

                    this.activeAttacks.add(attack);
                }

                // A zero-delay pattern lets the next one spawn in the same tick. Values 0, 0, 20
                // spawn three attacks at once and then wait 20 frames; any other value ends the
                // loop after one pattern.
                if (!pendingPatterns.isEmpty() && currentPattern.getValue() == 0) {
                    continue;
                }

                return;
            }

            // Reached only when finished was already set on entry, and then the clock is reset.
            spawnClock = 0;
        }
    }

    @Override
    protected void postUpdate(float deltaFrames) {
        // Only unfinished attacks are updated. Finished ones are gathered in expiredAttacks and
        // removed after the loop, because removing from activeAttacks during the for-each would
        // throw ConcurrentModificationException.
        for (Sprite2 attack : (ArrayList<Sprite2>) activeAttacks) {
            if (!attack.isFinished()) {
                attack.update(deltaFrames);

                if (attack instanceof BoneAttackBase) {
                    ((BoneAttackBase) attack).isActive();
                }
            } else {
                expiredAttacks.add(attack);
            }
        }

        // Checked before this tick's removals, so spawning is re-enabled only when the list was
        // already empty at the start of postUpdate.
        if (activeAttacks.isEmpty()) {
            finished = false;
        }

        if (!expiredAttacks.isEmpty()) {
            activeAttacks.removeAll(expiredAttacks);
            expiredAttacks.clear();
        }
    }

    @Override
    public List getProjectiles() {
        // Returns a new list of the live attacks followed by the subclass's extra attacks, and
        // sets index 1 on every one of them.
        final ArrayList attacks = new ArrayList();
        attacks.addAll(activeAttacks);
        attacks.addAll(this.collectAttacks(activeAttacks));

        for (Renderable attack : (ArrayList<Renderable>) attacks) {
            attack.setIndex(1);
        }
        return attacks;
    }

    @Override
    protected void centerStage() {
        // Width becomes this.x times scale, and height the box's initial height less 3 scale
        // units.
        battle.getCombatBox().setBaseSize((int) (this.x * scale), battle.getCombatBox().getInitialHeight() - 3 * scale);
    }


    @Override
    public void draw(DrawQueue layers, final Canvas canvas, final Paint paint) {
        if (scoreHud != null) {
            scoreHud.draw(layers, canvas, paint);
        }
        for (Sprite2 attack : (ArrayList<Sprite2>) activeAttacks) {
            // Finished attacks stay in the list until the next postUpdate, so they are skipped
            // here.
            if (!attack.isFinished()) {
                attack.draw(layers, canvas, paint);
            }
        }
    }

    /**
     * Subclass hook that derives extra projectiles from the live attacks; getProjectiles appends
     * them to the live attacks.
     */
    protected abstract ArrayList collectAttacks(List attacks);

    /**
     * Adds to both the local score and the HUD. The limit effect fires once, the first time the
     * score goes strictly above a positive scoreLimit. With a limit of 100, reaching exactly 100
     * does nothing, while reaching 110 plays the sound and flashes the HUD for 2 * 60 = 120
     * frames.
     */
    public void addScore(int points) {
        score += points;
        scoreHud.addScore(points);

        if (scoreLimit > 0 && this.getScore() > scoreLimit && !scoreLimitReached) {
            battle.getEffectsEngine().playScoreLimitReached();
            scoreHud.setFlashFrames(2 * 60);
            scoreLimitReached = true;
        }
    }

    public int getScore() {
        return score;
    }
}
