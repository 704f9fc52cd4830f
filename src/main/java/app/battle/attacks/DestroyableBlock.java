/*
 * Breakable block that moves forward each update. When moving is set, it also decelerates to a
 * stop, turns to angle PI and speeds back up, and it is removed once it is above the screen's
 * vertical middle. On defeat it bursts into four shard particles. A separate break animation runs
 * once breakTimer is set positive: breakAlpha falls, spreadRadius widens, and the block is removed
 * when the timer expires or the alpha gets low enough.
 */
package app.battle.attacks;

import app.audio.BattleState;
import app.layer.DrawQueue;
import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;
import app.attack.AttackTuning;
import game.score.PatternSpawner;
import particles.Particle;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DestroyableBlock extends BaseEnemy {
	
	/**
	 * A breakTimer of -1 means no break animation is running; spreadRadius is the shard spread
	 * that widens while it runs.
	 */
	protected float breakTimer=-1,spreadRadius;
	boolean moving;
	protected int breakAlpha=255;
	
	public DestroyableBlock(float x, float y, BattleState state, float scale,
			int startType, boolean offscreen, int speed, PatternSpawner listener) {
		super(x, y, state, scale, startType, listener, 1);
		
		image = state.getViewport().getTorneliaSpriteLoader().getBlockBitmap();
		// This uses the scale as passed, before the division below: scale 3 gives spreadRadius 15,
		// while this.scale becomes 2.
		spreadRadius=5*scale;
		this.scale=scale/1.5f;
		// The extra speed adds to a base of 100, so speed 20 gives a move speed of 120.
		this.setMoveSpeed(100+speed);
		// Offscreen blocks are exempt from offscreen removal, but one that starts to the right of
		// the combat box is discarded at once.
		if(offscreen){
			killOffscreen=false;
			if(x>state.getCombatBox().getRight()){
				removed=true;
			}
		}
		collisionRadius=9;
	}
	
	@Override
	protected void onDefeated(){
		super.onDefeated();
		// Setting removed here makes the following draw and onUpdate calls return early, while the
		// shards spawned below live on as separate particles.
		removed=true;
		// Each shard uses its own sprite and this block's reduced scale. The four angles 225, -45,
		// 45 and 135 degrees send one shard into each diagonal quadrant, and all four share the
		// same 6 and 25/255 modifier settings.
		Particle s1 = battle.drawer.spawnWithRenderer(getX(), getY(), 15, 
				new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getShardA(),scale));
		
		s1.addModifier(new PositionedAttack(6, (float) Math.toRadians(225)));
		s1.addModifier(new FadeEffect(25, 255));
		
		Particle s2 = battle.drawer.spawnWithRenderer(getX(), getY(), 15, 
				new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getShardB(),scale));
		
		s2.addModifier(new PositionedAttack(6, (float) Math.toRadians(-45)));
		s2.addModifier(new FadeEffect(25, 255));
		
		Particle s3 = battle.drawer.spawnWithRenderer(getX(), getY(), 15, 
				new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getShardC(),scale));
		
		s3.addModifier(new PositionedAttack(6, (float) Math.toRadians(45)));
		s3.addModifier(new FadeEffect(25, 255));
		
		Particle s4 = battle.drawer.spawnWithRenderer(getX(), getY(), 15, 
				new AttackTuning(battle.getViewport().getTorneliaSpriteLoader().getShardD(),scale));
		
		s4.addModifier(new PositionedAttack(6, (float) Math.toRadians(135)));
		s4.addModifier(new FadeEffect(25, 255));
	}
	
	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		// The removed check comes before super.draw, so a removed block draws nothing at all.
		if(removed) return;
		super.draw(queue, canvas, paint);
	}
	
	@Override
	public String getName() {
		return "YellowRunDestroyableBlock";
	}
	
	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		
		if(removed) return;
		
		// Forward motion happens every update; the moving branch only changes moveSpeed and angle,
		// which moveForward reads on the next update.
		moveForward();
		
		if(moving){
			// moveSpeed falls by defaultMoveSpeed/20 per update, reaching 0 in about 20 steps. angle
			// then flips to PI and moveSpeed climbs back toward defaultMoveSpeed.
			if(moveSpeed>0&&angle==0){
				moveSpeed-=defaultMoveSpeed/20f;
				if(moveSpeed<=0){
					angle=PI;
				}
			}else if(moveSpeed<defaultMoveSpeed&&angle==PI){
				moveSpeed+=defaultMoveSpeed/20f;
			}
			
			// The screen-middle check applies only to moving blocks, so a plain block is not
			// removed by its height.
			if(y<battle.getScreenHeight()/2){
				removed=true;
			}
		}
		
		// breakTimer starts at -1, so this branch runs only after it is set positive. It ends when
		// the timer runs out or breakAlpha drops below 50.
		if(breakTimer>0){
			// Both changes pass through unscaleValue, so the fade per update follows the same
			// scaling as movement.
			breakAlpha -=unscaleValue(120);
			spreadRadius +=unscaleValue(50);
			breakTimer -=getDelta();
			if(breakTimer<=0||breakAlpha<50){
				removed=true;
				// breakAlpha is forced to 0 so a block ending on the timer leaves no partly
				// visible sprite behind.
				breakAlpha=0;
			}
		}
	}
}
