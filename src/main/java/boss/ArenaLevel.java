/*
 * Sets up a BulletLevel with the constant 90 passed to its constructor and a fire rate of 1; all
 * behavior comes from the parent.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import app.tornelia.BulletLevel;

public class ArenaLevel extends BulletLevel {
	
	public ArenaLevel(float x, float y, float scale, Combatant parent, BattleState battle){
		super(x, y, scale, parent, battle, 90);
		fireRate = 1;
	}

}
