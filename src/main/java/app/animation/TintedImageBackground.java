/*
 * Fills the screen black and stretches one fixed bitmap from the viewport's sprites over it. The
 * target rectangle is computed once from the screen size at construction.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

/**
 * A background that draws a static image over a black fill.
 */
public class TintedImageBackground extends Background
{
	private Rect rect;
	private Bitmap bitmap;
	private Paint blackPaint = new Paint();

	private BattleState game;

	public TintedImageBackground(BattleState g)
	{
		blackPaint.setColor(Color.rgb(0,0,0));
		game = g;
		bitmap = g.getViewport().getGemuardSprites().getBackgroundBitmap();
		rect = new Rect();
		// Fixed at construction, so a later change of screen size would not resize the bitmap,
		// although the black fill is recomputed each draw.
		rect.set(0, 0, g.getScreenWidth(), g.getScreenHeight());
	}

	@Override
	public void draw(Canvas c, Paint p)
	{
		// Black fill behind the image
		c.drawRect(0, 0, game.getScreenWidth(), game.getScreenHeight(), blackPaint);
		
		c.drawBitmap(bitmap, null, rect, p);
	}
}
