/*
 * A vertical line sprite drawn from the line bitmap with a fixed tint and a size override of
 * 1+scale. For collision it covers the whole screen height, and it slides left on every update.
 */
package boss;

import android.graphics.Rect;
import app.actor.Sprite2;
import app.audio.BattleState;

public class BasicLineProjectile extends Sprite2 {

	public BasicLineProjectile(float x, float y, BattleState bs, float scale, int layer, int color) {
		super(x, y, bs, scale,layer);
		super.image = battle.getViewport().getGemuardSprites().getLineBitmap();
		this.color = color;
		colorSet = true;
		useBitmapBounds = true;
		sizeOverride = 1+scale;
	}
	
	// the line spans the full screen height
	@Override
	protected Rect getBitmapBounds(){
        // With no bitmap there is no width to measure, so no bounds are returned.
        if(image == null)
            return null;
        // The width is half the bitmap width on each side of x times the size scale, and the
        // halving is integer division, so a bitmap 5 wide gives 2 per side before scaling. The
        // same cached Rect is reused and overwritten on every call.
        cachedBounds.set((int)(getX() - image.getWidth() / 2 * getSizeScale()), 0, (int)(getX() + image.getWidth() / 2 * getSizeScale()), battle.getScreenHeight());
        return cachedBounds;
    }

	@Override
	public void onUpdate(float deltaTime) {
		// Moves left by a fixed, unscaled moveSpeed on each update.
		x -= unscaleValue(moveSpeed);
	}

	@Override
	public String getName() {
		return "Basic colored Line";
	}

}
