/*
 * Saves one selected cosmetic item per category in GamePrefs as the item's name(), keyed by the
 * category's name(); reads fall back to the name of CosmeticItem.None.
 */
package app.prefs;

import android.content.Context;

import cosmetic.Category;
import cosmetic.CosmeticItem;

public abstract class SoulArmorPrefs {

    public static String selectedSoulArmor(Context context, Category category) {
        return GamePrefs.getString(context, "SOUL_ARMOR_SELECTED_" +
                category.name(), CosmeticItem.None.name());
    }

    public static void setSoulArmor(Context context, Category category, CosmeticItem item) {
        GamePrefs.setString(context, "SOUL_ARMOR_SELECTED_" +
                category.name(), item.name());
    }

}
