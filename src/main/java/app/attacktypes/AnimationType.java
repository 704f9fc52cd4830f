/*
 * Names the kinds of custom attack drawing. Each has a fixed numeric id and a display title,
 * exposed through EnumHelper.IdTitled so a type can be found by either.
 */
package app.attacktypes;

import app.enums.EnumHelper;

/**
 * What a custom attack drawing shows (DrawingEditorFragment.listAnimationsForType).
 */
public enum AnimationType implements EnumHelper.IdTitled {
    /**
     * Ids run from 0 to 4 in declaration order, so each id currently equals the constant's
     * ordinal.
     */
    ExistingAnimation(0, "Existing animation"),
    CustomShape(1, "Custom shape"),
    SkinPart(2, "Skin part"),
    TextDraw(3, "Text"),
    TypeWriter(4, "Typewriter text");

    private final int id;
    private final String title;

    AnimationType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
