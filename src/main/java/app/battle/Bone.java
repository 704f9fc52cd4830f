/*
 * Sets up one bone and moves it. The constructors place the bone and hide it while a delay
 * remains. onUpdate counts the delay down by getDelta, then calls the base update and moves the
 * bone along x.
 */
package app.battle;

import app.audio.BattleState;

/**
 * A bone standing on one edge of the arena that waits out its delay, hidden and harmless, then
 * slides along the edge in its direction until it leaves the arena. Without a given position it
 * starts at the end of the edge it slides away from.
 */
public class Bone extends BoneAttackBase {

    /**
     * Time left before the bone shows, in getDelta units; zero or less makes it visible and moving
     * from the start.
     */
    protected float delay;

    public Bone(float x, float y, BattleState battle, float scale, float extension, BoneAnchor edge, Direction direction, boolean visible,
                int damage, float speedLimit, float startPos, int color, float delay) {
        // The full constructor runs first, so the given x and y replace whatever start position it
        // chose.
        this(battle, scale, extension, edge, direction, visible, damage, speedLimit, startPos, color, delay);
        this.x = x;
        this.y = y;
    }

    public Bone(BattleState battle, float scale, float extension, BoneAnchor edge, Direction direction, boolean visible,
                int damage, float speedLimit, float startPos, int color, float delay) {
        super(battle, scale, extension, edge, direction, visible, damage, speedLimit, startPos, color);
        // A left-moving bone starts flush against the box's right edge, its body width multiplied
        // by scale.
        if (direction == Direction.LEFT) {
            x = battle.getCombatBox().getRight() - boneBodyImage.getWidth() * scale;
        }
        this.delay = delay;
        if (delay > 0) {
            hidden = true;
            drawParts = false;
        }
    }

    @Override
    public void onUpdate(float delta) {
        if (delay > 0) {
            delay -= getDelta();
            // The update that takes the delay past zero falls through, so the bone already moves
            // on that same update.
            if (delay > 0) {
                return;
            }
            hidden = false;
            drawParts = true;
        }
        super.onUpdate(delta);
        // Each update moves the bone by moveSpeed passed through unscaleValue; any other direction
        // leaves x as it is.
        if (direction == Direction.RIGHT) {
            x += unscaleValue(moveSpeed);
        } else if (direction == Direction.LEFT) {
            x -= unscaleValue(moveSpeed);
        }
    }
}
