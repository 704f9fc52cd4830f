/*
 * An idle animation that waits a random time, then flips quickly between its two bitmap frames ten
 * times before resting on the first frame again. timer advances by getDelta on each update.
 * threshold switches between a random wait below randomOffset and a short flip interval of 3.
 * getOffsetY returns the scaled height of the current frame.
 */
package game.enemies;

import app.actor.Entity;
import app.actor.StringPredicate;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class FrameSprite extends Entity implements StringPredicate {

	private ArrayList frames;
	
	private float timer;
	
	private int frameIndex = 0;
	
	private float threshold = 30;
	
	private int repeats = 0;
	
	private int randomOffset = 400;
	
	public FrameSprite(float x, float y, BattleState battleState, float scale) 
	{
		super(x, y, battleState, scale);
		
		this.scale *= 0.5f;
		
		frames = new ArrayList();
		
		frames.add(battleState.getViewport().getNapstablookSprites().getBodyFrame());

		frames.add(battleState.getViewport().getSmallEnemySprites().getBodyFrameAlt());
		
		// The initial wait becomes 0 to 399, replacing the field's starting value of 30.
		threshold = battleState.getRandom().nextInt(randomOffset);
		
		 repeating = true;
	}
	
	@Override
	public float getOffsetY()
	{	
		return ((Bitmap)frames.get(frameIndex)).getHeight() * scale;
	}
	
	@Override
	public void update(float delta) 
	{
		super.update(delta);
		
		// The animation clock only advances when update is called.
		timer += getDelta();
		
		// after a random wait, flip quickly through the frames ten times
		if(repeats == 0)
		{
			if(timer > threshold)
			{
				// Subtracting threshold instead of zeroing timer keeps any leftover time for the
				// next step.
				timer -= threshold;
				
				repeats = 10;
				
				// Switches threshold from the long wait to the short flip interval used for the
				// next ten steps.
				threshold = 3f;
			}
		}
		
		if(repeats > 0)
		{
			if(timer > threshold)
			{
				repeats--;
				
				timer -= threshold;
				
				frameIndex++;
				
				// Wraps the index, so with two frames the sequence goes 1, 0, 1, 0 and so on.
				if(frameIndex > frames.size() - 1)
				{
					frameIndex = 0; 
				}
				
				if(repeats == 0)
				{
					// Forced back to frame 0 after the last flip, so the rest frame is the first
					// one whatever the frame count.
					frameIndex = 0; 
					
					threshold = battle.getRandom().nextInt(randomOffset);
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas c, Paint p) 
	{
		drawCentered(c, p, (Bitmap)frames.get(frameIndex), 0, 0);
	}
}
