/*
 * Stationary actor: onUpdate is empty, so its position never changes after construction.
 */
package app.tornelia;

import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * An actor whose bounds cover the whole screen.
 */
public class QuizDamageZone extends Sprite2 {
	public QuizDamageZone(float px, float py, BattleState b, float s, int t) {
		super(px, py, b, s, t);
	}

	@Override
	public void onUpdate(float delta) {
	}

	@Override
	public String getName() {
		return "QuizDamage";
	}

	@Override
	public Rect getBounds() {
		// The bounds are rebuilt from the current screen size on every call and ignore position
		// and scale.
		cachedBounds.set(0, 0, battle.getScreenWidth(), battle.getScreenHeight());
		return cachedBounds;
	}
}
