/*
 * Stores game settings, tip flags, event state and per-fight progress statistics in one private
 * SharedPreferences file named "data". Every static accessor goes through getPrefs, which keeps
 * that file in a static field the first time it is opened. After that, callers only pass some
 * Context and all of them share the same store. Nested holder classes group the key strings by
 * topic, and ProgressStats builds its keys through StatKeys from a difficulty id or an EnemyType
 * plus a scale. Writes use apply(), so the value changes in memory at once and reaches disk later.
 */
package app.prefs;

import app.entity.EntityConstants;
import app.entity.Category;
import app.enemy.EnemyType;
import app.overlay.ScreenRegions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Used mostly as a static namespace; an instance is needed only for the three raw-key instance
 * methods at the end.
 */
public class GamePrefs {

    /**
     * Shared handle to the "data" store, set by the constructor or lazily by getPrefs; once set,
     * every later call reuses it whichever Context is passed.
     */
    private static SharedPreferences prefs;
    /**
     * Public and mutable, and getGameOverDance reads it on every call, so changing it affects only
     * players who have never stored a value. Example: with nothing saved and this set to 55,
     * getGameOverDance returns 55; after setGameOverDance(ctx, 30) it returns 30 whatever this
     * field holds.
     */
    public static int defaultGameOverDance = 40;

    /**
     * Reassigns the static handle even if getPrefs already set it; both open the same file name
     * and mode.
     */
    public GamePrefs(Context context) {
        prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Every typed setter edits, puts and calls apply(). apply updates memory immediately but
     * returns no success result, so a following getInt sees the value before it is written to
     * disk.
     */
    static void setInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The typed readers return the default only when the key is absent. SharedPreferences throws
     * ClassCastException when the key holds another type, so each key must be written and read
     * with the same type.
     */
    static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * Only the total-time statistics use the long helpers, so those keys must never be read
     * through getInt.
     */
    private static void setLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    private static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Float keys hold the scale adjustment, sound volume, damage given and taken, and the average
     * hit modifier.
     */
    static void setFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    static float getFloat(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Generic flag read with false as the default; markDone writes true under the same caller key,
     * so a key never marked reads false.
     */
    public static boolean readFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }

    static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * SharedPreferences treats putString with a null value like removing the key, so a later
     * getString returns its default.
     */
    static void setString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Accepts any key string, so it shares the namespace of every other key in the store; a caller
     * key equal to option_music, for example, would overwrite that option.
     */
    public static void markDone(Context context, String key) {
        setBoolean(context, key, true);
    }

    // Counts the scale/enemy combinations that have been beaten at least once.
    private static int countQualifyingCombos(Context context) {
        // Example: with three scales and four default enemies there are twelve pairs; if two
        // enemies were each beaten at two scales, the result is 4.
        int qualifyingCombosCount = 0;
        // Nothing is cached: the count is rebuilt from storage on each call with one read per
        // scale and enemy pair, and it can never exceed scales times enemies.
        for (float scale : EntityConstants.getScaleOptions()) {
            for (EnemyType enemyType : EntityConstants.getDefaultEnemies()) {
                // Uses the EnemyType overload, so only per-enemy keys count toward the total;
                // difficulty-id statistics play no part.
                if (ProgressStats.getFightsBeaten(context, enemyType, scale) > 0) {
                    qualifyingCombosCount++;
                }
            }
        }
        return qualifyingCombosCount;
    }

    /**
     * Opens the store the first time any static accessor runs; the Context argument matters only
     * on that first call.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        }
        return prefs;
    }


    /**
     * The menu counters default to fixed numbers when nothing is saved, 7 here and 5 for the
     * option counter below.
     */
    public static int getMenuNewPlay(Context context) {
        return getInt(context, "menu_new_play", 7);
    }

    public static void setMenuNewPlay(Context context, int value) {
        setInt(context, "menu_new_play", value);
    }

    public static int getMenuNewOption(Context context) {
        return getInt(context, "menu_new_option", 5);
    }

    /**
     * The fallback is read from defaultGameOverDance at call time rather than fixed in this
     * method.
     */
    public static int getGameOverDance(Context context) {
        return getInt(context, "game_over_dance", defaultGameOverDance);
    }

    public static void setGameOverDance(Context context, int value) {
        setInt(context, "game_over_dance", value);
    }

    /**
     * Only stored here, defaulting to 0; callers increment or reset the streak by computing the
     * new total and passing it to setGameOverInARow.
     */
    public static int getGameOverInARow(Context context) {
        return getInt(context, "game_over_in_a_row", 0);
    }

    public static void setGameOverInARow(Context context, int value) {
        setInt(context, "game_over_in_a_row", value);
    }

    /**
     * Kept as an int, not a flag, with 0 when unset.
     */
    public static int getGameOverOfferExtraHealing(Context context) {
        return getInt(context, "game_over_offer_extra_healing", 0);
    }

    public static void setGameOverOfferExtraHealing(Context context, int value) {
        setInt(context, "game_over_offer_extra_healing", value);
    }

    /**
     * Abstract with only static members, so it is never instantiated. Each option pairs a reader
     * with a setter that must use exactly the same key string, including the plural "options_"
     * prefix on the dialogs and secondary-area keys and the "_2" suffix on the FPS key.
     */
    public abstract static class OptionPrefs {

        /**
         * Only isShowFps and isImpossibleMode default to false; three readers take their default
         * from the caller and the rest default to true.
         */
        public static boolean isShowFps(Context context) {
            return getBoolean(context, "option_show_fps_2", false);
        }

        public static boolean isShowDialogs(Context context) {
            return getBoolean(context, "options_show_dialogs", true);
        }

        public static boolean isMusic(Context context) {
            return getBoolean(context, "option_music", true);
        }

        public static boolean isSoundEffects(Context context) {
            return getBoolean(context, "option_sound_effects", true);
        }

        public static boolean isJoystick(Context context) {
            return getBoolean(context, "option_joystick", true);
        }

        public static boolean isShowActionArea(Context context) {
            return getBoolean(context, "option_show_action_area", true);
        }



        /**
         * Defaults to 0; the value is stored as given, with no range check.
         */
        public static float getScaleAdjustment(Context context) {
            return getFloat(context, "option_scale_adjustment", 0);
        }

        /**
         * Falls back to an empty string when nothing is stored.
         */
        public static String getAds(Context context) {
            return getString(context, "option_ads", "");
        }


        /**
         * The default comes from ScreenRegions.ALIGN_RIGHT, but any int the setter stores is
         * returned unchecked.
         */
        public static int getSecondaryArea(Context context) {
            return getInt(context, "options_secondary_area", ScreenRegions.ALIGN_RIGHT);
        }

        /**
         * Defaults to 1 and is not clamped, so a caller that stores 2 reads 2 back.
         */
        public static float getSoundEffectVolume(Context context) {
            return getFloat(context, "option_sound_effect_volume", 1);
        }

        public static boolean isImpossibleMode(Context context) {
            return getBoolean(context, "option_impossible_mode", false);
        }

        /**
         * The four background flags are independent keys, each true when unset; the select flag's
         * key ends in "_select_new", and its setter must use that same literal.
         */
        public static boolean isAsgoreBackground(Context context) {
            return getBoolean(context, "option_asgore_background", true);
        }

        public static boolean isGasterBackground(Context context) {
            return getBoolean(context, "option_gaster_background", true);
        }

        public static boolean isJevilBackgroundSelect(Context context) {
            return getBoolean(context, "option_jevil_background_select_new", true);
        }

        public static boolean isTorneliaBackground(Context context) {
            return getBoolean(context, "option_tornelia_background", true);
        }

        /**
         * Because the caller supplies the default, isBackupsEnabled(ctx, true) and
         * isBackupsEnabled(ctx, false) disagree until setBackupsEnabled stores a value.
         */
        public static boolean isBackupsEnabled(Context context, boolean defaultValue) {
            return getBoolean(context, "option_backups_enabled", defaultValue);
        }

        public static boolean isJoystickFollow(Context context) {
            return getBoolean(context, "option_joystick_follow", true);
        }

        public static boolean isColor(Context context) {
            return getBoolean(context, "option_color", true);
        }

        /**
         * The key is upper case, and SharedPreferences keys are case-sensitive, so a lower-case
         * spelling would address a different entry.
         */
        public static boolean isGoogleGameSavesBackups(Context context, boolean defaultValue) {
            return getBoolean(context, "OPTION_GOOGLE_GAME_SAVES_BACKUPS", defaultValue);
        }

        public static boolean isExportInImport(Context context, boolean defaultValue) {
            return getBoolean(context, "option_export_in_import", defaultValue);
        }

        public static boolean isSeasonEvents(Context context) {
            return getBoolean(context, "option_season_events", true);
        }

        // setters

        public static void setShowFps(Context context, boolean value) {
            // Each setter writes only its own key and keeps related options unchanged; for
            // example, turning music off leaves the sound-effects flag and volume as they were.
            setBoolean(context, "option_show_fps_2", value);
        }

        public static void setShowDialogs(Context context, boolean value) {
            setBoolean(context, "options_show_dialogs", value);
        }

        public static void setMusic(Context context, boolean value) {
            setBoolean(context, "option_music", value);
        }

        public static void setSoundEffects(Context context, boolean value) {
            setBoolean(context, "option_sound_effects", value);
        }

        public static void setScaleAdjustment(Context context, float value) {
            setFloat(context, "option_scale_adjustment", value);
        }

        public static void setAds(Context context, String value) {
            setString(context, "option_ads", value);
        }



        /**
         * Stores any int without checking it against the alignment constant the reader uses as its
         * default.
         */
        public static void setSecondaryArea(Context context, int value) {
            setInt(context, "options_secondary_area", value);
        }

        public static void setImpossibleMode(Context context, boolean value) {
            setBoolean(context, "option_impossible_mode", value);
        }

        public static void setAsgoreBackground(Context context, boolean value) {
            setBoolean(context, "option_asgore_background", value);
        }

        public static void setGasterBackground(Context context, boolean value) {
            setBoolean(context, "option_gaster_background", value);
        }

        public static void setJevilBackgroundSelect(Context context, boolean value) {
            setBoolean(context, "option_jevil_background_select_new", value);
        }

        public static void setJoystickFollow(Context context, boolean value) {
            setBoolean(context, "option_joystick_follow", value);
        }

        public static void setSoundEffectVolume(Context context, float value) {
            setFloat(context, "option_sound_effect_volume", value);
        }

        public static void setJoystick(Context context, boolean value) {
            setBoolean(context, "option_joystick", value);
        }

        public static void setTorneliaBackground(Context context, boolean value) {
            setBoolean(context, "option_tornelia_background", value);
        }

        public static void setColor(Context context, boolean value) {
            setBoolean(context, "option_color", value);
        }

        public static void setBackupsEnabled(Context context, boolean value) {
            setBoolean(context, "option_backups_enabled", value);
        }

        public static void setExportInImport(Context context, boolean value) {
            setBoolean(context, "option_export_in_import", value);
        }

        public static void setSeasonEvents(Context context, boolean value) {
            setBoolean(context, "option_season_events", value);
        }

        public static void setShowActionArea(Context context, boolean value) {
            setBoolean(context, "option_show_action_area", value);
        }
    }

    /**
     * The synced flag goes under an upper-case key, so any reader must match that case exactly.
     */
    public abstract static class SyncPrefs {
        public static void setGooglePlaySavesSynced(Context context, boolean value) {
            setBoolean(context, "GOOGLE_PLAY_SAVES_SYNCED", value);
        }

    }

    /**
     * Tip flags record whether a hint has already been shown; every reader here defaults to false,
     * meaning the tip has not been shown yet.
     */
    public abstract static class TipPrefs {

        public static boolean hasCreateTipShown(Context context) {
            return getBoolean(context, "tips_create_shown", false);
        }

        public static void setCreateTipShown(Context context, boolean value) {
            setBoolean(context, "tips_create_shown", value);
        }

        /**
         * The key is built by prefixing the caller's name: "jump" reads TIPS_POPUP_jump. String
         * concatenation turns a null name into TIPS_POPUP_null, and two callers using the same
         * name share one flag.
         */
        public static boolean hasPopupTip(Context context, String key) {
            return getBoolean(context, "TIPS_POPUP_" + key, false);
        }

        public static boolean hasCustomAttacksTip(Context context) {
            return getBoolean(context, "tips_custom_attacks_popup", false);
        }

        public static void setPopupTip(Context context, String key, boolean value) {
            setBoolean(context, "TIPS_POPUP_" + key, value);
        }

        public static void setCustomAttacksTip(Context context, boolean value) {
            setBoolean(context, "tips_custom_attacks_popup", value);
        }
    }


    /**
     * Progress counters are kept in two families, keyed by a difficulty id or by an EnemyType, and
     * most also by scale. StatKeys builds every key. Each getter and setter is named after the
     * stat it reads or writes; the difficulty-id and EnemyType forms are overloads. For example,
     * the attempts key is read by getFightAttempts and written by setFightAttempts. Any key not
     * yet written reads as 0.
     */
    public abstract static class ProgressStats {
        /**
         * Each call reads storage afresh, so a counter reflects the last apply from anywhere in
         * the process.
         */
        public static int getFightsBeaten(Context context, int difficulty, float scale) {
            return getInt(context, StatKeys.combatFightBeatenKey(difficulty, scale), 0);
        }

        public static int getFightsBeaten(Context context, EnemyType enemyType, float scale) {
            return getInt(context, StatKeys.combatFightBeatenEnemyKey(enemyType, scale), 0);
        }

        public static int getFightsBeatenNoDamage(Context context, int difficulty, float scale) {
            return getInt(context, StatKeys.combatFightBeatenNoDamageKey(difficulty, scale), 0);
        }

        public static int getFightsBeatenNoDamage(Context context, EnemyType enemyType, float scale) {
            return getInt(context, StatKeys.combatFightBeatenNoDamageEnemyKey(enemyType, scale), 0);
        }

        public static int getFightsBeatenNoItems(Context context, int difficulty, float scale) {
            return getInt(context, StatKeys.combatFightBeatenNoItemsKey(difficulty, scale), 0);
        }

        public static int getFightsBeatenNoItems(Context context, EnemyType enemyType, float scale) {
            return getInt(context, StatKeys.combatFightBeatenNoItemsEnemyKey(enemyType, scale), 0);
        }

        /**
         * Damage values are floats while the counters are ints; reading a damage key through
         * getInt would throw ClassCastException.
         */
        public static float getDamageGiven(Context context, int difficulty, float scale) {
            return getFloat(context, StatKeys.damageGivenKey(difficulty, scale), 0);
        }

        public static float getDamageGiven(Context context, EnemyType enemyType, float scale) {
            return getFloat(context, StatKeys.damageGivenEnemyKey(enemyType, scale), 0);
        }

        public static float getDamageTaken(Context context, int difficulty, float scale) {
            return getFloat(context, StatKeys.damageTakenKey(difficulty, scale), 0);
        }

        public static float getDamageTaken(Context context, EnemyType enemyType, float scale) {
            return getFloat(context, StatKeys.damageTakenEnemyKey(enemyType, scale), 0);
        }

        public static int getGameOvers(Context context, int difficulty, float scale) {
            return getInt(context, StatKeys.gameOverKey(difficulty, scale), 0);
        }

        public static int getGameOvers(Context context, EnemyType enemyType, float scale) {
            return getInt(context, StatKeys.gameOverEnemyKey(enemyType, scale), 0);
        }

        /**
         * The high-score forms take no scale. The suffix variants append caller text to the key,
         * which gives separate records per text for the same difficulty or enemy.
         */
        public static int getHighScore(Context context, int difficulty) {
            return getInt(context, StatKeys.highScoreKey(difficulty), 0);
        }

        public static int getHighScore(Context context, int difficulty, String text) {
            return getInt(context, StatKeys.highScoreKeyWithSuffix(difficulty, text), 0);
        }

        public static int getHighScore(Context context, EnemyType enemyType) {
            return getInt(context, StatKeys.highScoreEnemyKey(enemyType), 0);
        }

        public static int getHighScore(Context context, EnemyType enemyType, String text) {
            return getInt(context, StatKeys.highScoreEnemyKeyWithSuffix(enemyType, text), 0);
        }

        public static int getItemsUsed(Context context, int difficulty, float scale) {
            return getInt(context, StatKeys.itemsUsedKey(difficulty, scale), 0);
        }

        public static int getItemsUsed(Context context, EnemyType enemyType, float scale) {
            return getInt(context, StatKeys.itemsUsedEnemyKey(enemyType, scale), 0);
        }

        /**
         * Total time is the only long statistic, and sumByCategory reads these same per-enemy
         * keys.
         */
        public static long getTotalTime(Context context, int difficulty, float scale) {
            return getLong(context, StatKeys.totalTimeKey(difficulty, scale), 0);
        }

        public static long getTotalTime(Context context, EnemyType enemyType, float scale) {
            return getLong(context, StatKeys.totalTimeEnemyKey(enemyType, scale), 0);
        }

        public static int getFightAttempts(Context context, int difficulty, float scale) {
            return getInt(context, StatKeys.combatFightAttemptsKey(difficulty, scale), 0);
        }

        public static int getFightAttempts(Context context, EnemyType enemyType, float scale) {
            return getInt(context, StatKeys.combatFightAttemptsEnemyKey(enemyType, scale), 0);
        }

        /**
         * Returned as stored; no averaging happens here, so callers compute the new mean before
         * calling setAverageHitModifier.
         */
        public static float getAverageHitModifier(Context context, int difficulty, float scale) {
            return getFloat(context, StatKeys.avgHitModKey(difficulty, scale), 0);
        }

        public static float getAverageHitModifier(Context context, EnemyType enemyType, float scale) {
            return getFloat(context, StatKeys.avgHitModEnemyKey(enemyType, scale), 0);
        }



        /**
         * Setters overwrite rather than add: to count another win, a caller reads, adds one and
         * writes back, for example reading 3 from getFightsBeaten and then calling setFightsBeaten
         * with 4.
         */
        public static void setAverageHitModifier(Context context, int difficulty, float scale, float value) {
            setFloat(context, StatKeys.avgHitModKey(difficulty, scale), value);
        }

        public static void setAverageHitModifier(Context context, EnemyType enemyType, float scale, float value) {
            setFloat(context, StatKeys.avgHitModEnemyKey(enemyType, scale), value);
        }

        public static void setFightsBeaten(Context context, int difficulty, float scale, int value) {
            setInt(context, StatKeys.combatFightBeatenKey(difficulty, scale), value);
        }

        public static void setFightsBeaten(Context context, EnemyType enemyType, float scale, int value) {
            setInt(context, StatKeys.combatFightBeatenEnemyKey(enemyType, scale), value);
        }

        public static void setFightsBeatenNoDamage(Context context, int difficulty, float scale, int value) {
            setInt(context, StatKeys.combatFightBeatenNoDamageKey(difficulty, scale), value);
        }

        public static void setFightsBeatenNoDamage(Context context, EnemyType enemyType, float scale, int value) {
            setInt(context, StatKeys.combatFightBeatenNoDamageEnemyKey(enemyType, scale), value);
        }

        /**
         * This writes an int under the no-items beaten key. getFightsBeatenNoItems reads the same
         * key back.
         */
        public static void setFightsBeatenNoItems(Context context, int difficulty, float scale, int value) {
            setInt(context, StatKeys.combatFightBeatenNoItemsKey(difficulty, scale), value);
        }

        /**
         * Writes an int under the per-enemy no-items beaten key. getFightsBeatenNoItems reads the same
         * key back.
         */
        public static void setFightsBeatenNoItems(Context context, EnemyType enemyType, float scale, int value) {
            setInt(context, StatKeys.combatFightBeatenNoItemsEnemyKey(enemyType, scale), value);
        }

        /**
         * Writes the damage-given key. getDamageGiven reads that key back, so a change to one
         * must be matched in the other.
         */
        public static void setDamageGiven(Context context, int difficulty, float scale, float value) {
            setFloat(context, StatKeys.damageGivenKey(difficulty, scale), value);
        }

        /**
         * Writes the per-enemy damage-given key, which getDamageGiven reads back.
         */
        public static void setDamageGiven(Context context, EnemyType enemyType, float scale, float value) {
            setFloat(context, StatKeys.damageGivenEnemyKey(enemyType, scale), value);
        }

        public static void setDamageTaken(Context context, int difficulty, float scale, float value) {
            setFloat(context, StatKeys.damageTakenKey(difficulty, scale), value);
        }

        public static void setDamageTaken(Context context, EnemyType enemyType, float scale, float value) {
            setFloat(context, StatKeys.damageTakenEnemyKey(enemyType, scale), value);
        }

        public static void setGameOvers(Context context, int difficulty, float scale, int value) {
            setInt(context, StatKeys.gameOverKey(difficulty, scale), value);
        }

        public static void setGameOvers(Context context, EnemyType enemyType, float scale, int value) {
            setInt(context, StatKeys.gameOverEnemyKey(enemyType, scale), value);
        }

        /**
         * Writes unconditionally, so keeping the best score means comparing against getHighScore
         * before calling this.
         */
        public static void setHighScore(Context context, int difficulty, int value) {
            setInt(context, StatKeys.highScoreKey(difficulty), value);
        }

        /**
         * Here the suffix comes after the value, while the matching getter takes the text as its
         * third argument.
         */
        public static void setHighScore(Context context, int difficulty, int value, String suffix) {
            setInt(context, StatKeys.highScoreKeyWithSuffix(difficulty, suffix), value);
        }

        public static void setHighScore(Context context, EnemyType enemyType, int value) {
            setInt(context, StatKeys.highScoreEnemyKey(enemyType), value);
        }

        public static void setHighScore(Context context, EnemyType enemyType, int value, String suffix) {
            setInt(context, StatKeys.highScoreEnemyKeyWithSuffix(enemyType, suffix), value);
        }

        public static void setItemsUsed(Context context, int difficulty, float scale, int value) {
            setInt(context, StatKeys.itemsUsedKey(difficulty, scale), value);
        }

        public static void setItemsUsed(Context context, EnemyType enemyType, float scale, int value) {
            setInt(context, StatKeys.itemsUsedEnemyKey(enemyType, scale), value);
        }

        /**
         * Written with putLong, the same type that getTotalTime and sumByCategory read.
         */
        public static void setTotalTime(Context context, int difficulty, float scale, long value) {
            setLong(context, StatKeys.totalTimeKey(difficulty, scale), value);
        }

        public static void setTotalTime(Context context, EnemyType enemyType, float scale, long value) {
            setLong(context, StatKeys.totalTimeEnemyKey(enemyType, scale), value);
        }

        public static void setFightAttempts(Context context, int difficulty, float scale, int value) {
            setInt(context, StatKeys.combatFightAttemptsKey(difficulty, scale), value);
        }

        public static void setFightAttempts(Context context, EnemyType typeValue, float scale, int value) {
            setInt(context, StatKeys.combatFightAttemptsEnemyKey(typeValue, scale), value);
        }

        /**
         * Adds the per-enemy total time of every EnemyType at the scale given by the category's
         * value, with unrecorded enemies adding 0. Example: two types stored at 1200 and 300 under
         * that scale, and no others, give 1500.
         */
        public static long sumByCategory(Context context, Category category) {
            long sum = 0;
            for (EnemyType e : EnemyType.values()) {
                sum += getLong(context, StatKeys.totalTimeEnemyKey(e, category.getValue()), 0);
            }
            return sum;
        }

        /**
         * Calls sumByCategory once per Category, so it reads categories times enemy types keys;
         * time stored under a scale that no category maps to is not counted.
         */
        public static long sumAllCategories(Context context) {
            long sum = 0;
            for (Category c : Category.values()) {
                sum += sumByCategory(context, c);
            }
            return sum;
        }

        /**
         * Checks only the scales 2.5, 1 and 0.5, in that order, and stops at the first with a
         * positive beaten count; other scales never count here.
         */
        public static boolean hasAnyCount(Context context, EnemyType type) {
            return ProgressStats.getFightsBeaten(context, type, 2.5f) > 0
                    || ProgressStats.getFightsBeaten(context, type, 1) > 0
                    || ProgressStats.getFightsBeaten(context, type, 0.5f) > 0;
        }

        /**
         * Applies hasAnyCount to one fixed enemy type.
         */
        public static boolean hasDefeatedSoldazo(Context context) {
            return hasAnyCount(context, EnemyType.ENEMY_SOLDAZO);
        }

        /**
         * Needs five or more qualifying scale and enemy pairs: a count of four returns false and
         * five returns true.
         */
        public static boolean isVeteran(Context context) {
            return getQualifyingCount(context) > 4;
        }

        /**
         * Recounts from storage on every call through the outer countQualifyingCombos.
         */
        public static int getQualifyingCount(Context context) {
            return countQualifyingCombos(context);
        }

    }

    /**
     * Event values live in the same store as every other key; the defaults of 0 and false stand
     * for an event that has not advanced.
     */
    public abstract static class EventPrefs {
        public static int getRewardExtraHealing(Context context) {
            return getInt(context, "reward_extra_healing", 0);
        }

        public static void setRewardExtraHealing(Context context, int value) {
            setInt(context, "reward_extra_healing", value);
        }

        /**
         * This int state is read back by getGasterEventState with a default of 0, and the two
         * methods repeat the key literal, which must match.
         */
        public static void setGasterEventState(Context context, int value) {
            setInt(context, "gaster_event_state_test5", value);
        }

        public static int getGasterEventState(Context context) {
            return getInt(context, "gaster_event_state_test5", 0);
        }

        /**
         * The setter and reader both repeat this literal key, so respelling it in one place leaves
         * stored values unreachable.
         */
        public static void setTutorialEventState(Context context, boolean value) {
            setBoolean(context, "tutoril_event_state", value);
        }

        public static boolean isTutorialEventState(Context context) {
            return getBoolean(context, "tutoril_event_state", false);
        }
    }


    public abstract static class CustomEntityPrefs {
        public static String getCustomEntityMadeBy(Context context) {
            // Returns "Me" when no name is saved; passing null to the setter removes the key, so
            // this default applies again.
            return getString(context, "custom_entity_made_by", "Me");
        }

        public static void setCustomEntityMadeBy(Context context, String value) {
            setString(context, "custom_entity_made_by", value);
        }
    }

    /**
     * Writes straight to the static handle by raw key without going through getPrefs; calling it
     * needs an instance, whose constructor has already set that handle. These keys share one
     * namespace with every static key in the file.
     */
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * After removal, the next read of that key by any accessor falls back to that accessor's
     * default.
     */
    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Reads the same handle as putString2, so a value written there or by setString is visible
     * here under the same key.
     */
    public String getString2(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


}
