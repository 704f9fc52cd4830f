/*
 * Every spawnInterval delta units, a coin flip adds one arm at one side of the combat box: a
 * LeftCollapseArm at the left edge or a RightCollapseArm at the right, both with speed 10 and
 * argument 6. After 16 arms, attackDone is set and later updates return at once.
 */
package app.tornelia;

import app.audio.BattleState;
import app.effect.TextActor;
import app.actor.Combatant;

public class TimedBulletAttack extends TextActor {

	private float centerX = 0;
	private float spawnTimer;
	private int spawnInterval = 50;
	private int bulletSpeed = 10;
	private int bulletCount = 16;

	public TimedBulletAttack(float px, float py, float size, Combatant owner, BattleState battleState) {
		super(px, py, size, owner, battleState);
		battleState.playAnimation(4);
	}

	@Override
	protected void updateAttack(float delta){
		if (attackDone) return;
		centerX = battle.getCombatBox().getCenterX()/2.0f;
		float step = getDelta();
		// The timer starts at 0, so the first arm appears once it passes 50.
		spawnTimer += step;
		if (spawnTimer > spawnInterval ) {
			spawnTimer -= spawnInterval;
			if (battle.getRandom().nextBoolean()){
				children.add(new LeftCollapseArm(battle.getCombatBox().getLeft(), getY(), battle, scale, bulletSpeed, 6));
			} else {
				children.add(new RightCollapseArm(battle.getCombatBox().getRight(), getY(), battle, scale, bulletSpeed, 6));
			}
			bulletCount--;
		}
		if (bulletCount <=0){
			attackDone = true;
		}
	}

}
