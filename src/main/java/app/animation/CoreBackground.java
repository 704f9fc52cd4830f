package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

/**
 * The core's image stretched over the whole screen.
 */
public class CoreBackground extends Background
{
	private final Rect rect = new Rect();
	private final Bitmap bitmap;

	public CoreBackground(BattleState g)
	{
		bitmap = g.getAssets().getBattleSprites().getCoreBackground();
		rect.set(0, 0, g.getScreenWidth(), g.getScreenHeight());
	}

	@Override
	public void draw(Canvas c, Paint p)
	{
		c.drawBitmap(bitmap, null, rect, p);
	}
}
