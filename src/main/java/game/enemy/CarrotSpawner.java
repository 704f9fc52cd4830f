/*
 * Drops carrots from random x positions just above the combat box top, one per fixed time
 * interval, for a fixed number of drops. Each carrot gets a one-in-ten golden chance when bonus is
 * on. The attack finishes only once every spawned carrot is finished.
 */
package game.enemy;

import app.audio.BattleState;
import app.actor.Combatant;
import app.actor.Sprite2;
import app.effect.TextActor;

import java.util.ArrayList;

public class CarrotSpawner extends TextActor {
	boolean bonusEnabled = false;
	public CarrotSpawner(float x,float y,float scale,Combatant PO,BattleState Battle,boolean bonus){
		super(x, y, scale, PO,  Battle);
		// The capacity value is passed to each Carrot as its layer: 10 normally, or 30 with bonus.
		this.baseSize = 25; this.stepCount = 25;this.capacity = 10;
		bonusEnabled = bonus;
		if(bonus == true){
		     this.capacity = 30; 		}
	}
	private float randomX(){
		// nextInt needs a positive bound, so the box's left edge must be below its right edge;
		// results run from left to right minus one.
		return (battle.getCombatBox().getLeft()+battle.getRandom().nextInt(battle.getCombatBox().getRight()-battle.getCombatBox().getLeft()));	}
	
	@Override
	protected void updateAttack(float delta) {
        elapsed += getDelta(); 
        if (elapsed > baseSize && stepCount > 0) {
        	stepCount--;
            // Subtracting the interval instead of zeroing keeps the overshoot: with an interval of
            // 25, an elapsed of 27 leaves 2 toward the next carrot.
            elapsed -= baseSize;
            children.add(new Carrot(randomX(), battle.getCombatBox().getTop()-(5*scale),battle, scale,capacity,battle.getRandom().nextInt(10) == 0 && bonusEnabled));
        }
        if(stepCount <= 0) {
            attackDone = true;
            for(Sprite2 a: (ArrayList<Sprite2>) children){
            	if(!a.isFinished()){
            		attackDone = false;
            	}
            }
        }
	}

}
