/*
 * Fills the inherited queue with a fixed run of wave steps for the lane set by the parent
 * constructor, then starts animation 3. Lanes 1 and 2 repeat a four-step group of bottom and top
 * steps moving right then left; lane 3 lists its steps one by one, and any other lane queues
 * nothing.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

public class PatternAttack extends PatternStage {

    public PatternAttack(float x, float y, float speed, Combatant self, BattleState battle, int length) {
        super(x, y, speed, self, battle, length);
        // initAttacks must run after super so that lane and queue are already in place;
        // playAnimation follows once the queue is full.
        initAttacks();
        battle.playAnimation(3);
    }

    protected void initAttacks() {
        // Lane 1 adds 8 groups, 32 steps. Even i gives bottom steps the slow value 1 and top steps
        // the fast 3, and odd i swaps them, e.g. i=0 gives 1 and 3, i=1 gives 3 and 1.
        if (lane == 1) {
            int fast = 3;
            int slow = 1;
            for (int i = 0; i < 8; i++) {
                int theSpeedB = slow;
                int theSpeedT = fast;
                if (i % 2 != 0 && i != 0) {
                    theSpeedB = fast;
                    theSpeedT = slow;
                }
                queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, theSpeedB, 150, 0));
                queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, theSpeedT, 150, 0));
                queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, theSpeedB, 150, 0));
                // Only the last step of each group carries 50 as its final argument.
                queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, theSpeedT, 150, 50));
            }
        }
        if (lane == 2) {
            // Lane 2 adds 10 identical groups, 40 steps: bottom steps always take 0 and top steps
            // 4 as the fourth argument, with 30 closing each group.
            for (int i = 0; i < 10; i++) {
                queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 0, 150, 0));
                queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 4, 150, 0));
                queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 0, 150, 0));
                queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 4, 150, 30));
            }
        }
        if (lane == 3) {
            // Lane 3 adds 16 steps: four with fifth argument 100, six with 80, then six with 100,
            // alternating bottom 1 and top 3 throughout.
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 100, 0));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 100, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 100, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 100, 40));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 80, 0));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 80, 40));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 80, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 80, 60));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 80, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 80, 60));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 100, 0));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 100, 40));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 100, 0));
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 3, 100, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 100, 0));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 3, 100, 40));
        }
    }
}
