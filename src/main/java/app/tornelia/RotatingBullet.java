/*
 * Spinning projectile of type 1 that starts invisible and fading. Each update moves it along its
 * heading, turns the image by frameInterval and marks it removed once alpha reaches zero. reset
 * restores full alpha, a new position, a random spin and one of two headings, so the same instance
 * can fly again.
 */
package app.tornelia;

import app.actor.Sprite2;
import app.audio.BattleState;

public class RotatingBullet extends Sprite2 {

	boolean clockwise;
	int frameInterval = 20;
	float maxRange;

	public RotatingBullet(float x, float y, BattleState b, float s, boolean goUp) {
		super(x, y, b, s, 1);
		image = b.getViewport().getTorneliaSpriteLoader().getRotatingImage();
		maxRange = 400;
		fading = true;
		rotates = true;
		moveSpeed = 100;
		clockwise = true;
		rotation = b.getRandom().nextInt(360);
		if (goUp) {
			// Upward shots use 3π/4 (about 2.36 rad); all others use 3π/2 − 0.5 (about 4.21 rad).
			angle = HALF_PI+HALF_PI/2;
		} else {
			angle = THREE_HALF_PI-0.5f;
		}
		visible = false;
	}

	private float randomOffset() {
		return (battle.getRandom().nextInt(10)-5)/10;
	}

	public void reset(float px, float py, boolean flipToggle) {
		alpha = 255;
		x = px;
		y = py;
		rotation = (battle.getRandom().nextInt(360));
		if (flipToggle) {
			angle = HALF_PI+HALF_PI/2+randomOffset();
		} else {
			angle = THREE_HALF_PI-0.5f-randomOffset();
		}
		removed = false;
	}

	@Override
	public void onUpdate(float delta) {
		moveForward();
		if (clockwise) {
			rotation+=unscaleValue(frameInterval);
		} else {
			rotation-=unscaleValue(frameInterval);
		}
		if (alpha <=0){
			removed=true;
		}
	}

	@Override
	public String getName() {
		return "";
	}

}
