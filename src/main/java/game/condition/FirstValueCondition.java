/*
 * Compares a unit's x coordinate against a threshold computed from an anchor that the parameters
 * describe. Construction reads the anchor and a comparison name, and any name other than the two
 * known ones selects higher-than. setState recomputes the threshold from the battle state. matches
 * therefore uses whatever value the last setState produced, or 0 if none has run or the anchor is
 * null.
 */
package game.condition;

import app.audio.BattleState;
import app.entity2.Anchor;
import app.entity2.Effects;
import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ProjectileParameters;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.types.Comparison;

public class FirstValueCondition implements Trigger {
    /**
     * The threshold that x is compared against; it stays 0 until recalculate runs with a non-null
     * source.
     */
    private float value;

    private Anchor source;

    private Comparison comparison;

    public FirstValueCondition(DynamicParameters parameters) {
        // If parameters are null or empty, use defaultParameters instead
        if(parameters == null || !parameters.haveParameters()) {
            parameters = defaultParameters();
        }

        String comparisonType = parameters.getParameterString("ComparisonType");

        this.source = ProjectileParameters.readPositionData(parameters);

        // Determine the comparison type
        if (comparisonType.equals(Comparison.HIGHER_THAN.toString())) {
            this.comparison = Comparison.HIGHER_THAN;
        } else if (comparisonType.equals(Comparison.LOWER_THAN.toString())) {
            this.comparison = Comparison.LOWER_THAN;
        } else {
            this.comparison = Comparison.HIGHER_THAN;
        }
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(ProjectileParameters.createParameters());
        // The default comparison is stored as the enum's string form, which is what the
        // constructor's equality checks compare against.
        parameters.addParameter(new ParameterMetadata("ComparisonType", ParameterType.String, true, String.valueOf(Comparison.HIGHER_THAN)));

        return parameters;
    }

    @Override
	public void activate() {
		Effects.apply(this);
	}

    @Override
    public boolean matches(Unit unit) {
        boolean conditionsMet = false;

        // Both comparisons are strict: with a value of 100, an x of exactly 100 matches in neither
        // mode.
        switch (this.comparison) {
            case HIGHER_THAN:
                if (unit.getX() > this.value) conditionsMet = true;
                break;
            case LOWER_THAN:
                if (unit.getX() < this.value) conditionsMet = true;
                break;

        }
        return conditionsMet;
    }

    public void recalculate(BattleState state) {
		// A null source leaves the previous threshold unchanged rather than resetting it.
		if (this.source != null) {
			this.value = Anchor.computeValue(source, state);
		}
	}


	@Override
	public void setState(BattleState state) {
		this.recalculate(state);
	}
}
