/*
 * Left-facing collapsing arm. Segments are drawn outward to the left of the anchor and finished
 * with the left cap, and the hit box stretches the same way. When detached it slides right toward
 * the centre. The ShootableArmEnemy is built with the false flag and a length of armCount scaled
 * segment widths.
 */
package app.battle.attacks;

import app.audio.BattleState;
import game.score.PatternSpawner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class LeftCollapseArm extends CollapsingArmObstacle {

	public LeftCollapseArm(float x, float y, BattleState state, float scale,
			int startType, int armCount, PatternSpawner listener) {
		super(x, y, state, scale, startType, armCount, listener);
	}
	
	@Override
	protected ShootableArmEnemy createArm(){
		// The arm sits 5 scaled units below the anchor. A 20-wide segment, 8 segments and scale 1
		// give an arm length of 160.
		return new ShootableArmEnemy(this.getX(), this.getY()+5*scale, battle,
				scale, health, moveSpeed, false,
				scale*(image.getWidth()*armCount), listener);
	}

	@Override
	protected void loadCapBitmap() {
		capBitmap=battle.getViewport().getTorneliaSpriteLoader().getLeftCapBitmap();
	}
	
	@Override
	protected void extendArm(){
		// The detached left arm slides right by five times moveSpeed, scaled per frame.
		x+=unscaleValue(moveSpeed*5);
	}

	@Override
	protected void drawBitmap(Bitmap bitmap, Rect dst, Canvas canvas, Paint paint){
		// dst is offset in place, so the caller's rectangle ends up at the cap position.
		drawBitmapClipped(bitmap, dst, canvas, paint);
		
		// Each copy moves left by one segment width times armScale. As armScale shrinks, the
		// copies overlap and the row contracts toward the anchor.
		for(int a=0;a<armCount;a++){
			dst.offset(-(int)(bitmap.getWidth()*scale*armScale),0);
			drawBitmapClipped(bitmap, dst, canvas, paint);
		}
		// The cap is placed 1.3 cap widths further left.
		dst.offset(-(int)(capBitmap.getWidth()*1.3f*scale*armScale),0);
		drawBitmapClipped(capBitmap, dst, canvas, paint);
	}
	
	@Override
    public Rect getBounds(){
		// Without cached bounds an empty rectangle is returned, which overlaps nothing.
		if(cachedBounds==null) return new Rect();
		// With a segment width of 20, 8 segments, a cap width of 30 and both scales at 1, the box
		// runs from x − (160 + 10 + 20) = x − 190 to x + 10, and is 2 × collisionRadius × scale
		// tall.
		cachedBounds.set(
				(int)(this.getX()-(image.getWidth()*armCount+
						(image.getWidth()/2)+capBitmap.getWidth()/1.5f)
						*scale*armScale),
				(int)(this.getY()-collisionRadius*scale),
				(int)(this.getX()+(image.getWidth()/2)
						*scale),
				(int)(this.getY()+collisionRadius*scale));
		return cachedBounds;
    }

}
