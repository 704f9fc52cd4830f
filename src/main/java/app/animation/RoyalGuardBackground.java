/*
 * Paints black over the screen, then draws the guard bitmap scaled into the same screen-sized
 * rectangle.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

/**
 * The Royal Guard's background sheet, stretched over the whole screen on a black fill.
 */
public class RoyalGuardBackground extends Background
{
	private Rect rect = new Rect();
	private Bitmap bitmap;
	private Paint blackPaint = new Paint();

	private BattleState game;

	public RoyalGuardBackground(BattleState g)
	{
		blackPaint.setColor(Color.rgb(0,0,0));
		game = g;
		bitmap = g.getViewport().getRoyalGuardSprites().getSubM();
	}

	@Override
	public void draw(Canvas c, Paint p)
	{
		// The rectangle is set on every draw, so it follows the current screen size.
		rect.set(0, 0, game.getScreenWidth(), game.getScreenHeight());
		// The black fill shows through the transparent parts of the bitmap.
		c.drawRect(rect, blackPaint);
		c.drawBitmap(bitmap, null, rect, p);
	}
}
