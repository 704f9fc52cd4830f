/*
 * An attack that spawns a single TailEnemy just above itself on its first update, hides the boss
 * body, hand and arms when the level body is a BossBody, and finishes when the TailEnemy does.
 */
package doodle.entities;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class SpringPlatform extends TextActor {

	private TailEnemy spring;

	public SpringPlatform(float x, float y, float scale, Combatant input, BattleState battle) {
		super(x, y, scale, input, battle);
		this.spacing = 15;
		resetStagePosition();
	}

	@Override
	protected void updateAttack(float delta) {

		if (spring == null) {
			spring = new TailEnemy(x, y - 3 * this.scale, battle, this.scale, this.capacity, this.level);
			this.children.add(spring);

			if (level.getBody() instanceof BossBody) {
				((BossBody) level.getBody()).hideBody();
				((BossBody) level.getBody()).hideHand();
				((BossBody) level.getBody()).disableArms();
			}
		}

		if (spring != null && spring.isFinished()) {
			this.attackDone = true;
		}
	}

}
