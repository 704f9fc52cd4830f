/*
 * A two-layer wave effect. The back layer fades while stepping through its frames, and the front
 * layer plays once the fade completes. playAnimation fades from 0 to 255 with the back frames
 * running forward; stopAnimation fades from 255 to 0 with them running backward. Until either is
 * called, fadeAnim is null, nothing advances and fadeAlpha stays 0, so draw paints nothing.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Entity;
import app.actor.Sprite;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class WaveSprite extends Entity {

	protected Animator2 fadeAnim;
	protected Animator2 frontAnim;
	protected Animator2 backAnim;
	public Sprite backSprite;
	public Sprite frontSprite;

	private final float animSpeed;
	protected ArrayList<Bitmap> frontFrames;
	protected ArrayList<Bitmap> backFrames;
	private float fadeAlpha = 0;
	private boolean fadingIn = true;

	public WaveSprite(float x, float y, BattleState battle, float scale, float animSpeed) {
		super(x, y, battle, scale);
		this.animSpeed = animSpeed;
		frontFrames = battle.getViewport().getEntitySprites().getSideFrames();
		backFrames = battle.getViewport().getKimikoSprites().getFadeFrames();
		frontAnim = new LoopAnimator(animSpeed, 0, frontFrames.size() - 1, false, false);
		backAnim = new LoopAnimator(animSpeed, 0, backFrames.size() - 1, false, false);
		frontSprite = new Sprite(frontFrames.get(0), -61,-27);
		backSprite = new Sprite(backFrames.get(0), -61,-27);
		this.solid = false;
	}

	public void playAnimation() {
		// The fade uses a third of animSpeed, and the back strip restarts from frame 0.
		fadeAnim = new LoopAnimator(animSpeed/3, 0, 255, false, false);
		backAnim = new LoopAnimator(animSpeed, 0, backFrames.size() - 1, false, false);
		backSprite.bitmap = backFrames.get(Math.round(backAnim.getValue()));
		fadeAlpha = 0;
		frontAnim.reset();
		fadingIn = true;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fadeAnim != null) {
			fadeAlpha = fadeAnim.update(delta);
		}
		// Frames advance once the fade-in has finished; back frames also step during the fade-out
		if (fadeAnim != null && (fadeAnim.isDone() || !fadingIn)) {
			backAnim.update(delta);
			backSprite.bitmap = backFrames.get(Math.round(backAnim.getValue()));
		}
		if (fadeAnim != null && fadeAnim.isDone()) {
			frontAnim.update(delta);
			frontSprite.bitmap = frontFrames.get(Math.round(frontAnim.getValue()));
		}
	}


	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The back layer uses the fade alpha and disappears once its strip is done. The front
		// layer needs alpha above 100 and then draws at a fixed 150.
		if (fadeAlpha > 0 && !backAnim.isDone()) {
			paint.setAlpha((int) fadeAlpha);
			drawAligned(canvas, paint, backSprite.bitmap, backSprite.x, backSprite.y);
		}
		if (fadeAlpha > 100 && !frontAnim.isDone()) {
			paint.setAlpha(150);
			drawAligned(canvas, paint, frontSprite.bitmap, frontSprite.x, frontSprite.y);
		}
		paint.setAlpha(255);
	}

	public void stopAnimation() {
		fadeAnim = new LoopAnimator(animSpeed/3, 255, 0, false, false);
		// The back strip runs from its last frame to 0 and steps from the start, since fadingIn is
		// false.
		backAnim = new LoopAnimator(animSpeed, backFrames.size() - 1, 0, false, false);
		backSprite.bitmap = backFrames.get(Math.round(backAnim.getValue()));
		frontAnim.reset();
		fadingIn = false;
	}


}
