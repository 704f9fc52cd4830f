/*
 * Four cosmetic slots, each holding the Android string resource id of its display title.
 */
package cosmetic;

public enum Category {

    HAT(2131887562),
    FACE(2131887561),
    EFFECTS(2131887560),
    TRAIL(2131887563);

    private final int titleResId;

    Category(int resId) {
        this.titleResId = resId;
    }

    public int getTitleResId() {
        return this.titleResId;
    }
}
