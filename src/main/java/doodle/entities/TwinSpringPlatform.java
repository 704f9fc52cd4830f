/*
 * Attack that on its first update spawns a mirrored pair of side-shooting DoodleShooters 13 scaled
 * units either side of it, hides the boss body when present, and is done when either shooter
 * finishes.
 */
package doodle.entities;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class TwinSpringPlatform extends TextActor {

	private DoodleShooter leftSpring, rightSpring;

	public TwinSpringPlatform(float x, float y, float scale, Combatant input, BattleState battle) {
		super(x, y, scale, input, battle);
		this.spacing = 35;
		centerStage();
	}

	@Override
	protected void updateAttack(float delta) {

		// spawn both shooters once, on the first tick
		if (leftSpring == null) {
			leftSpring = new DoodleShooter(this.x - 13 * this.scale, level.getPosY() - 40 * this.scale, battle, this.scale, this.capacity, true, true);
			rightSpring = new DoodleShooter(this.x + 13 * this.scale, level.getPosY() - 40 * this.scale, battle, this.scale, this.capacity, false, true);
			if (level.getBody() instanceof BossBody) {
				((BossBody) level.getBody()).hideBody();
			}
			// Right is added before left, so the children list holds them in that order.
			this.children.add(rightSpring);
			this.children.add(leftSpring);
		}

		if (leftSpring != null && leftSpring.isFinished()) {
			this.attackDone = true;
		}

		if (rightSpring != null && rightSpring.isFinished()) {
			this.attackDone = true;
		}

	}

}
