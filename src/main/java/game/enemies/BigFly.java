/*
 * A fly sprite that drifts sideways with a shrinking push while it moves vertically at a constant
 * speed, drawing an animated child sprite: a TreeSprite when it faces right, a BushSprite
 * otherwise. The random amplitude is used up by getDelta on each update. While it is positive it
 * pushes x outward; after that only the vertical motion is left. The fly is flagged removed once
 * its position leaves the combat box.
 */
package game.enemies;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.sprite.AnimatedSprite;
import app.sprite.BushSprite;
import app.sprite.TreeSprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BigFly extends Sprite2 {

	AnimatedSprite flyer;
	
	private float amplitude;
	
	private boolean movingUp;
	
	private boolean facingRight;
	
	public BigFly(float x, float y, BattleState battleState, float scale, int capacity, boolean facingRight)
	{
		super(x, y, battleState, scale, capacity);
		
		// Shrinks the scale passed in, and the reduced value is also handed to the child sprite.
		this.scale *= 0.65f;
		
		moveSpeed = 50f;
		
		if(facingRight)
		{
			flyer = new TreeSprite(x, y, battleState, this.scale, this);
		}
		else
		{
			flyer = new BushSprite(x, y, battleState, this.scale, this);
		}
				
		// With moveSpeed 50, nextInt(75) gives 0 to 74, and adding 25 gives an amplitude from 25
		// to 99.
		amplitude = battleState.getRandom().nextInt((int) (moveSpeed * 1.5f)) + (moveSpeed / 2);
		
		// The vertical direction is picked at random, once per fly.
		movingUp = battleState.getRandom().nextBoolean();
		
		this.facingRight = facingRight;
		
	}
	
	@Override
	public void onUpdate(float delta)
	{
		if(removed)
		{
			return;
		}
		
		flyer.update(delta);
		
		// The amplitude is both the countdown and the size of the push, so each sideways step is
		// smaller than the last; for example, 60 with a delta of 1 gives steps of 59, 58 and so
		// on.
		amplitude -= getDelta();
		
		if(amplitude > 0)
		{
			if(facingRight)
			{
				x += unscaleValue(amplitude);
			}
			else
			{
				x -= unscaleValue(amplitude);
			}
			
		}

		// Vertical speed is a constant moveSpeed per update. Leaving the arena is the only way the
		// fly is removed.
		if(movingUp)
		{
			y -= unscaleValue(moveSpeed);
		}
		else
		{
			y += unscaleValue(moveSpeed);
		}
		
		if(battle.getCombatBox().isOutside(x, y))
		{
			removed = true;
		}
	}
	
	@Override
	public void draw(Canvas c, Paint p) 
	{
		if(removed)
		{
			return;
		}	
		
		super.draw(c, p);
		
		flyer.draw(c, p);
	}

	@Override
	public String getName() {
		return "BigFly";
	}
}
