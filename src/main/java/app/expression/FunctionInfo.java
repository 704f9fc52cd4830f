/*
 * Holds one function entry in final fields, with helpers that derive display text from them: an
 * argument count never below zero, an empty-slot call template, and a description that prefers the
 * long text.
 */
package app.expression;

import java.util.List;

/**
 * One function entry from `expression_metadata.json`.
 */
public final class FunctionInfo {
    private final String name;
    private final String category;
    private final String signature;
    private final int argCount;
    private final String shortDescription;
    private final String longDescription;
    private final List examples;
    private final List seeAlso;

    public FunctionInfo(String name, String category, String signature,
                         int argCount, String shortDescription,
                         String longDescription, List examples, List seeAlso) {
        this.name = name;
        this.category = category;
        this.signature = signature;
        this.argCount = argCount;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        // Null lists become the shared empty list, so callers can iterate without null checks.
        this.examples = examples == null ? java.util.Collections.EMPTY_LIST : examples;
        this.seeAlso = seeAlso == null ? java.util.Collections.EMPTY_LIST : seeAlso;
    }

    public String getCategory() {
        return category;
    }

    public List getExamples() {
        return examples;
    }

    public int getArgCount() {
        // A negative count from the JSON is reported as 0, matching how getTemplate treats it.
        return Math.max(0, argCount);
    }

    /**
     * Call template with empty argument slots, e.g. `name(,)` for two
     * arguments and `name()` for one or none.
     */
    public String getTemplate() {
        // Zero or negative counts, including a missing argCount parsed as 0, take this branch.
        if (argCount <= 0) return name + "()";
        StringBuilder sb = new StringBuilder(name);
        sb.append('(');
        // One comma per boundary between slots: argCount 3 appends two commas, giving name(,,);
        // argCount 1 appends none, giving name().
        for (int i = 1; i < argCount; i++) sb.append(',');
        sb.append(')');
        return sb.toString();
    }

    /** Long description when present / non-empty, otherwise short description. */
    public String getDescription() {
        if (longDescription != null && !longDescription.isEmpty()) return longDescription;
        return shortDescription;
    }

    public String getName() {
        return name;
    }

    public List getSeeAlso() {
        return seeAlso;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSignature() {
        return signature;
    }
}
