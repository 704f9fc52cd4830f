/*
 * A static entity that picks one sprite by the position of its SkinType in the enum and draws it
 * at half the given size.
 */
package entities;

import app.actor.Entity;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.option.SkinType;

public class SkinEntity extends Entity{

	private Bitmap sprite;

	public SkinEntity(float x, float y, BattleState battle, float size, SkinType attackSkin) {
		super(x, y, battle, size);
		// The sprite is looked up once, here, and never changes afterwards.
		sprite = battle.getViewport().getEntitySprites().getFrame(indexOf(attackSkin));

		super.scale=size/2;
		renderEnabled=true;
	}

	/**
	 * Returns the ordinal position of the type in values(), or 0 if it is not found.
	 */
	private int indexOf(SkinType type) {
		int i=0;
		for(SkinType tp:SkinType.values()){
			if(tp==type) return i;
			i++;
		}
		return 0;
	}

	@Override public void update(float step) {
		super.update(step);
	}

	@Override
	public void draw(Canvas canvas, Paint canvasPaint) {
		// The paint is shared, so its alpha is reset to full each time in case an earlier draw
		// changed it.
		canvasPaint.setAlpha(255);
		drawAligned(canvas, canvasPaint, sprite,0,0);
	}
}
