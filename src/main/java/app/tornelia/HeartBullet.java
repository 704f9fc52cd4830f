/*
 * A heart-shaped bullet drawn at 1.5 times the given scale. It flies straight along its starting
 * angle, with its image turned to match that angle.
 */
package app.tornelia;

import app.actor.Sprite2;
import app.audio.BattleState;

public class HeartBullet extends Sprite2
{
	public HeartBullet(float x, float y, BattleState battle, float scale, int color, float angle) {
		super(x, y, battle, scale, color);

		image = battle.getViewport().getTorneliaSpriteLoader().getHeartBulletImage();
		this.scale = scale * 1.5f;
		this.angle = angle;
		rotates = true;
		// Radians to degrees, negated: an angle of PI/2 gives a rotation of -90.
		rotation = (float)-Math.toDegrees(angle);
	}

	@Override
	public void onUpdate(float dt)
	{
		// Does not call the base onUpdate, so only the straight move happens here.
		moveForward();
	}

	@Override
	public String getName()
	{
		return "TorneliaHeartBullet";
	}
}
