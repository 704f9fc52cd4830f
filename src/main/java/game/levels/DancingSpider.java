/*
 * Animated spider sprite that cycles its image through a fixed frame sequence taken from the
 * viewport's spider sprites. onUpdate accumulates time, advances the frame number once per elapsed
 * frameTime, and selectFrame maps that number to an image.
 */
package game.levels;

import app.actor.Sprite2;
import app.audio.BattleState;

public class DancingSpider extends Sprite2 {

	/**
	 * Time per animation frame, in the same units that getDelta() returns.
	 */
	private float frameTime = 3;
	private int imageNr = 1;
	private float frameTimer;
	private boolean exists;
	
	
	@Override
	public String getName(){
		return "dancingSpider";
	}
	
	public DancingSpider(float x, float y, BattleState state, float scale, int imageNr){
		super(x, y, state, scale, imageNr);
		
		// Starts on spider D, which matches frame number 1, where imageNr begins; the imageNr
		// argument goes only to the superclass.
		this.image = state.getViewport().getMuffetSprites().getSpiderD();
		this.collisionRadius = 0;
		this.exists = false;
	
	}
	
	// Frame numbers without a case keep the previous image.
	private void selectFrame(){
		switch(imageNr){
		case 1:
			image = battle.getViewport().getMuffetSprites().getSpiderD();
			break;
		case 2:
			image = battle.getViewport().getMuffetSprites().getSpiderB();
			break;
		case 3:
			image = battle.getViewport().getMuffetSprites().getSpiderC();
			break;
		case 4:
			image = battle.getViewport().getMuffetSprites().getSmallSpiderA();
			break;
			
		case 10:
			image = battle.getViewport().getMuffetSprites().getSpiderC();
			break;
		case 11:
			image = battle.getViewport().getMuffetSprites().getSpiderB();
			break;
		case 12:
			image = battle.getViewport().getMuffetSprites().getSpiderD();
			break;
		}
	}
	
	@Override
	public void onUpdate(float delta) {
		// Adds getDelta() rather than the delta argument. The subtraction below keeps the
		// overshoot: with 1 per update the timer runs 1, 2, 3, 4, then drops to 1 as the frame
		// advances. At most one frame advances per update.
		frameTimer += getDelta();
		if (frameTimer > frameTime){
			frameTimer -= frameTime;
			
			imageNr++;
			
			// Frame numbers run from 1 to 15. Numbers 5 to 9 keep the small spider image, 13 to 15
			// keep spider D, and 16 wraps to 1.
			if (imageNr > 15)
				imageNr = 1;
			
			selectFrame();
			
			
		}
	}
}
