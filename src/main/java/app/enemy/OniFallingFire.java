/*
 * Moves a falling fireball straight along its angle, drawing a rotated flame animation and
 * shedding embers and smoke puffs. The puffs live in a local list that works as a pool: spawnSmoke
 * reuses a finished one before adding another. onUpdate and draw step and draw every puff before
 * handling the flame. relocate lets a caller send the same instance again on a new path.
 */
package app.enemy;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.actor.Sprite2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import app.sprite.FrameListSprite;

public class OniFallingFire extends Sprite2 {

	private boolean leftward = true;

	private ArrayList smokes = new ArrayList();
	private FrameListSprite flame;

	public OniFallingFire(float x2, float y2, BattleState gameEngine,
			float scale, int layer, float arcRotation, double targetRotation)
	{
		super(x2, y2, gameEngine, scale, layer);
		// Shrinks the stored scale to 65% and reassigns the parameter, so the flame sprite built
		// next uses the shrunk value.
		scale = (this.scale *= .65f);

		flame = new FrameListSprite(x2, y2, gameEngine, scale, this,
				gameEngine.getViewport().getOniSprites().getFallingFireFrames(), 2f);
		// moveSpeed, used by moveForward, is taken from the arcRotation argument.
		this.moveSpeed = arcRotation;

		killOffscreen = true;
		this.collisionRadius = 11;
		this.leftward = gameEngine.getRandom().nextBoolean();
		this.angle = targetRotation;
		// rotation holds the negated angle in degrees for canvas drawing, while angle keeps the
		// radians given.
		this.rotation = (float) (-Math.toDegrees(targetRotation));
	}

	// Reuses a finished smoke puff if there is one, else adds a new one
	private void spawnSmoke()
	{
		for (Object cs : smokes)
		{
			SmokePuff smoke = (SmokePuff) cs;
			// teleportTo on a SmokePuff also restores its alpha to 150.
			if (smoke.isFinished())
			{
				smoke.teleportTo(this.x, this.y);
				return;
			}

		}
		smokes.add(new SmokePuff(x, y, battle, scale, 1));
	}

	private int pickFireColor()
	{
		// One in eight picks grey; the rest split evenly, giving about 7 in 16 orange and 7 in 16
		// dark red.
		if (battle.getRandom().nextInt(8) == 0)
			return Color.rgb(128, 128, 128);
		else if (battle.getRandom().nextBoolean())
			return Color.rgb(223, 113, 38);
		else
			return Color.rgb(169, 26, 26);
	}

	public void relocate(float x2, float y2, double direction)
	{
		super.teleportTo(x2, y2);
		this.angle = direction;
		this.rotation = (float) (-Math.toDegrees(direction));

	}

	@Override
	public void onUpdate(float delta)
	{
		this.moveForward();

		flame.update(delta);
		// One update in five emits an ember about 30 scaled units above the centre, plus a smoke
		// puff.
		if (battle.getRandom().nextInt(5) == 0)
		{

			battle.drawer.spawn(
					randomBetween(this.x, 15 * this.scale),
					randomBetween(this.y - (30 * this.scale),
							8 * this.scale),
					scale * randomBetween(1, 2.4f), randomBetween(
							(float) -angle, .08f),
					randomBetween(2, 1.3f),
					pickFireColor(),
					randomBetweenInt(10, 20),
					randomBetweenInt(20, 20));

			spawnSmoke();
		}

		for (Object cs : smokes)
		{
			SmokePuff smoke = (SmokePuff) cs;
			smoke.onUpdate(delta);
		}

	}

	@Override
	public void draw(DrawQueue buffer, Canvas drawTarget,
			Paint paint)
	{
		for (Object cs : smokes)
		{
			SmokePuff smoke = (SmokePuff) cs;
			smoke.draw(buffer, drawTarget, paint);
		}

		buffer.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
			drawTarget.save();
			drawTarget.rotate(rotation, x,
					y);
			flame.draw(drawTarget, paint);

			drawTarget.restore();
		});

		super.draw(buffer, drawTarget, paint);

	}

	@Override
	public void onKilled()
	{
		battle.getEffectsEngine().playSound666();
	}

	@Override
	public String getName()
	{
		return "OniFireFalling";
	}

	@Override
	public Rect getBounds()
	{
		// Box is 22 * scale wide, centred on x, and runs from y - scale to y + 41 * scale with
		// radius 11.
		Rect boundingBox = this.cachedBounds;
		boundingBox.set(
				(int) (getX() - (this.collisionRadius * this.scale)),
				(int) ((getY() + 10 * this.scale) - (this.collisionRadius
						* this.scale)),
				(int) (getX() + (this.collisionRadius * this.scale)),
				(int) ((getY() + 30 * this.scale) + (this.collisionRadius
						* this.scale)));
		return boundingBox;
	}
}
