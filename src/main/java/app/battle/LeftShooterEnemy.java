/*
 * Makes a ShooterEnemy variant that fires from the right side toward the left and replaces the
 * parent's script with its own fixed run of spin and wave steps. The parent constructor calls
 * addAttacks, so this queue is built before facing and shotsLeft are overwritten here.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

public class LeftShooterEnemy extends ShooterEnemy {

    public LeftShooterEnemy(float x, float y, float scale,
                            Combatant combatant, BattleState state, int lookahead) {
        super(x, y, scale, combatant, state, lookahead);
        facing = Direction.LEFT;
        shotsLeft = 47;
    }

    /**
     * Queues a small platform 50 scaled units right of the box and relativeY scaled units from its
     * vertical centre, aimed at THREE_HALF_PI, the same angle the other right-edge platforms here
     * use.
     */
    private void addShot(int speed, int relativeY, int interval) {
        queue.add(ActionStep.spinStep(battle.getCombatBox().getRight() + scale * 50f,
                battle.getCombatBox().getCenterY() + relativeY * scale, speed,
                Sprite2.THREE_HALF_PI, false, interval, PlatformSize.SMALL));
    }

    @Override
    protected void addAttacks() {
        addShot(30, 5, 70);
        addShot(20, -16, 70);
        addShot(50, 5, 70);
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 5, 70, 30));
        addShot(70, 3, 70);
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 1, 70, 0));
        addShot(0, -10, 35);
        addShot(70, 3, 70);
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 1, 70, 0));
        addShot(68, 3, 70);
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.TOP, false, 0.5f, 70, 76));
        queue.add(ActionStep.waveStep(Direction.LEFT, BoneAnchor.BOTTOM, false, 6.7f, 70, 40));
        queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 7, 70, 0));
        queue.add(ActionStep.endMarker());
    }
}
