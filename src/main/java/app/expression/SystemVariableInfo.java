/*
 * Holds one system variable entry in final fields; ExpressionMetadata indexes it by the lowercased
 * value of getLookupKey. Unlike a function entry, it has no signature or argument count.
 */
package app.expression;

import java.util.List;

/**
 * One system variable entry from `expression_metadata.json`.
 */
public final class SystemVariableInfo {
    private final String name;
    private final String category;
    private final String shortDescription;
    private final String longDescription;
    private final List examples;
    private final List seeAlso;

    public SystemVariableInfo(String name, String category,
                               String shortDescription, String longDescription,
                               List examples, List seeAlso) {
        this.name = name;
        this.category = category;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        // Null lists are replaced with the shared empty list, so getExamples and getSeeAlso never
        // return null.
        this.examples = examples == null ? java.util.Collections.EMPTY_LIST : examples;
        this.seeAlso = seeAlso == null ? java.util.Collections.EMPTY_LIST : seeAlso;
    }

    public String getCategory() {
        return category;
    }

    public List getExamples() {
        return examples;
    }

    public String getName() {
        return name;
    }

    /** Long description when present / non-empty, otherwise short description. */
    public String getDescription() {
        if (longDescription != null && !longDescription.isEmpty()) return longDescription;
        return shortDescription;
    }

    public String getLookupKey() {
        // The lookup key is the plain name; changing it changes which string getSystemVariable
        // matches, case-insensitively.
        return name;
    }

    public List getSeeAlso() {
        return seeAlso;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
