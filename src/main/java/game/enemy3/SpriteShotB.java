package game.enemy3;

import app.actor.Combatant;
import app.audio.BattleState;

public class SpriteShotB extends ArmedEnemy {
	
	public SpriteShotB(float x, float y, float scale, Combatant sprites, BattleState battle) {
		super(x, y, scale, sprites, battle);
	}
	
	@Override
	protected void createAttachment(float factory, float battle) {
		// The missile tower gets twice the inherited attackSpacing.
		attachment = new MissileTower(factory, battle, battle, scale, attackSpacing * 2, input);
	}	
}
