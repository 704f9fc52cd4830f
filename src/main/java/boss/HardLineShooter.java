/*
 * A LineShooter that passes 10 as the line layer, uses the neutral color and keeps ten shots.
 * Construction also calls setBehindBox on the parent combatant.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.geom.SoulRenderer;

public class HardLineShooter extends LineShooter {

	public HardLineShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale,parent,battle);
		shotCount = 10;
		lineColor = SoulRenderer.ColorPalette.NEUTRAL_COLOR;
		shotsLeft = 10;
		parent.setBehindBox();
	}

}
