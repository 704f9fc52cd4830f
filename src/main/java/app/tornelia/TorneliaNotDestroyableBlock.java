/*
 * Block sprite that moves forward at speed 80 and is destroyed only by bullets of type 100 or
 * higher; lower types are absorbed with a sound, though every bullet that hits is removed. Once
 * removed, the block stops moving.
 */
package app.tornelia;

import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;

public class TorneliaNotDestroyableBlock extends HitSprite {

	public TorneliaNotDestroyableBlock(float x, float y, BattleState b, float s, int t) {
		super(x, y, b, s, t);
		image = b.getViewport().getTorneliaSpriteLoader().getBlockImage();
		scale = s/1.5f;
	
		defaultMoveSpeed = 9;
		setMoveSpeed(80);
	}
	
	
	@Override
	protected void onHit(YellowBullet bullet) {
		bullet.remove();
		if (bullet.getType()<100){
			battle.getEffectsEngine().playSound743();
		} else {
			removed = true;
		}
	}

	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		if (removed) return;
		
		moveForward();
	}

	@Override
	public String getName() {
		return "TorneliaNotDestroyableBlock";
	}
	
	@Override
	public Rect getBounds(){
		if (cachedBounds != null){
			// defaultMoveSpeed doubles as the half-size: 9*scale to the left, right and above, but
			// 9/2 = 4 by integer division below, so at scale 1 the box is 18 by 13.
			cachedBounds.set((int)(getX()-defaultMoveSpeed*scale), (int)(getY()-defaultMoveSpeed*scale), 
					(int)(getX()+defaultMoveSpeed*scale), (int)(getY()+defaultMoveSpeed/2*scale));
			return cachedBounds;
		} else {
			return new Rect();
		}
	}

}
