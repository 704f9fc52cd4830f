/*
 * Holds the parsed metadata lists and builds three hash indexes from them once, in the
 * constructor, so later lookups are single map reads. Functions and system variables are indexed
 * by their name lowercased with the root locale, and operators by their exact symbol text. The
 * getters return the lists and category map exactly as they were passed in.
 */
package app.expression;

import java.util.List;

/**
 * Immutable container for everything parsed out of
 * `expression_metadata.json`, with lookups by function name, system
 * variable name (both case-insensitive) and operator symbol.
 */
public final class ExpressionMetadata {

    /** Returned when the metadata can't be read or parsed; never null. */
    public static final ExpressionMetadata EMPTY = new ExpressionMetadata(
            0,
            java.util.Collections.EMPTY_MAP,
            java.util.Collections.EMPTY_LIST,
            java.util.Collections.EMPTY_LIST,
            java.util.Collections.EMPTY_LIST);

    private final int version;
    private final java.util.Map categories;
    private final List systemVariables;
    private final List functions;
    private final List operators;
    private final java.util.Map functionsByName;
    private final java.util.Map systemVariablesByName;
    private final java.util.Map operatorsBySymbol;

    public ExpressionMetadata(int version, java.util.Map categories,
                       List systemVariables, List functions, List operators) {
        this.version = version;
        this.categories = categories;
        this.systemVariables = systemVariables;
        this.functions = functions;
        this.operators = operators;

        // When two entries share a lowercased name, the later one in the list overwrites the
        // earlier, so "MAX" and "max" cannot both be found.
        this.functionsByName = new java.util.HashMap(functions.size());
        for (FunctionInfo f : (List<FunctionInfo>) functions) {
            functionsByName.put(normalizeKey(f.getName()), f);
        }

        this.systemVariablesByName =
                new java.util.HashMap(systemVariables.size());
        for (SystemVariableInfo v : (List<SystemVariableInfo>) systemVariables) {
            // System variables are keyed through getLookupKey, which returns the variable name,
            // lowercased here like function names.
            systemVariablesByName.put(normalizeKey(v.getLookupKey()), v);
        }

        this.operatorsBySymbol =
                new java.util.HashMap(operators.size());
        for (OperatorInfo op : (List<OperatorInfo>) operators) {
            // Symbols are not normalized, so a lookup must match the case and spacing used in the
            // JSON exactly.
            operatorsBySymbol.put(op.getSymbol(), op);
        }
    }

    private static String normalizeKey(String key) {
        // Locale.ROOT keeps lowercasing independent of the device language; a null key stays null
        // and is stored as HashMap's null key.
        return key == null ? null : key.toLowerCase(java.util.Locale.ROOT);
    }

    public FunctionInfo getFunction(String name) {
        return name == null ? null : (FunctionInfo) functionsByName.get(normalizeKey(name));
    }

    public OperatorInfo getOperator(String symbol) {
        return symbol == null ? null : (OperatorInfo) operatorsBySymbol.get(symbol);
    }

    public SystemVariableInfo getSystemVariable(String name) {
        return name == null ? null : (SystemVariableInfo) systemVariablesByName.get(normalizeKey(name));
    }

    public java.util.Map getCategories() {
        return categories;
    }

    public List getFunctions() {
        return functions;
    }

    public List getOperators() {
        return operators;
    }

    public List getSystemVariables() {
        return systemVariables;
    }
}
