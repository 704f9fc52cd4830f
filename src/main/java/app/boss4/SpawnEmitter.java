/*
 * Fires a run of OniFireMissileWall children from this actor's position at a fixed step, with the
 * speed setting choosing the step length and the count.
 */
package app.boss4;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.enemy.OniFireMissileWall;

import java.util.ArrayList;
import java.util.List;

public class SpawnEmitter extends TextActor {
	public SpawnEmitter(float px, float py, float pbl, Combatant pvo, BattleState pk) {
		super(px, py, pbl, pvo, pk);
		pk.playAnimation(7);
		baseSize = 50;
		stepCount = 20;
		if (pk.isSlowSpeed()) {
			baseSize = 30;
			stepCount = 23;
		}
		if (pk.isFastSpeed()) {
			baseSize = 55;
			stepCount = 15;
		}
		// Starts 20 short of a full step, so the first wall comes after 20 units instead of a
		// whole step.
		elapsed = baseSize - 20;
	}
	@Override
	protected void updateAttack(float delta) {
		if ((elapsed += getDelta()) > baseSize) {
			battle.getEffectsEngine().playSound667();
			stepCount--;
			// Subtracting the step keeps any overshoot, so the spacing does not drift. The attack
			// end is scheduled 3 after the last wall.
			elapsed -= baseSize;
			children.add(new OniFireMissileWall(
					x, y,
					battle, scale, 10, level));
			if (stepCount <= 0) {
				scheduleAttackEnd(3);
			}
		}
	}
	@Override
	public List getProjectiles() {
		// Lists each wall and then whatever that wall returns from toList, flattened one level.
		List<Sprite2> ret = new ArrayList();
		ret.addAll(children);
		for (Sprite2 i : (Iterable<Sprite2>) children) {
			ret.addAll(i.toList());
		}
		return ret;
	}
	
	

}
