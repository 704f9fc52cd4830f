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
		// Square test with half-side radius (70), not a circle; points exactly on an edge are
		// outside.
		return currentX - radius < x && x < (currentX + radius) && (currentY - radius) < y
			&& y < currentY + radius;
	}
}
