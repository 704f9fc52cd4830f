/*
 * A LineShooter that keeps the parent's interval of 55, layer of 1 and ten shots, and changes only
 * the line color to the enemy palette color.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.geom.SoulRenderer;

public class SteadyLineShooter extends LineShooter {

	public SteadyLineShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale, parent, battle);
		lineColor = SoulRenderer.ColorPalette.ENEMY_COLOR;
	}

}
