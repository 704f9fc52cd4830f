/*
 * Draws one of two animated line backgrounds with the caller's canvas and paint: a row of swaying
 * rectangular frames, or a field of falling slanted streaks. Each mode builds its objects on its
 * first draw, sized from the canvas at that moment, and reuses them on every later frame. draw
 * picks the mode from useStreaks, which enable() turns on, so after enable() only streaks are
 * drawn; disable() stops all drawing. Both modes set their own line color and afterwards put back
 * the paint color saved at their first draw.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class LineBackground extends Background {
	private ArrayList grids;
	private ArrayList streaks;
	boolean enabled = true;
	private boolean streaksInitialized;
	boolean gridInitialized;
	private boolean useStreaks = false;
	private int color;
	private int centerX;
	/**
	 * Shared by both modes: 3 for the frames, where it also bounds how far they sway, and
	 * overwritten with 150 when the streak mode starts.
	 */
	private int count;
	private int spacing;
	private int savedColor;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (!enabled) {
			return;
		}

		if (!useStreaks) {
			drawGrid(canvas, paint);
		}
		else {
			drawStreaks(canvas, paint);
		}
	}

	private void drawGrid(Canvas canvas, Paint paint) {
		if (!gridInitialized) {
			gridInitialized = true;
			color = Color.rgb(27, 101, 32);

			spacing = 150;
			count = 3;

			savedColor = paint.getColor();
			paint.setColor(color);

			centerX = canvas.getWidth() / 2;
			grids = new ArrayList<SwayingFrame>();
			// Six frames, i from -3 to 2, each one spacing wide and touching the next; with a
			// width of 1080, centerX is 540, the first frame spans x 90 to 240 and the last 840 to
			// 990, all from the top to half the height.
			for (int i = -count; i < count; i++) {
				Rect rect = new Rect(0 + centerX + i * spacing, 0, spacing + centerX + i * spacing,
						canvas.getHeight() / 2);
				grids.add(new SwayingFrame(rect, i));
			}
		}

		paint.setColor(color);
		for (SwayingFrame frame : (ArrayList<SwayingFrame>) grids) {
			frame.draw(canvas, paint);
		}

		paint.setColor(savedColor);
	}

	private void drawStreaks(Canvas canvas, Paint paint) {
		if (!streaksInitialized) {
			streaksInitialized = true;
			color = Color.rgb(174, 194, 224);

			count = 150;

			savedColor = paint.getColor();
			paint.setColor(color);

			centerX = canvas.getWidth() / 2;

			streaks = new ArrayList<Streak>();
			for (int i = 0; i < count; i++) {
				streaks.add(new Streak(Math.random() * canvas.getWidth(), Math.random() * canvas.getHeight()));
			}
		}

		paint.setColor(color);
		for (Streak streak : (ArrayList<Streak>) streaks) {
			streak.draw(canvas, paint);
		}

		paint.setColor(savedColor);
	}

	public void disable() {
		enabled = false;
	}

	public void enable() {
		enabled = true;
		useStreaks = true;
	}

	private class Streak {
		private float posX;
		private float posY;
		private float drift;
		private float length;

		Streak(double x, double y) {
			posX = (float) x;
			posY = (float) y;
			length = length;
			// Horizontal lean falls in [-6, 6) pixels and line length in [20, 35) pixels.
			drift = (float) Math.random() * 12.0f - 6.0f;
			length = ((float) Math.random() * 15.0f) + 20.0f;
		}

		public void draw(Canvas canvas, Paint paint) {
			posY += 30;
			// Falls 30 pixels per frame; once past the bottom it restarts at the top at a new
			// random x.
			if (posY > canvas.getHeight()) {
				posY = 0;
				posX = (float) Math.random() * canvas.getWidth();
			}

			canvas.drawLine(posX, posY, posX + drift, posY + length, paint);
		}
	}

	private class SwayingFrame {
		float speed = 0.1f;
		float position;
		int scale = 10;
		float offset = 0;
		float bottomY = 0;

		boolean forward = true;
		Rect rect;

		SwayingFrame(Rect rect, int position) {
			this.rect = rect;
			this.position = position;

			updateOffset();
		}

		/**
		 * Position moves 0.1 per frame and turns around once it passes count or -count, so with
		 * count 3 the offset, position times 10, swings about 31 pixels up and down.
		 */
		public void draw(Canvas canvas, Paint paint) {
			if (forward) {
				position += speed;
				if (position > count) {
					forward = false;
				}
			}
			else {
				position -= speed;
				if (position < -count) {
					forward = true;
				}
			}
			updateOffset();

			drawFrame(canvas, paint);
		}

		private void drawFrame(Canvas canvas, Paint paint) {
			// Set on the first frame because the canvas height is only known here; this extra line
			// crosses the frame at a quarter of the height, inside a frame that reaches down to
			// half.
			if (bottomY == 0) {
				bottomY = canvas.getHeight() / 4;
			}
			canvas.drawLine(rect.left, rect.top + offset, rect.left, rect.bottom + offset, paint);
			canvas.drawLine(rect.right, rect.top + offset, rect.right, rect.bottom + offset, paint);
			canvas.drawLine(rect.left, rect.top + offset, rect.right, rect.top + offset, paint);
			canvas.drawLine(rect.left, rect.bottom + offset, rect.right, rect.bottom + offset, paint);
			canvas.drawLine(rect.left, bottomY + offset, rect.right, bottomY + offset, paint);
		}

		private void updateOffset() {
			offset = position * scale;
		}
	}
}
