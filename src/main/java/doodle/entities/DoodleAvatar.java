/*
 * Draws the doodle enemy as a body, hat and two arms, cycling the body through three frames on a
 * timer and, on each frame change, sometimes repicking the arm poses. Body and hat use aligned
 * drawing; the arms are height-scaled at mirrored horizontal offsets.
 */
package doodle.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;
import app.audio.BattleState;

public class DoodleAvatar extends Entity {

	private Bitmap leftArmBitmap, rightArmBitmap, bodyBitmap, hatBitmap;

	public DoodleAvatar(float x, float y, BattleState battle, float scale) {
		super(x, y, battle, scale);

		bodyBitmap = battle.getViewport().getSoSorrySprites().doodleLargeA();
		hatBitmap = battle.getViewport().getSoSorrySprites().doodleBar();
		leftArmBitmap = battle.getViewport().getSoSorrySprites().doodleSmallAFlipped();
		rightArmBitmap = battle.getViewport().getSoSorrySprites().doodleSmallA();
		
		// These repeat the field initializers, which run before this body, so the values set here
		// are the ones that take effect.
		frameCount = 3;
		frameDuration = 4f;
		randomChance = 5;

		armOffsetX = 25f;
		armOffsetY = 5f;
		
		hatOffsetY = 25f;
		hatOffsetX = -2;
		
		solid = false;
		repeating = true;
		
		speed = 0.3f;
		maxValue = 1;

	}

	private int frameIndex = 0;
	private int frameCount = 3;
	
	private float animTimer = 0f;
	private float frameDuration = 4f;

	private int randomChance = 5;

	/**
	 * Maps indices 0, 1 and 2 to body bitmaps A, B and C; any other index keeps the current body.
	 */
	private void setBodyFrame(int i) {

		switch (i) {

		case 0:
			bodyBitmap = battle.getViewport().getSoSorrySprites().doodleLargeA();
			break;

		case 1:
			bodyBitmap = battle.getViewport().getSoSorrySprites().doodleLargeB();
			break;

		case 2:
			bodyBitmap = battle.getViewport().getSoSorrySprites().doodleLargeC();
			break;

		default:
			break;

		}

	}

	/**
	 * Both arms reset to pose A, then each side independently switches to pose B on a coin toss,
	 * giving four equally likely combinations.
	 */
	private void randomizeArms() {
		rightArmBitmap = battle.getViewport().getSoSorrySprites().doodleSmallA();
		if (battle.getRandom().nextBoolean())
			rightArmBitmap = battle.getViewport().getSoSorrySprites().doodleSmallB();
		leftArmBitmap = battle.getViewport().getSoSorrySprites().doodleSmallAFlipped();
		if (battle.getRandom().nextBoolean())
			leftArmBitmap = battle.getViewport().getSoSorrySprites().doodleSmallBFlipped();
	}

	private float armOffsetX = 25f;
	private float armOffsetY = 5f;
	
	private float hatOffsetY = 25f;
	private float hatOffsetX = -2f;

	@Override
	public void update(float delta) {

		super.update(delta);

		// The animation is advanced here, once per update.
		animTimer += getDelta();

		// advance the body animation and sometimes swap the arm poses
		if (animTimer > frameDuration) {
			// Subtracting keeps the overshoot, e.g. a timer of 4.3 with duration 4 leaves 0.3
			// toward the next frame.
			animTimer -= frameDuration;
			frameIndex++;
			if (frameIndex == frameCount)
				frameIndex = 0;
			setBodyFrame(frameIndex);
			// With randomChance 5, nextInt(5) is 0 about once in five frame changes.
			if (battle.getRandom().nextInt(randomChance) == 0) {
				randomizeArms();
			}
		}

	}

	@Override
	public void draw(Canvas canvas, Paint paint) {

		drawAligned(canvas, paint, bodyBitmap, 0, 0);
		drawAligned(canvas, paint, hatBitmap, hatOffsetX, hatOffsetY);
		drawHeightScaled(canvas, paint, leftArmBitmap, -armOffsetX, armOffsetY);
		drawHeightScaled(canvas, paint, rightArmBitmap, armOffsetX, armOffsetY);

	}

}
