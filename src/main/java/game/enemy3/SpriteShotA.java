package game.enemy3;

import boss.RifleGunArm;
import app.actor.Combatant;
import app.audio.BattleState;

public class SpriteShotA extends ArmedEnemy {

	/**
	 * Keeps the constructor's attackSpacing argument for RifleGunArm, next to the inherited
	 * attackSpacing.
	 */
	int variant;
	
	public SpriteShotA(float x, float y, float scale, Combatant sprites, BattleState battle, int attackSpacing) {
		super(x, y, scale, sprites, battle);
		variant = attackSpacing;
	}
	
	@Override
	protected void createAttachment(float x, float y) {
		attachment = new RifleGunArm(x, y, battle, scale, attackSpacing, variant, level);
	}	
}
