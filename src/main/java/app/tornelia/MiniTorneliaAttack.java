/*
 * Enemy sprite that flies in, halts inside the combat box, plays a ten-frame animation and then
 * moves off while releasing a MiniTorneliaHeart. Once it is below the combat box top, each update
 * gives it a growing chance to start. Once started, it slows to a stop and steps one frame every
 * phaseInterval delta units. After the tenth frame it turns to a heading fixed at construction by
 * the screen half it spawned in, speeds up to 250 and adds a heart to the hearts list, which it
 * updates, draws and returns from toList. A bullet hit before that swaps it for a fading,
 * spreading three-piece heart graphic.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class MiniTorneliaAttack extends HitSprite {
	private int phase = 1;
	private float startAngle;
	private boolean attackEnded;
	private float phaseInterval = 3;
	private int phaseSteps = 25;
	private boolean attackStarted;
	private float waveTimer;
	private int shakeOffset = 0;
	private boolean heartSpawned;
	private ArrayList hearts = new ArrayList();

	public MiniTorneliaAttack(float x, float y, BattleState b, float s, int t) {
		super(x, y, b, s, t);
		image = b.getViewport().getTorneliaSpriteLoader().getMiniImage1();
		scale = s/1.5f;
		moveSpeed = 80;
		// Sprites starting right of the screen midline later leave at 90 degrees, all others at
		// 270.
		if (x>b.getScreenWidth()/2) {
			startAngle = (float) Math.toRadians(90);			
		} else {
			startAngle = (float) Math.toRadians(270);
		}

	}
	
	private void setPhaseSprite(int phase){
		switch (phase){
		case 1:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage1();
			break;
		case 2:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage2();
			break;
		case 3:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage3();
			break;
		case 4:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage4();
			break;
		case 5:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage5();
			break;
		case 6:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage6();
			break;
		case 7:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage7();
			break;
		case 8:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage8();
			break;
		case 9:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage9();
			break;
		case 10:
			image = battle.getViewport().getTorneliaSpriteLoader().getMiniImage0();
			break;
		}
	}
	
	@Override
	protected void onHit(YellowBullet bullet) {
		// Only the first hit counts; bullets arriving after it are not removed here.
		if (heartSpawned) {
			return;
		}
		bullet.remove();
		heartSpawned=true;
		fading = true;
	}

	@Override
	public ArrayList toList() {
		ArrayList result = new ArrayList();
		result.addAll(hearts);
		return result;
	}
	
	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		for (Object v : hearts){
			Sprite2 h = (Sprite2) v;
			h.update(delta);
		}
		if (heartSpawned){
			// After a hit, the heart pieces spread a little further apart every update until the
			// fade empties alpha and the sprite is removed.
			shakeOffset += unscaleValue(40);
			if (alpha<= 0){
				removed = true;
			}
		} else {
			if (moveSpeed>0){
				moveForward();
			}
			if (!attackEnded){
				// The chance starts at 1 in 25 and improves on each check as phaseSteps counts
				// down, and at 1 in 1 it always succeeds. The phaseSteps == 0 test comes first, so
				// nextInt is never given zero.
				if (phaseSteps == 0 || (!attackStarted && y>battle.getCombatBox().getTop() && battle.getRandom().nextInt(phaseSteps--)==0)) {
					attackStarted = true;				

				}
			}
			if (attackStarted){
				if (moveSpeed>0){
					// Speed shrinks by a tenth of itself on each update and snaps to zero once
					// below 10, so the slowdown ends in a full stop.
					moveSpeed = moveSpeed - unscaleValue(moveSpeed/10);
					if (moveSpeed<10) moveSpeed=0;

				}
				
				waveTimer += getDelta();
				if (waveTimer>phaseInterval) {
					waveTimer -= phaseInterval;
					phase++;
					setPhaseSprite(phase);
					// setPhaseSprite has no case for 11, so the frame-10 image stays in place
					// while the sprite leaves.
					if (phase>10){
						attackEnded = true;
						attackStarted = false;
						angle = startAngle;
						moveSpeed = 250;
						hearts.add(new MiniTorneliaHeart(getX(), getY(), battle, scale, getType()));

					}
				}
			}
		}
	}

	@Override
	protected void drawWithEffects(Canvas c, Paint g, Bitmap bitmap, Rect bounds) {
		if (!heartSpawned){
			super.drawWithEffects(c, g, bitmap, bounds);
			return;
		}
		getSpecials();
		// The offsets accumulate on the same Rect: piece A is drawn shakeOffset to the left, B
		// back at the original spot, and C shakeOffset to the left and up.
		bounds.offset (-shakeOffset, 0);
		drawBitmap(battle.getViewport().getTorneliaSpriteLoader().getHeartA(), bounds, c, g);
		getSpecials();
		bounds.offset (shakeOffset, 0);
		drawBitmap(battle.getViewport().getTorneliaSpriteLoader().getHeartB(), bounds, c, g);	
		getSpecials();
		bounds.offset (-shakeOffset, -shakeOffset);
		drawBitmap(battle.getViewport().getTorneliaSpriteLoader().getHeartC(), bounds, c, g);	
	}

	private ArrayList getSpecials() {
		return hearts;
	}

	@Override
	public void draw(DrawQueue gameLayer, Canvas c, Paint g) {
		super.draw(gameLayer, c, g);
		for (Object v : hearts){
			Sprite2 o = (Sprite2) v;
			o.draw(gameLayer, c, g);
		}
	}
	@Override
	public String getName() {
		return "MiniTornelia";
	}

	@Override
	public Rect getBounds() {
		if (cachedBounds != null){
			// Half-width is half the image width less a 5*scale inset, times scale. Half-height is
			// defaultMoveSpeed*scale around a centre 5*scale below y. Example: width 40, scale 1
			// and defaultMoveSpeed 9 give a 30 by 18 box.
			float pivotX = image.getWidth()/2;
			float xInset = 5*scale;
			cachedBounds.set((int)(getX()-(pivotX-xInset)*scale), (int)(getY()+5*scale-defaultMoveSpeed*scale),
					(int)(getX()+(pivotX-xInset)*scale), (int)(getY()+5*scale+defaultMoveSpeed*scale));
			return cachedBounds;
		} else {

			return new Rect();
		}
	}
}
