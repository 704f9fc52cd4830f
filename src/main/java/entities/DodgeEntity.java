/*
 * A dodge-style enemy that keeps the seeded setup of RandomEntity but uses a fixed, shuffled list
 * of twenty attack ids, an animated body and a very large shield. The queue is loaded from that
 * list once. The next time it needs refilling, the shield is set to zero instead. While attacks
 * remain, a UI overlay shows how many are left.
 */
package entities;

import app.animation.Background;
import app.animation.SparkEffect;
import app.attack.names.FireAttacks;
import app.attack.names.NoteAttacks;
import app.attack.names.PaperAttacks;
import app.attack.names.SansAttacks;
import app.attack.names.WavePatterns;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.enemy.EnemyType;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import game.option.AttackEffect;

public class DodgeEntity extends RandomEntity {
	FrameAnimation animation;
	boolean attacksStarted;
	Paint textPaint;

	public DodgeEntity(float size, int seed, EnemyType type) {
		super(size, seed, type);
	}

	@Override
	protected void createSkin() {
		body=new FrameAnimation(x, y, battle, scale);
	}

	@Override
	public void spawnWeapon(int x, int y, float size, BattleState battleState) {
		super.spawnWeapon(x, y, size, battleState);
		// This FrameAnimation is built here and stored in a field, separate from the body that
		// createSkin makes.
		animation=new FrameAnimation(x, y, battle, size);
		// This runs after super.spawnWeapon, so it replaces the seeded 5000 to 10999 shield with a
		// fixed million.
		setMaxShield(1000000);
		moveType=AttackEffect.DODGE;

		// Text size and the draw position in draw both scale with size, so the counter grows with
		// the enemy.
		textPaint=new Paint();
		textPaint.setColor(Color.rgb(235,103,0));
		textPaint.setTextSize(size*10);
	}

	@Override
	protected void tickSpecial(float x) {
		super.tickSpecial(x);
	}

	@Override
	protected void refillAttacks(){
		// The first call loads all twenty ids into the queue. Any later call means the queue has
		// run dry, so the shield is cleared rather than the queue being refilled.
		if(!attacksStarted){
			attacksStarted=true;
			pendingAttacks = new LinkedList();
			pendingAttacks.addAll(items);
		}else{
			setShield(0);
		}
	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint canvasPaint) {
		super.draw(queue, canvas, canvasPaint);
		// The lambda reads pendingAttacks.size() when the UI layer runs it, not when it is queued.
		if(pendingAttacks!=null && pendingAttacks.size()>0){
			queue.addCommandOnLayer(DrawLayer.UI,()->
					canvas.drawText(pendingAttacks.size()+" attacks left",scale*10,scale*50,textPaint));
		}
	}

	@Override
	public Background getAnimationSet() {
		return new SparkEffect(battle);
	}

	@Override
	public int getMusicTrack(){
		return battle.getEffectsEngine().getHalloweenTrack();
	}

	@Override
	protected void fillItems() {
		// Twenty ids, including the named constants; no duplicates are removed.
		List<Integer> ids=new ArrayList();
		ids.add(104);
		ids.add(111);
		ids.add(119);
		ids.add(112);
		ids.add(109);
		ids.add(WavePatterns.trident);
		ids.add(25);
		ids.add(211);
		ids.add(210);
		ids.add(71);
		ids.add(413);
		ids.add(43);
		ids.add(618);
		ids.add(SansAttacks.bonesGrowing5Id);
		ids.add(SansAttacks.sansUnusedId5);
		ids.add(NoteAttacks.dragonSweepId);
		ids.add(NoteAttacks.foxZigZagId);
		ids.add(FireAttacks.oniRunningId);
		ids.add(FireAttacks.fireFallingId);
		ids.add(PaperAttacks.crumblePaperId);

		items.addAll(ids);
		// Collections.shuffle uses its own randomness here, not the seeded random, so the order is
		// not tied to the seed.
		Collections.shuffle(items);
	}
}
