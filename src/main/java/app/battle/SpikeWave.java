/*
 * Runs a PatternStage that waits for its first updateAttack call before filling the queue. The
 * opening adds a spin step, a path step and a direction step. It then adds eleven rounds of
 * staggered spike rows whose layout depends on lane, followed by an idle step and a reset step.
 * Because the rows are built on that first call and not in the constructor, they use lane as it
 * stands when the attack first runs.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

public class SpikeWave extends PatternStage {

    /**
     * Rounds of rows; lane 1 adds three steps per round (33 in all), and other lanes add four
     * (44).
     */
    private int count = 11;
    private boolean started;

    public SpikeWave(float x, float y, float scale,
                     Combatant combatant, BattleState state, int lookahead) {
        super(x, y, scale, combatant, state, lookahead);
        spacing = 50;
        centerStage();
    }

    private void addOpening() {

        queue.add(ActionStep.spinStep(battle.getCombatBox().getLeft() + scale * 30,
                battle.getCombatBox().getCenterY() + scale * 15, 0, Sprite2.HALF_PI, true, 60, PlatformSize.SMALL));

        queue.add(ActionStep.pathStep(battle.getCombatBox().getLeft() + scale * 30,
                battle.getCombatBox().getCenterY() + scale * 10, 0));

        queue.add(ActionStep.dirStep(Direction.RIGHT, BoneAnchor.BOTTOM, 10));

        if (lane == 1) {
            addWideRows();
        } else {
            addNarrowRows();
        }

        queue.add(ActionStep.idleStep(40));
        queue.add(ActionStep.resetStep());
    }

    private void addWideRows() {
        for (int i = 0; i < count; i++) {
            // Offsets are scaled and then cast to int, dropping fractions; for example, at scale
            // 1.5 the -20 offset becomes -30 and 20 becomes 30.
            queue.add(ActionStep.staggerStep(Direction.DOWN, BoneAnchor.TOP, false, 35, (int)(-20 * scale), 30));
            queue.add(ActionStep.staggerStep(Direction.UP, BoneAnchor.BOTTOM, false, 35,  (int)(20 * scale), 30));
            queue.add(ActionStep.staggerStep(Direction.DOWN, BoneAnchor.TOP, false, 35, (int)(60 * scale), 30));
        }
    }

    private void addNarrowRows() {
        for (int i = 0; i < count; i++) {
            queue.add(ActionStep.staggerStep(Direction.DOWN, BoneAnchor.TOP, false, 40, (int)(-20 * scale), 20));
            queue.add(ActionStep.staggerStep(Direction.UP, BoneAnchor.BOTTOM, false, 60,  (int)(20 * scale), 22));
            queue.add(ActionStep.staggerStep(Direction.DOWN, BoneAnchor.TOP, false, 40,  (int)(60 * scale), 20));
            queue.add(ActionStep.staggerStep(Direction.UP, BoneAnchor.BOTTOM, false, 60, (int)(20  * scale), 22));
        }
    }

    @Override
    protected void updateAttack(float dt) {
        // On the first frame the parent update runs before the queue has been filled.
        super.updateAttack(dt);

        // started guards the opening so it is added exactly once.
        if (!started) {
            started = true;
            addOpening();
        }
    }
}
