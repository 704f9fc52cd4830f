package app.battle.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * Bullet placed in polar form: startX3 is the angle and startY4 the distance from the end point.
 */
public class DiscoBullet extends Sprite2 {
	float startY4;
	float startX3, endX, endY;
	public DiscoBullet(float x, float y, BattleState state, float scale, int index, 
			float startX, float startY, float endX, float endY){
		super(x,y,state,scale,index);
		this.image = state.getViewport().getRendererA().getBulletBitmap();
		this.startX3=startX;
		this.startY4=startY;
		this.endX=endX;
		this.endY=endY;
		collisionRadius = 3;
		fading = true;
		alpha2 = 0;
	}
	
	public void setStartX(float x){
		this.startX3=x;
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
	public void onUpdate(float arg0) {
		this.setPolarPosition(this.startX3,this.startY4,
				endX,endY);
		
		// Health is restored every update, so this bullet never depletes.
		health=maxHealth;
	}
	
	@Override
	public String getName() {
		return "YellowRunDiscoBullet";
	}
}
