/*
 * A SpinShooter that fires from one side per volley with an interval of 80 and 40-degree steps,
 * giving nine angles, for eight volleys.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;

public class SlowSpinShooter extends SpinShooter {

	public SlowSpinShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale, parent, battle);
		shotStyle = 1;
		fireInterval = 80;
		angleStep = 40;
		ringMode = false;
		shotsLeft = 8;
	}

}
