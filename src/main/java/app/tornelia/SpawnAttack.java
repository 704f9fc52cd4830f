/*
 * Drops one random hazard every spawnInterval delta units at a random horizontal offset from its
 * own position. Because the timer starts at 30, the first drop comes after 10 units. This class
 * never sets attackDone itself.
 */
package app.tornelia;

import app.audio.BattleState;
import app.effect.TextActor;
import app.actor.Combatant;

public class SpawnAttack extends TextActor {

	private float spawnTimer = 30;
	private int spawnInterval = 40;
	private int spawnSpeed = 10;

	public SpawnAttack(float px, float py, float size, Combatant owner, BattleState battleState) {
		super(px, py, size, owner, battleState);
		battleState.playAnimation(4);
	}

	@Override
	protected void updateAttack(float delta){

		float step = getDelta();
		spawnTimer += step;
		if (spawnTimer > spawnInterval ) {
			spawnTimer -= spawnInterval;
			// Odds per drop are 1/3 for an indestructible block, 2/9 for a bomb and 4/9 for a
			// destroyable block, each with an x offset from −200 to 199.
			if (battle.getRandom().nextInt(3)==0){
				children.add(new TorneliaNotDestroyableBlock(
						getX() + battle.getRandom().nextInt(400)-200, getY(), battle, scale, spawnSpeed));
			} else if (battle.getRandom().nextInt(3)==0) {
				children.add(new BombAttack(
						getX() + battle.getRandom().nextInt(400)-200, getY(), battle, scale, spawnSpeed));
			} else {
				children.add(new DestroyableBlock(
						getX() + battle.getRandom().nextInt(400)-200, getY(), battle, scale, spawnSpeed));
			}

		}
	}
}
