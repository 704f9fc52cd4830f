/*
 * Adds no behaviour to Bone. Its constructor passes every argument through unchanged, so the
 * delay, hiding and sliding work as they do for any other bone.
 */
package app.battle;

import app.audio.BattleState;

/**
 * A row of bones sliding along the bottom of the arena after its delay: extension 1 makes a low
 * strip and 8 a wall.
 */
public class BoneStrip extends Bone {

    public BoneStrip(BattleState battle, float scale, float extension, BoneAnchor edge, Direction direction, boolean visible,
                     int damage, float speedLimit, float startPos, int color, float delay) {
        super(battle, scale, extension, edge, direction, visible, damage, speedLimit, startPos, color, delay);
    }
}
