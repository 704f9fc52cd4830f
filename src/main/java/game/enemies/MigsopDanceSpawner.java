/*
 * Spawns one MigsopDance at the bottom centre of the combat box once elapsed first passes 25.
 * After that, it reports the attack done when every child has finished.
 */
package game.enemies;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class MigsopDanceSpawner extends TextActor {

	public MigsopDanceSpawner(float x, float y, float scale, Combatant creator, BattleState battleState) {
		super(x, y, scale, creator, battleState);
		
		children = new ArrayList<>();
		
		baseSize = 25;
		
		stepCount = 1;
		
		// This large capacity is passed on to the dance sprite.
		capacity = 999999;
	}
	
	@Override
	protected void updateAttack(float delta)
	{
		elapsed += getDelta();

		// stepCount 1 means this branch runs only once; any later time simply builds up in
		// elapsed.
		if (elapsed > baseSize && stepCount > 0)
			{
			stepCount--;
			
			elapsed -= baseSize;
			
			children.add(new MigsopDance(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom(), battle, this.scale, capacity));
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
