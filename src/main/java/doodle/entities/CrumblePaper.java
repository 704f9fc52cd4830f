/*
 * A spinning paper ball launched upward that is pulled down each update until its vertical speed
 * reaches 200, drifting sideways at a fixed random speed while growing to its target scale.
 * Edge-bound balls stop once their lifetime runs out or they pass the combat box bottom.
 */
package doodle.entities;

import app.actor.Sprite2;
import app.audio.BattleState;

public class CrumblePaper extends Sprite2 {
	
	private float targetScale;

	/**
	 * Starts at scale 0.1 and grows toward targetScale. Initial upward speed is 150 to 269; sideways
	 * speed is -75 to 74, since swayRange is already 150.
	 */
	public CrumblePaper(float x, float y, BattleState battle, float targetScale, int paintIndex, boolean rig) {
		super(x, y, battle, targetScale, paintIndex);
		this.targetScale = targetScale;
		scale = 0.1f;
		yVel = -(150 + battle.getRandom().nextInt(120));
		xVel = battle.getRandom().nextInt(swayRange) - swayRange / 2f;
		image = battle.getViewport().getSoSorrySprites().getCrumbleBitmap();
		rotates = true;
		rotation = battle.getRandom().nextInt(360);
		isEdgeBound = rig;
	}
	
	private float speed = 130f;
	private float grow = 2f;

	private int swayRange = 150;
	private float xVel = 0;
	private float lifetime = 300f;
	
	private float yVelTarget = 200f;
	
	private boolean isEdgeBound = true;
	
	private float yVel = 0;
	
	@Override
	public void onUpdate(float delta) {

		// Growth is unclamped, so the last step may pass targetScale by up to one increment.
		if (scale < this.targetScale)
			scale += scaleWidth(grow);

		// Negative yVel is upward; adding speed every update turns the throw into a fall, e.g.
		// from as low as -269 up to the 200 cap.
		this.yVel += scaleWidth(speed);
		if (this.yVel > yVelTarget)
			yVel = yVelTarget;
		
		if (isEdgeBound) {
			lifetime -= getDelta();

			// stops once its lifetime ends or it reaches the bottom edge
			if (lifetime > 0 && y <= battle.getCombatBox().getBottom() - 10 * this.scale) {
				rotation += scaleWidth(20);
				if (yVel > 0)
					y += scaleWidth(yVel);
				else y -= scaleWidth(yVel* -1);
				
				x += scaleWidth(xVel);
			} else {
				// Zeroing speed too keeps yVel at 0 on later updates, so the ball stays still.
				speed = 0;
				yVel = 0;
			}
		} else {
			rotation += scaleWidth(20);
			if (yVel > 0)
				y += scaleWidth(yVel);
			else y -= scaleWidth(yVel* -1);
			
			x += scaleWidth(xVel);
		}

	}

	@Override
	public String getName() {
		return "CrumblePaper";
	}

}
