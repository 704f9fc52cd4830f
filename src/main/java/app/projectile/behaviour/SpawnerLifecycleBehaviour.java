/*
 * Controls a SpawnerAttack when the behaviour starts: it can resume or pause spawning, step the
 * spawner's timeline, or set how many spawns remain. With no target name, it acts on the unit
 * itself when that unit is a spawner, otherwise on the unit's direct parent. With a target name,
 * it instead hands itself, the name and the unit to the CustomEntity listening to the unit,
 * through sendAttackEvent. The value used for the timeline and spawn-count actions is a math
 * expression, evaluated only when the action runs.
 */
package app.projectile.behaviour;

import app.boss.CustomEntity;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.expr.ExpressionEvaluator;
import app.expr.PlaceholderEvaluator;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import game.attack.SpawnerAttack;
import app.projectile.types.TimelineAction;

public class SpawnerLifecycleBehaviour extends Behavior {

    private final String targetName;
    private final TimelineAction lifecycleAction;
    private final String valueExpression;

    public SpawnerLifecycleBehaviour(DynamicParameters parameters, Trigger startTrigger, Trigger endTrigger) {
        super(startTrigger, endTrigger);
        this.setFinished(true);

        DynamicParameters params = parameters;
        if(params == null || !params.haveParameters()) {
            params = createParameters();
        }

        TimelineAction action;
        try {
            // A name that matches no TimelineAction makes valueOf throw IllegalArgumentException,
            // and the action falls back to EnableSpawning.
            action = TimelineAction.valueOf(params.getParameterString("spawner_lifecycle_action"));
        } catch(IllegalArgumentException e) {
            action = TimelineAction.EnableSpawning;
        }
        this.lifecycleAction = action;

        this.targetName = params.getParameterString("spawner_lifecycle_target");

        // A bound variable name takes priority over the literal text; in that case the name itself
        // becomes the expression to evaluate.
        String valueKey = params.getVariableName("spawner_lifecycle_value");
        this.valueExpression = (valueKey != null && !valueKey.trim().isEmpty())
                ? valueKey
                : params.getParameterString("spawner_lifecycle_value");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Spawner Lifecycle");
        parameters.setDescription("Control the lifecycle of a spawner from a behavior. " +
                "Acts on the spawner this behavior lives on, or on a named sibling.");
        parameters.addParameter(new ParameterMetadata("spawner_lifecycle_action", ParameterType.String,
                true, TimelineAction.EnableSpawning.name()));
        parameters.addParameter(new ParameterMetadata("spawner_lifecycle_target", ParameterType.String,
                false, ""));
        parameters.addParameter(new ParameterMetadata("spawner_lifecycle_value", ParameterType.String,
                false, "", true, ParameterMetadata.ParameterMode.MATH_EXPRESSION));
        return parameters;
    }

    /**
     * Checks the unit and then only its direct parent; no ancestor further up is searched, and
     * null means no action is taken.
     */
    private SpawnerAttack findSpawner(Unit unit) {
        if(unit instanceof SpawnerAttack) {
            return (SpawnerAttack) unit;
        }
        if(unit.getParentUnit() instanceof SpawnerAttack) {
            return (SpawnerAttack) unit.getParentUnit();
        }
        return null;
    }

    public void applyAction(SpawnerAttack spawner, Unit context) {
        // Any TimelineAction constant not listed here falls through the switch and does nothing.
        switch(lifecycleAction) {
            case EnableSpawning:
                spawner.setPaused(false);
                break;
            case DisableSpawning:
                spawner.setPaused(true);
                break;
            case SetTimelinePosition:
                spawner.stepTimeline(evaluateValue(context));
                break;
            case SetWaveCount:
                // The cast truncates toward zero: 3.9 gives 3 and -0.5 gives 0.
                spawner.setRemainingSpawns((int) evaluateValue(context));
                break;
        }
    }

    private void applyLifecycle(Unit unit) {
        SpawnerAttack spawner = findSpawner(unit);
        if(spawner == null) {
            return;
        }
        // The spawner serves both as the target and as the context for evaluating the expression,
        // so placeholders resolve against the spawner rather than the child unit.
        applyAction(spawner, spawner);
    }

    private void sendToSpawner(Unit unit) {
        // If the listener is not a CustomEntity, a named target leads to no action at all.
        if(unit.getListener() instanceof CustomEntity) {
            CustomEntity entity = (CustomEntity) unit.getListener();
            entity.sendAttackEvent(targetName, this, unit);
        }
    }

    private float evaluateValue(Unit unit) {
        // A null or blank expression gives 0 without running any evaluator.
        if(valueExpression == null || valueExpression.trim().isEmpty()) {
            return 0f;
        }
        try {
            // Two substitution passes run before the arithmetic: first the time variables, using
            // the world's scale, then the identifiers.
            String resolved = PlaceholderEvaluator.substituteTimeVars(unit, valueExpression, unit.getWorld().getScale());
            resolved = PlaceholderEvaluator.substituteIdentifiers(unit, resolved, 0f);
            return ExpressionEvaluator.evaluate(resolved);
        } catch(Exception e) {
            // Any failure, including a unit with no world, is reported to Crashlytics and treated
            // as 0, so the action still runs with that value.
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0f;
        }
    }

    @Override
    public void onStart(Unit unit) {
        // A non-empty target name always takes the route through the entity, even when this unit
        // is itself a spawner.
        if(targetName != null && !targetName.isEmpty()) {
            sendToSpawner(unit);
            return;
        }

        applyLifecycle(unit);
    }
}
