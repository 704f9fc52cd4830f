/*
 * Intro missile that starts at one side of its owner's body, turns toward an aim angle once
 * startIntro is called, and then launches with a burst of flames. updateFlight does nothing until
 * turning is set. Each turning update recomputes the aim and steps the angle by turnSpeed. It
 * fires on alignment or when turnTimer runs out.
 */
package app.enemy;

import app.audio.BattleState;

import app.actor.Combatant;
import app.actor.Sprite2;

import android.graphics.Color;

import app.sprite.FrameListSprite;

public class OniIntroFire extends AbstractMissile {

	public OniIntroFire(float x, float y, BattleState battle,
			float scale, int layer, boolean rightInstead, Combatant owner)
	{
		super(x, y, battle, scale, layer, owner);

		this.angle = Sprite2.HALF_PI;
		this.x = owner.getBody().getRightSideX();
		this.y = owner.getBody().getRightSideY();

		this.turnSpeed = 8;
		this.moveSpeed = 60;
		// rightInstead false moves the start to the owner's left side, facing the other way.
		if (!rightInstead)
		{
			this.angle = Sprite2.THREE_HALF_PI;
			this.x = owner.getBody().getLeftSideX();
			this.y = owner.getBody().getLeftSideY();
		}
	}

	private void burstFlames()
	{
		// Spawns 36 flame particles, one per step of 10. Each direction is random around the aim,
		// reversed by 180 degrees; the loop counter only sets the count.
		for (int angle = 0; angle < 360; angle += 10)
		{
			battle.drawer
					.spawn(
							randomBetween(this.x,
									20),
							randomBetween(this.y,
									20),
							randomBetweenInt(3,
									1),
							(float) ((randomBetween(
									this.targetAngle,
									(float) Math.toRadians(20)
							)) - Math.toRadians(180)),
							randomBetweenInt(6,
									2), Color.rgb(
									255, 50, 50
							),
							randomBetweenInt(30,
									10),
							randomBetweenInt(20,
									10));
		}
		glow = new FrameListSprite(this.x, this.y, battle, this.scale,
				this, battle.getViewport().getOniSprites().getMissileGlowFrames(), 10.0f);
		// Adds 100 to the constructor's 60, giving 160, and stops further turning.
		this.moveSpeed += 100;
		this.turning = false;
		this.fired = true;
		this.angle = this.targetAngle;
		this.targetY = this.x;
		this.targetX = this.y;
	}

	// Turns towards the aim angle; fires once aligned or when the turn time runs out
	@Override
	protected void updateFlight()
	{
		if (this.turning)
		{
			this.targetAngle = this.computeAimAngle();
			// Signed shortest turn in degrees, within -180 to 180. For example, a target of 10 and
			// a current angle of 350 give (-340 + 2700) % 360 - 180 = 20. Adding 2700 keeps the
			// operand positive for Java's %.
			this.angleDelta = (float) ((toScreenAngle(targetAngle)
					- toScreenAngle(angle)) + 2700.0) % 360 - 180.0f;
			if (Math.abs(angleDelta) > 2F)
			{
				if (angleDelta > 0)
				{
					this.angle -= scaleWidth(turnSpeed);
				}
				else if (angleDelta < 0)
				{
					this.angle += scaleWidth(turnSpeed);
				}
				this.turnTimer -= getDelta();
				// On timeout it fires at targetAngle without finishing the turn.
				if (turnTimer <= 0)
				{
					this.burstFlames();
					this.turning = false;
					return;
				}
			}
			else
			{
				this.burstFlames();
			}
		}
	}

	public void startIntro()
	{
		this.turning = true;
	}

	@Override
	public String getName()
	{
		return "oni introduction fire";
	}

}
