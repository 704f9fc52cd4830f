/*
 * Draws a fixed polar grid centered on the screen: 15 concentric circles 60 px apart and 36 spokes
 * 10 degrees apart. Everything is stroked with a translucent dark gray paint built once in the
 * constructor, and the paint passed to draw is not used.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;
import app.util.MathUtil;

public class RadialGrid extends Background {

	public RadialGrid(BattleState context) {

		angleStep = 10;
		ringSpacing = 60;
		screenHeight = (context.getScreenHeight());
		screenWidth = (context.getScreenWidth());
		centerX = (context.getScreenWidth() / 2);
		centerY = (context.getScreenHeight() / 2);
		gridPaint = new Paint();
		gridPaint.setColor(Color.argb(180, 40, 40, 40));
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(2.0F);
	}

	private int angleStep, ringSpacing;
	private float screenWidth, screenHeight;
	private Paint gridPaint;
	private float centerX, centerY;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The first ring has radius 0 and the outermost 14 · 60 = 840 px.
		for (int r = 0; r < 15; r++)
			canvas.drawCircle(centerX, centerY, r * ringSpacing, gridPaint);
		for (int a = 0; a < 360; a += angleStep) {
			// Spokes use the full screen width as their length, so from the centre they reach past
			// the side edges.
			float lineLen = screenWidth;
			canvas.drawLine(centerX, centerY, MathUtil.polarX(a, lineLen, centerX),
					MathUtil.polarY(a, lineLen, centerY), gridPaint);
		}
	}

}
