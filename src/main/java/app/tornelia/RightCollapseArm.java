/*
 * The rightward mirror of LeftCollapseArm. Its ShootableArmPart is flagged false and advance moves
 * it right. Drawing and bounds extend to the left of its position, with the right hand at the far
 * end.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

public class RightCollapseArm extends CollapseArmBase
{
	public RightCollapseArm(float x, float y, BattleState battle, float scale, int color, int armCount) {
		super(x, y, battle, scale, color, armCount);
	}

	@Override
	protected ShootableArmPart createArm()
	{
		// Same offset and length as the left arm, computed while the base constructor runs, so
		// moveSpeed is already 80 and armCount already clamped.
		return new ShootableArmPart(getX(), getY() + (scale * 5), battle, scale, health, moveSpeed, false, scale * (image.getWidth() * armCount));
	}

	@Override
	protected void advance()
	{
		// Steps right by unscaleValue(moveSpeed * 5), which is 400 before scaling.
		x += unscaleValue(moveSpeed * 5);
	}

	@Override
	protected void loadImage()
	{
		armImage = battle.getViewport().getTorneliaSpriteLoader().getRightArmHand();
	}

	@Override
	protected void drawBitmap(Bitmap image, Rect clipRegion, Canvas toDraw, Paint withTransparency)
	{
		drawBitmapClipped(image, clipRegion, toDraw, withTransparency);
		// Each of the armCount extra segments steps left by one armScale-scaled width, and then
		// the hand steps 1.3 hand widths further.
		for (int i = 0; i < armCount; i++) {
			clipRegion.offset(-(int)(scale * image.getWidth() * armScale), 0);
			drawBitmapClipped(image, clipRegion, toDraw, withTransparency);
		}
		clipRegion.offset(-(int)(armImage.getWidth() * 1.3f * scale * armScale), 0);
		drawBitmapClipped(armImage, clipRegion, toDraw, withTransparency);
	}

	@Override
	public Rect getBounds()
	{
		// Returns a new empty Rect when nothing is cached. Otherwise it overwrites and returns the
		// shared cachedBounds.
		if (cachedBounds == null) {
			return new Rect();
		}
		// Mirrors the left arm: the row extends left of x with armScale applied, and the right
		// edge stays half a segment past x at full scale.
		cachedBounds.set(
			(int)(getX() - ((armCount * image.getWidth() + image.getWidth() / 2 + armImage.getWidth() / 1.5f) * scale * armScale)),
			(int)(getY() - collisionRadius * scale),
			(int)(getX() +  ((image.getWidth() / 2) * scale)),
			(int)(getY() + collisionRadius * scale)
		);
		return cachedBounds;
	}
}
