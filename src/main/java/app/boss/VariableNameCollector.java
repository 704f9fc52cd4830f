/*
 * Gathers every identifier a custom entity uses as a variable, taken from the parameters of each
 * attack entry and from each custom attack's spawners and their projectiles. Each spawner's five
 * behaviour lists, drawing behaviours, drawings (with nested drawing behaviours) and colliders are
 * scanned: parameter metadata, variable-set strings and start and stop conditions. Every raw
 * string passes through addVariableName. That method pulls identifiers out with a regex and drops
 * sys_ names, TOTAL_TIME, DELTA_TIME and names the function registry knows. A TreeSet removes
 * duplicates and sorts the names, and the class holds only static methods.
 */
package app.boss;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawingBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawings;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSharedProjectileSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.projectile.types.BehaviourType2;
import app.projectile.types.Condition;

import app.expr.FunctionRegistry;

/**
 * Collects variable names referenced by a custom entity's attacks and attack editors.
 */
public abstract class VariableNameCollector {
    /**
     * Matches identifier-shaped runs, so "x1+2*speed" yields x1 and speed while the lone 2 is
     * ignored.
     */
    private static final Pattern variablePattern =
            Pattern.compile("[a-zA-Z_][a-zA-Z0-9_]*");

    /**
     * A null entity gives an empty list from Collections. Otherwise the result is a new ArrayList
     * in natural String order with no duplicates.
     */
    public static List<String> collectVariableNames(CustomEntityData data)
    {                             if(data == null)
    { return Collections.emptyList();}
        TreeSet<String> out = new TreeSet<>();
        // One registry is created per call and passed down, so every string is checked against the
        // same function names.
        FunctionRegistry funcRegistry = FunctionRegistry.create();

        if (data.attacks != null) {
            for (AttackEntry e : data.attacks) {
                if (e == null) continue;
                collectFromParameters(e.parameters, out, funcRegistry);
            }
        }
        if (data.customAttacks != null) {
            for (CustomDraneVel attack : data.customAttacks) {
                if (attack == null) continue;
                collectFromEditor(attack, out, funcRegistry);
            }
        }
        return new ArrayList<>(out);
    }

    private static void collectFromEditor(CustomDraneVel attack, TreeSet<String> out, FunctionRegistry funcRegistry) {
        if (attack.spawners == null) return;
        for (CustomDraneVelSpawner spawner : attack.spawners) {
            if (spawner == null) continue;
            collectFromSpawner(spawner, out,funcRegistry);
            // The spawner's projectile goes through the same scan as the spawner itself, so its
            // behaviours, drawings and colliders are covered too.
            if (spawner.projectile != null) collectFromSpawner(spawner.projectile, out,funcRegistry);
        }
    }

    private static void collectFromParameters(DynamicParameters parameters, TreeSet<String> out, FunctionRegistry funcRegistry) {
        // Parameters that report no content are skipped whole: neither the VariableName entry nor
        // the metadata is read.
        if (parameters == null || !parameters.haveParameters()) return;
        addVariableName(parameters.getParameterString("VariableName"), out, funcRegistry);
        collectFromMetadata(parameters, out,funcRegistry);
    }

    private static void collectFromBehaviour(CustomDraneVelBehaviour behaviour, TreeSet<String> out, FunctionRegistry funcRegistry) {
        // Metadata is read for every behaviour, but the VariableNameSet string only for the three
        // variable behaviour types.
        collectFromMetadata(behaviour.behaviorParameters, out,funcRegistry);
        if (isVariableType(behaviour.type)) collectFromVariableSet(behaviour.behaviorParameters, out,funcRegistry);
        collectFromCondition(behaviour.startCondition, out,funcRegistry);
        collectFromCondition(behaviour.stopCondition, out,funcRegistry);
    }

    private static void collectFromBehaviours(List<? extends CustomDraneVelBehaviour> behaviours, TreeSet<String> out, FunctionRegistry funcRegistry) {
        if (behaviours == null) return;
        for (CustomDraneVelBehaviour behaviour : behaviours) {
            if (behaviour == null) continue;
            collectFromBehaviour(behaviour, out,funcRegistry);
        }
    }

    private static void collectFromCondition(CustomDraneVelBehaviourCondition condition, TreeSet<String> out, FunctionRegistry funcRegistry) {
        if (condition == null) return;
        // Only Variable-type conditions have their VariableName entry read; the metadata of every
        // condition is scanned whatever its type.
        if (condition.type == Condition.Variable && condition.parameters != null) {
            addVariableName(condition.parameters.getParameterString("VariableName"), out, funcRegistry);
        }
        collectFromMetadata(condition.parameters, out,funcRegistry);
    }

    private static void collectFromMetadata(DynamicParameters parameters, TreeSet<String> out, FunctionRegistry funcRegistry) {
        if (parameters == null) return;
        // Null metadata entries are skipped; each remaining entry gives at most one raw string,
        // which may still hold several identifiers.
        for (ParameterMetadata meta : parameters.getParameters().values()) {
            if (meta == null) continue;
            addVariableName(meta.getVariableName(), out, funcRegistry);
        }
    }

    /**
     * Drawing behaviours, drawings and colliders all share this shape, a parameter set plus start
     * and stop conditions, so one helper serves all three.
     */
    private static void collectFromDrawing(DynamicParameters parameters,
                                           CustomDraneVelBehaviourCondition startCondition,
                                           CustomDraneVelBehaviourCondition stopCondition,
                                           TreeSet<String> out, FunctionRegistry funcRegistry) {
        collectFromMetadata(parameters, out,funcRegistry);
        collectFromCondition(startCondition, out,funcRegistry);
        collectFromCondition(stopCondition, out,funcRegistry);
    }

    private static void collectFromSpawner(CustomDraneVelSharedProjectileSpawner spawner, TreeSet<String> out, FunctionRegistry funcRegistry) {
        collectFromBehaviours(spawner.behaviours, out,funcRegistry);
        collectFromBehaviours(spawner.onSpawnBehaviours, out,funcRegistry);
        collectFromBehaviours(spawner.spawnBehaviours, out,funcRegistry);
        collectFromBehaviours(spawner.movementBehaviours, out,funcRegistry);
        collectFromBehaviours(spawner.spawnerBehaviours, out,funcRegistry);

        // Drawing behaviours are read both at the spawner level and nested inside each drawing
        // below, so both places are covered.
        if (spawner.drawingBehaviours != null) {
            for (CustomDraneVelDrawingBehaviour db : spawner.drawingBehaviours) {
                if (db == null) continue;
                collectFromDrawing(db.parameters, db.startCondition, db.stopCondition, out,funcRegistry);
            }
        }
        if (spawner.drawings != null) {
            for (CustomDraneVelDrawings draw : spawner.drawings) {
                if (draw == null) continue;
                collectFromDrawing(draw.parameters, draw.startCondition, draw.stopCondition, out,funcRegistry);
                if (draw.drawingBehaviours != null) {
                    for (CustomDraneVelDrawingBehaviour db : draw.drawingBehaviours) {
                        if (db == null) continue;
                        collectFromDrawing(db.parameters, db.startCondition, db.stopCondition, out,funcRegistry);
                    }
                }
            }
        }
        if (spawner.colliders != null) {
            for (CustomDraneVelProjectileCollider collider : spawner.colliders) {
                if (collider == null) continue;
                collectFromDrawing(collider.parameters, collider.startCondition, collider.stopCondition, out,funcRegistry);
            }
        }
    }

    private static void addVariableName(String raw, Set<String> out, FunctionRegistry funcRegistry) {
        if (raw == null) return;
        String trimmed = raw.trim();
        if (trimmed.isEmpty()) return;

        // Every identifier in the text counts, except system variables, built-in time values and known functions.
        Matcher m = variablePattern.matcher(trimmed);
        // For "sys_hp + score * sin(t)", sys_hp is dropped and score and t are added; sin is added
        // only if the registry does not know it.
        while (m.find()) {
            String candidate = m.group();
            if (candidate.isEmpty()) continue;
            if (isSystemVariable(candidate)) continue;
            // These two built-in time names are matched exactly, so a name such as TOTAL_TIME2 is
            // still collected.
            if ("TOTAL_TIME".equals(candidate) || "DELTA_TIME".equals(candidate)) continue;
        if ( funcRegistry.hasFunction(candidate)) continue;
            out.add(candidate);
        }
    }

    private static void collectFromVariableSet(DynamicParameters parameters, TreeSet<String> out, FunctionRegistry funcRegistry) {
        if (parameters == null) return;
        String raw = parameters.getParameterString("VariableNameSet");
        addVariableName(raw, out,funcRegistry);
    }

    /**
     * Checks only the prefix, so any name starting with sys_ or sys- counts as a system variable;
     * null gives false.
     */
    static boolean isSystemVariable(String v) {
        return v != null && (v.startsWith("sys_") || v.startsWith("sys-"));
    }

    /**
     * Only these three behaviour types carry a VariableNameSet string; a null type gives false.
     */
    private static boolean isVariableType(BehaviourType2 type) {
        if (type == null) return false;
        return type == BehaviourType2.Variable
                || type == BehaviourType2.UpdateVariable
                || type == BehaviourType2.OnSpawnVariable;
    }
}
