/*
 * Launches pairs of BigFly, one from the left edge and one from the right edge of the combat box,
 * both at the box's vertical centre. A pair is spawned each time elapsed passes baseSize, until
 * stepCount pairs have been made. After that, the attack counts as done only when every child
 * reports finished.
 */
package game.enemies;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class BigFlySpawner extends TextActor {

	public BigFlySpawner(float x, float y, float scale, Combatant creator, BattleState battleState)
	{
		super(x, y, scale, creator, battleState);
		
		baseSize = 5;
		
		stepCount = 70;
	}
	
	@Override
	protected void updateAttack(float delta)
	{
		elapsed += getDelta();

		// Only one interval is subtracted per call, so at most one pair appears per update; with
		// 70 steps this gives 140 flies.
		if (elapsed > baseSize && stepCount > 0)
			{
			stepCount--;
			
			elapsed -= baseSize;
			
			children.add(new BigFly(battle.getCombatBox().getLeft(), battle.getCombatBox().getCenterY(), battle, this.scale, capacity, true));
			children.add(new BigFly(battle.getCombatBox().getRight(), battle.getCombatBox().getCenterY(), battle, this.scale, capacity, false));
			}
		
		if(stepCount <= 0)
		{	
			attackDone = true;
			
			// attackDone is set to true and then cleared by any unfinished child, so it stays true
			// only when all children have finished.
			for (Sprite2 c: (ArrayList<Sprite2>) children)
				{
				if (!c.isFinished())
					{
					attackDone = false;
					}
				}
		} 
	}
}
