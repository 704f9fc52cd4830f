/*
 * Spawner that uses the TimedSpawner base with the value 20 and returns one of four bomb kinds at
 * random on each createBomb call.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;

public class RandomAttack
        extends TimedSpawner {
    public RandomAttack(float x, float y, float scale, float speedX, float speedY, Combatant combatant, BattleState battleState) {
        super(x, y, scale, speedX, speedY, combatant, battleState, 20);
    }

    @Override
    protected BombBase createBomb() {
        // nextInt(4) gives 0 to 3 with equal chance: 0 is a club, 1 a heart, 2 a diamond and 3 a
        // spade. All four kinds get the same position and tier arguments.
        int choice = this.battle.getRandom().nextInt(4);
        if (choice == 0) {
            return new ClubBomb(this.pickSideX(), 0.0F, this.battle, this.scale, this.width, this.depth, this.bombTier);
        }
        else if (choice == 1) {
            return new HeartBomb(this.pickSideX(), 0.0F, this.battle, this.scale, this.width, this.depth, this.bombTier);
        }
        else if (choice == 2) {
            return new DiamondBomb(this.pickSideX(), 0.0F, this.battle, this.scale, this.width, this.depth, this.bombTier);
        }
        else {
            return new SpadeBomb(this.pickSideX(), 0.0F, this.battle, this.scale, this.width, this.depth, this.bombTier);
        }
    }
}
