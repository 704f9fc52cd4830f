/*
 * Runs an ArmedEnemy with a LaserGunArm that, each frame, resets the level and sometimes sets its
 * phase to 1. The odds of that rise with every frame that passes without it.
 */
package game.enemy3;

import boss.LaserGunArm;
import app.actor.Combatant;
import app.audio.BattleState;

public class ShotEnemy extends ArmedEnemy {

    private int shotCounter;
    private int shotInterval;

    public ShotEnemy(float x, float y, float size, Combatant owner, BattleState world) {
        super(x, y, size, owner, world);
        if (owner instanceof PhaseListener) {
            ((PhaseListener) owner).setPhase(3);
            ((PhaseListener) owner).reset();
            if (owner instanceof FinalBoss)
                world.playAnimation(4);
        }
        // Both start at the battle's time limit, which must be at least 1 for nextInt.
        shotCounter = world.getTimeLimit();
        shotInterval = shotCounter;
    }

    @Override
    protected void updateAttack(float delta) {
        super.updateAttack(delta);
        if (level instanceof PhaseListener)
            ((PhaseListener) level).reset();
        // With an interval of 4 the chance is 1 in 4, then 1 in 3, then 1 in 2, and certain at 1,
        // after which the counter resets; it never drops below 1.
        if (battle.getRandom().nextInt(shotCounter) == 0) {
            if (level instanceof PhaseListener)
                ((PhaseListener) level).setPhase(1);
            shotCounter = shotInterval;
        } else {
            shotCounter--;
        }

    }

    @Override
    protected void createAttachment(float x, float y) {
        attachment = new LaserGunArm(x, y, battle, scale, attackSpacing, level);
    }

}
