/*
 * Builds VariableCondition parameters and checks ExpressionEvaluator.checkCondition against a
 * VariableStore holding one local variable. condition starts from the defaults and overwrites only
 * the name, comparator and value strings, so each assertion varies just those three. The two
 * trailing 0 arguments are the same in every call.
 */
package app.entity2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.projectile.types.BehaviourType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import game.condition.VariableCondition;

/** A variable condition compares the unit's variable with its value by the chosen comparator. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

    /**
     * Every field is set as a string, the value included, so numbers like "3.5" go through the
     * evaluator's own parsing.
     */
    private static DynamicParameters condition(String name, String comparator, String value) {
        DynamicParameters parameters = VariableCondition.defaultParameters();
        parameters.setParameterString("VariableName", name);
        parameters.setParameterString("VariableComparator", comparator);
        parameters.setParameterString("VariableValue", value);
        return parameters;
    }

    @Test
    public void comparesTheLocalValueByTheChosenComparator() {
        VariableStore local = new VariableStore();
        // SET gives the local variable hits the value 3.7.
        local.modifyLocal("hits", 3.7f, BehaviourType.SET);
        // A whole-number target is matched against the truncated value.
        assertTrue(ExpressionEvaluator.checkCondition(local, condition("hits", "EQUAL", "3"), 0, 0));
        assertFalse(ExpressionEvaluator.checkCondition(local, condition("hits", "NOT_EQUAL", "3"), 0, 0));
        // GREATER_THAN 3 holds for 3.7.
        assertTrue(ExpressionEvaluator.checkCondition(local, condition("hits", "GREATER_THAN", "3"), 0, 0));
        // 3.7 is not at or below 3.5, so this fractional target is compared with the full value;
        // truncating to 3 would have made it true.
        assertFalse(ExpressionEvaluator.checkCondition(local, condition("hits", "LESS_THAN_OR_EQUAL", "3.5"), 0, 0));
        // An unknown comparator counts as EQUAL; a missing variable reads as 0.
        assertTrue(ExpressionEvaluator.checkCondition(local, condition("missing", "bogus", "0"), 0, 0));
    }
}
