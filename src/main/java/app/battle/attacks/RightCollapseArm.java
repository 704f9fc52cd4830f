/*
 * Right-facing collapsing arm, the mirror of the left one. Segments are drawn outward to the right
 * of the anchor and finished with the right cap, and the hit box extends right. When detached it
 * slides left. The ShootableArmEnemy is built with the true flag and the same armCount scaled
 * segment widths.
 */
package app.battle.attacks;

import app.audio.BattleState;
import game.score.PatternSpawner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RightCollapseArm extends CollapsingArmObstacle {

	public RightCollapseArm(float x, float y, BattleState state, float scale,
			int startType, int armCount, PatternSpawner listener) {
		super(x, y, state, scale, startType, armCount, listener);
	}
	
	@Override
	protected ShootableArmEnemy createArm(){
		// The arm starts 5 scaled units below the anchor. Its length is armCount × width × scale,
		// for example 8 × 20 × 1 = 160.
		return new ShootableArmEnemy(this.getX(), this.getY()+5*scale, battle,
				scale, health, moveSpeed, true,
				armCount*(image.getWidth()*scale),
				listener);
	}

	@Override
	protected void loadCapBitmap() {
		capBitmap=battle.getViewport().getTorneliaSpriteLoader().getRightCapBitmap();
	}
	
	@Override
	protected void extendArm(){
		// The detached right arm slides left by five times moveSpeed, scaled per frame.
		x-=unscaleValue(moveSpeed*5);
	}

	@Override
	protected void drawBitmap(Bitmap bitmap, Rect dst, Canvas canvas, Paint paint){
		drawBitmapClipped(bitmap, dst, canvas, paint);
		
		for(int a=0;a<armCount;a++){
			// Each segment copy steps right by width × scale × armScale, so a smaller armScale
			// packs the segments closer to the anchor.
			dst.offset((int)(bitmap.getWidth()*scale*armScale),0);
			drawBitmapClipped(bitmap, dst, canvas, paint);
		}
		// The cap follows 1.3 scaled cap widths beyond the last segment.
		dst.offset((int)(capBitmap.getWidth()*1.3f*scale*armScale),0);
		drawBitmapClipped(capBitmap, dst, canvas, paint);
	}
	
	@Override
    public Rect getBounds(){
		if(cachedBounds==null) return new Rect();
		// Width/2 is integer division before scaling, so a 21-wide segment contributes 10. Only
		// the right edge shrinks with armScale; the left edge stays half a segment behind x.
		cachedBounds.set(
				(int)(this.getX()-image.getWidth()/2
						*scale),
				(int)(this.getY()-collisionRadius*scale),
				(int)(this.getX()+(image.getWidth()*armCount+
						(image.getWidth()/2)+capBitmap.getWidth()/1.5f)
						*scale*armScale),
				(int)(this.getY()+collisionRadius*scale));
		return cachedBounds;
    }

}
