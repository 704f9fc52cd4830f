/*
 * Projectile that flies straight along its given angle and is removed offscreen. Its speed grows
 * 1% per update, so after 100 updates it is about 2.7 times the starting speed.
 */
package app.battle.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;

public class JerryProjectile extends Sprite2 {
	
	public JerryProjectile(float x, float y, BattleState state, float scale,
			int health, int angle) {
		super(x, y, state, scale, health);
		image=state.getViewport().getYellowRunSprites().getProjectileBitmap();

		this.angle=angle;
		killOffscreen=true;
	}

	@Override
	public void onUpdate(float delta) {
		moveForward();
		moveSpeed*=1.01;
	}
	
	@Override
	public String getName() {
		return "YellowRunJerryProjectile";
	}

}
