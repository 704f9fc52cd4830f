/*
 * Queues a four-sided lane pattern. First come two passive rounds in which each side gets only an
 * arm command, an edge position and a 20-tick wait. Then come ten aggressive rounds in which each
 * side ends in a 50-tick sweep, with the bottom swept three times per round. After the queue
 * drains, the battle animation cycles through 1 to 4 every 150 ticks.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class LaneStage extends PatternStage {
    /**
     * Time since the last animation change, counted only while the queue is empty.
     */
    float timer;
    float interval;
    int wave;
    
    public LaneStage(final float x, final float y, final float size, final Combatant combatant, final BattleState battle, final int difficulty) {
        super(x, y, size, combatant, battle, difficulty);
        this.interval = 150.0f;
        this.wave = 1;
        battle.playAnimation(1);
        this.spacing = 25;
        this.centerStage();
        this.buildPattern();
    }
    
    /**
     * Each run's command and edge steps have wait 0, so they go out in the same tick as the run's
     * idle or sweep step.
     */
    private void buildPattern() {
        this.queue.add(ActionStep.arrowStep(3, 0));
        for (int i = 0; i < 2; ++i) {
            this.addTopRun(false);
            this.addBottomRun(false);
            this.addLeftRun(false);
            this.addRightRun(false);
        }
        for (int i = 0; i < 10; ++i) {
            this.addTopRun(true);
            this.addBottomRun(true);
            this.addBottomRun(true);
            this.addBottomRun(true);
            this.addLeftRun(true);
            this.addRightRun(true);
        }
    }
    
    private void addBottomRun(final boolean aggressive) {
        this.queue.add(ActionStep.sourceYStep(0, 3));
        this.queue.add(ActionStep.edgeOnly(BoneAnchor.BOTTOM, 0));
        if (aggressive) {
            this.queue.add(ActionStep.sweepStep(Direction.UP, BoneAnchor.BOTTOM, 50));
            return;
        }
        this.queue.add(ActionStep.idleStep(20));
    }
    
    private void addLeftRun(final boolean aggressive) {
        this.queue.add(ActionStep.sourceYStep(0, 8));
        this.queue.add(ActionStep.edgeOnly(BoneAnchor.LEFT, 0));
        if (aggressive) {
            this.queue.add(ActionStep.sweepStep(Direction.RIGHT, BoneAnchor.LEFT, 50));
            return;
        }
        this.queue.add(ActionStep.idleStep(20));
    }
    
    private void addRightRun(final boolean aggressive) {
        this.queue.add(ActionStep.sourceYStep(0, 1));
        this.queue.add(ActionStep.edgeOnly(BoneAnchor.RIGHT, 0));
        if (aggressive) {
            this.queue.add(ActionStep.sweepStep(Direction.LEFT, BoneAnchor.RIGHT, 50));
            return;
        }
        this.queue.add(ActionStep.idleStep(20));
    }
    
    private void addTopRun(final boolean aggressive) {
        this.queue.add(ActionStep.sourceYStep(0, 2));
        this.queue.add(ActionStep.edgeOnly(BoneAnchor.TOP, 0));
        if (aggressive) {
            this.queue.add(ActionStep.sweepStep(Direction.DOWN, BoneAnchor.TOP, 50));
            return;
        }
        this.queue.add(ActionStep.idleStep(20));
    }
    
    /**
     * The remainder is kept when the timer passes interval, so 160 ticks give one change and leave
     * 10. Starting from 1, the wave goes 2, 3, 4 and then wraps to 1.
     */
    @Override
    protected void postUpdate(final float delta) {
        super.postUpdate(delta);
        if (this.queue.isEmpty()) {
            this.timer += this.getDelta();
            if (this.timer > this.interval) {
                this.timer -= this.interval;
                ++this.wave;
                if (this.wave > 4) {
                    this.wave = 1;
                }
                this.battle.playAnimation(this.wave);
            }
        }
    }
}
