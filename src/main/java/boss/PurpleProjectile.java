package boss;

import app.audio.BattleState;
import app.pet.MuffetSpiderPet;

/**
 * Uses the white bullet image at 2.5 times scale, with speed (moveSpeed) 60 and a fixed 90-degree
 * rotation.
 */
public class PurpleProjectile extends MuffetSpiderPet {

	public PurpleProjectile(float x, float y, BattleState bs, float scale,
			int layer, float aimAt) {
		super(x, y, bs, scale*2.5f, layer, aimAt);
		this.moveSpeed = 60;
		image = battle.getViewport().getGemuardSprites().getWhiteBullet();
		rotates = true;
		rotation = 90f;
	}

	@Override
	public String getName() {
		return "GemuardPurpleProjectile";
	}

}
