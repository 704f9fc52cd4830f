/*
 * Abstract base for behaviours that write a number into a named variable, held either in the
 * global VariableStore or in the unit's own variables. The constructor reads the operator, name,
 * value, sharing flag, random range and an optional expression, using the keys that
 * createParameters defines. Subclasses pass their parameters through selectParameters first.
 * applyUpdate computes a value from the expression or the fixed value, adds a random offset, and
 * stores it with the current operator.
 */
package behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.entity2.VariableStore;
import app.projectile.parameters.ParameterType;
import app.expr.ExpressionEvaluator;
import app.expr.PlaceholderEvaluator;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.projectile.types.BehaviourType;

public abstract class VariableProjectile extends Behavior {
    private boolean pending = false;
    /**
     * Not final because computeValue switches it to SET after a successful expression evaluation,
     * and that operator then applies to every later write by this instance.
     */
    protected BehaviourType operator;
    protected final String variableName;
    private final float value;
    private final boolean shared;
    /**
     * When both bounds are 0 no offset is added; otherwise randomAdd picks a uniform value in the
     * half-open range from min to max.
     */
    private final float randomAddMin;
    private final float randomAddMax;
    private final String expression;

    public VariableProjectile(DynamicParameters p, Trigger start, Trigger end) {
        super(start, end);

        try {
            this.operator = BehaviourType.valueOf(p.getParameterString("VariableOperator"));

        }
        catch (IllegalArgumentException e) {
            // Unknown operator names fall back to ADD
            this.operator = BehaviourType.ADD;
        }

        this.variableName = p.getParameterString("VariableNameSet");
         this.value = p.getParameterDecimal("VariableValue");
        this.shared = p.getParameterBoolean("VariableShared");
        this.randomAddMin = p.getParameterDecimal("VALUE_VARIABLE_RANDOM_ADD_MIN");
        this.randomAddMax = p.getParameterDecimal("VALUE_VARIABLE_RANDOM_ADD_MAX");
        this.expression = p.getParameterString("variableExpression");
    }

    /**
     * The defaults are value 1 with ADD, a zero random range and an empty expression, so each
     * write adds exactly 1 to the variable.
     */
    public static DynamicParameters createParameters(String title, String description) {
        DynamicParameters p = new DynamicParameters();
        p.setTitle(title);
        p.setDescription(description);
        p.addParameter(new ParameterMetadata("VariableNameSet",ParameterType.String,true,"name"));
        p.addParameter(new ParameterMetadata("VariableShared",ParameterType.Boolean,false, String.valueOf(true)));
        p.addParameter(new ParameterMetadata("variableExpression",ParameterType.String,false,"", false, ParameterMetadata.ParameterMode.MATH_EXPRESSION));
        p.addParameter(new ParameterMetadata("VariableOperator",ParameterType.String,false,BehaviourType.ADD.toString()));
        p.addParameter(new ParameterMetadata("VariableValue",ParameterType.Decimal,false,String.valueOf(1)));
        p.addParameter(new ParameterMetadata("VALUE_VARIABLE_RANDOM_ADD_MIN",ParameterType.Decimal,false,String.valueOf(0)));
        p.addParameter(new ParameterMetadata("VALUE_VARIABLE_RANDOM_ADD_MAX",ParameterType.Decimal,false,String.valueOf(0)));
        return p;
    }

    /**
     * Returns p unless it is null or holds no parameters, so a subclass constructor can supply its
     * own defaults in one expression inside the super call.
     */
    protected static DynamicParameters selectParameters(DynamicParameters p, DynamicParameters fallback) {
        if (p == null || !p.haveParameters()) {
            return fallback;
        }
        return p;
    }

    protected float randomAdd() {
        if (randomAddMin != 0 || randomAddMax != 0) {
            // Math.random is in [0,1), so with min -1 and max 3 the result lies in [-1, 3).
            return (float) (Math.random() * (randomAddMax - randomAddMin) + randomAddMin);
        }
        return 0;
    }

    protected void applyValue() {
        // Writes only to the global store: with shared false nothing happens, and the expression
        // is not used, only the fixed value plus the random offset.
        if (shared == false) {
            return;
        }
        float projectileScatter = randomAdd();
        float finalValue = value + projectileScatter;
        VariableStore.modifyGlobal(variableName, finalValue, operator);
    }

    /**
     * Final, so subclasses can change only how the value is computed or stored. Example: value 2,
     * range 0 to 0, operator ADD adds exactly 2 per call.
     */
    protected final void applyUpdate(Unit u) {
        float computedValue = computeValue(u);
        float finalValue = computedValue + randomAdd();
        storeValue(u, finalValue);
    }

    protected float computeValue(Unit u) {
        if (expression == null || expression.trim().isEmpty()) {
            return value;
        }

        try {
            // Time placeholders are replaced first and identifier placeholders second, and the
            // resulting text is evaluated. On any exception it is reported to Crashlytics and the
            // fixed value is returned with the operator left as it was.
            String timeDone = PlaceholderEvaluator.substituteTimeVars(u, expression, u.getWorld().getScale());
            String substituted = PlaceholderEvaluator.substituteIdentifiers(u, timeDone, 0);
            float result = ExpressionEvaluator.evaluate(substituted);
            // An evaluated expression always replaces the variable's value
            this.operator = BehaviourType.SET;
            return result;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return value;
        }
    }

    protected void storeValue(Unit u, float computedValue) {
        // Shared writes go to the global store, which every unit sees; otherwise each unit keeps
        // its own copy in its local variables.
        if (shared) {
            VariableStore.modifyGlobal(variableName, computedValue, operator);
        } else {
            u.getVariables().modifyLocal(variableName, computedValue, operator);
        }
    }

}
