package app.expression;

import java.util.List;

/**
 * One operator entry from `expression_metadata.json`.
 */
public final class OperatorInfo {
    /**
     * The exact-match key for ExpressionMetadata.getOperator.
     */
    private final String symbol;
    private final String name;
    private final String category;
    private final String shortDescription;
    private final String longDescription;
    private final List examples;

    public OperatorInfo(String symbol, String name, String category,
                         String shortDescription, String longDescription,
                         List examples) {
        this.symbol = symbol;
        this.name = name;
        this.category = category;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        // Null examples become an empty list, so getExamples never returns null.
        this.examples = examples == null ? java.util.Collections.EMPTY_LIST : examples;
    }

    public String getCategory() {
        return category;
    }

    public List getExamples() {
        return examples;
    }

    /**
     * Symbol as inserted into the text: padded with spaces, except for
     * `!` and the parentheses, which are returned as they are.
     */
    public String getDisplaySymbol() {
        // A null symbol inserts nothing rather than the text "null".
        if (symbol == null) return "";
        // These three are returned bare; any other symbol is padded, e.g. `+` becomes ` + `.
        if (symbol.equals("!") || symbol.equals("(") || symbol.equals(")")) return symbol;
        return " " + symbol + " ";
    }

    /** Long description when present / non-empty, otherwise short description. */
    public String getDescription() {
        if (longDescription != null && !longDescription.isEmpty()) return longDescription;
        return shortDescription;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSymbol() {
        return symbol;
    }
}
