/*
 * A RandomDropSpawner variant that spawns 20 TeleportDiamond enemies, one every 20 units instead
 * of the default 35, with batch size 20.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;

public class SeekerSpawner extends RandomDropSpawner {


    public SeekerSpawner(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x, y, width, height, depth, jevil, battle,20);
        spawnInterval = 20;
        spawnsLeft = 20;
    }


    @Override
    protected TeleportBase createEnemy(float x, float y) {
        return new TeleportDiamond(x, y, battle, scale, width, depth,batchSize);
    }
}
