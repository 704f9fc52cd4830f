/*
 * Abstract text actor that, when built, resizes the combat box from x and scale, plays scene
 * animation 6 and resets its text box.
 */
package app.pet;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public abstract class BossArena extends TextActor {

	public BossArena(float xPos, float yPos, float customScale,
			Combatant user, BattleState instance) {
		super(xPos, yPos, customScale, user, instance);
		
		// Must come before centerStage, which reads x: with scale 2 the box base becomes 60 by 30.
		x = 30;
		
		centerStage();
		
		instance.playSceneAnimation(6, true);
		
		textBox.reset();
	}
	
	@Override
	protected void centerStage(){
		//override combat box size
		battle.getCombatBox().setBaseSize((int)(x * scale), 15 * scale);
		
	}
}
