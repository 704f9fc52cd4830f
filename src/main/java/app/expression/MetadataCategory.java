/*
 * Pairs a category id with the text shown for it; the loader builds one per object in each
 * categories array.
 */
package app.expression;

public final class MetadataCategory {
    private final String categoryId;
    private final String displayName;

    public MetadataCategory(String categoryId, String displayName) {
        this.categoryId = categoryId;
        this.displayName = displayName;
    }

    public String getId() {
        return categoryId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
