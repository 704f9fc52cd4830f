/*
 * Spawner that uses the TimedSpawner base with the value 20 and, on each createBomb call, returns
 * a ClubBomb placed at x from pickSideX and y 0.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;

public class DirectedBombAttack
        extends TimedSpawner {
    public DirectedBombAttack(float x, float y, float scale, float speedX, float speedY, Combatant combatant, BattleState battleState) {
        super(x, y, scale, speedX, speedY, combatant, battleState, 20);
    }

    @Override
    protected BombBase createBomb() {
        return new ClubBomb(pickSideX(), 0.0f, battle, scale, width, depth, bombTier);
    }
}
