/*
 * Spawns GasterBinaryProjectile spikes just right of the combat box at random heights. Each time
 * spawnTimer passes 21 it adds one spike, with a one-in-three chance of a second, grows
 * spawnOffset by scaleWidth(15) and uses up one of 50 waves. attackDone is set when the waves run
 * out.
 */
package app.boss3;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class SpikeSpawnerAttack extends TextActor
{
    float spawnTimer;
    
    int spawnInterval = 21;
    int remainingWaves = 50;

    float spawnOffset = 80;
    int spikeCount = 10;

    private GasterBinaryProjectile createSpike()
    {
        return new GasterBinaryProjectile(battle.getCombatBox().getRight() + scale * 10, randomY(), battle, scale / 1.6f, spikeCount, spawnOffset);
    }

    // Random y between the top and bottom edges.
    private int randomY()
    {
        // nextInt(j) needs a box height above zero and returns top to bottom - 1.
        int j = this.battle.getCombatBox().getBottom() - this.battle.getCombatBox().getTop();
        return this.battle.getCombatBox().getTop() + this.battle.getRandom().nextInt(j);
    }

	public SpikeSpawnerAttack(float x, float y,
                              float scale, float width, float depth,
                              Combatant actor, BattleState battle) {
        super(x, y, scale, width, depth, actor, battle);
    }

	@Override
	protected void updateAttack(float delta)
    {
        spawnTimer += getDelta();

        if (spawnTimer > spawnInterval)
        {
            // The offset grows before the spikes are created, so even the first wave uses 80 plus
            // one step.
            spawnOffset += scaleWidth(15);

            remainingWaves--;

            spawnTimer -= spawnInterval;

            children.add(createSpike());

            if(battle.getRandom().nextInt(3) == 0)
                children.add(createSpike());
        }

        if(remainingWaves <= 0)
            attackDone = true;
    }
}
