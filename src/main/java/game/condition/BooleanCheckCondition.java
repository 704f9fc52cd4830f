/*
 * Tests whether a unit lies inside bounds, either requiring it to be inside or requiring it to be
 * outside, depending on one boolean parameter read once at construction. Missing or empty
 * parameters fall back to a default set that selects the inside check. Activation hands the
 * condition to Effects, and the battle state passed to setState is ignored.
 */
package game.condition;

import app.audio.BattleState;
import app.entity2.Effects;
import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.parameters.ParameterType;

public class BooleanCheckCondition implements Trigger {
    private boolean checkInside = true;

    public BooleanCheckCondition(DynamicParameters parameters) {
        // If parameters are null or empty, use defaultParameters instead
        DynamicParameters actualParameters = parameters != null && parameters.haveParameters()
                ? parameters
                : defaultParameters();

        // Get the checkInside parameter value
        this.checkInside = actualParameters.getParameterBoolean("VALUE_KEY_CHECK_INSIDE");
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("VALUE_KEY_CHECK_INSIDE", ParameterType.Boolean, true, String.valueOf(true)));
        return parameters;
    }

    @Override
    public boolean matches(Unit unit) {
        if (checkInside) { 
            return unit.isInsideBounds();
        }
        // Outside mode is true exactly when the unit does not report being inside bounds.
        return unit.isInsideBounds() != true; 
    }

    @Override
	public void activate() {
		Effects.apply(this);
	}

	@Override
	public void setState(BattleState state) {
	}
}
