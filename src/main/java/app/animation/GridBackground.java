/*
 * Draws six partly transparent green cells across the top half of the canvas, centred
 * horizontally, each split at quarter height by a horizontal line. The paint's color is restored
 * afterwards, so it can be shared.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a grid in the background.
 */
public class GridBackground extends Background
{
	private int gridColor = Color.argb(200, 27, 101, 32);
	private int spacing = 150;
	private Rect gridRect = new Rect(0,0,0,0);
	private int savedPaintColor;
	private int centerX;
	private int halfCount = 3;

	@Override
	public void draw(Canvas c, Paint paint)
	{
		savedPaintColor = paint.getColor();
		paint.setColor(gridColor);

		centerX = c.getWidth()/2;
		// With halfCount 3, i runs from -3 to 2, giving six cells of spacing pixels; on a
		// 1080-wide canvas they span x = 90 to 990.
		for (int i = -halfCount;i<halfCount;i++)
		{
			gridRect.left = centerX + spacing * i;
			gridRect.top = 0;
			gridRect.right = centerX + spacing * i  + spacing;
			gridRect.bottom = c.getHeight()/2;
			c.drawLine(gridRect.left, gridRect.top, gridRect.left, gridRect.bottom, paint);
			c.drawLine(gridRect.right, gridRect.top, gridRect.right, gridRect.bottom, paint);
			c.drawLine(gridRect.left, gridRect.top, gridRect.right, gridRect.top, paint);
			c.drawLine(gridRect.left, gridRect.bottom, gridRect.right, gridRect.bottom, paint);
			// Extra horizontal line at quarter height, halving each cell.
			c.drawLine(gridRect.left, c.getHeight()/4, gridRect.right, c.getHeight()/4, paint);
		}
		paint.setColor(savedPaintColor);
	}
}
