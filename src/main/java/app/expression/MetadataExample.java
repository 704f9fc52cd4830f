/*
 * Holds one example's code snippet and its explanation; the loader fills missing fields with empty
 * strings.
 */
package app.expression;

public final class MetadataExample {
    private final String code;
    private final String description;

    public MetadataExample(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
