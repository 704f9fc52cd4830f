/*
 * Fills the inherited step queue at construction with two runs of bottom-edge bone waves: six
 * pointer-wave and wave-step pairs moving left, one idle step of 50, then six pairs moving right
 * with the pair order swapped.
 */
package app.battle;

import app.actor.Combatant;
import app.audio.BattleState;

// Alternating left/right bone wall pattern from Sans's boss fight.
public class BoneWallPattern extends PatternStage {

    // Timing
    private int firstGap = 15;
    /**
     * In the left run the pointer wave gets firstGap and the wave step secondGap; in the right run
     * the wave step gets firstGap + 2, which is 17, and the pointer wave secondGap.
     */
    private int secondGap = 30;

    // Bone properties
    private int boneLength = 180;
    /**
     * Six pairs per side plus the pause queue 25 steps in all.
     */
    private int boneCount = 6;
    private float boneWidth = 8.0F;
    private float boneScale = 1.0F;

    public BoneWallPattern(float x, float y, float scale, Combatant parent,
                           BattleState battle, int type) {
        super(x, y, scale, parent, battle, type);
        buildPattern();
    }

    private void buildPattern() {
        // Left side
        for (int i = 0; i < boneCount; i++) {
            queue.add(ActionStep.pointerWave(Direction.LEFT, BoneAnchor.BOTTOM,
                    false, boneWidth, battle.getViewport().colors.BONE_WAVE, boneLength, firstGap));
            queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM,
                    false, boneScale, boneLength, secondGap));
        }

        // Pause
        queue.add(ActionStep.idleStep(50));

        // Right side, steps in reverse order
        for (int i = 0; i < boneCount; i++) {
            queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.BOTTOM,
                    false, boneScale, boneLength, firstGap + 2));
            queue.add(ActionStep.pointerWave(Direction.RIGHT, BoneAnchor.BOTTOM,
                    false, boneWidth, battle.getViewport().colors.BONE_WAVE, boneLength, secondGap));
        }
    }
}
