/*
 * An entity that loops the side sprite frames as a ping-pong cycle. It moves on one frame each
 * time the accumulated delta passes the frame interval, and it draws the current bitmap.
 */
package entities;

import app.actor.Entity;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;

public class FrameAnimation extends Entity {
	private ArrayList frames;
	private float offset;
	private float frameInterval=10f;
	private int frameIndex=0;

	public FrameAnimation(float x, float y, BattleState battle, float size) {
		super(x, y, battle, size);
		super.scale=size/2;
		loadFrames(battle.getViewport().getEntitySprites().getSideFrames());
	}

	//frames play forward, then backward
	public void loadFrames(ArrayList frame) {
		// Example: frames a, b, c become a, b, c, c, b, a, so the cycle is twice the source
		// length. Note that the caller's list is left reversed.
		frames=new ArrayList();
		this.frames.addAll(frame);
		Collections.reverse(frame);
		this.frames.addAll(frame);
	}

	@Override public void update(float step) {
		super.update(step);
		offset+=getDelta();
		// The test is strict, so a delta of exactly 10 does not advance. Subtracting the interval
		// keeps any remainder for the next tick.
		if(offset>frameInterval){
			offset-=frameInterval;
			frameIndex++;
			if(frameIndex>=frames.size()) frameIndex=0;
		}
	}

	@Override
	public void draw(Canvas canvas, Paint canvasPaint) {
		drawAligned(canvas, canvasPaint, (Bitmap) frames.get(frameIndex),0,0);
	}
}
