/*
 * Drops BombEnemy children from y 0 at random x positions on a fixed timer until its bursts run
 * out, then flags the attack done. Every update it also sets the level's phase to 3 or 4, chosen
 * once at random, and then resets it.
 */
package game.enemy3;

import app.actor.Combatant;
import app.audio.BattleState;

import java.util.ArrayList;

public class BurstEnemy extends BaseHazard {

    private int bulletsPerBurst = 10;
    private float burstTimer;
    private int burstsLeft = 40;
    private float burstInterval = 50;
    private boolean clockwise;

    public BurstEnemy(float x, float y, float size, Combatant owner, BattleState world) {
        super(x, y, size, owner, world);
        world.playAnimation(4);
        clockwise = world.getRandom().nextBoolean();
        // An owner that is a PhaseListener and is not yet done gets 20 bursts instead of 40.
        if (owner instanceof PhaseListener && !((PhaseListener) owner).isDone())
            burstsLeft = 20;
    }

    private float randomX(){
        return battle.getRandom().nextInt((int) (battle.getCombatBox().getBoxWidth() * scale * 1.2f)) + battle.getCombatBox().getLeft();
    }

    @Override
    protected void updateAttack(float delta) {
    }

    @Override
    protected void beforeUpdate(float delta) {
        burstTimer += getDelta();
        if (burstsLeft > 0 && burstTimer > burstInterval) {
            // Subtracting the interval keeps the overshoot: a timer at 53 leaves 3 toward the next
            // 50-unit wait.
            burstTimer -= burstInterval;
            burstsLeft--;
            children.add(new BombEnemy(randomX(), 0, this.battle, scale, bulletsPerBurst));
            if (burstsLeft <= 0)
                attackDone = true;
        }
        if (level instanceof PhaseListener){
            if (clockwise)
                ((PhaseListener) level).setPhase(4);
            else
                ((PhaseListener) level).setPhase(3);
            ((PhaseListener) level).reset();
        }
    }

}
