package game.enemy3;

import actor.SpriteFactory;
import game.GameWorld;

public class SpriteShotB extends ArmedEnemy {
	
	public SpriteShotB(float x, float y, float scale, SpriteFactory sprites, GameWorld battle) {
		super(x, y, scale, sprites, battle);
	}
	
	@Override
	protected void createAttachment(float factory, float battle) {
		// The missile tower gets twice the inherited attackSpacing.
		attachment = new MissileTower(factory, battle, battle, scale, attackSpacing * 2, input);
	}	
}
