/*
 * One bead of a DiscoLine. It never moves on its own; each update it is placed from four stored
 * values through setPolarPosition. Its owning line rewrites the first value and the color every
 * update. It starts invisible with fading on.
 */
package app.tornelia;

import app.actor.Sprite2;
import app.audio.BattleState;

public class DiscoBullet extends Sprite2
{
	float bulletX, bulletY;
	float bulletVx, bulletVy;

	public DiscoBullet(float x, float y, BattleState battle, float scale, int color, float bulletX, float bulletY, float bulletVx, float bulletVy) {
		super(x, y, battle, scale, color);

		image = battle.getViewport().getTorneliaSpriteLoader().getDiscoBulletImage();

		this.bulletX = bulletX;
		this.bulletY = bulletY;
		this.bulletVx = bulletVx;
		this.bulletVy = bulletVy;
		collisionRadius = 2;
		fading = true;
		drawAlpha = 0;
	}

	public void setX(float newX)
	{
		// Writes the first polar argument, not the sprite's x position, so the next onUpdate
		// recomputes the position from it.
		this.bulletX = newX;
	}

	@Override
	public void onUpdate(float dt)
	{
		setPolarPosition(bulletX, bulletY, bulletVx, bulletVy);
		// Restored every update, so damage taken does not carry over to the next update.
		health = maxHealth;
	}

	@Override
	public void setStage(int stageArg)
	{
		// Stores the value as the color rather than a stage; DiscoLine passes its line type here.
		color = stageArg;
	}

	@Override
	public String getName()
	{
		return "TorneliaDiscoBullet";
	}
}
