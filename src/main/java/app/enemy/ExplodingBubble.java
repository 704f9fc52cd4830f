/*
 * Drives a bubble that drifts forward and, when animated, swells to 1.3 times its size over a
 * random delay. It then bursts into 18 particles and four smaller non-animated bubbles. Split-off
 * bubbles move at speed 30 and are removed 2.5 later through scheduleFinish, which replaces their
 * timeline. Children are updated and drawn by their parent and reported through toList.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.timeline.Timeline;

import collision.CircleCollider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class ExplodingBubble extends Sprite2 {
	private ArrayList children = new ArrayList();
	private boolean exploded;

	private Timeline timeline;
	private boolean animated = false;

	public ExplodingBubble(float startX, float startY, BattleState state, float baseScale, int hp, boolean anim) {
		super(startX, startY, state, baseScale, hp);
		
		animated = anim;
		angle = ZERO_ANGLE;
		image = state.getViewport().getKimikoSprites().getBubble();

		float rand = 4;
		// Split-off bubbles get exactly unitSize / 5, so they use factor 4 and other bubbles 6;
		// with unit size 10 the last collider argument is 40 or 60.
		if (baseScale == state.getUnitSize() / 5.0f){
			rand = 4;
		} else {
			rand = 6;
		}

		addEffect(new CircleCollider(this, 0, baseScale * 3.0f, rand * state.getUnitSize()));
		// Shrunk only after the collider is built, so the collider uses the full baseScale.
		scale *= 0.7f;

		if (animated) {
			// nextFloat is in [0, 1), so the burst comes between 0.3 and 1.3 after start.
			float explodeDelay = state.getRandom().nextFloat() + 0.3f;
			timeline = new Timeline();
			float startScale = scale;
			timeline.addTween1DAt(0, "grow", explodeDelay, startScale, startScale * 1.3f, (value) -> { scale = value; });
			timeline.addEventAt(explodeDelay, "explode", () -> {
				exploded = true;
				fading = true;
				hidden = true;

				for (int i = 0; i < 360; i += 20) {
					state.drawer.spawn(x, y, 3, i, 3, Color.BLUE, 5, 4);
				}
				
				state.getEffectsEngine().playSound649();

				// split into four smaller bubbles that expire after a delay
				int startAngle = 0;
				if (state.getRandom().nextBoolean()) {
					startAngle = 45;
				}
				// Four bubbles 90 degrees apart, at 0/90/180/270 or, on a coin flip,
				// 45/135/225/315.
				for (int i = startAngle; i < 360; i += 90) {
					ExplodingBubble bubble = new ExplodingBubble(x, y, battle, state.getUnitSize() / 5.0f, 5, false);
					
					bubble.setAngleDegrees(i);
					bubble.setMoveSpeed(30);
					bubble.scheduleFinish(2.5f);
					children.add(bubble);
				}
			});
			timeline.start();
		}
	}

	public void scheduleFinish(float delay) {
		timeline = new Timeline();
		timeline.addEventAt(delay, "finished", () -> {
			removed = true;
		});
		timeline.start();
	}

	@Override
	public ArrayList toList() {
		ArrayList list = new ArrayList(children);
		return list;
	}

	@Override
	public void onUpdate(float delta) {
		for (Sprite2 c : (ArrayList<Sprite2>) children) {
			c.update(delta);
		}
		
		// Own movement and timeline halt only when removed with health above zero; children keep
		// updating regardless.
		if (!(removed && health > 0)) {
			if (!exploded) {
				moveForward();
			}

			if (timeline != null) {
				timeline.update(delta);
			}
		}
	}
	
	@Override
	public void draw(DrawQueue q, Canvas canvas, Paint paint) {
		super.draw(q, canvas, paint);
		for (Sprite2 c : (ArrayList<Sprite2>) children) {
			c.draw(q, canvas, paint);
		}
	}

	@Override
	public String getName() {
		return "KimikoExplodingBubble";
	}

	@Override
	public void setAngleDegrees(float degrees) {
		setFacingDegrees(degrees);
	}

	@Override
	public void setMoveSpeed(float r) {
		moveSpeed = r;
	}

}
