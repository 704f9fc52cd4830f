/*
 * Fills the canvas black each frame and draws fifty light-blue streaks moving left, respawning at
 * the right edge at random heights. After load is called, a bitmap also crawls one pixel per frame
 * across the screen, then comes back after a long random gap. All streaks and the scroll rectangle
 * are created on the first draw, when the canvas size is known.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

import java.util.ArrayList;
import java.util.Iterator;

public class StreakBackground extends Background
{
	private class Streak
	{
		private float x;
		private float y;
		private float length;
		private float speed;
		private float slope;
		
		Streak(double x, double y)
		{
			// slope first serves as the 100-pixel base for length (100 to 115), then is reused as
			// the streak's vertical drift, between -3 and 3.
			slope = 100;
			this.x = (float)x;
			this.y = (float)y;
			speed = 50 + (float)Math.random() * 5;
			length = slope + (float)Math.random() * 15;
			slope = (float)Math.random() * 6 - 3;
		}
		
		public void draw(Canvas c, Paint p)
		{
			x = x - speed;
			// Once the streak has moved past the left edge, it respawns just past the right edge
			// at a new random height and speed (50 to 55 pixels per frame).
			if (x < -slope)
			{
				y = (float)Math.random() * c.getHeight();
				x = c.getWidth() + slope;
				speed = 50 + (float)Math.random() * 5;
			}
			c.drawLine(x, y, x + length, y + slope, p);	
		}
	}

	BattleState game;
	private int streakCount;
	private ArrayList streaks;
	private int streakColor;
	private int backgroundColor;
	private int savedPaintColor;
	private boolean initialized; private Rect scrollRect;
	boolean scrolling;
	private Bitmap scrollBitmap;
	
	private boolean visible = true;

	public StreakBackground(BattleState g)
	{
		game = g;
	}

	private void drawFrame(Canvas canvas, Paint paint)
	{	
		if (!initialized)
		{
			initialized = true;
			streakColor = Color.rgb(174, 194, 224);
			streakCount = 50;
			int offset = canvas.getWidth() + 200;
			// The scroll rectangle starts 200 pixels beyond the right edge, so the bitmap does not
			// appear immediately after scrolling begins.
			scrollRect = new Rect(offset, 0, offset + canvas.getWidth(), canvas.getHeight());
			// The color saved here is the paint's color on the first frame only, yet it is put
			// back at the end of every frame.
			savedPaintColor = paint.getColor();
			paint.setColor(streakColor);
			backgroundColor = 0xFF000000;
			streaks = new ArrayList();
			for (int i = 0; i < streakCount; i++)
			{
				Streak newStreak = new Streak(Math.random() * canvas.getWidth(), Math.random() * canvas.getHeight());
				streaks.add(newStreak);
			}
		}
		
		paint.setColor(backgroundColor);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		
		// Stays off until load sets the bitmap, so the bitmap is never drawn before it exists.
		if (scrolling)
		{
			scrollRect.offset(-1, 0);
			if (scrollRect.right < 0)
			{
				// After leaving on the left, the rectangle moves right by twice the canvas width
				// plus 10000 to 15000 pixels; at one pixel per frame this gives a long wait before
				// it returns.
				scrollRect.offset(canvas.getWidth() + canvas.getWidth() + (int)(Math.random() * 5000 + 10000), 0);
			}
			// The bitmap is drawn only while the rectangle overlaps the canvas.
			if (scrollRect.left < canvas.getWidth() && scrollRect.right > 0)
			{
				canvas.drawBitmap(scrollBitmap, null, scrollRect, paint);
			}
		}
		
		paint.setColor(streakColor);
		for (Iterator i = streaks.iterator();i.hasNext();)
		{
			Streak next = (Streak)i.next();
			next.draw(canvas, paint);
		}
		
		paint.setColor(savedPaintColor);
	}

	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		if (!visible) return;
		drawFrame(canvas, paint);
	}

	public void load()
	{
		scrollBitmap = game.getViewport().getSmallEnemySprites().getScrollingBitmap();
		scrolling = true;
	}
}
