/*
 * Runs a sweep attack through a Timeline that holds one spawn event followed by a pause of
 * baseSize. Each spawn places a FoxZigZagBehavior just off the left or right edge at mid-height,
 * moving at sweepSpeed. When the timeline ends, it schedules the attack's end after baseSize.
 */
package game.boss;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.timeline.Timeline;

import java.util.ArrayList;
import java.util.List;

import app.enemy.FoxZigZagBehavior;

public class SweepBoss extends TextActor {

	/**
	 * Set per speed setting and passed to every fox that is spawned.
	 */
	float sweepSpeed;
	private Timeline attackTimer;

	public SweepBoss(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		baseSize = 4;
		stepCount = 5;
		sweepSpeed = 0.8f;

		if (parent.isSlowSpeed()) {
			baseSize = 2;
			stepCount = 6;
			sweepSpeed = 0.6f;
		}
		if (parent.isFastSpeed()) {
			baseSize = 4;
			stepCount = 5;
			sweepSpeed = 1f;
		}

		attackTimer = new Timeline(stepCount, false, true)

				.appendEvent("add attack", () -> {
					// A coin flip picks the side. At scale 1 on an 800-wide screen the fox starts
					// at -30 or at 830, just outside either edge.
					float foxX = -30 * scale;
					if (parent.getRandom().nextBoolean()) {
						foxX = parent.getScreenWidth() + 30 * scale;
					}
					float foxY = battle.getScreenHeight() / 2f;
					children.add(new FoxZigZagBehavior(foxX, foxY, parent, scale,
							capacity, 20, sweepSpeed));
				})
				.addPause(baseSize)
				.onEnd(() -> scheduleAttackEnd(baseSize));
	}

	@Override
	protected void updateAttack(float delta) {
		attackTimer.update(delta);
	}

	@Override
	public List getProjectiles() {
		pending = new ArrayList<>();
		// Only what each fox returns from toList is reported, not the fox object itself.
		for (Sprite2 e : (ArrayList<Sprite2>) children) {
			pending.addAll(e.toList());
		}

		return pending;
	}

}
