/*
 * Reuses BaseSpiralAttack's spawner with a shorter interval and a larger count.
 */
package app.enemy2;

import app.actor.Combatant;
import app.audio.BattleState;

/**
 * Attack 206: the spiral of BaseSpiralAttack with a shot every 3 ticks, 60 shots in all.
 */
public class FastSpiralAttack extends BaseSpiralAttack {

    public FastSpiralAttack(float x, float y, float scale, Combatant boss, BattleState battle) {
        super(x, y, scale, boss, battle);
        // Set after super returns, which works because the base constructor spawns nothing. 60
        // shots at 3 ticks each take about 180 ticks.
        spawnInterval = 3;
        shotsLeft = 60;
    }
}
