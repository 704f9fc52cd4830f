/*
 * Runs an attack through a Timeline that holds one spawn event followed by a pause of baseSize,
 * with stepCount passed to the timeline. Each spawn adds a FoxJumping at a random point on the
 * screen, configured with the shot count, interval and speed for the current speed setting. When
 * the timeline ends, it schedules the attack's end.
 */
package game.boss;

import app.audio.BattleState;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.timeline.Timeline;

import java.util.ArrayList;
import java.util.List;

import app.enemy.FoxJumping;

public class ShooterBoss extends TextActor {

	private int shotCount;
	private float shotSpeed;
	private float shotInterval;
	private Timeline attackTimer;

	public ShooterBoss(float x, float y, float scale, Combatant d, BattleState parent) {
		super(x, y, scale, d, parent);
		baseSize = 5;
		stepCount = 4;
		shotCount = 3;
		shotSpeed = 1;
		shotInterval = 50;

		if (parent.isSlowSpeed()) {
			baseSize = 3;
			stepCount = 6;
			shotCount = 4;
			shotSpeed = 1.6f;
			shotInterval = 74;
		}
		if (parent.isFastSpeed()) {
			baseSize = 4;
			stepCount = 4;
			shotCount = 3;
			shotSpeed = 2;
			shotInterval = 40;
		}

		attackTimer = new Timeline(stepCount, false, true)
				.appendEvent("add attack", () -> {

                    // Each coordinate is a random whole number from 0 up to, but not including,
                    // the screen width or height.
                    float foxX = battle.getRandom().nextInt(parent.getScreenWidth());
                    float foxY = battle.getRandom().nextInt(parent.getScreenHeight());
					children.add(new FoxJumping(foxX, foxY, parent, scale,
							capacity, shotCount, shotInterval, shotSpeed));
				})
				.addPause(baseSize)
				.onEnd(() -> scheduleAttackEnd(baseSize * 2));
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
