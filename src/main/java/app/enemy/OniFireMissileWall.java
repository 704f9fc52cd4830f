/*
 * Extends OniFireMissile so that, once fired, it leaves pairs of FireWall pieces along its path
 * and keeps a BoundsTarget line fed with its position. onLaunched creates the line and starts a
 * timeline. After 2 time units the timeline drops the line from children, and 0.2 later it removes
 * the missile.
 */
package app.enemy;

import app.timeline.Timeline;

import app.audio.BattleState;

import app.layer.DrawQueue;

import app.actor.Combatant;
import app.actor.BoundsTarget;
import app.actor.Sprite2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class OniFireMissileWall extends OniFireMissile {

	private Timeline timeline;
	private BoundsTarget line;

	public OniFireMissileWall(float x, float y, BattleState battle,
			float scale, int layer, Combatant owner)
	{
		super(x, y, battle, scale, layer, owner);
		final OniFireMissileWall self = this;

		// The tween callbacks are empty, so the two tweens only set the delays between the events.
		timeline = new Timeline().appendTween1D("endAlpha", 2,
				255f, 100f,
				(alpha) -> {
				}).appendEvent("remove line",
						() -> {
							self.children.remove(self.line);
						})
				.appendTween1D("endAlpha", 0.2f, 100f, 0f,
						(alpha) -> {
						}

				).appendEvent("end", () -> {
					self.removed = true;
				});
		this.resetOnFrame = true;

	}

	// Once fired, leaves a pair of opposite-facing flames behind every 3 units
	@Override
	protected void updateFlight()
	{
		super.updateFlight();
		if (fired)
		{
			// angleOffset serves as a spawn accumulator here: 2.5 plus a delta of 0.7 gives 3.2,
			// which spawns a pair and keeps 0.2.
			this.angleOffset += this.getDelta();
			if (this.angleOffset > 3)
			{
				this.angleOffset = (this.angleOffset - 3);
				children.add(new FireWall(this.x, this.y, battle,
						this.scale, this.health, this.rotation, true));
				children.add(
						new FireWall(this.x, this.y, battle, this.scale,
								this.health, this.rotation + 180, true));
			}
		}

	}

	@Override
	public void onUpdate(float delta)
	{
		super.onUpdate(delta);

		if (timeline != null)
		{
			timeline.update(delta);
		}
		if (line != null)
		{
			// Passes the current position to the line on every update.
			line.setBoundsSize(this.x, this.y);
		}
	}

	@Override
	protected void onLaunched()
	{
		// The line is anchored at the launch position, and the timeline only runs from this point
		// on.
		line = new BoundsTarget(this.x, this.y, this.battle, this.scale,
				this.health, this.getName());
		timeline.start();
	}

	@Override
	public void draw(DrawQueue buffer, Canvas drawTarget,
			Paint paint)
	{
		Sprite2 lineSprite = line;
		// line is null until onLaunched and is drawn only while drawAlpha is above 100.
		if (lineSprite != null)
		{
			if (drawAlpha > 100)
			{

				lineSprite.draw(buffer, drawTarget, paint);
			}
		}
		super.draw(buffer, drawTarget, paint);
	}

	@Override
	public String getName() {
		return "oniFireMissileWall";
	}

}
