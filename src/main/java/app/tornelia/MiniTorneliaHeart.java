/*
 * Heart sprite aimed only once, at construction, toward the battle's half-width/half-height point;
 * each update just moves it forward along that fixed heading, so it never re-aims.
 */
package app.tornelia;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

public class MiniTorneliaHeart extends Sprite2{

	public MiniTorneliaHeart(float px, float py, BattleState b, float s, int t) {
		super(px, py, b, s, t);
		image = b.getViewport().getTorneliaSpriteLoader().getHeartImage();
		angle = MathUtil.angleTo(getX(), getY(), b.getHalfWidth(), b.getHalfHeight());
		

	}

	@Override
	public void onUpdate(float delta) {
		moveForward();
	}


	@Override
	public String getName() {
		return "MiniTorneliaHeart";
	}

}
