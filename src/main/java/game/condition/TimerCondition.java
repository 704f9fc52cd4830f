/*
 * Counts time across successive matches calls and matches once the accumulated amount reaches a
 * seconds threshold. The threshold is read at construction and defaults to 5. activate resets the
 * count, and setState supplies the battle state whose scaled base size sets each increment.
 */
package game.condition;

import app.audio.BattleState;
import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.parameters.ParameterType;

public class TimerCondition implements Trigger {
    private boolean started = false;
    private float elapsed = 0f;
    private float seconds;
    private BattleState owner;

    public TimerCondition(DynamicParameters parameters) {
    	if(parameters == null || !parameters.haveParameters()){
            parameters = defaultParameters();
        }
    	
    	this.seconds =  parameters.getParameterDecimal("Seconds");
    }
    
    public static DynamicParameters defaultParameters() {
		DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("Seconds", ParameterType.Decimal, true, String.valueOf(5)));
		return parameters;
	}

    @Override
	public void activate() {
		started = false;
		elapsed = 0f;
	}

	@Override
    public boolean matches(Unit unit) {
        if (!started) {
            started = true;
            elapsed = 0f;
        }
        if (owner != null){
			// Each call adds scaledBaseSize / 60. For example, a value of 1 adds about 0.0167, so
			// 5 seconds needs 300 calls. With no state set, nothing accumulates.
			float delta = owner.getScaledBaseSize() / 60f;
            elapsed += delta;
		}
        return elapsed >= seconds;
    }

	@Override
	public void setState(BattleState state) {
		this.owner = state;
	}
	
    
}
