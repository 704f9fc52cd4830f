/*
 * Abstract enemy that carries a row of arm segments plus an end cap and owns one
 * ShootableArmEnemy, which it updates and draws alongside itself. While that arm stays attached,
 * the obstacle just moves forward. Once the arm is detached, armScale shrinks each update and the
 * subclass's extendArm slides the obstacle sideways. This goes on until the arm is small and the
 * obstacle is outside the combat box, when it pins the scale and starts fading. Subclasses supply
 * the cap bitmap, the arm and the slide direction.
 */
package app.battle.attacks;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class CollapsingArmObstacle extends BaseEnemy {	
	/**
	 * Default only; the constructor always overwrites it with at least 2, so passing 0 or 1 gives
	 * 2 segments.
	 */
	protected int armCount=8;
	/**
	 * Multiplier on segment spacing and bounds; starts at 1 and only shrinks after the arm
	 * detaches, never below 0.2.
	 */
	protected float armScale=1;
	protected Bitmap capBitmap;
	protected ShootableArmEnemy arm;
	
	public CollapsingArmObstacle(float x, float y, BattleState state, float scale,
			int startType, int armCount, PatternSpawner listener) {
		super(x, y, state, scale, startType, listener, 1);
		image=state.getViewport().getTorneliaSpriteLoader().getArmBitmap();
		moveSpeed=100;
		this.scale=scale/1.5f;
		// The clamp runs before createArm, so the arm length the subclass computes from armCount
		// already uses the clamped value.
		this.armCount=Math.max(2, armCount);
		// Both hooks run inside this constructor, before subclass fields are initialised. They may
		// rely only on image, scale, armCount, health and moveSpeed.
		loadCapBitmap();
		arm=createArm();
	}
	
	protected abstract void loadCapBitmap();
	protected abstract ShootableArmEnemy createArm();
	protected abstract void extendArm();
	
	@Override
	protected void onHit(YellowBullet bullet){
		// super.onHit is not called, so a bullet striking this obstacle is consumed with a sound
		// but goes through none of the base hit handling.
		bullet.remove();
		battle.getEffectsEngine().playSound647();
	}

	@Override
	public final void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		super.draw(queue, canvas, paint);
		// Checked after super.draw, so once removed the arm is no longer drawn.
		if(removed) return;

		arm.draw(queue, canvas, paint);
	}

	@Override
	public final void onUpdate(float delta) {
		super.onUpdate(delta);
		
		if(removed) return;
		
		arm.update(delta);
		
		if(arm.isDetached()){
			// At 0.008 per update, armScale falls from 1 to about 0.2 after roughly 100 updates.
			armScale-=0.008f;
			// Both conditions must hold. If the obstacle has shrunk but is still inside the box,
			// the else branch keeps sliding it until it leaves.
			if(armScale<0.2&&
					(this.getX()<battle.getCombatBox().getLeft()||
					this.getX()>battle.getCombatBox().getRight())){
				armScale=0.2f;
				fading=true;
			}else{
				extendArm();
			}
		}else{
			moveForward();
		}
		
		// Removal waits for the fade started above to bring drawAlpha to 0, or for health to reach
		// exactly 0.
		if(drawAlpha<=0||health==0){
			removed=true;
		}
	}
	
	@Override
	public String getName() {
		return "YellowRunCollapseArm";
	}

}
