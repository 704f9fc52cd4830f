/*
 * Builds a PatternStage that queues a fixed script of high and low wave steps and ring-shaped
 * tracking steps at construction. Separately, updateAttack launches large platforms from each side
 * every 130 units of delta. Left platforms travel right on a lane 1.2 thirds of the box depth
 * below the top, and right platforms travel left on a lane 2.2 thirds down, so the lanes do not
 * coincide.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

public class PatternShooter extends PatternStage {

    /**
     * Both timers start at 100 with a 130 interval, so the first left and right platforms appear
     * on the same frame, after just over 30 units of delta.
     */
    private float rightTimer = 100, rightInterval = 130f,
            leftTimer = 100, leftInterval = 130f;
    float leftY, rightY;

    public PatternShooter(float x, float y, float scale,
                          Combatant combatant, BattleState state, int lookahead) {
        super(x, y, scale, combatant, state, lookahead);
        leftY = state.getCombatBox().getTop() + state.getCombatBox().depth / 3f * (scale) * 1.2f;
        rightY = state.getCombatBox().getTop() + state.getCombatBox().depth / 3f * (scale) * 2.2f;
        addPattern();
    }

    private void addLeftLow(int delta) {
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 1, 60, delta));
    }

    private void addTrackingShot(int delta) {
        // Anchored at the box's left edge and vertical centre, moving right from the bottom
        // anchor.
        queue.add(ActionStep.ringStep(battle.getCombatBox().getLeft(),
                battle.getCombatBox().getCenterY(),
                Direction.RIGHT, BoneAnchor.BOTTOM, false, 1, 60, delta));
    }

    private void addLeftHigh(int delta) {
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 1, 60, delta));
    }

    private void addPattern() {
        addLeftHigh(70);
        addLeftLow(20);
        addTrackingShot(50);
        addLeftHigh(0);

        addLeftLow(60);
        addTrackingShot(80);
        addTrackingShot(50);
        addLeftLow(0);

        addLeftHigh(70);
        addLeftLow(80);
        addTrackingShot(60);
        addLeftLow(0);
        addLeftHigh(20);
        addTrackingShot(70);

        addLeftLow(50);
        addTrackingShot(0);
        addLeftLow(15);
        addLeftHigh(30);
    }

    private MovingPlatform createRightShot() {
        // Spawned 30 scaled units outside the right wall so it slides in from off the box.
        return new MovingPlatform(battle.getCombatBox().getRight() + scale * 30f,
                rightY,
                battle, scale, lookahead, Sprite2.THREE_HALF_PI, false, 60,  PlatformSize.LARGE);
    }

    private MovingPlatform createLeftShot() {
        return new MovingPlatform(battle.getCombatBox().getLeft() - scale * 30f, leftY,
                battle, scale, lookahead, Sprite2.HALF_PI, false, 60,  PlatformSize.LARGE);
    }

    @Override
    protected void updateAttack(float dt) {
        // The parent's update runs before this frame's side spawns.
        super.updateAttack(dt);
        rightTimer += getDelta();
        leftTimer += getDelta();
        if (leftTimer > leftInterval) {
            // Each lane subtracts its period rather than resetting, so overshoot carries into the
            // next period.
            leftTimer -= rightInterval;
            children.add(createLeftShot());
        }
        if (rightTimer > rightInterval) {
            rightTimer -= rightInterval;
            children.add(createRightShot());
        }
    }
}
