/*
 * A GreenSoulSpear drawn with the white bullet bitmap, with 90 degrees added to the rotation the
 * parent set. Both color hooks are overridden to reload that same white bitmap, so switching
 * between the alternate and default color leaves the image as it was.
 */
package boss;

import app.audio.BattleState;
import soldazo.GreenSoulSpear;

public class GreenProjectile extends GreenSoulSpear {

	public GreenProjectile(BattleState bs, float scale, float originX,
			float originY, int difficulty, int degrees, int range) {
		super(bs, scale, originX, originY, difficulty, degrees, range);
		image = bs.getViewport().getGemuardSprites().getWhiteBullet();
		
		rotation += 90;
	}

	@Override
	public void useAltColor() {
		image = battle.getViewport().getGemuardSprites().getWhiteBullet();
	}

	@Override
	public void useDefaultColor() {
		image = battle.getViewport().getGemuardSprites().getWhiteBullet();		
	}

	@Override
	public String getName() {
		return "GemuardGreenProjectile";
	}

}
