/*
 * Draws the core bitmap scaled into a rectangle that is sized to the screen when the object is
 * built.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

/**
 * The core image, stretched over the whole screen.
 */
public class CoreBackground extends Background {

	private Bitmap bitmap;
	private Rect rect = new Rect();

	public CoreBackground(BattleState battleState) {
		bitmap = battleState.getViewport().getBattleSprites().getCoreBackground();
		// The rectangle is fixed here, so later changes to the screen size are not picked up.
		rect.set(0, 0, battleState.getScreenWidth(), battleState.getScreenHeight());
	}

	@Override
	public void draw(Canvas c, Paint p) {
		c.drawBitmap(bitmap, null, rect, p);
	}
}
