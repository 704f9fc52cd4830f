package app.pet;

import app.actor.Sprite2;
import app.audio.BattleState;

public class FlowerAttack extends Sprite2 {

	private boolean active;
	/**
	 * After activate(), the sprite moves down unscaleValue(10) per move call for 14 calls, then
	 * stays put. Before activation it never moves.
	 */
	private int framesLeft = 2 * 7;
	
	public FlowerAttack(float xPos, float yPos, BattleState engine, 
			float customScale, int velocityRange) {
		super(xPos, yPos, engine, customScale, velocityRange);
		
		image = engine.getViewport().getMuffetSprites().getFlowerImage();
	}

	public void activate(){
		active = true;
	}
	
	public void setXPosition(float xPos){
		x = xPos;
	}
	
	@Override
	public void onUpdate(float delta) {
		if(active){
			if(framesLeft > 0){
				framesLeft--;
				y += unscaleValue(10);
			}
		}
	}

	@Override
	public String getName() {
		return "flower";
	}

}
