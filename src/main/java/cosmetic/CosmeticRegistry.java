/*
 * Process-wide static state for what the player wears: at most one CosmeticItem per Category, a
 * hidden flag and a dirty flag. setEquipped and setHidden leave dirty alone, so callers must call
 * markDirty themselves. consumeDirty reads and clears the flag in one step, and clearAll resets
 * all three.
 */
package cosmetic;

import java.util.EnumMap;
import java.util.Map;

public abstract class CosmeticRegistry {

    private static final Map<Category, CosmeticItem> equipped =
            new EnumMap<>(Category.class);

    private static boolean hidden = false;
    private static boolean dirty = false;

    public static void clearAll() {
        equipped.clear();
        hidden = false;
        dirty = false;
    }

    public static CosmeticItem getEquipped(Category Category) {
        // Returns null for a slot with nothing equipped.
        return equipped.get(Category);
    }

    public static boolean isHidden() {
        return hidden;
    }

    public static boolean isDirty() {
        return dirty;
    }

    /**
     * Returns true only on the first call after markDirty; later calls return false until it is
     * marked again.
     */
    public static boolean consumeDirty() {
        boolean wasDirty = dirty;
        dirty = false;
        return wasDirty;
    }

    public static void markDirty() {
        dirty = true;
    }

    public static void setEquipped(Category Category, CosmeticItem CosmeticItem) {
        // Passing null empties the slot instead of storing a null value.
        if (CosmeticItem == null) {
            equipped.remove(Category);
        } else {
            equipped.put(Category, CosmeticItem);
        }
    }

    public static void setHidden(boolean Hidden) {
        hidden = Hidden;
    }
}
