package game.enemy3;

import game.GameWorld;
import actor.SpriteFactory;

public class TurretFormation extends ArmedEnemy {

	public TurretFormation(float x, float y, float scl, SpriteFactory s, GameWorld w) {
		super(x, y, scl, s, w);
	}

	/**
	 * Uses a CannonTower at the base attack spacing.
	 */
	@Override
	protected void createAttachment(float x,float y) {
		attachment= new CannonTower(x,y,battle,scale,attackSpacing,level);
	}

	
	
}
