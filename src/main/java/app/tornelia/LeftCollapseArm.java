/*
 * The leftward collapse arm. It supplies a ShootableArmPart flagged true and sized to the segment
 * row, and shifts left during advance. It draws a row of segments ending in the left hand to the
 * right of its position, with bounds covering that row.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

public class LeftCollapseArm extends CollapseArmBase
{
	public LeftCollapseArm(float x, float y, BattleState battle, float scale, int color, int armCount) {
		super(x, y, battle, scale, color, armCount);
	}

	@Override
	protected ShootableArmPart createArm()
	{
		// The part sits 5*scale below the arm, and its length is armCount segments at the reduced
		// scale. This runs inside the base constructor, so moveSpeed is already 80 and armCount
		// already clamped.
		return new ShootableArmPart(getX(), getY() + (scale * 5), battle, scale, health, moveSpeed, true, scale * image.getWidth() * armCount);
	}

	@Override
	protected void advance()
	{
		// With moveSpeed 80 this is unscaleValue(400) per step.
		x -= unscaleValue(moveSpeed * 5);
	}

	@Override
	protected void loadImage()
	{
		armImage = battle.getViewport().getTorneliaSpriteLoader().getLeftArmHand();
	}

	@Override
	protected void drawBitmap(Bitmap image, Rect clipRegion, Canvas toDraw, Paint withTransparency)
	{
		drawBitmapClipped(image, clipRegion, toDraw, withTransparency);
		// One segment plus armCount more, so armCount 2 draws three segments before the hand. Each
		// offset is scaled by armScale, so the row shortens as the arm shrinks.
		for (int i = 0; i < armCount; i++) {
			clipRegion.offset((int)(scale * image.getWidth() * armScale), 0);
			drawBitmapClipped(image, clipRegion, toDraw, withTransparency);
		}
		// The hand is placed 1.3 hand widths past the last segment.
		clipRegion.offset((int)(armImage.getWidth() * 1.3f * scale * armScale), 0);
		drawBitmapClipped(armImage, clipRegion, toDraw, withTransparency);
	}

	@Override
	public Rect getBounds()
	{
		// Without a cached rectangle a new empty one is returned. Otherwise the shared
		// cachedBounds is overwritten and returned, so a kept reference changes on the next call.
		if (cachedBounds == null) {
			return new Rect();
		}
		// The left edge is half a segment left of x at full scale, while the right edge applies
		// armScale; the height is collisionRadius on each side. Bitmap widths are ints, so a width
		// of 15 halves to 7.
		cachedBounds.set(
			(int)(getX() - ((image.getWidth() / 2) * scale)),
			(int)(getY() - collisionRadius * scale),
			(int)(getX() + ((armCount * image.getWidth() + image.getWidth() / 2 + armImage.getWidth() / 1.5f) * scale * armScale)),
			(int)(getY() + collisionRadius * scale)
		);
		return cachedBounds;
	}
}
