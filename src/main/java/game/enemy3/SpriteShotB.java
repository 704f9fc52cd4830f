/*
 * Defines an enemy whose attachment is a GravityGunArm spaced at twice the inherited
 * attackSpacing.
 */
package game.enemy3;

import boss.GravityGunArm;
import app.actor.Combatant;
import app.audio.BattleState;

public class SpriteShotB extends ArmedEnemy {
	
	public SpriteShotB(float x, float y, float scale, Combatant sprites, BattleState battle) {
		super(x, y, scale, sprites, battle);
	}
	
	@Override
	protected void createAttachment(float x, float y) {
		attachment = new GravityGunArm(x, y, battle, scale, attackSpacing * 2, level);
	}	
}
