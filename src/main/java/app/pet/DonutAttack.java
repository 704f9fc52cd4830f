/*
 * Projectile sprite that launches from its start point toward the combat box, reflects its
 * vertical velocity off the box's top or bottom margin at most once, and removes itself once its
 * lifetime has run out and it lies beyond either side of the box.
 */
package app.pet;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.Vector2;
import app.util.MathUtil;

public class DonutAttack extends Sprite2 {

	private float lifetime = 20;
	//angle in radians
	private double launchAngle;
	private boolean bounced;
	
	public DonutAttack(float xPos, float yPos, BattleState engine, 
			float customScale, int velocityRange, float startLerp) {
		super(xPos, yPos, engine, customScale, velocityRange);
		
		image = engine.getViewport().getMuffetSprites().getDonutImage();
		
		//pick the launch angle from the start position relative to the combat box
		if(yPos > engine.getCombatBox().getCenterY() + 5){
			// A start y more than 5 greater than the box centre aims at the midpoint of the top
			// edge; more than 5 smaller aims at the bottom edge.
			launchAngle = MathUtil.angleBetween(xPos, yPos, 
					engine.getCombatBox().getCenterX(), engine.getCombatBox().getTop());
		}
		else if(yPos < engine.getCombatBox().getCenterY() - 5){
			launchAngle = MathUtil.angleBetween(xPos, yPos, 
					engine.getCombatBox().getCenterX(), engine.getCombatBox().getBottom());
		}
		else if(xPos > engine.getCombatBox().getCenterX()){
			// Within 5 of the centre the donut flies level: with velocity (sin, cos), 1.5π gives
			// (-speed, 0) and 0.5π gives (+speed, 0).
			launchAngle = Math.PI * 1.5;
		}
		else{
			launchAngle = Math.PI * 0.5;
		}
		scale /= 1.5f;
		// Speed is startLerp plus 80, so startLerp 40 gives 120 along the launch angle.
		startLerp += 80;
		moveSpeed = startLerp;
		
		velocity = new Vector2(moveSpeed * Math.sin(launchAngle), 
				moveSpeed * Math.cos(launchAngle));
		
		killOffscreen = true;
	}

	@Override
	public void onUpdate(float delta) {
		float bounceLimit = 5;

		//apply velocity
		applyVelocity();
		
		//limit bounces to at most once
		if(!bounced){
			
			// After the first reflection the flag disables both margin checks, so later crossings
			// are ignored.
			if(y < battle.getCombatBox().getTop() + scale * bounceLimit){
				velocity.negateY();
				bounced = true;
			}
			if(y > battle.getCombatBox().getBottom() - scale * bounceLimit){
				velocity.negateY();
				bounced = true;
			}
		}
		
		lifetime -= getDelta();
		// Expiry alone does not remove it; it must also be over 32 scaled units past the left or
		// right edge.
		if(lifetime < 0){
			if(x > battle.getCombatBox().getRight() + 32 * scale 
					|| x < battle.getCombatBox().getLeft() - 32 * scale){
				removed = true;
			}
		}

	}

	@Override
	public String getName() {
		return "MuffetDonut";
	}

}
