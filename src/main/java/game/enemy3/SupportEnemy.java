/*
 * Runs an ArmedEnemy with a LaserGunArm. On creation it sets a PhaseListener owner to phase 2. If
 * the owner then reports done, it resets the owner and, for a FinalBoss owner, plays animation 4.
 */
package game.enemy3;

import boss.LaserGunArm;
import app.actor.Combatant;
import app.audio.BattleState;

public class SupportEnemy extends ArmedEnemy {

    public SupportEnemy(float x, float y, float size, Combatant owner, BattleState world) {
        super(x, y, size, owner, world);
        if (owner instanceof PhaseListener) {
            ((PhaseListener) owner).setPhase(2);
            if (((PhaseListener) owner).isDone()) {
                ((PhaseListener) owner).reset();
                if (owner instanceof FinalBoss)
                    world.playAnimation(4);
            }
        }
    }
    @Override
    protected void createAttachment(float x, float y) {
        attachment = new LaserGunArm(x, y, battle, scale, attackSpacing, level);
    }

}
