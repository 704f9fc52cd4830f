/*
 * Runs a scripted missile-wave attack. On the first update it pauses the level and freezes,
 * shields and recentres the player. Then every burstInterval it adds a ring of TargetedMissiles
 * placed on circles around the screen centre. updateAttack launches every missile with one shared
 * color phase once at least 18 are armed. After 15 bursts, normal mode finishes 250 units of delta
 * later. Hard mode instead drops 100 mines from above the screen and finishes 150 units of delta
 * after the last one.
 */
package game.enemy3;

import app.effect.TextActor;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.actor.Combatant;
import geom.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveBoss extends TextActor {
	private int waveSize=10, lastPhase, waveCounter;
	private float timer=0,spawnRadius=100, circleShots =0,endTimer=-1,burstInterval=60,burstsLeft=15;
	private boolean started,hard;
	public WaveBoss(float x, float y, float scl, Combatant s, BattleState w,boolean hard) {
		this(x, y, scl, s, w);
		this.hard = hard;
	}

	public WaveBoss(float x, float y, float scl, Combatant s, BattleState w) {
		super(x, y, scl, s, w);
		// Mode 1 is set here, so both constructors apply it; the hard constructor sets its flag
		// afterwards.
		w.setMode(1);
	}
	private float spreadX(int unit, float magnitude) {
		return GeometryUtils.orbitX(unit,magnitude*scale,battle.getScreenWidth()/2);
		
	}
	
	private float spreadY(int unit, float magnitude) {
		return GeometryUtils.orbitY(unit,magnitude*scale,battle.getScreenHeight()/2);
	}

	
	@Override
	protected void beforeUpdate(float p) {
		timer+=getDelta();
int i;
		if(!started) {
			level.pause();
			battle.getPlayer().setFrozen(true);
			battle.getPlayer().setShielded(true);
			battle.getPlayer().resetPosition();
			started=true;
		}
		if(timer>burstInterval&&burstsLeft>0) {
			timer=timer-burstInterval;
			burstsLeft--;
			// i runs 0, 20 … 340, giving 18 missiles per burst, which matches the armed count of
			// 18 that triggers a launch.
			for(i=0;i<360;i+=20) {
			children.add(new TargetedMissile(spreadX(i,600),spreadY(i,600),battle,scale,waveSize*2,spreadX(i,spawnRadius),spreadY(i,spawnRadius)));
			}
			if(burstsLeft<=0) {
				if(!hard) endTimer = 250;
				else {
					circleShots = 100;
					burstInterval = 13;
					// Setting timer to -200 delays the first mine until the timer climbs back past
					// 13, about 213 units of delta.
					timer = -200;
				}
			}
			
		}	
		
		if(circleShots>0&&timer>burstInterval) {
			timer=timer-burstInterval;
			circleShots--;
			// Each mine starts at a random x across the screen, 300 scaled units above the top.
			children.add(new MineProjectile(battle.getRandom().nextInt(battle.getScreenWidth()),-300*scale,battle,scale,waveSize,Sprite2.ZERO_ANGLE));
			if(circleShots<=0) {
				endTimer = 150;
			}
		}
	}
	@Override
	protected void updateAttack(float delta) {
		int count = 0;
		for(int i = 0; i < children.size();i++)
		{
			if(children.get(i) instanceof TargetedMissile&&((TargetedMissile)children.get(i)).isArmed())count++;
		}
		// Launching needs at least 18 armed missiles, one full burst's worth.
		if(count>=18)
		{
			int phase = battle.getViewport().randomColorA();
			if(phase==lastPhase)
			{
				waveCounter++;
				// after the same mode came up three times in a row, switch to the other one
				if(waveCounter>2)
				{
					// Any phase other than PRIMARY, not just SECONDARY, is forced to PRIMARY.
					phase = phase==battle.getViewport().colors.PRIMARY?battle.getViewport().colors.SECONDARY:battle.getViewport().colors.PRIMARY;
					waveCounter=0;
				}
			}
			else waveCounter = 0;
			lastPhase = phase;
			battle.getEffectsEngine().playSound712();
			for(int i = 0; i < children.size();i++)
			{
				// Every TargetedMissile is launched with the shared phase, including any that were
				// not counted as armed.
				if(children.get(i) instanceof TargetedMissile)((TargetedMissile)children.get(i)).launch(phase);
				
			}
				
			
		}
		if(this.endTimer > 0)
		{
			endTimer-=getDelta();
			if(endTimer<=0)attackDone = true;
		}
	}

	@Override
	public List getProjectiles() {
		ArrayList list = new ArrayList();
			// A new list is returned, so callers can change it without altering children.
			list.addAll(children);
		return list;
	}

}
