package app.pet;

import app.actor.Sprite2;
import app.audio.BattleState;

public class BiscutAttack extends Sprite2 {
	
	private float lifetime = 25;
	private int swingPeriod = 180;
	private float swingRange = 180;
	
	private float swingSpeed = 100;
	private boolean turned;
	private boolean movingUp;
	private boolean startsLeft;
	
	public BiscutAttack(float xPos, float yPos, BattleState engine, 
			float customScale, int velocityRange, float startLerp) {
		super(xPos, yPos, engine, customScale, velocityRange);
		
		image = engine.getViewport().getMuffetSprites().getBiscutImage();
		scale /= 2;
		
		//pass speed/swingRate and swingSpeed through startLerp
		float lerpSpeed = (startLerp + 120);
		defaultMoveSpeed = lerpSpeed;
		moveSpeed = lerpSpeed;
		swingSpeed = lerpSpeed;
		
		// Sprites starting left of centre move right (positive moveSpeed). All others start with a
		// negative velocity.
		if(xPos < engine.getCombatBox().getCenterX()){
			movingUp = true;
			startsLeft = true;
		}
		
		if(!movingUp){
			moveSpeed = -moveSpeed;
		}
		
		rotates = true;
		killOffscreen = true;
	}

	@Override
	public void onUpdate(float delta) {
		x += unscaleValue(moveSpeed);
		rotation += scaleWidth(swingPeriod);
		
		//adjust velocity, move toward center and rotate
		if(movingUp){
			// Accelerate toward +defaultMoveSpeed, clamped so it never exceeds the cap.
			if(moveSpeed < defaultMoveSpeed){
				
				moveSpeed += scaleWidth(swingSpeed);
				if(moveSpeed > defaultMoveSpeed){
					moveSpeed = defaultMoveSpeed;
				}
			}
			
			//turn once near the right edge
			if(x > battle.getCombatBox().getRight() - swingRange * scale){
				// turned allows only one reversal. After that the sprite keeps going back across
				// the box.
				if(!turned){
					turned = true;
					movingUp = false;
				}
			}
		}
		
		// This is not an else branch, so a sprite that just turned starts slowing in the same
		// frame.
		if(!movingUp){
			if(moveSpeed > -defaultMoveSpeed){
				
				moveSpeed -= scaleWidth(swingSpeed);
				if(moveSpeed < -defaultMoveSpeed){
					moveSpeed = -defaultMoveSpeed;
				}
			}
			
			//turn once near the left edge
			if(x < battle.getCombatBox().getLeft() + swingRange * scale){
				if(!turned){
					turned = true;
					movingUp = true;
				}
			}
		}

		// Removal waits for lifetime to run out and for the sprite to pass 32 × scale beyond the
		// edge it started from.
		lifetime -= getDelta();
		if(lifetime < 0){
			if(!startsLeft && x > battle.getCombatBox().getRight() + 32 * scale 
					|| startsLeft && x < battle.getCombatBox().getLeft() - 32 * scale){
				removed = true;
			}
		}
	}

	@Override
	public String getName() {
		return "MuffetBiscut";
	}

}
