/*
 * Exports game progress, options, event state, fight animation unlocks and selected soul armor as
 * one UTF-8 JSON blob, and merges such a blob back into storage. buildBackup loops over every
 * scale option and enemy type and writes each per-enemy statistic only when it is nonzero. It then
 * writes high scores and a fixed list of options and event values, all nested under a "prefs"
 * object beside a version number and a timestamp. applyBackup reads the same keys back:
 * statistics, high scores and event values merge through the apply helpers, which keep the larger
 * number or a flag that is already set, while options and selections are overwritten. A key
 * missing from the blob leaves the stored value as it is.
 */
package app.prefs;

import android.content.Context;

import app.entity.EntityConstants;

import cosmetic.Category;
import cosmetic.CosmeticItem;

import app.enemy.EnemyType;

import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class SettingsBackup {
    /**
     * Returns the serialized backup, or an empty array when building the JSON throws; applyBackup
     * treats an empty array as nothing to import, so a failed export also imports as a no-op.
     */
    public static byte[] buildBackup(Context context) {
        try {
            JSONObject root = new JSONObject();
            // Version and timestamp sit at the top level beside "prefs"; applyBackup reads only
            // "prefs" and ignores both.
            root.put("version", 1);
            root.put("lastUpdatedUtc", System.currentTimeMillis());
            JSONObject prefs = new JSONObject();

            // Statistics are keyed per scale and per enemy, so each statistic can produce as many
            // keys as scale options times enemy types, for example 3 scales and 10 enemies give up
            // to 30. Zero values are left out, and on import a missing key leaves the stored value
            // unchanged, so nothing is lost by skipping them.
            for (Float scaleOption : EntityConstants.getScaleOptions()) {
                float scale = scaleOption.floatValue();
                for (EnemyType enemyType : EnemyType.values()) {
                    int fightAttempts = GamePrefs.ProgressStats.getFightAttempts(context, enemyType, scale);
                    if (fightAttempts != 0) {
                        prefs.put(StatKeys.combatFightAttemptsEnemyKey(enemyType, scale), fightAttempts);
                    }
                    int fightsBeaten = GamePrefs.ProgressStats.getFightsBeaten(context, enemyType, scale);
                    if (fightsBeaten != 0) {
                        prefs.put(StatKeys.combatFightBeatenEnemyKey(enemyType, scale), fightsBeaten);
                    }
                    int beatenNoDamage = GamePrefs.ProgressStats.getFightsBeatenNoDamage(context, enemyType, scale);
                    if (beatenNoDamage != 0) {
                        prefs.put(StatKeys.combatFightBeatenNoDamageEnemyKey(enemyType, scale), beatenNoDamage);
                    }
                    int beatenNoItems = GamePrefs.ProgressStats.getFightsBeatenNoItems(context, enemyType, scale);
                    if (beatenNoItems != 0) {
                        prefs.put(StatKeys.combatFightBeatenNoItemsEnemyKey(enemyType, scale), beatenNoItems);
                    }
                    int gameOvers = GamePrefs.ProgressStats.getGameOvers(context, enemyType, scale);
                    if (gameOvers != 0) {
                        prefs.put(StatKeys.gameOverEnemyKey(enemyType, scale), gameOvers);
                    }
                    // Total time is kept as a long, and applyLongSetting reads it back with
                    // optLong, so values beyond int range survive the round trip.
                    long totalTime = GamePrefs.ProgressStats.getTotalTime(context, enemyType, scale);
                    if (totalTime != 0L) {
                        prefs.put(StatKeys.totalTimeEnemyKey(enemyType, scale), totalTime);
                    }
                    // put widens the float to a double, and applyFloatSetting narrows it back to
                    // float on import.
                    float damageGiven = GamePrefs.ProgressStats.getDamageGiven(context, enemyType, scale);
                    if (damageGiven != 0.0f) {
                        prefs.put(StatKeys.damageGivenEnemyKey(enemyType, scale), damageGiven);
                    }
                    float damageTaken = GamePrefs.ProgressStats.getDamageTaken(context, enemyType, scale);
                    if (damageTaken != 0.0f) {
                        prefs.put(StatKeys.damageTakenEnemyKey(enemyType, scale), damageTaken);
                    }
                    int itemsUsed = GamePrefs.ProgressStats.getItemsUsed(context, enemyType, scale);
                    if (itemsUsed != 0) {
                        prefs.put(StatKeys.itemsUsedEnemyKey(enemyType, scale), itemsUsed);
                    }
                    float avgHitMod = GamePrefs.ProgressStats.getAverageHitModifier(context, enemyType, scale);
                    if (avgHitMod != 0.0f) {
                        prefs.put(StatKeys.avgHitModEnemyKey(enemyType, scale), avgHitMod);
                    }
                }
            }
            // High scores are keyed by enemy only, with no scale, so they sit outside the scale
            // loop.
            for (EnemyType enemyType : EnemyType.values()) {
                int highScore = GamePrefs.ProgressStats.getHighScore(context, enemyType);
                if (highScore != 0) {
                    prefs.put(StatKeys.highScoreEnemyKey(enemyType), highScore);
                }
            }
            // Options and event values are written even when they hold their defaults, unlike the
            // statistics above, so importing them always overwrites the current setting.
            prefs.put("option_sound_effects", GamePrefs.OptionPrefs.isSoundEffects(context));
            prefs.put("option_sound_effect_volume", GamePrefs.OptionPrefs.getSoundEffectVolume(context));
            prefs.put("option_music", GamePrefs.OptionPrefs.isMusic(context));
            prefs.put("option_season_events", GamePrefs.OptionPrefs.isSeasonEvents(context));
            prefs.put("options_secondary_area", GamePrefs.OptionPrefs.getSecondaryArea(context));
            prefs.put("options_show_dialogs", GamePrefs.OptionPrefs.isShowDialogs(context));
            prefs.put("option_asgore_background", GamePrefs.OptionPrefs.isAsgoreBackground(context));
            prefs.put("option_tornelia_background", GamePrefs.OptionPrefs.isTorneliaBackground(context));
            prefs.put("option_joystick", GamePrefs.OptionPrefs.isJoystick(context));
            prefs.put("option_color", GamePrefs.OptionPrefs.isColor(context));
            prefs.put("option_joystick_follow", GamePrefs.OptionPrefs.isJoystickFollow(context));
            prefs.put("option_impossible_mode", GamePrefs.OptionPrefs.isImpossibleMode(context));
            prefs.put("option_gaster_background", GamePrefs.OptionPrefs.isGasterBackground(context));
            prefs.put("option_jevil_background_select_new", GamePrefs.OptionPrefs.isJevilBackgroundSelect(context));
            prefs.put("option_show_fps_2", GamePrefs.OptionPrefs.isShowFps(context));
            prefs.put("option_scale_adjustment", GamePrefs.OptionPrefs.getScaleAdjustment(context));
            // The default false passed here matches the default applyBackup passes for this key,
            // so an unset option reads the same on both sides.
            prefs.put("option_export_in_import", GamePrefs.OptionPrefs.isExportInImport(context, false));
            // Unset means on, as the backup screen and the editor read it.
            prefs.put("option_backups_enabled", GamePrefs.OptionPrefs.isBackupsEnabled(context, true));
            prefs.put("option_show_action_area", GamePrefs.OptionPrefs.isShowActionArea(context));
            // Each literal key must match the string applyBackup looks up exactly; renaming one
            // side only makes that setting silently drop out of import.
            prefs.put("tutoril_event_state", GamePrefs.EventPrefs.isTutorialEventState(context));
            prefs.put("gaster_event_state_test5", GamePrefs.EventPrefs.getGasterEventState(context));
            prefs.put("reward_extra_healing", GamePrefs.EventPrefs.getRewardExtraHealing(context));
            // Stored as a string, and applyBackup restores it with optString.
            prefs.put("option_selected_fight_animation", FightAnimationPrefs.selectedFightAnimation(context));
            // Exported as a boolean, while applyBackup restores it through a count setter, writing
            // 1 or 0.
            prefs.put("attack_animation_orange_soul", FightAnimationPrefs.isOrangeSoulAttackUnlocked(context));
            // Only unlocked soul kinds get a key, and locked kinds write nothing, so an import can
            // add unlocks but has no key that would relock one.
            for (SoulKind soulKind : SoulKind.values()) {
                if (FightAnimationPrefs.isUnlocked(context, soulKind)) {
                    prefs.put("ATTACK_ANIMATION_UNLOCKED" + soulKind.getValue(), true);
                }
            }
            // One entry per category, keyed by the enum constant name, so the key set changes if a
            // category is renamed.
            for (Category category : Category.values()) {
                prefs.put("SOUL_ARMOR_SELECTED_" + category.name(), SoulArmorPrefs.selectedSoulArmor(context, category));
            }
            root.put("prefs", prefs);
            // Encoded as UTF-8, the same charset applyBackup decodes with.
            return root.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // Any JSONException throws away everything gathered so far instead of returning a
            // partial backup.
            return new byte[0];
        }
    }

    // Imported flags only ever turn on, never off.
    private static void applyBooleanSetting(JSONObject json, String key, BoolGetter boolGetter, BoolSetter boolSetter) {
        if (!json.has(key)) {
            return;
        }
        // The current flag also serves as the optBoolean fallback, so a value that cannot be read
        // as a boolean rewrites the same flag; stored true with imported false stays true.
        boolean getAsBoolean = boolGetter.get();
        boolSetter.accept(getAsBoolean || json.optBoolean(key, getAsBoolean));
    }

    // Imported numbers never lower the stored value.
    private static void applyFloatSetting(JSONObject json, String key, FloatGetter floatGetter, FloatSetter floatSetter) {
        if (!json.has(key)) {
            return;
        }
        float getAsFloat = floatGetter.get();
        // For example, stored 2.5 with imported 1.0 writes 2.5, and imported 4.0 writes 4.0. A
        // value that cannot be read as a number falls back to the stored one, so the write leaves
        // it unchanged.
        floatSetter.accept(Math.max(getAsFloat, (float) json.optDouble(key, getAsFloat)));
    }

    /**
     * Same max-merge as the float helper: stored 7 with imported 5 keeps 7. optInt truncates a
     * fractional JSON number before the comparison.
     */
    private static void applyIntSetting(JSONObject json, String key, IntGetter intGetter, IntSetter intSetter) {
        if (!json.has(key)) {
            return;
        }
        int getAsInt = intGetter.get();
        intSetter.accept(Math.max(getAsInt, json.optInt(key, getAsInt)));
    }

    /**
     * Used for total time; taking the maximum means merging a backup never shortens the recorded
     * total.
     */
    private static void applyLongSetting(JSONObject json, String key, LongGetter longGetter, LongSetter longSetter) {
        if (!json.has(key)) {
            return;
        }
        long getAsLong = longGetter.get();
        longSetter.accept(Math.max(getAsLong, json.optLong(key, getAsLong)));
    }

    /**
     * Merges a blob built by buildBackup. Null input, empty input, or a blob without a "prefs"
     * object changes nothing. Parsing happens before any write, so malformed JSON is caught with
     * storage untouched.
     */
    public static void applyBackup(Context context, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        try {
            // The version and timestamp written by buildBackup are not checked; only the nested
            // "prefs" object is used.
            JSONObject prefs = new JSONObject(new String(data, StandardCharsets.UTF_8)).optJSONObject("prefs");
            if (prefs == null) {
                return;
            }
            
            // Mirrors the export loops, so each key must be built with the same StatKeys method,
            // enemy and scale as in buildBackup, or the value is silently skipped. Every statistic
            // merges by maximum, so importing an older backup never lowers a count.
            for (Float scaleOption : EntityConstants.getScaleOptions()) {
                float scale = scaleOption.floatValue();
                for (EnemyType enemyType : EnemyType.values()) {
                    applyIntSetting(prefs, StatKeys.combatFightAttemptsEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getFightAttempts(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setFightAttempts(context, enemyType, scale, value));
                    applyIntSetting(prefs, StatKeys.combatFightBeatenEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getFightsBeaten(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setFightsBeaten(context, enemyType, scale, value));
                    applyIntSetting(prefs, StatKeys.combatFightBeatenNoDamageEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getFightsBeatenNoDamage(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setFightsBeatenNoDamage(context, enemyType, scale, value));
                    applyIntSetting(prefs, StatKeys.combatFightBeatenNoItemsEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getFightsBeatenNoItems(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setFightsBeatenNoItems(context, enemyType, scale, value));
                    applyIntSetting(prefs, StatKeys.gameOverEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getGameOvers(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setGameOvers(context, enemyType, scale, value));
                    // Total time goes through the long helper to match the long value written on
                    // export.
                    applyLongSetting(prefs, StatKeys.totalTimeEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getTotalTime(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setTotalTime(context, enemyType, scale, value));
                    applyFloatSetting(prefs, StatKeys.damageGivenEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getDamageGiven(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setDamageGiven(context, enemyType, scale, value));
                    applyFloatSetting(prefs, StatKeys.damageTakenEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getDamageTaken(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setDamageTaken(context, enemyType, scale, value));
                    applyIntSetting(prefs, StatKeys.itemsUsedEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getItemsUsed(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setItemsUsed(context, enemyType, scale, value));
                    // The average hit modifier is also merged by maximum, not replaced, so an
                    // imported lower average never overwrites a higher stored one.
                    applyFloatSetting(prefs, StatKeys.avgHitModEnemyKey(enemyType, scale),
                            () -> GamePrefs.ProgressStats.getAverageHitModifier(context, enemyType, scale),
                            value -> GamePrefs.ProgressStats.setAverageHitModifier(context, enemyType, scale, value));
                }
            }
            // A lower imported high score never replaces a higher stored one.
            for (EnemyType enemyType : EnemyType.values()) {
                applyIntSetting(prefs, StatKeys.highScoreEnemyKey(enemyType),
                        () -> GamePrefs.ProgressStats.getHighScore(context, enemyType),
                        value -> GamePrefs.ProgressStats.setHighScore(context, enemyType, value));
            }
            // From here to the event values, each option is overwritten with the imported value
            // rather than merged. The current value is only a fallback when the JSON value cannot
            // be read as a boolean.
            if (prefs.has("option_sound_effects")) {
                GamePrefs.OptionPrefs.setSoundEffects(context, prefs.optBoolean("option_sound_effects", GamePrefs.OptionPrefs.isSoundEffects(context)));
            }
            if (prefs.has("option_sound_effect_volume")) {
                // JSON gives back a double, which is narrowed to float for the setter.
                GamePrefs.OptionPrefs.setSoundEffectVolume(context, (float) prefs.optDouble("option_sound_effect_volume", GamePrefs.OptionPrefs.getSoundEffectVolume(context)));
            }
            if (prefs.has("option_music")) {
                GamePrefs.OptionPrefs.setMusic(context, prefs.optBoolean("option_music", GamePrefs.OptionPrefs.isMusic(context)));
            }
            if (prefs.has("option_season_events")) {
                GamePrefs.OptionPrefs.setSeasonEvents(context, prefs.optBoolean("option_season_events", GamePrefs.OptionPrefs.isSeasonEvents(context)));
            }
            if (prefs.has("options_secondary_area")) {
                // The area is an int and is replaced outright, unlike the int statistics, which
                // merge by maximum.
                GamePrefs.OptionPrefs.setSecondaryArea(context, prefs.optInt("options_secondary_area", GamePrefs.OptionPrefs.getSecondaryArea(context)));
            }
            if (prefs.has("options_show_dialogs")) {
                GamePrefs.OptionPrefs.setShowDialogs(context, prefs.optBoolean("options_show_dialogs", GamePrefs.OptionPrefs.isShowDialogs(context)));
            }
            if (prefs.has("option_asgore_background")) {
                GamePrefs.OptionPrefs.setAsgoreBackground(context, prefs.optBoolean("option_asgore_background", GamePrefs.OptionPrefs.isAsgoreBackground(context)));
            }
            if (prefs.has("option_tornelia_background")) {
                GamePrefs.OptionPrefs.setTorneliaBackground(context, prefs.optBoolean("option_tornelia_background", GamePrefs.OptionPrefs.isTorneliaBackground(context)));
            }
            if (prefs.has("option_joystick")) {
                GamePrefs.OptionPrefs.setJoystick(context, prefs.optBoolean("option_joystick", GamePrefs.OptionPrefs.isJoystick(context)));
            }
            if (prefs.has("option_color")) {
                GamePrefs.OptionPrefs.setColor(context, prefs.optBoolean("option_color", GamePrefs.OptionPrefs.isColor(context)));
            }
            if (prefs.has("option_joystick_follow")) {
                GamePrefs.OptionPrefs.setJoystickFollow(context, prefs.optBoolean("option_joystick_follow", GamePrefs.OptionPrefs.isJoystickFollow(context)));
            }
            if (prefs.has("option_impossible_mode")) {
                GamePrefs.OptionPrefs.setImpossibleMode(context, prefs.optBoolean("option_impossible_mode", GamePrefs.OptionPrefs.isImpossibleMode(context)));
            }
            if (prefs.has("option_gaster_background")) {
                GamePrefs.OptionPrefs.setGasterBackground(context, prefs.optBoolean("option_gaster_background", GamePrefs.OptionPrefs.isGasterBackground(context)));
            }
            if (prefs.has("option_jevil_background_select_new")) {
                GamePrefs.OptionPrefs.setJevilBackgroundSelect(context, prefs.optBoolean("option_jevil_background_select_new", GamePrefs.OptionPrefs.isJevilBackgroundSelect(context)));
            }
            if (prefs.has("option_show_fps_2")) {
                GamePrefs.OptionPrefs.setShowFps(context, prefs.optBoolean("option_show_fps_2", GamePrefs.OptionPrefs.isShowFps(context)));
            }
            if (prefs.has("option_scale_adjustment")) {
                GamePrefs.OptionPrefs.setScaleAdjustment(context, (float) prefs.optDouble("option_scale_adjustment", GamePrefs.OptionPrefs.getScaleAdjustment(context)));
            }
            if (prefs.has("option_export_in_import")) {
                // Uses the same false default as export.
                GamePrefs.OptionPrefs.setExportInImport(context, prefs.optBoolean("option_export_in_import", GamePrefs.OptionPrefs.isExportInImport(context, false)));
            }
            if (prefs.has("option_backups_enabled")) {
                // The true default matches export, where an unset option counts as on.
                GamePrefs.OptionPrefs.setBackupsEnabled(context, prefs.optBoolean("option_backups_enabled", GamePrefs.OptionPrefs.isBackupsEnabled(context, true)));
            }
            if (prefs.has("option_show_action_area")) {
                GamePrefs.OptionPrefs.setShowActionArea(context, prefs.optBoolean("option_show_action_area", GamePrefs.OptionPrefs.isShowActionArea(context)));
            }
            // The tutorial flag merges by OR and the two event counters by maximum, so an import
            // never undoes event progress that is already stored.
            applyBooleanSetting(prefs, "tutoril_event_state", () -> GamePrefs.EventPrefs.isTutorialEventState(context), value -> GamePrefs.EventPrefs.setTutorialEventState(context, value));
            applyIntSetting(prefs, "gaster_event_state_test5", () -> GamePrefs.EventPrefs.getGasterEventState(context), value -> GamePrefs.EventPrefs.setGasterEventState(context, value));
            applyIntSetting(prefs, "reward_extra_healing", () -> GamePrefs.EventPrefs.getRewardExtraHealing(context), value -> GamePrefs.EventPrefs.setRewardExtraHealing(context, value));
            if (prefs.has("option_selected_fight_animation")) {
                // The selected animation is replaced with the imported string rather than merged.
                FightAnimationPrefs.setSelectedFightAnimation(context, prefs.optString("option_selected_fight_animation", FightAnimationPrefs.selectedFightAnimation(context)));
            }
            if (prefs.has("attack_animation_orange_soul")) {
                boolean isOrangeSoulAttackUnlocked = FightAnimationPrefs.isOrangeSoulAttackUnlocked(context);
                // buildBackup writes the unlock as a boolean.
                boolean imported = prefs.optBoolean("attack_animation_orange_soul", false);
                // Writes 1 when the attack is already unlocked or the imported flag is set,
                // otherwise 0. An existing unlock is therefore never cleared.
                FightAnimationPrefs.setOrangeSoulAttackCount(context, !isOrangeSoulAttackUnlocked && !imported ? 0 : 1);
            }
            // Uses the same key format as export; since export writes only true flags and the
            // merge is an OR, an import never relocks a soul kind.
            for (SoulKind soulKind : SoulKind.values()) {
                String key = "ATTACK_ANIMATION_UNLOCKED" + soulKind.getValue();
                if (prefs.has(key)) {
                    boolean isUnlocked = FightAnimationPrefs.isUnlocked(context, soulKind);
                    boolean optBoolean = prefs.optBoolean(key, false);
                    FightAnimationPrefs.setUnlocked(context, soulKind, isUnlocked || optBoolean);
                }
            }
            // Armor selection per category is replaced with the item named in the backup;
            // categories missing from the blob keep their current armor.
            for (Category category : Category.values()) {
                String key = "SOUL_ARMOR_SELECTED_" + category.name();
                if (prefs.has(key)) {
                    SoulArmorPrefs.setSoulArmor(context, category, CosmeticItem.fromName(prefs.optString(key, CosmeticItem.None.name())));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Single-method primitive interfaces let the apply helpers take getters and setters as lambdas
     * without boxing each value.
     */
    private interface IntGetter { int get(); }
    private interface IntSetter { void accept(int value); }
    private interface LongGetter { long get(); }
    private interface LongSetter { void accept(long value); }
    private interface FloatGetter { float get(); }
    private interface FloatSetter { void accept(float value); }
    private interface BoolGetter { boolean get(); }
    private interface BoolSetter { void accept(boolean value); }
}
