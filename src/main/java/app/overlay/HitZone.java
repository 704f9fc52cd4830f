/*
 * A square touch zone extending 70 pixels on each side of a point. It tests hits against that
 * square and draws a pause sign at its centre.
 */
package app.overlay;

import app.geom.Drawable2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class HitZone implements Drawable2
{
	private int currentX;
	private int currentY;
	private int originX;
	private int originY;
	private int radius;
	
	public HitZone(int x, int y)
	{
		radius = 70;
		originX = x;
		currentX = x;
		originY = y;
		currentY = y;
	}
	
	public boolean contains(float x, float y)
	{
		// The bounds are strict, so a point exactly 70 pixels from the centre on either axis
		// misses.
		return currentX - radius < x && x < (currentX + radius) && (currentY - radius) < y
			&& y < currentY + radius;
	}

	/**
	 * Draws the pause sign: two bars in the middle of the zone.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		// With radius 70 the bar unit is 17.5, so the bars span x offsets -35 to -17.5 and 17.5 to
		// 35, and y offsets -35 to 35.
		float bar = radius / 4f;
		canvas.drawRect(currentX - 2 * bar, currentY - 2 * bar, currentX - bar, currentY + 2 * bar, paint);
		canvas.drawRect(currentX + bar, currentY - 2 * bar, currentX + 2 * bar, currentY + 2 * bar, paint);
	}
}
