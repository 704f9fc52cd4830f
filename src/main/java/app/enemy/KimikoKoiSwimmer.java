/*
 * Drives a koi projectile along a scripted path. A Timeline built in the constructor moves it from
 * below one screen edge to beside the combat box, switches it to circling, slides it across the
 * box and then sends it off the opposite side before marking it removed. Each onUpdate advances
 * the body animation, the swim phase and the timeline. While circling, the vertical position is
 * overwritten with an orbit around the y saved when circling began. Drawing and bounds are both
 * mirrored by facingRight, so the hit box follows the flipped sprite.
 */
package app.enemy;

import app.timeline.Timeline;

import app.audio.BattleState;

import app.util.MathUtil;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.actor.Sprite2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import app.sprite.FrameListSprite;

public class KimikoKoiSwimmer extends Sprite2 {

	private boolean circling;
	boolean facingRight = true;
	/**
	 * Phase fed to MathUtil.orbitY while circling. It starts at the constructor argument and grows
	 * by unscaleValue(50f) on each update.
	 */
	private float swimTime;
	private FrameListSprite bodySprite;
	private float halfWidth;
	private float halfHeight;
	/**
	 * Used as the duration of the enter tween, so entry runs from 0.1 to 0.5 on the timeline. The
	 * third argument acts as a duration, as the leave start of 0.7f + boxTime shows.
	 */
	private float startScale = 0.4f;
	/**
	 * Duration of the leave tween.
	 */
	private float leaveDelay = 1f;

	private Timeline tween;

	public KimikoKoiSwimmer(float startX, float startY, BattleState engine,
			float scale, int drawLayer, float swimTime, boolean facingRight,
			float boxTime)
	{
		super(startX, startY, engine, scale, drawLayer);
		this.swimTime = swimTime;

		bodySprite = new FrameListSprite(startX, startY, engine, scale, this,
				engine.getViewport().getKimikoSprites().getKoiFrames(), 20);
		// Half sizes of the current frame before scaling; getBounds multiplies them by scale.
		halfWidth = bodySprite.getCurrentBitmap().getWidth() / 2f;
		halfHeight = bodySprite.getCurrentBitmap().getHeight() / 2f;

		tween = new Timeline();
		final KimikoKoiSwimmer self = this;

		// Starts 50 scaled units below the bottom of the screen, the same height as the from
		// point.
		y = engine.getScreenHeight()
				+ (scale * 50);
		this.facingRight = facingRight;

		// facingRight enters from the right screen edge and leaves past the left one; otherwise
		// the sides swap.
		final PointF from = facingRight
				? new PointF(battle.getScreenWidth(),
						(battle.getScreenHeight() + (this.scale * 50)))
				: new PointF(0, (battle.getScreenHeight() + (this.scale * 50)));
		// Stops 20 scaled units outside the combat box on the entry side, at the height the sprite
		// was spawned at.
		final PointF pointInside = this.facingRight
				? new PointF(
						battle.getCombatBox().getRight()
								+ (this.scale * 20),
						this.startY)
				: new PointF(
						battle.getCombatBox().getLeft()
								- (this.scale * 20),
						this.startY);

		// Only x is used, because the move-over-box callback ignores y, so the height stays under
		// the circling orbit.
		final PointF boxEnter = this.facingRight
				? new PointF(
						battle.getCombatBox().getLeft(), 0)
				: new PointF(
						battle.getCombatBox().getRight(), 0);

		final PointF leaveScreen = this.facingRight
				? new PointF(-70 * this.scale,
						(battle.getScreenHeight()
								+ (this.scale * 60)))
				: new PointF(
						(battle.getScreenWidth() + (this.scale * 70)),
						(battle.getScreenHeight()
								+ (this.scale * 60)));

		// Enter, circle in place, cross over the box, then leave the screen
		tween.addTween2DAt(0.1f, "enter screen", startScale, () -> from,
				() -> pointInside, (x, y) -> {
					self.x = x;
					self.y = y;

					// Each enter step leaves a trail of blue particles scattered up to 50 around x
					// and 30 around y.
					battle.drawer.spawn(
							MathUtil.randomAround(x,
									50, battle.getRandom()),
							MathUtil.randomAround(self.y,
									30, battle.getRandom()),
							self.scale * 1,
							270,
							7,
							Color.BLUE,
							50,
							50);
				})
				.addEventAt(0.6f, "start circle", () -> {
					self.circling = true;
					// Saves the current height as the orbit centre. onUpdate then replaces y on
					// every frame until the leave tween clears circling.
					self.startY = self.y;

				}).addTween2DAt(0.7f, "move over box", boxTime, () -> {
					// Starts from wherever circling left x, read when the tween begins.
					return new PointF(self.x, 0);
				}, () -> boxEnter, (x, y) -> self.x = x)
				.addTween2DAt(0.7f + boxTime, "leave screen", leaveDelay,
						() -> new PointF(self.x, self.y),
						() -> leaveScreen, (x, y) -> {
							// Clearing circling first stops onUpdate from overriding the y this
							// tween sets. With boxTime 2, the leave runs from 2.7 to 3.7 and the
							// end event at 4.7 removes the sprite.
							self.circling = false;
							self.x = x;
							self.y = y;
						})
				.addEventAt(boxTime + 2.7f, "end",
						() -> self.removed = true);

		tween.start();

	}

	@Override
	public void onUpdate(float delta)
	{
		bodySprite.update(delta);
		swimTime += unscaleValue(50f);
		tween.update(delta);

		// The orbit runs after tween.update, so it wins over any y set during the same frame while
		// circling.
		if (circling)
		{
			y = MathUtil.orbitY(swimTime, scale * 7, startY);
		}

	}

	@Override
	public void draw(DrawQueue buffer, Canvas drawTarget, Paint paint)
	{
		super.draw(buffer, drawTarget, paint);
		buffer.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
			drawTarget.save();
			// Mirrors the body about its own position. x and y are read when the queued command
			// runs, not when it is queued.
			if (facingRight)
				drawTarget.scale(-1, 1, x, y);
			bodySprite.draw(drawTarget, paint);
			drawTarget.restore();
		});

	}

	@Override
	public String getName()
	{
		return "kimikoKoiSwimming";
	}

	@Override
	public Rect getBounds()
	{
		// The box is asymmetric: a third of the half width on one side and the full half width
		// less 10 on the other, mirrored to match the flipped drawing. With halfWidth 60, scale 1
		// and not facingRight, it spans x - 20 to x + 50, and vertically from y - halfHeight/6 + 2
		// to y + halfHeight/1.4.
		if (!facingRight)
		{
			// Reuses the shared cachedBounds Rect, so callers get the same object on every call.
			Rect boundingBox2 = this.cachedBounds;
			boundingBox2.set(
					(int) (getX() - ((halfWidth / 3f) * this.scale)),
					(int) (getY() - ((halfHeight / 6f) * this.scale)
							+ (2 * this.scale)),
					(int) (getX() + (halfWidth * this.scale)
							- (10 * this.scale)),
					(int) (getY() + ((halfHeight / 1.4) * this.scale)));
			return boundingBox2;
		}
		Rect boundingBox = this.cachedBounds;
		boundingBox.set(
				(int) (getX() - (halfWidth * this.scale) + (10 * this.scale)),
				(int) (getY() - ((halfHeight / 6f) * this.scale)
						+ (2 * this.scale)),
				(int) (getX() + ((halfWidth / 3f) * this.scale)),
				(int) (getY() + ((halfHeight / 1.4) * this.scale)));
		return boundingBox;
	}
}
