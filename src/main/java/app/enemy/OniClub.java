/*
 * Renders a spinning club made of a base image plus a rotated club bitmap, with three circle
 * colliders laid along its current angle. A LoopAnimator set up in the constructor drives rotation
 * on each update. onUpdate repositions the colliders, which are stored as the first segmentCount
 * effects, and switches the pivot, mirror and tilt values by the animator's direction. drawBitmap
 * then paints the club with those values. burst plays a sound, throws sparks and smoke, and
 * removes the club, doing so at most once.
 */
package app.enemy;

import app.audio.BattleState;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import app.actor.Sprite2;

import collision.Collidable;
import collision.CircleCollider;

import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;

import particles.Particle;

import app.attack.AttackTuning;

import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class OniClub extends Sprite2 {

	/**
	 * Added to rotation to get the direction the segments are laid along.
	 */
	private float baseAngle = 135;
	/**
	 * Distance between segment centres in unscaled units; centres sit at 22, 44 and 66 times
	 * scale.
	 */
	private float segmentSpacing = 22;
	private float segmentOffset = -3;
	private float pivotX2 = 30;
	private float pivotY2 = -90;
	private float swingAngle = 30;
	/**
	 * Mirror factors for the club bitmap, set per swing direction in onUpdate.
	 */
	private float scaleX = -1;
	private float scaleY = -1;
	private float clubScale = 0.7f;
	private int segmentCount = 3;
	private boolean swinging = true;
	private Animator2 swingCurve;
	private boolean finished;
	private int sparkColor = Color.rgb(220, 220, 220);
	private Bitmap clubBitmap;

	public OniClub(float x, float y, BattleState engine, float scale,
			int layer)
	{
		super(x, y, engine, scale, layer);
		this.clubBitmap = engine.getViewport().getOniSprites().getClubImage();
		this.drawAlpha = (0);

		// Halved after super, so the base image, collider radii and offsets all use half the given
		// scale.
		this.scale *= 0.5f;
		this.image = engine.getViewport().getOniSprites().getClubBaseImage();
		rotates = true;
		resetOnFrame = true;
		float startAngle = 45;
		this.rotation = startAngle;
		this.swingCurve = new LoopAnimator(5.0f, startAngle,
				(360 + startAngle) * 5, true, true);
		// Advances the loop by a random 0 to 4, so clubs spawned together swing out of step.
		this.swingCurve.update(engine.getRandom().nextInt(5));

		// One collider per club segment, growing towards the tip
		for (int i = 0; i < segmentCount; i++)
		{
			// Radii come out as 15, 23 and 27 before scaling, with the first case forced to 15.
			float segmentRadius = 15 + ((i + 1) * 4);
			if (i == 0)
			{
				segmentRadius = 15;
			}
			// Parked at -500, -500 until the first onUpdate places it. The order of effects is the
			// segment order that onUpdate relies on.
			this.addEffect(new CircleCollider(-500, -500, segmentRadius
					* this.scale, engine));
		}
	}

	/**
	 * Maps the animator value to paint alpha: 0 below 50, then 40 per 140 above it. For example,
	 * 190 gives 40 and 400 gives 100.
	 */
	public static float computeFade(float counter2)
	{
		if (counter2 < 50)
		{
			return 0;
		}
		else
		{
			return ((counter2 - 50) * 40) / 140f;
		}
	}

	private float lerpX(float counter2, float x_order, float alphaPos) {
		// counter2 is passed as the centre, x_order as the angle and alphaPos as the distance,
		// matching the call in onUpdate; lerpY does the same for y.
		return MathUtil.orbitX(x_order, alphaPos, counter2);
	}

	private float lerpY(float counter2, float y_order, float alphaPos) {
		return MathUtil.orbitY(y_order, alphaPos, counter2);
	}

	public void burst()
	{
		// finished keeps a second call from repeating the sound and particles.
		if (!finished)
		{
			battle.getEffectsEngine().playSound717();
			for (int i = 0; i < 15; i++)
			{
				battle.drawer
						.spawn(
								MathUtil.randomAround(x,
										scale * 30,
										battle.getRandom()
								),
								MathUtil.randomAround(y,
										scale * 30,
										battle.getRandom()
								),
								6,
								(Sprite2.PI)
										+ (float) Math.toRadians(
												randomBetweenInt(20, 30)), 6,
								sparkColor,
								60,
								35
						);
			}
			for (int i = 0; i < 4; i++)
			{
				// Four smoke particles, each with a PositionedAttack and a FadeEffect of 40.
				Particle p = battle.drawer.spawnWithRenderer(
						randomBetween(x,
								scale * 30),
						randomBetween(y,
								scale * 30),
						40,
						new AttackTuning(
								battle.getViewport().getOniSprites().getSmokeImage(), 3 * scale
						));
				p.addModifier(new PositionedAttack(10, Sprite2.PI));
				p.addModifier(new FadeEffect(40));
			}
			finished = true;
			removed = true;
			resetOnFrame = false;
		}
	}

	@Override
	public void onUpdate(float delta)
	{
		if (swinging)
		{

			this.rotation = swingCurve.update(delta);
			// Reversing swings use a near pivot, a 90 degree tilt and scaleY 1. Forward swings use
			// a far pivot, a 10 degree tilt and a vertical flip.
			if (this.swingCurve.isReversing())
			{
				this.pivotY2 = 10;
				this.pivotX2 = 20;
				this.scaleX = -1;
				this.scaleY = 1;
				this.swingAngle = 90;

			}
			else
			{
				this.pivotX2 = 200;
				this.pivotY2 = -200;
				this.swingAngle = 10;
				this.scaleX = -1;
				this.scaleY = -1;
			}
		}
		// Segment i sits (i + 1) * 22 * scale from the club centre along rotation + 135, shifted
		// up by 3 * scale. The cast assumes effects 0 to 2 are the colliders added in the
		// constructor.
		for (int i = 0; i < segmentCount; i++)
		{

			((Collidable) (effects.get(i)))
					.setPosition(
							lerpX(this.x,
									this.rotation
											+ baseAngle,
									(segmentSpacing
											* (i + 1))
											* scale),
							lerpY(this.y,
									this.rotation
											+ baseAngle,
									(segmentSpacing
											* (i + 1))
											* scale)
											+ (segmentOffset * scale));

		}

	}

	@Override
	protected void drawBitmap(Bitmap baseImage, Rect pos, Canvas drawTarget,
			Paint paint)
	{
		drawTarget.save();

		paint.setAlpha((int) computeFade(this.swingCurve.getValue()));
		drawTarget.scale(scaleX * clubScale, scaleY * clubScale, this.x,
				this.y);
		drawTarget.rotate(swingAngle, this.x + (pivotX2 * scale),
				this.y + (pivotY2 * scale));
		this.drawBitmapClipped(clubBitmap, pos, drawTarget, paint);
		// Alpha is reset and the canvas restored before super, so the base image is drawn opaque
		// and untransformed.
		paint.setAlpha(255);
		drawTarget.restore();
		super.drawBitmap(baseImage, pos, drawTarget, paint);
	}

	@Override
	public String getName() {
		return "Oni club";
	}

}
