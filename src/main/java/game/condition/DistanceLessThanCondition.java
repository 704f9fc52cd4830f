/*
 * Matches units whose distance from the point (halfWidth, halfHeight) of the battle state is
 * strictly below a threshold measured in multiples of the unit size. The threshold is read once at
 * construction and defaults to 10. setState must supply the battle state before matches runs,
 * because matches reads that stored state.
 */
package game.condition;

import app.util.MathUtil;

import app.audio.BattleState;
import app.entity2.Effects;
import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.parameters.ParameterType;

public class DistanceLessThanCondition implements Trigger {
	private BattleState owner;
	private float distance;
	
    public DistanceLessThanCondition(DynamicParameters parameters) {
    	if(parameters == null || !parameters.haveParameters()){
            parameters = defaultParameters();
        }
    	
    	this.distance = parameters.getParameterDecimal("Distance");
    }
    
    public static DynamicParameters defaultParameters() {
		DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("Distance", ParameterType.Decimal, true, String.valueOf(10)));
		return parameters;
	}
    
    @Override
	public void activate() {
		Effects.apply(this);
	}

    @Override
    public boolean matches(Unit unit) {
        // For example, a distance of 10 with a unit size of 4 needs less than 40 from that point;
        // exactly 40 does not match.
        return MathUtil.distance(unit.getX(), unit.getY(), this.owner.getHalfWidth(), this.owner.getHalfHeight()) < this.distance * this.owner.getUnitSize();
    }

	@Override
	public void setState(BattleState state) {
		this.owner = state;
	}

    
}
