/*
 * Spinner enemy carrying five rotating DiscoLines whose bullets it exposes for collision while
 * alive. phase -5 marks the active state, in which it moves, updates its lines and flashes between
 * two disco bitmaps after a hit. Defeat switches phase to a positive countdown, fades the sprite
 * and spawns a ring of particles. Particles keep updating and drawing even after the spinner is
 * removed, and removal happens when the countdown reaches 0.
 */
package app.battle.attacks;

import app.actor.Particle;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class DiscoSpinner extends BaseEnemy {
	
	/**
	 * phase is -5 while active and becomes a countdown from 20 after defeat. flipsLeft and
	 * flipTimer drive the hit flash, with one bitmap swap every 3 units of elapsed time.
	 */
	private float flipInterval=3, flipsLeft, flipTimer, phase=-5;
	private int lineLength, idleState=-5;
	ArrayList lines=new ArrayList();
	private ArrayList spinners;
	ArrayList bullets;
	
	public DiscoSpinner(float x, float y, BattleState state, float scale, int index,
			PatternSpawner listener) {
		super(x, y, state, scale, index, listener, 4);
		image=state.getViewport().getTorneliaSpriteLoader().getDiscoBitmap();
		getBitmapBounds();
		spinners = new ArrayList();
		bullets = new ArrayList();
		
		hideWhenRemoved=false;
		hideWhenEmpty=false;
		rewardValue=400;
		
		moveSpeed=55;
		
		// five lines, evenly spread around the spinner
		int i = 0;
		int step = 72;
		// The step of 72 gives lines at 0, 72, 144, 216 and 288 degrees.
		while(i<360){
			DiscoLine line = new DiscoLine(getX(), getY(), state, scale, index, i, 70);
			line.growMoveSpeed((int)(lineLength * scale));
			spinners.add(line);
			// The collision list is filled once here from each line's bullets, so later toList
			// calls return this same list.
			lines.addAll(line.toList());
			i+=step;
		}
		
		// The lines were built with the full scale; only the spinner's own sprite uses half.
		this.scale = scale/2;
	}
	
	@Override
	protected float getSpawnY(){
		// Five scaled units above the top edge of the sprite.
		return this.getY()-image.getHeight()/2-5*scale;
	}
	
	private int pickColor(){
		// Two separate draws: LTGRAY with chance 1/3, DKGRAY 2/3 × 1/3 = 2/9, WHITE the remaining
		// 4/9.
		if(battle.getRandom().nextInt(3)==2)return Color.LTGRAY;
		else if(battle.getRandom().nextInt(3)==2)return Color.DKGRAY;
		else return Color.WHITE;
	}
	
	@Override
	protected void onHit(YellowBullet bullet){
		// Hits are ignored once the death countdown has started.
		if(!(phase<0)) return;
		super.onHit(bullet);
		// Each hit restarts the flash: 10 bitmap swaps.
		flipsLeft=10;
		flipTimer=0;
		battle.getEffectsEngine().playSound646();
	}
	
	@Override
	protected void onDefeated(){
		// The guard makes the defeat effects run once; after phase becomes 20 further calls do
		// nothing.
		if(phase<0){
			super.onDefeated();
			phase=20;
			drawAlpha = 0;
			fading = true;
			battle.getEffectsEngine().playSound676();
			// One particle per degree, 360 in all, each given its index as its angle and a random
			// grey or white colour.
			for(int i = 0;i<360;i++){
				bullets.add(new Particle(x, y, battle, scale, i, true, pickColor(), 2));
			}
		}
	}
	
	@Override
	public ArrayList toList(){
		if(phase<0){
			// While the spinner is dying, an empty list is returned, so the line bullets stop
			// counting for collision.
			return this.lines;
		}else{
			return new ArrayList();
		}
	}

	@Override
	public void onUpdate(float delta) {
		// This runs before the removed check so the particle burst keeps moving after the spinner
		// itself is gone.
		if(!bullets.isEmpty()){
			for(Particle b : (ArrayList<Particle>)bullets)b.update(delta);
		}
		if(removed) return;
		if(phase==-5){
			super.onUpdate(delta);
			
			if(flipsLeft>0){
				flipTimer+=getDelta();
				if(flipTimer>flipInterval){
					// Subtracting the interval keeps any overshoot, so the swap rhythm does not
					// drift.
					flipTimer-=flipInterval;
					--flipsLeft;
					if(image==battle.getViewport().getTorneliaSpriteLoader().getDiscoBitmap()){
						image=battle.getViewport().getTorneliaSpriteLoader().getDiscoBitmapAlt();
					}else{
						image=battle.getViewport().getTorneliaSpriteLoader().getDiscoBitmap();
					}
				}
			}else{
				// With no flips left, the normal bitmap is restored, so a flash never ends on the
				// alternate image.
				image=battle.getViewport().getTorneliaSpriteLoader().getDiscoBitmap();
			}
			moveForward();
			for(DiscoLine offset:(ArrayList<DiscoLine>)spinners){
				offset.update(delta);
				// The origin is set after the line's update, so each line draws from the spinner's
				// new position but rotated about the previous one.
				offset.setOrigin(getX(), getY());
			}
		}
		// Only the countdown runs here; the spinner neither moves nor updates its lines while
		// dying.
		if(phase>0){
			phase-=getDelta();
			if(phase<=0){
				removed=true;
			}
		}
	}
	
	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		if(!bullets.isEmpty()){
			for(Particle b : (ArrayList<Particle>)bullets)b.draw(queue, canvas, paint);
		}
		if(removed) return;
		if(phase==-5){
			for(DiscoLine offset:(ArrayList<DiscoLine>)spinners){
					offset.draw(queue, canvas, paint);
			}
		}
		super.draw(queue, canvas, paint);
	}
	
	@Override
	public String getName() {
		return "YellowRunDisco";
	}

}
