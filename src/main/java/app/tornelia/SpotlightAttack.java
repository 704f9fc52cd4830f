/*
 * Staged spotlight sequence drawn over a black screen. Two spotlights slide down from above and
 * cast white beams toward mid-screen, then arm-image waves stream out, a silhouette of the arm
 * hitbox flashes in and a dialog line plays. Construction opens the menu and prepares the dialog
 * box. update moves through the stages using elapsed and a set of flags, and draw renders whatever
 * those flags enable. When the dialog ends or the battle locks a target, the attack finishes: draw
 * then fades to white, releases its bitmaps partway through, and sets the public done flag once
 * fully white.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import game.ui.Alignment;
import game.ui.DialogText;

import java.util.ArrayList;

public class SpotlightAttack extends BaseSprite implements Updatable, Drawable2 {
	private boolean timerStarted;
	private boolean beamStarted;
	private boolean bitmapsReleased;
	private boolean fadeStarted;
	boolean flipSide;
	private boolean textShown;
	private boolean finished;
	public boolean done = false;
	private float beamDelay = 40;
	private int fadeAlpha = 0;
	private float spotlightLimit = 90;
	private float flashAlpha = 100;
	private float beamTime = 40;
	private boolean beamVisible = false;
	private boolean spotlightVisible = false;
	private boolean flashVisible = false;
	private int waveInterval = 20;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Path beamPath;
	private float elapsed;
	private float bitmapY;
	private boolean waveStarted;
	private float waveTimer;
	private boolean waveActive;
	private float textWidth;
	private int textTimer = 0;
	private boolean flashDone;
	private Bitmap armBitmap;
	private Rect bitmapRect;
	private DialogText childAttack;
	private Paint textPaint;
	private TorneliaArm hitbox;
	private ArrayList waves;
	TorneliaText data;
	private Paint beamPaint;

	public SpotlightAttack(float x, float y, BattleState b, float s,
			TorneliaArm boxHitbox, TorneliaText txt) {
		super(x,y, b, s);
		
		this.hitbox = boxHitbox;
		textPaint = new Paint();
		textPaint.setColor(Color.RED);
		textPaint.setTextSize(34);
		
		data = txt;
		// The caption width is measured once so that draw can right-align the caption against the
		// canvas edge.
		textWidth = textPaint.measureText(data.caption);
		waves = new ArrayList();
		b.setMenuOpen(true);
		boxHitbox.update(60);
		
		leftBitmap = b.getViewport().getTorneliaSpriteLoader().getSpotlightLeft();
		rightBitmap = b.getViewport().getTorneliaSpriteLoader().getSpotlightRight();
		bitmapRect = new Rect();
		updateBounds();
		beamPaint = new Paint();
		beamPaint.setColor(Color.WHITE);
		// The spotlights start one full scaled height above the screen and slide down until they
		// reach y = 0.
		bitmapY = -1*leftBitmap.getHeight()*s;
		armBitmap = b.getViewport().getTorneliaSpriteLoader().getArmImage();
		float halfBoxArea = 100*s;
		childAttack = new DialogText(b.getScreenWidth()/2.0f-halfBoxArea, b.getCombatBox().getY(), 
				b, s, halfBoxArea*2, b.getEffectsEngine().getDefaultVoice(), true);
		childAttack.setAlignment(Alignment.CENTER);
		

	}
	/**
	 * This runs only after the attack has finished, and update returns immediately from then on,
	 * so the nulled hitbox and bitmaps are not touched again.
	 */
	private void recycleBitmaps(){
		hitbox = null;
		leftBitmap.recycle();
		rightBitmap.recycle();
		leftBitmap = null;
		rightBitmap = null;
		waves.clear();
		armBitmap.recycle();
		armBitmap = null;
	}

	private String pickRandomWord() {
		return (String) data.bossLines.get(battle.getRandom().nextInt(data.bossLines.size()));
	}

	private int randomOffset() {
		return battle.getRandom().nextInt(10)-5;
	}

	private void updateBounds() {
		bitmapRect.set((int) (x-leftBitmap.getWidth()/2*scale), (int)(bitmapY),
				(int) (x+leftBitmap.getWidth()/2*scale), (int)(bitmapY+leftBitmap.getHeight()*scale));
	}

	@Override
	public void update(float delta) {
		// Nothing advances until the combat box has settled or after finishing. elapsed is reset at each
		// stage, so every threshold counts from the start of its own stage.
		if (!battle.getCombatBox().isAtTarget() || finished){
			return;
		}
		float step = getDelta();
		elapsed += step;
		// Stage 0: a 5-unit wait, then the opening sound and a fresh count.
		if (!timerStarted) {
			if (elapsed<5){
				return;
			}
			timerStarted = true;
			battle.getEffectsEngine().playSound724();
			elapsed = 0;
		}
		// Stage 1: after 90 units the spotlights appear and begin the slide handled below.
		if (elapsed>spotlightLimit){
			spotlightVisible = true;
		}
		// Stage 2: beamDelay units after the slide ends, the beams turn on and waves start; the
		// pending track is set only on the first pass.
		if (fadeStarted && elapsed > beamDelay) {
			beamVisible = true;
			if (!beamStarted) {
				beamStarted = true;
				battle.setPendingTarget(battle.getEffectsEngine().getTrack598());
			}
			

			waveActive = true;
		}
		if (waveActive){
			waveTimer += getDelta();
			if (waveTimer>waveInterval) {
				waveTimer -= waveInterval;
				// Each new wave alternates sides and is jittered vertically by −5 to 4 times
				// scale.
				waves.add(new FadingSprite(getX(), randomOffset()*scale+getY(), battle, scale, flipSide));
				flipSide = !flipSide;
				
			}
			for (Object o : waves){
				FadingSprite actor = (FadingSprite) o;
				actor.update(delta);
			}
			// elapsed restarts only once, when the waves begin, so beamTime counts from the first
			// wave update.
			if (!waveStarted) {
				elapsed=0;
				waveStarted = true;
			}
		}
		
		// Stage 3: the flash rises from alpha 100, and on passing 255 it clamps and shows the
		// dialog text once, built from the quotes, a random boss line and the spare lines.
		if (waveStarted && elapsed > beamTime){
			flashVisible = true;
			
			flashAlpha +=unscaleValue(10);
			if (flashAlpha >255){
				flashDone = true;
				flashAlpha=255;
				if (!textShown) {
					textShown = true;
					childAttack.showTextColored(data.quotes+pickRandomWord()+data.spareLines, Color.BLACK);
				}
				
			}
			
		}
		// Slide the spotlights down until they reach the top edge
		if (spotlightVisible && bitmapY < 0){
			bitmapY += unscaleValue(50);
			if (bitmapY >= 0) {
				fadeStarted = true;
				bitmapY = 0;
				elapsed=0;
				

			}
		}
		// Either a locked battle target, which is unlocked here, or a finished dialog ends the
		// attack.
		if (battle.isTargetLocked()) {
			battle.setTargetLocked(false);
			finished = true;
			
		}
		if (childAttack != null && textShown) {
			if (childAttack.isFinished()) {
				
				finished = true;
			}
		}
		// textTimer loops from −10 up past 70, and draw shows the caption only while it is above
		// 5, which makes the caption blink.
		textTimer+=getDelta();
		if (textTimer > 70) {
			textTimer=-10;
		}
		// Must run every update, because draw shifts bitmapRect in place.
		updateBounds();
		hitbox.update(delta);
		if (childAttack != null) {
			childAttack.update(delta);
		}
	}

	@Override
	public void draw(Canvas c, Paint g) {
		if (finished){
			// Fade the screen to white, then release the bitmaps
			if (fadeAlpha>=255){
				done= true;
	 			return;
			}
			// The bitmaps are released the first time the overlay passes alpha 100, and this
			// branch always returns before any bitmap is drawn.
			fadeAlpha += unscaleValue(100);
			if (fadeAlpha>=255) {
				fadeAlpha = 255;
			}
			if (!bitmapsReleased && fadeAlpha > 100){
				bitmapsReleased = true;
				recycleBitmaps();
			}
			
			g.setColor(Color.WHITE);
			g.setAlpha(fadeAlpha);
			c.drawRect(0, 0, c.getWidth(), c.getHeight(), g);
			g.setAlpha(255);
			return;
		}
		g.setColor(Color.BLACK);
		c.drawRect(0, 0, c.getWidth(), c.getHeight(), g);
		// The left spotlight and its beam are drawn 150*scale left of x; the next offset of
		// 300*scale moves the same rect to 150*scale right of x for the right side.
		bitmapRect.offset((int)(-150*scale), 0);
		
		if (beamVisible){
			// Beam triangle: its apex sits near the spotlight centre and its base lies at half
			// screen height, spanning 50*scale to 300*scale past the right edge; the right beam
			// mirrors this.
			beamPath = new Path();
			beamPath.moveTo(bitmapRect.centerX()-10*scale, bitmapRect.centerY());
			beamPath.lineTo(bitmapRect.right+300*scale, battle.getScreenHeight()/2);
			beamPath.lineTo(bitmapRect.right+50*scale, battle.getScreenHeight()/2);
			beamPath.close();
			c.drawPath(beamPath, beamPaint);
		}
		if (spotlightVisible) {
			drawBitmapClipped(leftBitmap, bitmapRect, c, g);
		}
		
		bitmapRect.offset((int)(300*scale), 0);
		
		if (beamVisible){
			beamPath = new Path();
			beamPath.moveTo(bitmapRect.centerX()+10*scale, bitmapRect.centerY());
			beamPath.lineTo(bitmapRect.right-300*scale, battle.getScreenHeight()/2);
			beamPath.lineTo(bitmapRect.right-50*scale, battle.getScreenHeight()/2);
			beamPath.close();
			c.drawPath(beamPath, beamPaint);
		}
		if (spotlightVisible) {
			drawBitmapClipped(rightBitmap, bitmapRect, c, g);
		}
		if (waveActive) {
			for (Object o : waves){
				FadingSprite actor = (FadingSprite) o;
				actor.drawSprite(c, g, armBitmap);
			}
		}
		
		if (flashVisible) {
			g.setAlpha((int)flashAlpha);
			// A lighting filter that multiplies and adds black turns the arm hitbox into a black
			// silhouette drawn at flashAlpha.
			g.setColorFilter(new LightingColorFilter(Color.BLACK, Color.BLACK));
			hitbox.draw(c, g);
			g.setColorFilter(null);
		}
		if (childAttack != null) childAttack.draw( c, g);
		if (textTimer > 5 && battle.isMenuOpen()){
			c.drawText(data.caption, c.getWidth()-textWidth, 15*scale, textPaint);
		}
		
	}

}
