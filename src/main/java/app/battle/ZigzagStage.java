/*
 * Queues twelve pairs of chain obstacles: a downward one anchored left with wait 0, and an upward
 * one anchored right with wait 50. Each pair fires in one tick, 50 ticks apart.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class ZigzagStage extends PatternStage {
    public ZigzagStage(final float x, final float y, final float size, final Combatant combatant, final BattleState battle, final int difficulty) {
        super(x, y, size, combatant, battle, difficulty);
        battle.playAnimation(1);
        this.spacing = 35;
        this.centerStage();
        this.buildZigzag();
    }
    
    private void buildZigzag() {
        for (int i = 0; i < 12; ++i) {
            this.queue.add(ActionStep.pulseStep(Direction.DOWN, BoneAnchor.LEFT, false, 9.4f, 150, 0));
            this.queue.add(ActionStep.pulseStep(Direction.UP, BoneAnchor.RIGHT, false, 9.4f, 150, 50));
        }
    }
}
