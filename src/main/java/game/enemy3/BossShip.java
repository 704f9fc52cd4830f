/*
 * Plays a scripted boss intro on top of a text scene, driven by two inputs: the dialogue box's
 * animation-end callbacks advance a step counter, and update runs timed phases (a shaking,
 * accelerating fall, a wait, a climb, then a second message) that hand over through boolean flags
 * and countdown timers. These are checked in a fixed order each frame, and a running pauseTimer
 * returns early, blocking every later phase. Dialogue is popped from the loader's list once in the
 * constructor and once after the climb, so the list needs at least two entries or pop throws. draw
 * adds a full-screen white flash over everything.
 */
package game.enemy3;

import app.actor.TextScene;
import app.draw.AnimationListener;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.LinkedList;

/**
 * Intro scene. Once onFrame has counted 9 steps, the cannon sinks and crashes. A tank then rises
 * to startY, the second message is shown, and the scene finishes when that text is done.
 */
public class BossShip extends TextScene implements AnimationListener {
	private BoostCharacter tank;
	private TorneliaSprite cannon;
	private boolean retreating=false, descending=false,phaseReady;
	/**
	 * descentRate serves two phases: during the fall it is the per-frame drop, growing 5% each
	 * frame; once the climb starts it is reset to 500 and used as the scaled climb speed.
	 */
	private float cooldownTime=30,attackTimer,descentRate=.005f,rampTimer=-1,pauseTimer;
	private boolean awaitingEnd;
	private float flashTimer=0,respawnTimer;
	private LinkedList messages;
	private boolean halted;
	private int stepCount=0;
	
	public BossShip(float x, float y, BattleState w, float scl,DialogueLoader loader) {
		super(x, y, w, scl,loader.text);
		child.setListener(this);
		w.setPendingTargetAndFlag(w.getEffectsEngine().getTorneliaNeo2bTrack(),true);
		cannon = new TorneliaSprite(x,y,w,scl);
		messages = new LinkedList();
		messages.addAll(loader.alDialogue);
		child.setListener(this);
		// The first message is shown with this object as listener, so each end of its animation
		// reaches onAnimationEnd and advances the step count.
		child.showTextWithListener((String) messages.pop(),0xFF000000, this);
		child.setVoice(w.getEffectsEngine().getNeo2Voice());
	}
	
	public void stop()
	{
		halted = true;
	}
	
	@Override
	public void update(float delta) {
		// Once stop has been called, nothing updates or draws again, including the dialogue in the
		// superclass.
		if(halted)return;
		super.update(delta);
		if(!finished) {
			if(cannon!=null)cannon.update(delta);
			if(tank!=null)tank.update(delta);
		}
		// While this countdown runs, none of the code below runs: no fall, no climb, no second
		// message, and the flash and hide timers stay unchanged.
		if(pauseTimer>0)
		{
			pauseTimer-=getDelta();
			return;
		}
		if(descending&&cannon!=null) {
			battle.getViewport().shake(true);
			attackTimer+=getDelta();
			// Subtracting the cooldown instead of zeroing keeps the overshoot, so with a cooldown
			// of 30 an accumulated 32 leaves 2 toward the next sound.
			if(attackTimer>cooldownTime) {
				attackTimer = attackTimer-cooldownTime;
				battle.getEffectsEngine().playSound725();
			}
			// the ship falls faster every frame
			y-=descentRate;
			// Starting from .005, the drop after n frames is .005*1.05^n, so after 100 frames it
			// is about 0.66 per frame.
			descentRate*=1.05;
			cannon.setY(y);
			if(y<-600) {
				descending=false;
				// The ship is gone at this point. y is parked at -1500 so the tank climbs from
				// there toward startY.
				y=-1500;
				cannon.onIdle();
				cannon=null;
				battle.getEffectsEngine().playSound682();
				battle.getEffectsEngine().playSound646();
				// rampTimer starts at -1, so the climb countdown below stays idle until this point
				// sets it to three times the frame rate.
				rampTimer=battle.getFrameRate()*3;
				tank = new BoostCharacter(x,y,battle,scale);
				tank.hideSide();
			}
		}
		if(!retreating && rampTimer > 0) {
			rampTimer-=getDelta();
			if(rampTimer<=0) {
				battle.getEffectsEngine().playSound714();		
				retreating=true;
				descentRate = 500;
				// The climb is held for another 120 units of delta by the early return above
				// before the tank starts moving.
				pauseTimer = 120;
			}
		}
		if(retreating) {
			if(y<startY) {
				y+=scaleWidth(descentRate);
				tank.setY(y);
				// Clamping to startY stops the last step from overshooting, and clearing
				// retreating means this block runs only once.
				if(y>=startY) {
					y=startY;
					retreating=false;
					battle.getViewport().shake(true);
					battle.getEffectsEngine().playSound680();
					phaseReady=true;
					pauseTimer = 40;
					child.setVoice(battle.getEffectsEngine().getTorneliaVoice());
				}
			}
		}
		// phaseReady is cleared straight away, so the second message is popped only once, after
		// the 40-unit pause set at the end of the climb.
		if(tank!=null &&phaseReady && pauseTimer <=0)
		{
			phaseReady = false;
			tank.showSide();
			child.showTextWithListener((String) messages.pop(),0xFF000000, this);
			// flashTimer drops by one per update call, not by delta, so the white flash lasts five
			// updates; respawnTimer is delta-based.
			flashTimer = 5;
			respawnTimer = 20;
			awaitingEnd = true;
		}
		if(awaitingEnd)
		{
			if(child != null && child.isFinished())finished = true;
		}
		if(flashTimer > 0)flashTimer--;
		if(respawnTimer>0)
		{
			respawnTimer-=getDelta();
			// tank is non-null here because respawnTimer is only set inside the block that
			// requires a tank.
			if(respawnTimer<=0)tank.hideSide();
		}
	}
	
	@Override
	public void draw(Canvas c, Paint p) {
		if(halted)return;
		super.draw(c, p);
		if(!finished) {
			if(cannon!=null)cannon.draw(c, p);
			if(tank!=null)tank.draw(c, p);
		}
		if(flashTimer > 0)
		{
			p.setColor(0xFFFFFFFF);
			c.drawRect(0, 0, battle.getScreenWidth(), battle.getScreenHeight(), p);
		}
	}

	@Override
	public void onAnimationEnd() {
		// Steps count every animation end, but only steps 3, 6 and 9 act, and only while the
		// cannon still exists; later counts do nothing.
		stepCount++;
	if(cannon!=null)
	{
		if(stepCount==3)cannon.switchFaceAlt();
		if(stepCount==6) {
			battle.getEffectsEngine().playSound716();
			cannon.switchFaceNormal();
		}
		if(stepCount==9) {
			battle.setPendingTargetAndFlag(battle.getEffectsEngine().getTorneliaNeoTrack(), true);
			descending=true;
			cannon.startTalking();
		}}
	}
}
