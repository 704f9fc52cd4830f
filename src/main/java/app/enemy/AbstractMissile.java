/*
 * Runs a missile in two phases: a growing charge flash, then steered flight once the timeline's
 * explode event fires. The constructor places the missile beside the target and builds a timeline
 * that grows the flash, bursts particles and ramps up speed and turning. Each onUpdate advances
 * glow, timeline and children, and after the explode event it also calls the subclass's
 * updateFlight and moves forward. From that same point, draw swaps the flash circles for the
 * sprite and the rotated glow.
 */
package app.enemy;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.sprite.FrameListSprite;
import app.timeline.Timeline;

import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Base class for missile projectiles that charge up, then fly and turn towards their aim.
 */
public abstract class AbstractMissile extends Sprite2 {
	protected ArrayList children = new ArrayList();
	/**
	 * Set by the explode event; from then on onUpdate steers and moves the missile.
	 */
	protected boolean exploding;
	protected Timeline explodeTimeline;

	protected FrameListSprite glow;

	protected float targetX;
	protected float targetY;
	protected float targetAngle;
	protected float angleDelta;
	protected float turnSpeed;
	protected float childAlpha = 255.0f;
	protected boolean homing;

	protected boolean facingRight = true;
	protected boolean turning = false;
	protected boolean fired;
	/**
	 * Reduced by getDelta while turning; at zero the missile launches on that frame, whatever its
	 * aim error.
	 */
	protected float turnTimer = 15;
	private float aimRange = 15.0f;

	private float flashScale = 0.0f;
	private ArrayList trail = new ArrayList();

	public AbstractMissile(float startX, float startY, BattleState state, float baseScale, int hp, Combatant target) {
		super(startX, startY, state, baseScale, hp);

		glow = new FrameListSprite(startX, startY, state, scale, this, state.getViewport().getOniSprites().getMissileFrames(), 10);
		angle = HALF_PI;
		turnSpeed = 8.0f;
		moveSpeed = 180;
		homing = true;
		rotates = true;

		// Starts on the target's right side; each coin flip below that comes up true moves it to
		// the left side, facing THREE_HALF_PI.
		x = target.getBody().getRightSideX();
		y = target.getBody().getRightSideY();

		if (state.getRandom().nextBoolean()) {
			facingRight = false;
			angle = THREE_HALF_PI;
			x = target.getBody().getLeftSideX();
			y = target.getBody().getLeftSideY();
		}
		if (state.getRandom().nextBoolean()) {
			facingRight = false;
			angle = THREE_HALF_PI;
			x = target.getBody().getLeftSideX();
			y = target.getBody().getLeftSideY();
		}
		// The flash grows from 0.01 to 1 over 0.3, the explode event starts flight, then over 1.5
		// moveSpeed moves towards defaultMoveSpeed*5 and turnSpeed to 2.5 times its value, e.g. 8 to
		// 20.
		explodeTimeline = new Timeline(0, false, true).appendTween1D("grow", 0.3f, 0.01f, 1.0f, (value) -> {
			flashScale = value;
		}).appendEvent("explode", () -> {
			// Bursts 36 particles, one per 10 degrees, then sets exploding so the next onUpdate
			// starts flight.
			for (int i = 0; i < 360; i += 10) {
				state.drawer.spawn(x, y, 3, (float) Math.toRadians(i), 6.0f, Color.rgb(255, 50, 50), 30, 20);
			}
			exploding = true;
		}).appendTween2D("speedUp", 1.5f, () -> {
			return new PointF(moveSpeed, turnSpeed);
		}, () -> {
			return new PointF(defaultMoveSpeed * 5f, turnSpeed * 2.5f);
		}, (radius, speed) -> {
			moveSpeed = radius;
			turnSpeed = speed;
		});
	}

	private void spawnTrail() {
		// Reuses the first finished puff, so the pool grows only when every puff is still active.
		for (SmokePuff s : (ArrayList<SmokePuff>) trail) {
			if (s.isFinished()) {
				s.teleportTo(x, y);
				return;
			}
		}

		//if no free finished smalltrail was found, add a new trail
		trail.add(new SmokePuff(x, y, battle, scale, 1));
	}

	@Override
	public ArrayList toList() {
		if (removed) {
			return new ArrayList();
		}

		ArrayList list = new ArrayList(children);
		return list;
	}

	protected float computeAimAngle() {
		// Homing picks a point through randomBetween around the battle's half width and half
		// height, spread by aimRange times scale; otherwise it aims at targetX and targetY.
		if (homing) {
			return MathUtil.angleBetween(getX(), getY(), randomBetween(battle.getHalfWidth(), aimRange * scale),
					randomBetween(battle.getHalfHeight(), aimRange * scale));
		}

		return MathUtil.angleBetween(getX(), getY(), targetX, targetY);
	}

	protected double toScreenAngle(double angle2) {
		// Radians become negated degrees minus 270; HALF_PI gives -90 - 270 = -360.
		return -Math.toDegrees(angle2) - 270;
	}

	@Override
	public void onUpdate(float delta) {
		if (!removed) {

			if (glow != null) {
				glow.update(delta);
			}
			if (explodeTimeline != null) {
				explodeTimeline.update(delta);
			}

			for (Sprite2 c : (ArrayList<Sprite2>) children) {
				c.update(delta);
			}

			if (exploding) {
				updateFlight();

				if (battle.getRandom().nextInt(5) == 0) {
					spawnTrail();
				}
			}

			// Set after updateFlight so the drawn rotation includes this frame's turn.
			rotation = (float) -Math.toDegrees(angle);

			if (exploding) {
				moveForward();
			}

			for (SmokePuff s : (ArrayList<SmokePuff>) trail) {
				s.update(delta);
			}
		}
	}
	
	@Override
	public void draw(DrawQueue q, Canvas canvas, Paint paint) {
		if (!removed) {
			for (SmokePuff s : (ArrayList<SmokePuff>) trail) {
				s.draw(q, canvas, paint);
			}
			for (Sprite2 c : (ArrayList<Sprite2>) children) {
				if (!c.isFading()) {
					c.setAlpha(childAlpha);
				}

				c.draw(q, canvas, paint);
			}

			if (!exploding) {
				// Radii are 8, 4 and 2 times scale times flashScale; scale 2 with flashScale 0.5
				// gives 8, 4 and 2 pixels.
				q.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
					paint.setColor(Color.rgb(169, 26, 26));
					canvas.drawCircle(x, y, scale * 8 * flashScale, paint);
					paint.setColor(Color.rgb(223, 113, 38));
					canvas.drawCircle(x, y, scale * 4 * flashScale, paint);
					paint.setColor(Color.rgb(255, 212, 52));
					canvas.drawCircle(x, y, scale * 2 * flashScale, paint);

				});
			} else {
				super.draw(q, canvas, paint);
				if (glow != null) {
					q.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
						canvas.save();
						canvas.rotate(rotation, x, y);
						glow.draw(canvas, paint);
						canvas.restore();
					});
				}
			}
		}

	}
	
	/**
	 * Called each frame once exploding is set, before rotation and movement; subclasses steer by
	 * changing angle.
	 */
	protected abstract void updateFlight();

	@Override
	public void onKilled() {
		battle.getEffectsEngine().playSound666();
	}
}
