package app.entity2;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.enums.EnumHelper;
import app.expr.SystemVariables;
import app.model.CustomGrowingBone;

/**
 * Helpers for evaluating expressions and checking conditions, with time and
 * variable substitution.
 */
public abstract class ExpressionEvaluator {

    // Matches system variables ("sys-...") and plain identifiers.
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("(sys-[a-zA-Z0-9_-]*)|([a-zA-Z_][a-zA-Z0-9_]*)");

    /**
     * Compares two values using a numeric comparator.
     *
     * @param comparator  comparison mode
     * @param currentVal  left-hand numeric value
     * @param compareVal  right-hand numeric value
     * @return {@code true} when the comparison succeeds; {@code false} otherwise
     */
    private static boolean compareValues(CustomGrowingBone comparator, float currentVal, float compareVal) {
        // Whole-number targets make EQUAL and NOT_EQUAL match by truncation. The other comparators
        // use the exact float.
        switch (comparator) {
            case EQUAL:
                // Whole-number targets compare against the truncated current value.
                if (compareVal == (int) compareVal) {
                    // Example: target 3 matches current 3.0 and 3.7, since (int) 3.7 is 3. Because
                    // truncation goes toward zero, -0.5 also matches a target of 0.
                    return (int) currentVal == (int) compareVal;
                } else {
                    return currentVal == compareVal;
                }

            case NOT_EQUAL:
                // This mirrors EQUAL, so current 3.7 against target 3 is not "not equal".
                if (compareVal == (int) compareVal) {
                    return (int) currentVal != (int) compareVal;
                } else {
                    return currentVal != compareVal;
                }

            case GREATER_THAN:
                return currentVal > compareVal;
            case LESS_THAN:
                return currentVal < compareVal;
            case GREATER_THAN_OR_EQUAL:
                return currentVal >= compareVal;
            case LESS_THAN_OR_EQUAL:
                return currentVal <= compareVal;
            // Any comparator not listed above makes the check fail.
            default:
                return false;
        }
    }

    /**
     * Compares a variable value against a target using a comparator.
     *
     * @param local local variable store
     * @param variableName variable identifier
     * @param comparator comparison mode
     * @param compareVal target value
     * @return {@code true} when the comparison succeeds
     */
    private static boolean compareVariable(
            VariableStore local,
            String variableName,
            CustomGrowingBone comparator,
            float compareVal) {

        // The name is normalized once here so that the local and global lookups use the same key.
        String name = SystemVariables.normalizeSystemName(variableName);

        // Local values shadow globals. A name found in neither store reads as 0, so EQUAL against
        // 0 succeeds for a missing variable.
        float currentVal = local != null && local.containsLocal(name)
                ? local.getLocalFloat(name)
                : VariableStore.containsGlobal(name)
                ? VariableStore.getFloat(name)
                : 0f;

        return compareValues(comparator, currentVal, compareVal);
    }

    /**
     * Evaluates a boolean expression, after substituting system and variable values.
     *
     * @param local local variable store
     * @param condition expression string
     * @param deltaTime frame delta time
     * @param totalTime total elapsed time
     * @return {@code true} if the expression resolves to true
     */
    private static boolean evaluateCondition(
            VariableStore local,
            String condition,
            float deltaTime,
            float totalTime) {

        // A blank condition counts as false and is never passed to the evaluator.
        if (condition == null || condition.trim().isEmpty()) return false;

        try {
            // Times must be substituted first. Otherwise the identifier pattern would match
            // DELTA_TIME and TOTAL_TIME and replace them with variable lookups.
            String afterTimes = substituteTimes(condition, deltaTime, totalTime);
            // Missing variables become 0 in conditions. Numeric expressions use their default
            // value instead.
            String resolved = substituteVariables(local, afterTimes, 0f);

            return app.expr.ExpressionEvaluator.checkCondition(resolved);
        } catch (Exception e) {
            // Any failure is logged and reads as false, so a malformed condition never throws to
            // the caller.
            System.err.println("Error evaluating condition expression '" + condition + "': " + e.getMessage());
            return false;
        }
    }

    /**
     * Evaluates a numeric expression and returns a default value if evaluation fails.
     *
     * @param local local variable store
     * @param expression expression string
     * @param deltaTime frame delta time
     * @param totalTime total elapsed time
     * @param defaultValue fallback value
     * @return evaluated numeric result or {@code defaultValue}
     */
    public static float evaluateExpression(
            VariableStore local,
            String expression,
            float deltaTime,
            float totalTime,
            float defaultValue) {

        // Only null or empty text short-circuits. Whitespace-only text still goes to the
        // evaluator, and a failure there returns defaultValue.
        if (expression == null || expression.isEmpty()) return defaultValue;

        try {
            String afterTimes = substituteTimes(expression, deltaTime, totalTime);
            // An unknown variable is replaced by defaultValue itself. With default 1, "hp * 2"
            // becomes "1.0 * 2" when hp is missing.
            String resolved = substituteVariables(local, afterTimes, defaultValue);

            return app.expr.ExpressionEvaluator.evaluate(resolved);
        } catch (Exception e) {
            System.err.println("Error evaluating expression '" + expression + "': " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Checks a dynamic parameters block either as an expression or as a variable comparison.
     *
     * @param local local variable store
     * @param params dynamic parameter configuration
     * @param deltaTime frame delta time
     * @param totalTime total elapsed time
     * @return {@code true} when the condition resolves to true
     */
    public static boolean checkCondition(
            VariableStore local,
            DynamicParameters params,
            float deltaTime,
            float totalTime) {

        if (params == null || !params.haveParameters()) return false;

        // A non-blank expression takes precedence. The VariableName, VariableValue and
        // VariableComparator keys are read only when it is blank.
        String expression = params.getParameterString("VALUE_CONDITION_EXPRESSION");

        if (expression != null && !expression.trim().isEmpty())
            return evaluateCondition(local, expression, deltaTime, totalTime);

        String variableName = params.getParameterString("VariableName");
        float targetValue = params.getParameterDecimal("VariableValue");
        CustomGrowingBone comparator = EnumHelper.findByName(
                CustomGrowingBone.class,
                params.getParameterString("VariableComparator")
        );

        // A missing or unknown comparator name falls back to EQUAL.
        if (comparator == null) comparator = CustomGrowingBone.EQUAL;

        return compareVariable(local, variableName, comparator, targetValue);
    }

    /**
     * Resolves a variable value from local or global stores, with a fallback default.
     *
     * @param local local variable store
     * @param name variable name
     * @param defaultValue fallback value
     * @return resolved value or {@code defaultValue}
     */
    private static float resolveValue(VariableStore local, String name, float defaultValue) {
        // This uses the same lookup order as compareVariable, but returns the caller's default
        // instead of 0.
        if (name == null || name.isEmpty()) return defaultValue;

        if (local != null && local.containsLocal(name))
            return local.getLocalFloat(name);

        if (VariableStore.containsGlobal(name))
            return VariableStore.getFloat(name);

        return defaultValue;
    }

    /**
     * Substitutes time placeholders in an expression string.
     *
     * @param expression expression string
     * @param deltaTime frame delta time
     * @param totalTime total elapsed time
     * @return expression with time placeholders replaced
     */
    private static String substituteTimes(String expression, float deltaTime, float totalTime) {
        // This is plain text replacement, so it also hits these words inside longer identifiers.
        // With deltaTime 0.016, "DELTA_TIME * 2" becomes "0.016 * 2".
        return expression
                .replace("DELTA_TIME", String.valueOf(deltaTime))
                .replace("TOTAL_TIME", String.valueOf(totalTime));
    }

    /**
     * Substitutes variable names in an expression with numeric values.
     * Identifiers directly followed by '(' are treated as function names and kept.
     *
     * @param local local variable store
     * @param expression expression string
     * @param defaultValue fallback value for missing variables
     * @return expression with variables replaced by numeric values
     */
    private static String substituteVariables(VariableStore local, String expression, float defaultValue) {
        // The "sys-" branch comes first so that a whole "sys-a-b" is one match. Digits are not
        // matched, so numeric literals stay unchanged.
        Matcher matcher = VARIABLE_PATTERN.matcher(expression);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            String match = matcher.group();
            int end = matcher.end();

            // Only an identifier directly followed by '(' is kept as a function name. In "max(hp,
            // 3)", max stays and hp is replaced. "max (hp)" would replace max too.
            if (end < expression.length() && expression.charAt(end) == '(') {
                matcher.appendReplacement(result, Matcher.quoteReplacement(match));
            } else {
                // A float's text contains no '$' or '\', so it can be passed to appendReplacement
                // unquoted.
                String replacement = String.valueOf(resolveValue(local, match, defaultValue));
                matcher.appendReplacement(result, replacement);
            }
        }

        // This copies the text after the last match, including any trailing operators or numbers.
        matcher.appendTail(result);

        return result.toString();
    }
}
