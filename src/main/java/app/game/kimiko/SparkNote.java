/*
 * A hidden note that emits sparks. Each time its timer passes sparkInterval, it asks battle.drawer
 * to spawn eight small particles scattered around it. It also draws an animated spark-frame sprite
 * at reduced alpha. While emitting, its x swings back and forth around startX.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Sprite2;
import app.sprite.AnimatedSprite;
import app.sprite.FrameListSprite;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class SparkNote extends Sprite2 {

	AnimatedSprite particles;
	float sparkTimer;
	float sparkInterval = 15;
	private boolean emitting;
	private Animator2 sparkOffset;

	public SparkNote(float x, float y, BattleState battle, float scale, int type) {
		super(x, y, battle, scale, type);
		this.scale /= 2;
		this.hidden = true;
		particles = new FrameListSprite(x, y,battle,this.scale,this,battle.getViewport().getKimikoSprites().getSparkFrames(),8);
		sparkOffset = new LoopAnimator(0.2f, -30,30,true,true);
	}

	private float randomOffset(){
		// Yields −20 to 19 times scale, so with scale 1 a spark lands between x−20 and x+19.
		return (battle.getRandom().nextInt(40) - 20) * scale;
	}
	public void setEmitting(boolean emitting) {
		this.emitting = emitting;
	}
	@Override
	public void onUpdate(float delta) {
		if (emitting) {
			// The swing spans −30 to 30 and is not multiplied by scale.
			x = startX + sparkOffset.update(delta);
		}
		particles.update(delta);
		sparkTimer += getDelta();
		if (sparkTimer > sparkInterval) {
			sparkTimer -= sparkInterval;
			for (int i = 0; i < 8; i++) {
				battle.drawer.spawn(x + randomOffset(),y + randomOffset(), 2, ZERO_ANGLE, 2,Color.rgb(163,240,255), 100,  65);
			}

		}
	}



	@Override
	public void draw(Canvas canvas, Paint paint) {
		super.draw(canvas,paint);
		paint.setAlpha(220);
		particles.draw(canvas,paint);
		paint.setAlpha(255);
	}

	@Override
	public String getName() {
		return "";
	}
}
