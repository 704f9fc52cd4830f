/*
 * Runs a timed volley attack. Each time the accumulated frame time passes baseSize, it adds one
 * KoiJumpSpawner and counts stepCount down. It ends the attack once the count goes negative. Slow
 * speed gives more volleys at shorter gaps, and fast speed gives fewer volleys at longer gaps.
 */
package game.boss;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import java.util.ArrayList;
import java.util.List;

import app.enemy.KoiJumpSpawner;

public class CannonBoss extends TextActor {

	public CannonBoss(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		stepCount = 20;
		baseSize = 50;

		if (parent.isSlowSpeed()) {
			stepCount = 25;
			baseSize = 40;
		}
		if (parent.isFastSpeed()) {
			stepCount = 15;
			baseSize = 60;
		}
	}

	@Override
	protected void updateAttack(float delta) {
		// Time is taken from getDelta(), not from the delta parameter.
		elapsed += getDelta();
		if (elapsed > baseSize) {
			// Subtracting instead of zeroing keeps the overshoot. For example, elapsed 53 with
			// baseSize 50 leaves 3 toward the next volley.
			elapsed -= baseSize;
			stepCount--;
			battle.getEffectsEngine().playSound667();
			children.add(new KoiJumpSpawner(-500, -500, battle, scale, 10, false));
			// Starting from 20, the volley that takes the count from 0 to -1 is the 21st, and that
			// one schedules the end.
			if (stepCount < 0) {
				scheduleAttackEnd(2);
			}
		}
	}

	@Override
	public List getProjectiles() {
		pending = new ArrayList<>();
		// Each spawner is reported together with whatever its own toList returns.
		for (Sprite2 e : (ArrayList<Sprite2>) children) {
			pending.add(e);
			pending.addAll(e.toList());
		}

		return pending;
	}

}
