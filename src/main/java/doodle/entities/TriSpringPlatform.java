/*
 * Attack that on its first update spawns a left and a right DoodleShooter, neither a side shooter,
 * 40 scaled units above the level's position, plus a centre TailEnemy, and hides the boss body,
 * hand and arms. It is done as soon as any one of the three finishes. Drawing goes straight to the
 * children on the queue, with projectile drawing and post-update left empty.
 */
package doodle.entities;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawQueue;

public class TriSpringPlatform extends TextActor {

	private DoodleShooter leftSpring, rightSpring;
	private TailEnemy centerSpring;

	public TriSpringPlatform(float x, float y, float scale, Combatant input, BattleState battle) {
		super(x, y, scale, input, battle);
		this.spacing = 25;
		centerStage();
	}

	@Override
	protected void updateAttack(float delta) {

		// centerSpring doubles as the spawned flag; all three are created together, so the null
		// checks below see either none or all of them.
		if (centerSpring == null) {
			leftSpring = new DoodleShooter(this.x - 13 * this.scale, level.getPosY() - 40 * this.scale, battle, this.scale, this.capacity, true, false);
			rightSpring = new DoodleShooter(this.x + 13 * this.scale, level.getPosY() - 40 * this.scale, battle, this.scale, this.capacity, false, false);
			centerSpring = new TailEnemy(x, y - 15 * this.scale, battle, this.scale, this.capacity, this.level);
			this.children.add(leftSpring);
			this.children.add(rightSpring);
			this.children.add(centerSpring);
			if (level.getBody() instanceof BossBody) {
				((BossBody) level.getBody()).hideBody();
				((BossBody) level.getBody()).hideHand();
				((BossBody) level.getBody()).disableArms();
			}

		}

		// Any single finished child sets attackDone; nothing in this method sets it back to false.
		if (leftSpring != null && leftSpring.isFinished()) {
			this.attackDone = true;
		}
		if (rightSpring != null && rightSpring.isFinished()) {
			this.attackDone = true;
		}
		if (centerSpring != null && centerSpring.isFinished()) {
			this.attackDone = true;
		}

	}

	@Override
	protected void drawProjectiles(Canvas canvas, Paint paint) {
	}

	@Override
	protected void postUpdate(float delta) {
	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		if (this.leftSpring != null)
			this.leftSpring.draw(queue, canvas, paint);
		if (this.rightSpring != null)
			this.rightSpring.draw(queue, canvas, paint);
		if (this.centerSpring != null)
			this.centerSpring.draw(queue, canvas, paint);
	}

}
