/*
 * Draws the boss from six bitmaps stacked at fixed vertical offsets around its position. It also
 * reports two firing points placed symmetrically left and right of center at a shared height.
 * markActive draws those points in close and swaps in the alternate shield bitmap; markFinished
 * spreads them out and restores the idle shield. Every horizontal part offset except the shield's
 * literal 0 is left at its default of 0.
 */
package boss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.actor.Entity;
import app.audio.BattleState;

public class GemuardSprite extends Entity {
    private Bitmap armBitmap;
    private Bitmap coreBitmap;
    private Bitmap bodyBitmap;
    private Bitmap gunBitmap;
    private Bitmap turretBitmap;
    private Bitmap shieldBitmap;
    private float shieldY;
    private float shotOffsetY;
    private float turretY;
    private float bodyY;
    private float gunY;
    private float shotSpread;
    private float turretX,bodyX,armX,coreX,gunX,coreY,armY;
	public GemuardSprite(float x, float y, BattleState bs, float scale) {
		// The 1.2 factor enlarges every part relative to the battle scale.
		super(x, y, bs, scale*1.2f);
		bodyBitmap = battle.getViewport().getGemuardSprites().getGemuardBody();
		bodyY = -3f-14;
        coreBitmap = battle.getViewport().getGemuardSprites().getGemuardCore();
        turretBitmap = battle.getViewport().getGemuardSprites().getGemuardTurret();
        turretY = 33f+1;
        armBitmap = battle.getViewport().getGemuardSprites().getGemuardArm();
        gunBitmap = battle.getViewport().getGemuardSprites().getGemuardGun();
        shieldBitmap = battle.getViewport().getGemuardSprites().getShieldIdle();
        shieldY = 3f-1;
        shotOffsetY = 20;
        // 30/2 is integer division giving 15, so until the first markActive or markFinished the
        // side points sit 15 units from center before scaling.
        shotSpread = 30/2;
        armY = -13f-3;
        gunY = 5f-2;
        repeating = true;
        startInterpolation(.5f, 0, 4);
	}

	@Override
	public float getLeftSideX() {
		// With shotSpread 15 and scale 2, the left point lies 30 units left of x.
		return getX() - shotSpread*scale;
	}

	@Override
	public float getLeftSideY() {
		// Both side points share one height, (shieldY + shotOffsetY) * scale, which is (2 + 20) *
		// scale from y.
		return getY() + (shieldY+shotOffsetY)*scale;
	}

	@Override
	public float getRightSideX() {
		return getX() + shotSpread*scale;
	}

	@Override
	public float getRightSideY() {
		return getLeftSideY();
	}

	@Override
	public void draw(Canvas c, Paint p) {
		// Parts are painted back to front in this order, so the gun ends up over the arm, core,
		// turret, shield and body. Only the turret is drawn with drawAligned.
		drawHeightScaled(c, p, bodyBitmap, bodyX, bodyY);
		drawHeightScaled(c, p, shieldBitmap, 0, shieldY);
		drawAligned(c, p, turretBitmap, turretX, turretY);
		drawHeightScaled(c, p, coreBitmap, coreX, coreY);
		drawHeightScaled(c, p, armBitmap, armX, armY);
		drawHeightScaled(c, p, gunBitmap, gunX, gunY);
	}

	@Override
	public float getOffsetY() {
		// The offset is the turret and core bitmap heights added together, times scale.
		return (turretBitmap.getHeight() + coreBitmap.getHeight())*scale;
	}

	@Override
	public void markFinished() {
		super.markFinished();
		shieldBitmap = battle.getViewport().getGemuardSprites().getShieldIdle();
		// When finished, the side points are 30 units from center; markActive brings them to 3, so
		// active volleys leave from nearly one spot.
		shotSpread = 30;
	}
	
	@Override
	public void markActive() {
		super.markActive();
		shieldBitmap = battle.getViewport().getGemuardSprites().getShieldAlt();
		shotSpread = 3;
	}

}
