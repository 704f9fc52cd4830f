/*
 * Keeps one shard's home point, position, velocity and alpha. update moves the shard only after
 * fire, and draw paints it as a white square until alpha reaches 0.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;

/**
 * One shard of a ParticleGroup. It rests at the point it was moved to; fire() sends it off in a
 * random direction, after which it falls and fades out; reset() puts it back at rest.
 */
public class ParticleShard {

	private BattleState context;
	private float homeX;
	private float homeY;
	private float x;
	private float y;
	private float speedX;
	private float speedY;
	private float alpha = 255;
	private boolean fired;

	public ParticleShard(BattleState context) {
		this.context = context;
	}

	/**
	 * While the shard is fired only the home point moves, so reset returns it to the latest point.
	 */
	public void moveTo(float x, float y) {
		homeX = x;
		homeY = y;
		if (!fired) {
			this.x = x;
			this.y = y;
		}
	}

	public void fire() {
		fired = true;
		double angle = context.getRandom().nextDouble() * Math.PI * 2;
		// nextInt(4) gives 0 to 3, so the speed is 2 to 5 units per time unit.
		float speed = (2 + context.getRandom().nextInt(4)) * context.getUnitSize();
		speedX = (float) Math.cos(angle) * speed;
		speedY = (float) Math.sin(angle) * speed;
	}

	public void reset() {
		fired = false;
		alpha = 255;
		x = homeX;
		y = homeY;
		speedX = 0;
		speedY = 0;
	}

	public void update(float deltaTime) {
		if (!fired) {
			return;
		}
		x += speedX * deltaTime;
		y += speedY * deltaTime;
		// Gravity: the downward speed grows by 0.2 units per time unit.
		speedY += 0.2f * context.getUnitSize() * deltaTime;
		// Starting from 255, alpha reaches 0 after about 64 time units and never goes below 0.
		alpha = Math.max(0, alpha - 4 * deltaTime);
	}

	public void draw(Canvas canvas, Paint paint) {
		if (alpha <= 0) {
			return;
		}
		float half = 3 * context.getUnitSize();
		// The paint is shared, so its colour is saved and restored; alpha is set back to 255, not
		// to a saved value.
		int oldColor = paint.getColor();
		paint.setColor(Color.WHITE);
		paint.setAlpha((int) alpha);
		canvas.drawRect(x - half, y - half, x + half, y + half, paint);
		paint.setAlpha(255);
		paint.setColor(oldColor);
	}
}
