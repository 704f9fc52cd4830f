/*
 * A RandomDropSpawner whose enemies are TeleportMultipleSpades, built with batch size 20 and the
 * default 15 spawns every 35 units.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;

public class MineSpawner extends RandomDropSpawner {


    public MineSpawner(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x, y, width, height, depth, jevil, battle, 20);
    }


    @Override
    protected TeleportBase createEnemy(float x, float y) {
        return new TeleportMultipleSpades(x, y, battle, scale, width, depth,batchSize);
    }
}
