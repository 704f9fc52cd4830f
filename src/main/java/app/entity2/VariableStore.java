package app.entity2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.expr.SystemVariables;
import app.projectile.types.BehaviourType;

/**
 * Simple variable store with typed values and arithmetic helpers.
 */
public class VariableStore {

    /**
     * Globals are static and shared by every store and thread. Each instance has its own local
     * map.
     */
    private static final Map<String, Variable> GLOBAL_VARIABLES = new ConcurrentHashMap<>();

    private final Map<String, Variable> localVariables = new ConcurrentHashMap<>();

    /**
     * Supported variable types.
     */
    public enum VariableType {
        FLOAT, STRING, BOOLEAN
    }

    /**
     * Small container for a typed variable value.
     */
    public static class Variable {
        private final String name;
        private final VariableType type;
        /**
         * Updates below replace the whole Variable instead of writing this field.
         */
        private Object value;

        public Variable(String name, VariableType type, Object value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        /**
         * Returns the boolean value, validating the stored type.
         *
         * @return boolean value
         */
        public Boolean getBoolean() {
            // The typed getters throw on a type mismatch. The float readers below check the type
            // first, so they never throw here.
            if (type != VariableType.BOOLEAN) {
                throw new IllegalStateException("Variable is not a BOOLEAN");
            }
            // putVariable does not check that value matches type. A mismatched value fails at this
            // cast.
            return (Boolean) value;
        }

        /**
         * Returns the float value, validating the stored type.
         *
         * @return float value
         */
        public Float getFloat() {
            if (type != VariableType.FLOAT) {
                throw new IllegalStateException("Variable is not a FLOAT");
            }
            return (Float) value;
        }

        /**
         * Returns the string value, validating the stored type.
         *
         * @return string value
         */
        public String getString() {
            if (type != VariableType.STRING) {
                throw new IllegalStateException("Variable is not a STRING");
            }
            return (String) value;
        }

        public VariableType getType() {
            return type;
        }
    }

    /**
     * Clears all global variables.
     */
    public static void clearGlobals() {
        GLOBAL_VARIABLES.clear();
    }

    /**
     * Retrieves a global variable by name.
     *
     * @param name variable name
     * @return stored variable or {@code null} if missing
     */
    public static Variable getVariable(String name) {
        // Every access normalizes the name, so lookups and writes agree on one key.
        String normalized = SystemVariables.normalizeSystemName(name);
        return GLOBAL_VARIABLES.get(normalized);
    }

    /**
     * Retrieves a float variable value from the global store.
     *
     * @param name variable name
     * @return float value or {@code 0f} if missing or not a float
     */
    public static float getFloat(String name) {
        String normalized = SystemVariables.normalizeSystemName(name);
        Variable variable = GLOBAL_VARIABLES.get(normalized);
        Float value = null;

        // A missing variable, a non-float variable or a null float all read as 0.
        if (variable != null && variable.getType() == VariableType.FLOAT) {
            value = variable.getFloat();
        }

        return value != null ? value : 0f;
    }

    /**
     * Checks whether a global variable exists.
     *
     * @param name variable name
     * @return {@code true} if the global store contains the variable
     */
    public static boolean containsGlobal(String name) {
        String normalized = SystemVariables.normalizeSystemName(name);
        return GLOBAL_VARIABLES.containsKey(normalized);
    }

    /**
     * Stores or replaces a global variable.
     *
     * @param name variable name
     * @param type variable type
     * @param value variable value
     */
    public static void putVariable(String name, VariableType type, Object value) {
        String normalized = SystemVariables.normalizeSystemName(name);
        GLOBAL_VARIABLES.put(normalized, new Variable(normalized, type, value));
    }

    /**
     * Returns a snapshot copy of the global variables.
     *
     * @return copy of the global variable map
     */
    public static Map<String, Variable> copyGlobals() {
        // This is a shallow copy. Because updates replace Variable objects instead of mutating
        // them, the snapshot's values stay fixed.
        return new HashMap<>(GLOBAL_VARIABLES);
    }

    /**
     * Applies a numeric operation to a global float variable.
     *
     * @param name variable name
     * @param value operand value
     * @param operator operation to apply
     */
    public static void modifyGlobal(String name, float value, BehaviourType operator) {
        String normalized = SystemVariables.normalizeSystemName(name);
        // A missing or non-float global starts from 0. ADD 5 on a missing name stores 5.0 as a
        // FLOAT.
        float current = getFloat(normalized);
        float result = applyOperator(current, value, operator);

        // NaN means the operation was rejected, so the stored value and the overlay stay
        // unchanged.
        if (!Float.isNaN(result)) {
            Variable updated = new Variable(normalized, VariableType.FLOAT, result);
            GLOBAL_VARIABLES.put(normalized, updated);
            // Every successful change is mirrored to the debug overlay under the normalized name.
            DebugOverlay.setDebugValue(normalized, String.valueOf(result));
        }
    }

    /**
     * Retrieves a float variable value from the local store.
     *
     * @param name variable name
     * @return float value or {@code 0f} if missing or not a float
     */
    public float getLocalFloat(String name) {
        String normalized = SystemVariables.normalizeSystemName(name);
        Variable variable = localVariables.get(normalized);
        Float value = null;

        if (variable != null && variable.getType() == VariableType.FLOAT) {
            value = variable.getFloat();
        }

        return value != null ? value : 0f;
    }

    /**
     * Checks whether a local variable exists.
     *
     * @param name variable name
     * @return {@code true} if the local store contains the variable
     */
    public boolean containsLocal(String name) {
        String normalized = SystemVariables.normalizeSystemName(name);
        return localVariables.containsKey(normalized);
    }

    /**
     * Applies a numeric operation to a local float variable.
     *
     * @param name variable name
     * @param value operand value
     * @param operator operation to apply
     */
    public void modifyLocal(String name, float value, BehaviourType operator) {
        String normalized = SystemVariables.normalizeSystemName(name);
        float current = getLocalFloat(normalized);
        float result = applyOperator(current, value, operator);

        if (!Float.isNaN(result)) {
            Variable updated = new Variable(normalized, VariableType.FLOAT, result);
            localVariables.put(normalized, updated);
            DebugOverlay.setDebugValue(normalized, String.valueOf(result));
        }
    }

    /**
     * Applies a numeric operator between two values.
     *
     * @param current current value
     * @param value operand value
     * @param operator operation to apply
     * @return computed result, or {@code NaN} when invalid
     */
    private static float applyOperator(float current, float value, BehaviourType operator) {
        switch (operator) {
            case ADD:
                return current + value;
            case SUBTRACT:
                return current - value;
            case MULTIPLY:
                return current * value;
            case DIVIDE:
                // -0f compares equal to 0f, so it is also rejected here.
                if (value != 0f) return current / value;
                System.err.println("Warning: Divide by zero ignored.");
                return Float.NaN;
            // SET ignores the current value.
            case SET:
                return value;
            default:
                // Operators not listed here throw instead of returning NaN, so they do propagate
                // to the caller.
                throw new IllegalArgumentException("Unexpected operator: " + operator);
        }
    }
}
