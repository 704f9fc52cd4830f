/*
 * Queues ten rounds of paired top and bottom sweeps to the right, with an idle pause of 40 after
 * each round.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class WallSweep extends PatternAttack {
    public WallSweep(float x, float y, float z, Combatant c, BattleState battle, int trueId) {
        super(x, y, z, c, battle, trueId);
    }

    @Override
    protected void initAttacks() {

        for (int i = 0; i < 10; i++) {
            // The offset steps by 0.1 * scale up to 0.8 * scale, or up to 3.1 when scale is above
            // 4. At scale 5, steps of 0.5 give offsets 0 to 3.0, which is seven pairs.
            float g1 = 0.1f * scale;
            float g2 = 0.8f * scale;
            if (scale > 4) {
                g2 = 3.1f;
            }
            for (float g = 0; g < g2; g += g1) {
                queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false,
                        g, 70, 0));
                queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false,
                        g, 70, 15));
            }
            queue.add(ActionStep.idleStep(40));
        }
    }
}
