/*
 * Missile that flies straight at a set angle at speed 100 and can be sent again with launch.
 * updateFlight creates the glow animation once, on the first flight update.
 */
package app.enemy;

import app.audio.BattleState;

import app.actor.Combatant;

import app.sprite.FrameListSprite;

public class OniStraightMissile extends AbstractMissile {

	private boolean launched = false;

	public OniStraightMissile(float x, float y, BattleState battle,
			float scale, int layer, Combatant owner, double angle)
	{
		super(x, y, battle, scale, layer, owner);

		killOffscreen = true;
		this.turnSpeed = 8;
		this.angle = angle;
		this.x = x;
		this.y = y;
		this.moveSpeed = 100;
		this.defaultMoveSpeed = 100;

	}

	@Override
	protected void updateFlight()
	{
		if (!launched)
		{
			// launched is never reset, so a relaunch keeps the first glow.
			launched = true;
			glow = new FrameListSprite(this.x, this.y, battle, this.scale,
					this, battle.getViewport().getOniSprites().getMissileGlowFrames(), 4.0f);
		}
	}

	public void launch(float x, float y, double angle)
	{
		teleportTo(x, y);
		this.angle = angle;
		this.moveSpeed = 100;
		this.defaultMoveSpeed = 100;
		// Clears the explode state and restarts its timeline, so a reused missile flies again.
		exploding = false;
		explodeTimeline.reset();
		explodeTimeline.start();
	}

	@Override
	protected boolean isOffscreen()
	{
		return super.isOffscreen();
	}

	@Override
	public String getName() {
		return "oni straight missile";
	}
}
