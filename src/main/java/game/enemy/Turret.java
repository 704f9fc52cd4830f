/*
 * A stationary entity drawn through a frame-list sprite built from the small enemy sheet at half
 * the given scale. Its vertical offset is the current frame's height times that halved scale.
 */
package game.enemy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;
import app.actor.StringPredicate;
import app.audio.BattleState;
import app.sprite.AnimatedSprite;
import app.sprite.FrameListSprite;

public class Turret extends Entity implements StringPredicate{
	AnimatedSprite sprite;
	public Turret(float x, float y,BattleState Battle,float scale) {
		super(x,y,Battle,scale);
		this.scale*=0.5;
		  sprite = new FrameListSprite(x,y,Battle,this.scale,this,Battle.getViewport().getSmallEnemySprites().getVegetoidFrames(),20);
	}
	@Override
	public void update(float delta) {
		// The sprite advances with the entity so drawing and offsets use the same frame.
		super.update(delta);
		this.sprite.update(delta);
	}
	@Override
	public void draw(Canvas c, Paint p) {
sprite.draw(c, p);
	}
	@Override
	public float getOffsetY() {
		// Reads the frame currently shown, so the offset can change as the animation advances.
		return sprite.getCurrentBitmap().getHeight()*scale;
	}
}
