/*
 * A bullet that moves straight along angleDeg, drawn from the white bullet bitmap, tinted with the
 * given color, rotated to match its heading and given a collision radius of 2.
 */
package boss;

import app.actor.Sprite2;
import app.audio.BattleState;

public class BasicWhiteProjectile extends Sprite2 {

	public BasicWhiteProjectile(float x, float y, BattleState bs, float scale, int layer, float angleDeg, int color) {
		super(x, y, bs, scale,layer);
		angle = Math.toRadians(angleDeg);
		super.image = battle.getViewport().getGemuardSprites().getWhiteBullet();
		rotates = true;
		// The heading is kept in radians, while the drawn rotation is the negated angle in
		// degrees.
		rotation = -angleDeg;
		this.colorSet = true;
		this.color = color;
		collisionRadius = 2;
	}

	@Override
	public void onUpdate(float deltaTime) {
		moveForward();
	}

	@Override
	public String getName() {
		return "Basic white";
	}

}
