/*
 * Bullet whose position is recomputed every update with setPolarPosition from its stored angle and
 * distance. DiscoLine refreshes that angle, the end point and the colour each frame through
 * setStartX, setEnd and setStage.
 */
package app.battle.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * Bullet placed in polar form: polarAngle and polarDistance are measured from the end point.
 */
public class DiscoBullet extends Sprite2 {
	/**
	 * The bullet's fixed distance along its line, set once by DiscoLine as a multiple of 10*scale.
	 */
	float polarDistance;
	float polarAngle, endX, endY;
	public DiscoBullet(float x, float y, BattleState state, float scale, int health, 
			float angle, float distance, float endX, float endY){
		super(x,y,state,scale,health);
		this.image = state.getViewport().getTorneliaSpriteLoader().getBulletBitmap();
		this.polarAngle=angle;
		this.polarDistance=distance;
		this.endX=endX;
		this.endY=endY;
		collisionRadius = 3;
		// The bullet starts fully transparent with fading enabled.
		fading = true;
		drawAlpha = 0;
	}
	
	public void setStartX(float x){
		// This stores the polar angle, not an x coordinate; DiscoLine passes the current spinAngle
		// here.
		this.polarAngle=x;
	}
	
	public void setEnd(float x,float y){
			this.endX=x;
			this.endY=y;
	}
	
	@Override
	public void setStage(int type){
		this.color=type;
	}
	
	@Override
	public void onUpdate(float delta) {
		this.setPolarPosition(this.polarAngle,this.polarDistance,
				endX,endY);
		
		// Health is reset to maxHealth on every update, so damage taken between updates never
		// accumulates.
		health=maxHealth;
	}
	
	@Override
	public String getName() {
		return "YellowRunDiscoBullet";
	}
}
