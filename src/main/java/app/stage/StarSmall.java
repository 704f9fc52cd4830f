package app.stage;

import app.audio.BattleState;
import app.actor.Sprite2;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.Drawable2;

import android.graphics.Rect;

/**
 * getType and setIndex both read and write health as the star's value.
 */
public class StarSmall extends Sprite2 implements Drawable2,
		Updatable, Renderable {
	//region Properties
	private int maxSpeed = 230;
	private int divSpeed = 190;
	private float driftSpeed = 0.2f;
	//endregion

	//region Constructors
	@Override
	public int getType() {
		return health;
	}

	public StarSmall(float x, float y,
			BattleState pCon, float unit, float angle, int star) {
		super(x, y, pCon, unit, star);
		this.angle = angle;
		killOffscreen = true;
		offscreenMargin = 0;
		// Starts at divSpeed and ramps by unscaleValue(50) per update, clamped at maxSpeed.
		moveSpeed = divSpeed;
		image = pCon.getViewport().getAsrielSprites().getStarSmall();
		rotates = true;
	}
	//endregion

	//region Update Logic
	public void setDriftRate(float speed) {
		driftSpeed = speed;
	}
	public void setMaxSpeed(float speed) {
		maxSpeed = (int) speed;
		// Integer halving: 230 gives 115. The constructor has already copied the old divSpeed into
		// moveSpeed, so this does not change the starting value.
		divSpeed = maxSpeed / 2;
	}
	@Override
	public void onUpdate(float delta) {
		if(removed)
			return;
		angleOffset += getDelta();
		moveSpeed += unscaleValue(50);
		if(moveSpeed > maxSpeed)
			moveSpeed = maxSpeed;
		moveForward();
		// Turning the angle after each move makes the path curve.
		angle += unscaleValue(driftSpeed);
		rotation += unscaleValue(40);
	}
	//endregion

	//region Parameters & Modifiers
	@Override
	public void setIndex(int i) {
		health = i;
	}
	//endregion

	//region Rendering

	@Override
	public String getName() {
		return "StarSmall";
	}
	//endregion

	//region Collision
	@Override
	public Rect getBounds() {
		return new Rect((int) (getX() - scale * 5), (int) (getY() - scale * 5),
				(int) (getX() + scale * 5), (int) (getY() + scale * 5));
	}
	@Override
	public boolean intersects(Rect collider) {
		// A health of 0 makes the star harmless.
		if (health == 0 || removed)
			return false;

		// Rect.intersect shrinks collider to the overlap when it returns true.
		return collider.intersect(getBounds());
	}
	//endregion
}
