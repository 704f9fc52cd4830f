/*
 * A trigger component whose match test accepts every unit it is given; it keeps no battle state,
 * so setState does nothing.
 */
package game.condition;

import app.audio.BattleState;
import app.entity2.Component;
import app.entity2.Trigger;
import app.entity2.Unit;

public class AlwaysTrueCondition extends Component implements Trigger {

    public AlwaysTrueCondition() {
		super(false);
	}

	@Override
    public boolean matches(Unit unit) {
        return true;
    }

	@Override
	public void setState(BattleState state) {
	}

    
}
