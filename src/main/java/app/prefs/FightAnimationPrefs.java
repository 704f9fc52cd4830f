/*
 * Stores which fight animations are unlocked, an orange-soul attack counter and the selected
 * animation, all in GamePrefs.
 */
package app.prefs;

import android.content.Context;

import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

public abstract class FightAnimationPrefs {

    /**
     * Unlock state is kept as an int, 1 or 0 from setUnlocked, so any stored value above zero
     * counts as unlocked; the key is the prefix followed by type.getValue().
     */
    public static boolean isUnlocked(Context context, SoulKind type) {
        return GamePrefs.getInt(context, "ATTACK_ANIMATION_UNLOCKED" +
                type.getValue(), 0) > 0;
    }

    /**
     * Shares its key with setOrangeSoulAttackCount, so a stored count of one or more reads as
     * unlocked.
     */
    public static boolean isOrangeSoulAttackUnlocked(Context context) {
        return GamePrefs.getInt(context, "attack_animation_orange_soul", 0) > 0;
    }

    public static String selectedFightAnimation(Context context) {
        return GamePrefs.getString(context, "option_selected_fight_animation", SoulKind.Knife.getValue());
    }

    public static void setUnlocked(Context context, SoulKind type, boolean unlocked) {
        GamePrefs.setInt(context, "ATTACK_ANIMATION_UNLOCKED" +
                type.getValue(), unlocked ? 1 : 0);
    }

    public static void setOrangeSoulAttackCount(Context context, int amount) {
        GamePrefs.setInt(context, "attack_animation_orange_soul", amount);
    }

    public static void setSelectedFightAnimation(Context context, String value) {
        GamePrefs.setString(context, "option_selected_fight_animation", value);
    }

}
