/*
 * A destroyable block that circles a point on a timer and can be sent outward and brought back
 * whole. Each update advances timer and places the block with setPolarPosition from timer, offsetY
 * and the stored point. startReturn starts the outward travel. At 500*scale the block is restored
 * to an unhit state and pulled back in toward its starting offset.
 */
package app.tornelia;

import app.audio.BattleState;

public class ReturningBlock extends DestroyableBlock
{
	/**
	 * True means pulling in toward maxY; startReturn clears it to push outward.
	 */
	boolean returning = true;
	private float timer;
	private float offsetY;
	private float maxY;

	float velX, velY;

	public ReturningBlock(float x, float y, BattleState battle, float scale, int color, int timerDelay) {
		super(x, y, battle, scale, color);

		// timerDelay sets the starting value of the first polar argument. The spawn point becomes
		// the stored point until setVelocity replaces it.
		timer = timerDelay;
		// Starts with moveSpeed at zero. Scale is divided by 1.5 again on top of the base
		// constructor's own division.
		this.moveSpeed = 0;
		this.scale /= 1.5f;
		// Uses the scale argument, not the twice-reduced field; maxY keeps this as the inner
		// limit.
		offsetY = 20 * scale;
		maxY = offsetY;
		velX = x;
		velY = y;
		killOffscreen = false;
	}

	public void startReturn()
	{
		returning = false;
	}

	public void setVelocity(float vX, float vY)
	{
		velX = vX;
		velY = vY;
	}

	@Override
	public void onUpdate(float dt)
	{
		// The base update returns early once the block is removed, but this method still moves the
		// block and can revive it at the outer limit.
		super.onUpdate(dt);

		timer += getDelta();
		setPolarPosition(timer, offsetY, velX, velY);

		if (returning) {
			if (offsetY > maxY) {
				offsetY -= unscaleValue(300f);
			}
		} else {
			// With a scale field of 1, offsetY climbs by unscaleValue(200) per update until it
			// reaches 500, then the reset below runs once.
			if (offsetY < 500 * scale) {
				offsetY += unscaleValue(200f);
				if (offsetY >= 500 * scale) {
					returning = true;
					// Clears every hit and fade effect: removed, health, lifetime, fadeAlpha,
					// angle13 and the image all go back to unhit values.
					removed = false;
					health = maxHealth;
					lifetime = -1;
					fadeAlpha = 255;
					angle13 = 0;
					image = battle.getViewport().getTorneliaSpriteLoader().getDestroyableBlock();
				}
			}
		}
	}
}
