/*
 * Evaluates a variable comparison for a unit by passing its stored parameters, the unit's variable
 * store, the world scale and the total time to ExpressionEvaluator. The parameter set is either
 * kept as given or replaced by a default set. That default holds an empty condition expression, a
 * variable name, an EQUAL comparator and a value of 1. The constructor normalizes the comparator
 * name in place, and setState does nothing.
 */
package game.condition;

import app.audio.BattleState;
import app.entity2.Effects;
import app.entity2.ExpressionEvaluator;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.entity2.VariableStore;

import app.enums.EnumHelper;

import app.model.CustomGrowingBone;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.parameters.ParameterType;

/**
 * Condition that checks if a variable comparison is true.
 * Delegates the check to ExpressionEvaluator.
 */
public class VariableCondition implements Trigger {

    /**
     * Held by reference, so the constructor's comparator rewrite also changes the caller's
     * parameter object when one was passed in.
     */
    private final DynamicParameters parameters;


    public VariableCondition(DynamicParameters parameters) {
        // If parameters are null or empty, use defaultParameters instead
         DynamicParameters actualParameters = parameters != null && parameters.haveParameters()
                ? parameters
                : defaultParameters();

        this.parameters = actualParameters;
         
        // Fall back to EQUAL when the stored comparator is not a known value
        if (EnumHelper.findByName(CustomGrowingBone.class, actualParameters.getParameterString("VariableComparator")) == null) {
            actualParameters.setParameterString("VariableComparator", CustomGrowingBone.EQUAL.toString());
        }
        

    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Variable Condition");
        parameters.setDescription("Check if a variable fulfills a condition. Use Set Variable to set the variable. Will first check local variable, then global variables. If the variable is not found, it will default to 0.");

        // The expression parameter is declared in condition-expression mode with an empty default.
        parameters.addParameter(new ParameterMetadata("VALUE_CONDITION_EXPRESSION", ParameterType.String, false, "", false, ParameterMetadata.ParameterMode.CONDITION_EXPRESSION));

        parameters.addParameter(new ParameterMetadata("VariableName", ParameterType.String, false, "name"));

        parameters.addParameter(new ParameterMetadata("VariableComparator", ParameterType.String, false, CustomGrowingBone.EQUAL.toString()));

        parameters.addParameter(new ParameterMetadata("VariableValue", ParameterType.Decimal, false, String.valueOf(1)));

        return parameters;
    }


    @Override
    public void activate() {
        Effects.apply(this);
    }


    @Override
    public boolean matches(Unit unit) {
    // Get variable store, scale and total time from the unit
        VariableStore variableStore = null;
        // With a null unit, the evaluator receives a null store, a scale of 0 and a time of 0.
        float scale = 0.0f;
        float totalTime = 0.0f;

        if (unit != null) {
            variableStore = unit.getVariables();
            // This step needs the unit to have a non-null world, because the scale is read from
            // it.
            scale =  unit.getWorld().getScale();
        }
        
        if (unit != null){
            totalTime = unit.getTotalTime();
        }
    


        // All of the comparison logic lives in ExpressionEvaluator; this method only gathers its
        // inputs.
        return ExpressionEvaluator.checkCondition(variableStore, parameters, scale, totalTime);
    }
    
    @Override
    public void setState(BattleState state) {

    }


    
}
