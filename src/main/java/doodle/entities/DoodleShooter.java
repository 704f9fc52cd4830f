/*
 * A shooter sprite that sways outward and rises on two looping timed animations, mirrored when
 * shotLeft is false. Near the top of the sway it shows the attack pose and fires up to
 * shotsPerDefault volleys of two CrumblePaper balls; each peak that uses them all decrements
 * pauseAt, and the shooter removes itself at zero.
 */
package doodle.entities;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.animation.Animator2;
import app.animation.TimedAnimation;
import app.audio.BattleState;
import app.geom.Animatable2;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class DoodleShooter extends Sprite2 implements Animatable2 {

	private float shotTimer = 0f;
	private float swayOffset;

	private float shotGoal = 18f;

	private int shotsLeft = 2;
	private int shotsPerDefault = 2;

	private int pauseAt = 5;

	ArrayList shots;

	private float riseOffset;
	private Animator2 flipAnim;
	private boolean shotLeft;
	private Animator2 pauseAnim, pauseAnim2;
	private boolean isSideShotter = true;

	private float midTime = 7f;

	public DoodleShooter(float x, float y, BattleState battle, float scale, int paintIndex, boolean shotLeft, boolean isSideShotter) {
		super(x, y, battle, scale, paintIndex);
		this.image = battle.getViewport().getSoSorrySprites().attackB();
		if (!shotLeft) {
			this.image = battle.getViewport().getSoSorrySprites().attackBFlipped();
			// Only a right-facing shooter waits for this flip animation before moving.
			flipAnim = new TimedAnimation(1f, 0f, 5f, false, false);
		}
		battle.addListener(this);
		pauseAnim = new TimedAnimation(1f, 0f, shotGoal, true, true);
		pauseAnim2 = new TimedAnimation(1f, 0f, 25f, true, true);
		rotates = true;

		shots = new ArrayList();
		this.shotLeft = shotLeft;
		this.isSideShotter = isSideShotter;

		// Side shooters get 7 here, but each of the three speed checks below replaces it; other
		// speeds keep 5 or 7.
		if (isSideShotter) {
			pauseAt += 2;
		}

		if (battle.getSpeed() == 2.5f) {
			pauseAt = 5;
			midTime = 9f;
		}
		if (battle.getSpeed() == 1.0f) {
			pauseAt = 6;
			midTime = 7f;
		}
		if (battle.getSpeed() == 0.5f) {
			pauseAt = 7;
			midTime = 5f;
		}

	}

	protected void fire(float delta) {

		shotTimer += getDelta();

		if (shotTimer > midTime && shotsLeft > 0) {

			// Subtracting the timer from itself zeroes it, so the next volley waits another
			// midTime of accumulated delta.
			shotTimer -= shotTimer;

			// The spawn point sits 9 scaled units toward the facing side and 7 above the shooter;
			// health is passed on as the paint index.
			float xDir;
			if (shotLeft)
				xDir = -9f;
			else
				xDir = 9f;

			// each volley throws two paper balls
			shots.add(new CrumblePaper(this.x + xDir * this.scale, this.y - 7 * this.scale, battle, this.scale * 1.5f, this.health, this.isSideShotter));
			shots.add(new CrumblePaper(this.x + xDir * this.scale, this.y - 7 * this.scale, battle, this.scale * 1.5f, this.health, this.isSideShotter));

			shotsLeft--;

			// Reached once per peak, since shotsLeft only hits zero here; e.g. pauseAt 6 at speed
			// 1.0 allows up to six peaks, 24 balls, before removal.
			if (shotsLeft <= 0) {
				pauseAt--;
				if (pauseAt <= 0)
					this.removed = true;
			}

		}

	}

	@Override
	public ArrayList toList() {
		ArrayList list = new ArrayList();

		// Always returns a new list, empty when there are no shots.
		if (shots == null || shots.isEmpty()) {
		} else {
			list.addAll(shots);
		}

		return list;
	}

	@Override
	public void onUpdate(float delta) {

		// wait for the flip-in animation before moving
		if (flipAnim != null && !flipAnim.isDone()) {
			flipAnim.update(delta);
			return;
		}

		swayOffset = pauseAnim.update(delta);
		riseOffset = pauseAnim2.update(delta);

		// Sway pushes the sprite left when shotLeft, right otherwise; rise is subtracted from
		// startY for both sides.
		this.x = startX - swayOffset * scale;
		if (!shotLeft)
			this.x = startX + swayOffset * scale;
		this.y = startY - riseOffset * scale;

		rotation = riseOffset * 1.5f;
		if (!shotLeft)
			rotation = -(riseOffset * 1.5f);

		// Firing needs sway above shotGoal minus 2, i.e. 16 with the default goal.
		if (swayOffset > shotGoal - 2) {
			image = battle.getViewport().getSoSorrySprites().attackA();
			if (!shotLeft)
				image = battle.getViewport().getSoSorrySprites().attackAFlipped();

			fire(delta);

		} else {
			shotsLeft = shotsPerDefault;
			shotTimer = 0f;
			image = battle.getViewport().getSoSorrySprites().attackB();
			if (!shotLeft)
				image = battle.getViewport().getSoSorrySprites().attackBFlipped();
		}

		for (Sprite2 e : (ArrayList<Sprite2>) shots) {
			e.update(delta);
		}

	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		for (Sprite2 e : (ArrayList<Sprite2>) shots) {
			e.draw(queue, canvas, paint);
		}

		DoodleShooter s = this;

		// The shooter is queued on the BEHIND_BOX layer after its shots draw, and skips drawing
		// when removed or empty if the matching hide flag is set.
		queue.addCommandOnLayer(DrawLayer.BEHIND_BOX, () -> {

			if (s.hideWhenRemoved == true && s.removed)
				return;
			if (s.hideWhenEmpty == true && s.health <= 0)
				return;

			s.getBitmapBounds();

			paint.setAlpha((int) s.alpha);
			s.drawSprite(canvas, paint);
			paint.setAlpha(255);

		});

	}

	/**
	 * Left empty; drawing goes through the queue-based overload.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
	}

	@Override
	public String getName() {
		return "";
	}

}
