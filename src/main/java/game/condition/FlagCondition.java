/*
 * Matches units that report themselves destroyed; activation hands the condition to Effects, and
 * the battle state is ignored.
 */
package game.condition;

import app.audio.BattleState;
import app.entity2.Effects;
import app.entity2.Trigger;
import app.entity2.Unit;

public class FlagCondition implements Trigger {

    @Override
    public boolean matches(Unit unit) {
        return unit.isDestroyed();
    }

    @Override
	public void activate() {
		Effects.apply(this);
	}

	@Override
	public void setState(BattleState state) {
	}
}
