/*
 * A projectile that orbits its owner: its radius grows with accumulated delta until lifetime is
 * reached, after which the radius stays fixed and the orbit angle advances by scaled speed each
 * update.
 */
package doodle.entities;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

public class DoodleProjectile extends Sprite2 {

	Sprite2 owner;

	public DoodleProjectile(float x, float y, BattleState battle, float scale, int paintIndex, Sprite2 owner, int angle) {
		super(x, y, battle, scale, paintIndex);
		this.owner = owner;
		image = battle.getViewport().getSoSorrySprites().attackIcon();
		this.angleDeg = angle;
		// Replaces the initializer value of 20, so the orbit radius grows until accumulated delta
		// reaches 55.
		lifetime = 55;
		moveSpeed = 35;
		sizeOverride /= 2f;
		killOffscreen = true;
	}

	private int lifetime = 20;

	private int elapsed = 1;
	private float elapsedExact = 1f;
	private float speed = 100f;
	

	private int angleDeg;

	@Override
	public void onUpdate(float delta) {

		// elapsed truncates the fractional total, so the radius grows in whole steps, e.g. 3.7
		// gives 3.
		if (elapsed < lifetime) {
			elapsedExact += getDelta();
			elapsed = (int) elapsedExact;
		}
		if (elapsed >= lifetime) {
			elapsed = lifetime;
			x += unscaleValue(moveSpeed) * Math.sin((this.angle));
			y += unscaleValue(moveSpeed) * Math.cos((this.angle));
			angleDeg += scaleWidth(speed);

		}

		// orbit around the owner at a radius that grows with elapsed time
		this.x = MathUtil.orbitX(this.angleDeg, this.elapsed * this.scale, owner.getX());
		this.y = MathUtil.orbitY(this.angleDeg, this.elapsed * this.scale, owner.getY());

	}

	@Override
	public String getName() {
		return "DoodleProjectile";
	}

}
