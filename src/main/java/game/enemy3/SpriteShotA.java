package game.enemy3;

import app.actor.Combatant;
import app.audio.BattleState;

public class SpriteShotA extends ArmedEnemy {

	/**
	 * Keeps the constructor's attackSpacing argument for ShooterTower, next to the inherited
	 * attackSpacing.
	 */
	int variant;
	
	public SpriteShotA(float x, float y, float scale, Combatant sprites, BattleState battle, int attackSpacing) {
		super(x, y, scale, sprites, battle);
		variant = attackSpacing;
	}
	
	@Override
	protected void createAttachment(float factory, float battle) {
		attachment = new ShooterTower(factory, battle, battle, scale, attackSpacing, variant, input);
	}	
}
