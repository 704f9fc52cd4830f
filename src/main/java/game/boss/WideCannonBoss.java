/*
 * Runs the same volley loop as the plain cannon: one KoiJumpSpawner per baseSize of accumulated
 * time, counting stepCount down until it goes negative. It passes true as the spawner's last
 * argument and uses its own gaps of 60 by default, 40 at slow speed and 90 at fast speed.
 */
package game.boss;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import java.util.ArrayList;
import java.util.List;

import app.enemy.KoiJumpSpawner;

public class WideCannonBoss extends TextActor {

	public WideCannonBoss(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		stepCount = 20;
		baseSize = 60;

		if (parent.isSlowSpeed()) {
			stepCount = 25;
			baseSize = 40;
		}
		if (parent.isFastSpeed()) {
			stepCount = 15;
			baseSize = 90;
		}
	}

	@Override
	protected void updateAttack(float delta) {
		elapsed += getDelta();
		// Time comes from getDelta(). The overshoot carries over, so 95 with a gap of 90 leaves 5.
		if (elapsed > baseSize) {
			elapsed -= baseSize;
			stepCount--;
			battle.getEffectsEngine().playSound667();
			children.add(new KoiJumpSpawner(-500, -500, battle, scale, 10, true));
			// Starting from 20 (or 25 at slow speed, 15 at fast), the end is scheduled on the
			// volley that brings the count to -1.
			if (stepCount < 0) {
				scheduleAttackEnd(2);
			}
		}
	}

	@Override
	public List getProjectiles() {
		pending = new ArrayList<>();
		for (Sprite2 e : (ArrayList<Sprite2>) children) {
			// Both the spawner and the entries from its toList are reported.
			pending.add(e);
			pending.addAll(e.toList());
		}

		return pending;
	}

}
