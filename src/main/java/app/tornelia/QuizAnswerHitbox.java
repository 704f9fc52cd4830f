/*
 * Rectangular widget bound to one QuizAnswerBox, which sets its bounds every update. It is visible
 * and enabled only while the box is unfinished. createItem removes the box and unregisters the
 * widget through removeHitbox, then returns an EmitterConfig with NO_LIMIT.
 */
package app.tornelia;

import android.graphics.RectF;

import app.overlay.RectWidget;
import app.effect.EmitterConfig;

public class QuizAnswerHitbox extends RectWidget {

	private final QuizAnswerBox owner;

	public QuizAnswerHitbox(QuizAnswerBox owner, float epsilon) {
		super(epsilon, 0);
		this.owner = owner;
	}

	@Override
	public RectF getBounds() {
		return bounds;
	}

	@Override
	public EmitterConfig createItem( float fx, float fy) {
		owner.removeHitbox();
		return new EmitterConfig(EmitterConfig.NO_LIMIT);
	}

	@Override
	protected boolean computeVisible() {
		return !owner.isFinished();
	}

	@Override
	protected boolean computeEnabled() {
		return !owner.isFinished();
	}

}
