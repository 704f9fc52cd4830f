/*
 * A single dance animation drawn at the given position, moved up by half the scaled height of the
 * first dance frame. It removes itself once the animation's cycle count passes 1 or its health
 * reaches 0.
 */
package game.enemies;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.sprite.CloudSprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MigsopDance extends Sprite2 {

	CloudSprite danceAnimation;
	
	public MigsopDance(float x, float y, BattleState battleState, float scale, int capacity)
	{
		super(x, y, battleState, scale, capacity);
		
		this.scale *= 0.7f;
	
		// Uses the scale already reduced above, so the shift matches the size at which the
		// animation is drawn.
		this.y -= battleState.getViewport().getSmallEnemySprites().getDanceFrames().get(0).getHeight() * this.scale / 2f;
		
		danceAnimation = new CloudSprite(x, y, battleState, this.scale, this);
		
		 hideWhenEmpty = true;
		
	}

	@Override
	public String getName() {
		return "migsopDance";
	}
	
	@Override
	public void onUpdate(float delta)
	{
		if(removed)
		{
			return;
		}
				
		danceAnimation.update(delta);
		
		// Recomputed on every update, so either condition removes the sprite on the update where
		// it first holds.
		removed = danceAnimation.cycles > 1 || health == 0;
	}
	
	@Override
	public void draw(Canvas c, Paint p) {
		
		if(removed)
		{
			return;
		}
		
		super.draw(c, p);
		
		danceAnimation.draw(c, p);
	}

}
