/*
 * Advances a time counter on update. On draw, it colours each square cell of the canvas from the
 * sum of four sine waves of the cell's position and the time.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;

/**
 * A plasma: the screen is split into square cells whose colours follow overlapping sine waves
 * that move on as time passes.
 */
public class PlasmaBackground extends Background {

	private BattleState battleState;
	private Paint cellPaint = new Paint();
	private float time = 0;
	private float cellSize;

	public PlasmaBackground(BattleState battleState) {
		this.battleState = battleState;
		// The cell size is at least one pixel, so the draw loops always advance.
		cellSize = Math.max(1.0f, 12.0f * battleState.getUnitSize());
	}

	@Override
	public void update(float delta) {
		time += delta;
	}

	@Override
	public void draw(Canvas c, Paint p) {
		float t = time / 30.0f;
		// Cells cover the canvas's own size, and partial cells hang over the right and bottom
		// edges.
		for (float y = 0; y < c.getHeight(); y += cellSize) {
			for (float x = 0; x < c.getWidth(); x += cellSize) {
				float u = x / (cellSize * 8);
				float v = y / (cellSize * 8);
				double value = Math.sin(u + t) + Math.sin(v - t) + Math.sin((u + v + t) / 2.0)
						+ Math.sin(Math.sqrt(u * u + v * v) + t);
				// The four sines sum to between -4 and 4, which maps to a hue of 0 to 360: a sum
				// of 0 gives 180.
				float hue = (float) ((value + 4.0) / 8.0 * 360.0);
				cellPaint.setColor(Color.HSVToColor(new float[]{hue, 0.8f, 0.5f}));
				c.drawRect(x, y, x + cellSize, y + cellSize, cellPaint);
			}
		}
	}
}
