/*
 * An attack that releases DoodleProjectileHolders one at a time, every baseSize units of
 * accumulated delta, until spawnCount reaches zero; it reports done only once all are spawned and
 * every holder is finished.
 */
package doodle.entities;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class SpawnerPlatform extends TextActor {

	private int spawnCount = 4;

	public SpawnerPlatform(float x, float y, float scale, Combatant input, BattleState battle, boolean mix) {
		super(x, y, scale, input, battle);
		baseSize = 150;
		// Mixed mode shortens the interval from 150 to 40, and at speed 0.5 or slower to 35 with
		// five holders instead of four.
		if (mix) {
			baseSize = 40;
			if (battle.getSpeed() <= 0.5f) {
				spawnCount = 5;
				baseSize = 35;
			}
		}
	}

	@Override
	protected void updateAttack(float delta) {

		elapsed += getDelta();

		// release one projectile holder per interval until the count runs out
		if (elapsed > baseSize && spawnCount > 0) {
			spawnCount--;
			elapsed -= baseSize;
			children.add(new DoodleProjectileHolder(getX(), getY() - 10 * scale, battle, scale, capacity));
			if (spawnCount <= 0) {
				elapsed = 0;
			}
		}

		if (spawnCount <= 0 && !children.isEmpty()) {
			this.attackDone = true;
		}
		for (Sprite2 e : (List<Sprite2>) children) {
			if (!e.isFinished()) {
				this.attackDone = false;
			}
		}

	}

	@Override
	public List getProjectiles() {

		List list = new ArrayList();
		for (Sprite2 e : (List<Sprite2>) children) {
			list.addAll(e.toList());
		}

		return list;

	}

}
