package app.stage;

import app.audio.BattleState;
import app.actor.Sprite2;

/**
 * Short-lived, hidden and invisible tinted star that is removed once lifeTimer counts down from 15.
 */
public class SpinningStar extends Sprite2 {
	//region Private Fields
	private float lifeTimer = 15;
	//endregion

	//region Constructors
	public SpinningStar(float x, float y, BattleState pCon) {
		super(x, y, pCon, pCon.getUnitSize(), 1);
		// One third of the unit size.
		scale /= 3;
		hidden = true;
		image = pCon.getViewport().getAsrielSprites().getStarSmall();
		rotates = true;
		rotation = pCon.getRandom().nextInt(360);
		angle = pCon.getRandom().nextInt(360);
		setTint(pCon.randomColor());
		drawAlpha = 100;
		visible = false;
	}
	//endregion

	@Override
	public String getName() {
		return "";
	}

	//region Update Logic
	@Override
	public void onUpdate(float delta) {
		if(removed)
			return;
		lifeTimer -= getDelta();
		// It still moves on the tick it is flagged removed.
		if(lifeTimer < 0)
			removed = true;
		moveForward();
		rotation += unscaleValue(40);
		// Keeps rotation within 0 to 360.
		if(rotation > 360)
			rotation -= 360;
	}
	//endregion

}
