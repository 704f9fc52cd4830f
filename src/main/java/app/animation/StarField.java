/*
 * Draws a background bitmap stretched over the whole screen, then 35 black dots of radius unitSize
 * · 9. On each draw every dot has a 1-in-50 chance to jump to a new random position, so dots
 * appear to twinkle.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import app.audio.BattleState;

public class StarField extends Background {

	private Bitmap background;
	private Rect screenRect;
	private BattleState context;
	private ArrayList dots;

	public StarField(BattleState context) {
		screenRect = new Rect();
		background = context.getViewport().getTorneliaNeoSprites().getStarField();
		int width = context.getScreenWidth();
		int height = context.getScreenHeight();
		screenRect.set(0, 0, width, height);
		dots = new ArrayList();
		this.context = context;
		// randomX and randomY read this.context, so it must be assigned before this loop runs.
		for (int i = 0; i < 35; i++) {
			dots.add(new Point(randomX(), randomY()));
		}
	}

	private int randomX() {
		return context.getRandom().nextInt(context.getScreenWidth());
	}

	private int randomY() {
		return context.getRandom().nextInt(context.getScreenHeight());
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// A null source rectangle draws the whole bitmap scaled into screenRect.
		canvas.drawBitmap(background, null, screenRect, paint);
		// Sets the caller's paint to opaque black, and it stays black after this method returns.
		paint.setColor(0xff000000);

		for (Iterator dotIterator  = this.dots.iterator(); dotIterator.hasNext();) {
			Point dot = (Point) dotIterator.next();
			canvas.drawCircle(dot.x, dot.y, context.getUnitSize() * 9, paint);
			if (context.getRandom().nextInt(50) == 0) {
				dot.set(randomX(), randomY());
			}
		}
	}
}
