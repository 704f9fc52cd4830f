/*
 * Shows a picture file as the background. The constructor loads the file through the viewport's
 * sprite cache. In the stretched layout, which is the default, it scales the picture down to fit
 * the screen and then draws it over the whole screen. Otherwise draw centres it at its own size
 * times scale, around a point that setPosition can move.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

import java.io.File;

/**
 * A static background, drawn from an image.
 *
 */
public class ImageBackground extends Background
{
	public float scale;
	private BattleState game;
	private Rect rect;
	private Bitmap bitmap;

	private int width;
	private int height;

	private float centerX;
	private float centerY;

	public boolean stretchToFill = true;

	private float baseSize;

	public ImageBackground(BattleState g, File f)
	{
		game = g;
		bitmap = g.getViewport().getCachedSprites().loadFile(f);
		rect = new Rect();
		centerX = game.getScreenWidth() / 2.0f;
		centerY = game.getScreenHeight() / 2.0f;
		baseSize = game.getUnitSize() * 1.2f * scale;
		// The field initializer has already run, so this branch is taken during construction
		// unless a subclass changes the default.
		if (stretchToFill)
		{
			// Target size is the smaller of picture and screen in each dimension, so a picture
			// smaller than the screen is not enlarged here.
			height = Math.min(bitmap.getHeight(), game.getScreenHeight());
			width = Math.min(bitmap.getWidth(), game.getScreenWidth());
			bitmap = game.getViewport().getCachedSprites().scaleToFit(bitmap, height, width);
		}
		// Width and height are reset to the screen size, so the stretched draw always fills the
		// screen whatever size the bitmap was scaled to.
		height = game.getScreenHeight();
		width = game.getScreenWidth();
	}

	@Override
	public void draw(Canvas c, Paint p) {
		if (stretchToFill)
			rect.set((int)(centerX - width/2.0f), (int)(centerY - height/2.0f), (int)(centerX + width/2.0f), (int)(centerY + height/2.0f));
		else
			rect.set((int)(centerX - bitmap.getWidth()/2.0f * scale), (int)(centerY - bitmap.getHeight()/2.0f * scale), (int)(centerX + bitmap.getWidth()/2.0f * scale), (int)(centerY + bitmap.getHeight()/2.0f * scale));
		c.drawBitmap(bitmap, null, rect, p);
	}

	public void setPosition(float x, float y) {
		// Ignored while stretched, since the stretched draw covers the whole screen anyway.
		if (stretchToFill) return;

		centerX = x;
		centerY = y;
	}
}
