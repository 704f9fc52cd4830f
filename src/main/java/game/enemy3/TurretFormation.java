/*
 * Specializes ArmedEnemy only by choosing the arm that the inherited attack logic builds; all
 * firing behavior comes from that arm and the base class.
 */
package game.enemy3;

import boss.SimpleGunArm;
import app.audio.BattleState;
import app.actor.Combatant;

public class TurretFormation extends ArmedEnemy {

	public TurretFormation(float x, float y, float scl, Combatant s, BattleState w) {
		super(x, y, scl, s, w);
	}

	/**
	 * Uses a SimpleGunArm at the base attack spacing.
	 */
	@Override
	protected void createAttachment(float x,float y) {
		attachment= new SimpleGunArm(x,y,battle,scale,attackSpacing,level);
	}

	
	
}
