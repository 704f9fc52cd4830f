/*
 * Queues 28 alternating wave steps at construction. Even indices sweep right from the bottom edge
 * and odd ones sweep left from the top, so the first wave comes from the bottom.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class SidewallProjectile extends PatternStage {
private void initSteps(){
    for (int i = 0; i < 28; i++) {
        if (i % 2 != 0) {
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 6, 82, 20));
        } else {
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 0, 110, 13));
        }
    }
}
    public SidewallProjectile(float x, float y, float z, Combatant s, BattleState battle) {
        super(x, y, z, s, battle,0);
        initSteps();
    }
}
