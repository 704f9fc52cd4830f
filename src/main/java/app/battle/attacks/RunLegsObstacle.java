/*
 * Leg obstacle anchored to the combat box's left edge when mirrored, or its right edge otherwise,
 * that moves forward every update. While swinging, its x follows MathUtil.swingPosition driven by
 * an offset that bounces between 0 and swingRange, or between 0 and -swingRange when mirrored.
 * Each hit toggles swinging, swaps the idle or swing image and reports the reward. Passing below
 * the screen also adds the reward and removes the obstacle. Its bounds span the scaled box width
 * around x.
 */
package app.battle.attacks;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.util.MathUtil;
import game.score.PatternSpawner;

import android.graphics.Rect;

public class RunLegsObstacle extends BaseEnemy {
	
	float offsetX=0, swingSpeed=140, swingRange=300;
	int swingOffset=0;
	/**
	 * Fractional accumulator; swingOffset is its rounded value, so steps smaller than one unit
	 * still add up over updates.
	 */
	private float swingOffsetExact=0;
	boolean swinging, mirrored, swingingRight;
	float baseY;
	
	public RunLegsObstacle(float x, float y, BattleState state, float scale,
			int startType, boolean swinging, boolean mirrored, float baseY,
			float speedScale, PatternSpawner listener) {
		super(x, y, state, scale, startType, listener, 1);
		this.scale=scale/1.5f;
		this.swinging=swinging;
		this.mirrored=mirrored;
		this.baseY=baseY;
		
		if(mirrored){
			this.x=state.getCombatBox().getLeft();
			swingingRight=false;
		}else{
			this.x=state.getCombatBox().getRight();
			swingingRight=true;
		}
		
		// startX stays at the box edge and is the fixed reference for every later swing position.
		startX=this.x;
		hideWhenEmpty=false;
		hideWhenRemoved=false;
		
		setImage();
		// The reduced scale is used: speedScale 90 with scale 3 gives this.scale 2, swingRange 180
		// and swingSpeed 90.
		swingRange=speedScale*scale;
		swingSpeed=swingRange/2;
		moveSpeed=100;
		// getX() still equals startX here, so the initial position matches what onUpdate computes
		// for offset 0.
		this.x=MathUtil.swingPosition(offsetX, swingOffset, this.getX()+baseY);
	}
	
	private void setImage(){
		if(swinging){
			if(mirrored){
				image= battle.getViewport().getTorneliaSpriteLoader().getLegsMirroredSwing();
			}else{
				image=battle.getViewport().getTorneliaSpriteLoader().getLegsSwing();
			}
		}else{
			if(mirrored){
				image=battle.getViewport().getTorneliaSpriteLoader().getLegsMirroredIdle();
			}else{
				image=battle.getViewport().getTorneliaSpriteLoader().getLegsIdle();
			}
		}
	}
	
	@Override
	protected void onHit(YellowBullet bullet){
		// super.onHit is not called; every hit toggles the state and reports rewardValue again.
		swinging=!swinging;
		setImage();
		notifyDefeated(rewardValue);
		bullet.remove();
	}
	
	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		
		moveForward();
		
		if(swinging){
			if(swingingRight){
				
				swingOffsetExact+=unscaleValue(swingSpeed);
				swingOffset=Math.round(swingOffsetExact);
				
				// && binds tighter than ||. Mirrored legs turn at offset above 0, others only past
				// swingRange.
				if(mirrored&&swingOffset>0||!mirrored&&swingOffset>swingRange){
					swingingRight=false;
				}

			}else{
				
				swingOffsetExact-=unscaleValue(swingSpeed);
				swingOffset=Math.round(swingOffsetExact);
				
				// Mirrored legs turn back after going below -swingRange, others after dropping
				// below 0, so each side swings outward from its own edge.
				if(mirrored&&swingOffset<-swingRange||!mirrored&&swingOffset<0){
					swingingRight=true;
				}

			}
			
			this.x=MathUtil.swingPosition(offsetX, swingOffset, (this.startX+baseY));
		}
		
		// The cutoff lies 30 scaled units below the screen; the score is added only if a listener
		// exists.
		if(y>(battle.getScreenHeight()+scale*30)){
			if(listener!=null)listener.addScore(rewardValue);
			removed=true;
		}
	}

	@Override
	public String getName() {
		return "YellowRunLegs";
	}
	
	@Override
    protected Rect getBitmapBounds(){
		// Horizontal extent is half the box width × scale on each side of x. The vertical
		// half-height uses integer division of the image height before scaling.
		cachedBounds.set(
				(int)(this.getX()-battle.getCombatBox().getBoxWidth()/2.0
						*scale),
				(int)(this.getY()-image.getHeight()/2
						*scale),
				(int)(this.getX()+battle.getCombatBox().getBoxWidth()/2.0
						*scale),
				(int)(this.getY()+image.getHeight()/2
						*scale));
		return cachedBounds;
    }
	
	@Override
    public Rect getBounds(){
		if(cachedBounds==null) return new Rect();
		// The hit strip is centred 5 scaled units above y, with half-height collisionRadius ×
		// scale, and as wide as the drawn bounds.
		cachedBounds.set(
				(int)(this.getX()-battle.getCombatBox().getBoxWidth()/2.0
						*scale),
				(int)(this.getY()-5*scale-collisionRadius*scale),
				(int)(this.getX()+battle.getCombatBox().getBoxWidth()/2.0
						*scale),
				(int)(this.getY()-5*scale+collisionRadius*scale));
		return cachedBounds;
    }

}
