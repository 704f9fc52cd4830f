/*
 * Boss that sweeps horizontally across the combat box. Each time it passes an edge by
 * moveThreshold, it steps down one image height, reverses and speeds up. Its first valid defeat
 * fires a ring of nine JerryProjectiles. After that it stops running base updates and drawing its
 * own sprite, but stays in play until every projectile reports finished. Its image alternates
 * every 30 units of elapsed time.
 */
package app.battle.attacks;

import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class JerryBoss extends BaseEnemy {
		
	ArrayList projectiles;
	float moveThreshold,speedMultiplier;
	boolean spawned;
	private float swapInterval=30, swapTimer;
	
	public JerryBoss(float x, float y, BattleState state, float scale,
			int index, PatternSpawner listener) {
		super(x, y, state, scale, index, listener, 3);
		image=state.getViewport().getYellowRunSprites().getJerryBitmap();
		state.getEffectsEngine().playSound687();
		
		projectiles = new ArrayList();
		angle=HALF_PI;
		// With scale 1 the boss turns 100 units beyond either edge of the combat box.
		moveThreshold= 100 * scale;
		speedMultiplier=1.1f;
		killOffscreen=true;
		rewardValue=200;
	}
	
	@Override
	public void onHit(YellowBullet bullet){
		super.onHit(bullet);
		battle.getEffectsEngine().playSound689();
	}
	
	@Override
	public void onDefeated() {
		// This runs once: later calls, or a call when health is already at or below 0, spawn
		// nothing.
		if(spawned||health<=0) return;
		super.onDefeated();
		battle.getEffectsEngine().playSound688();
		spawned=true;
		int i = 0;
		int angle;
		// Angles 0, 40, ..., 320 give nine projectiles.
		while(i<360){
			angle=i;
			projectiles.add(new JerryProjectile(getX(), getY(), battle, scale,
					health, angle));
			i+=40;
		}
	}
	
	@Override
	protected float getSpawnY(){
		return this.getY()-image.getHeight()/2*scale;
	}
	
	@Override
	public ArrayList toList(){
		ArrayList list = new ArrayList();
		
		list.addAll(projectiles);
		return list;
	}
	
	@Override
	public void onUpdate(float delta) {
		// Reaching the bottom or losing all health ends the boss at once, along with any
		// projectiles still in flight, since draw and update stop.
		if(y>battle.getScreenHeight()||health<=0) removed=true;
		
		if(removed) return;
		
		if(!spawned) super.onUpdate(delta);
		moveForward();
		// Before spawning this stays false. Afterwards it becomes true and is cleared again as
		// long as any projectile is unfinished.
		removed=spawned;
		
		for(Sprite2 o:((ArrayList<Sprite2>)projectiles)){
			o.update(delta);
			if(!o.isFinished()) removed=false;
		}
		
		// At HALF_PI the boss moves right. Passing right + moveThreshold drops it down by one
		// scaled image height, turns it, pulls it back one step and multiplies the speed by 1.1,
		// so after two turns it runs at 1.21 times its speed.
		if(angle==HALF_PI&&x>
				battle.getCombatBox().getRight()+moveThreshold){
			y+=image.getHeight()*scale;
			angle=THREE_HALF_PI;
			x-=unscaleValue(moveSpeed);
			moveSpeed*=speedMultiplier;
		}

		if(angle==THREE_HALF_PI&&x<
				battle.getCombatBox().getLeft()-moveThreshold){
			y+=image.getHeight()*scale;
			angle=HALF_PI;
			x+=unscaleValue(moveSpeed);
			moveSpeed*=speedMultiplier;
		}
		
		swapTimer+=getDelta();
		if(swapTimer>swapInterval){
			swapTimer-=swapInterval;

			if(image==battle.getViewport().getYellowRunSprites().getJerryBitmap()){
				image=battle.getViewport().getYellowRunSprites().getJerryAltBitmap();
			}else{
				image=battle.getViewport().getYellowRunSprites().getJerryBitmap();
			}
		}
	}
	
	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		// Once health is at or below 0, neither the boss nor its projectiles are drawn.
		if(removed||health<=0) return;
		if(!spawned) super.draw(queue, canvas, paint);
		
		for(Sprite2 o:((ArrayList<Sprite2>)projectiles)){
			o.draw(queue, canvas, paint);
		}
	}
	
	@Override
	public String getName() {
		return "YellowRunJerry";
	}

}
