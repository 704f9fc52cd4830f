/*
 * A SpinShooter with ring mode kept, an interval of 80, 72-degree steps (five angles per side for
 * each volley) and six volleys.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;

public class FastSpinShooter extends SpinShooter {

	public FastSpinShooter(float x, float y, float scale, Combatant parent,
			BattleState battle) {
		super(x, y, scale, parent, battle);
		shotStyle = 1;
		fireInterval = 80;
		angleStep = 72;
		shotsLeft = 6;
	}

}
