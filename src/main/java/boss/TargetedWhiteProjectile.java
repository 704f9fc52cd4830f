/*
 * A white bullet in the player color that ignores the given heading and instead aims from its
 * spawn point at the battle's half width and half height.
 */
package boss;

import app.audio.BattleState;
import app.geom.SoulRenderer;
import app.util.MathUtil;

public class TargetedWhiteProjectile extends BasicWhiteProjectile {

	public TargetedWhiteProjectile(float x, float y, BattleState bs,
			float scale, int layer) {
		super(x, y, bs, scale, layer,0,SoulRenderer.ColorPalette.PLAYER_COLOR);
		// Replaces the 0 heading given to super; the rotation is the negated angle in degrees,
		// following the parent's sign convention.
		angle = MathUtil.angleBetween(x, y, battle.getHalfWidth(), battle.getHalfHeight());
		rotation = (float)-Math.toDegrees(angle);
	}

	@Override
	public String getName() {
		return "Targeted white";
	}

}
