/*
 * Builds the GamePrefs key strings for fight statistics and does not read or write anything
 * itself. Most keys come in two forms: one combining a statistic prefix, the float modifier and a
 * difficulty number, and one using the enemy type's value plus a date-based suffix from
 * enemySuffix in place of the difficulty. Parts are joined with no separator, and the high-score
 * keys leave out the modifier.
 */
package app.prefs;

import app.enemy.EnemyType;
import app.entity.EntityConstants;

public abstract class StatKeys {

    public static String combatFightBeatenKey(int difficulty, float modifier) {
        // Float concatenation uses Float.toString, so difficulty 2 with modifier 1.5f gives
        // "combat_fight_beaten1.52", and a modifier of 1.0f appears as "1.0".
        return "combat_fight_beaten" + modifier + difficulty;
    }

    public static String combatFightBeatenEnemyKey(EnemyType type, float modifier) {
        // The enemy form puts type.getValue() where the difficulty would go and then adds the
        // suffix, so for most types the key stays fixed, while for the random-entity types it
        // changes with the calendar.
        return "combat_fight_beaten" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String combatFightBeatenNoDamageKey(int difficulty, float modifier) {
        return "combat_fight_beaten_no_damage" + modifier + difficulty;
    }

    public static String combatFightBeatenNoDamageEnemyKey(EnemyType type, float modifier) {
        return "combat_fight_beaten_no_damage" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String combatFightBeatenNoItemsKey(int difficulty, float modifier) {
        return "combat_fight_beaten_no_items" + modifier + difficulty;
    }

    public static String combatFightBeatenNoItemsEnemyKey(EnemyType type, float modifier) {
        return "combat_fight_beaten_no_items" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String combatFightAttemptsKey(int difficulty, float modifier) {
        return "combat_fight_attempts" + modifier + difficulty;
    }

    public static String combatFightAttemptsEnemyKey(EnemyType type, float modifier) {
        return "combat_fight_attempts" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String avgHitModKey(int difficulty, float modifier) {
        return "statistics_avg_hit_mod" + modifier + difficulty;
    }

    public static String avgHitModEnemyKey(EnemyType type, float modifier) {
        return "statistics_avg_hit_mod" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String damageGivenKey(int difficulty, float modifier) {
        return "statistics_damage_given" + modifier + difficulty;
    }

    public static String damageGivenEnemyKey(EnemyType type, float modifier) {
        return "statistics_damage_given" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String damageTakenKey(int difficulty, float modifier) {
        return "statistics_damage_taken" + modifier + difficulty;
    }

    public static String damageTakenEnemyKey(EnemyType type, float modifier) {
        return "statistics_damage_taken" + modifier + type.getValue() + enemySuffix(type);
    }

    /**
     * Chooses a suffix by enemy type so that per-period statistics start fresh: the weekly random
     * entity gets the year followed by the week of year, while the Halloween and Christmas
     * variants get only the year; every other type gets nothing.
     */
    private static String enemySuffix(EnemyType type) {
        String value = "";
        if (type == EnemyType.ENEMY_RANDOM_ENTITY) {
            int year = EntityConstants.getCurrentYear();
            // A year at or below 2020 adds no year, so those keys hold only the week number; for a
            // year above 2020 the year comes first, so week 5 of year Y becomes Y followed by 5.
            if (year > 2020) {
                value += year;
            }
            value += EntityConstants.getCurrentWeekOfYear();
        } else if (type == EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN ||
            type == EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS) {
            value += EntityConstants.getCurrentYear();
        }
        return "" + value;
    }

    public static String gameOverKey(int difficulty, float modifier) {
        return "statistics_game_over" + modifier + difficulty;
    }

    public static String gameOverEnemyKey(EnemyType type, float modifier) {
        return "statistics_game_over" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String highScoreKey(int difficulty) {
        // Unlike the other statistics, this key has no modifier, so each difficulty has one
        // high-score key whatever the modifier.
        return "statistics_high_score" + difficulty;
    }

    public static String highScoreKeyWithSuffix(int difficulty, String suffix) {
        return "statistics_high_score" + difficulty + suffix;
    }

    public static String highScoreEnemyKey(EnemyType type) {
        // Delegates with no extra suffix, so it equals highScoreEnemyKeyWithSuffix with nothing
        // appended.
        return highScoreEnemyKeyWithSuffix(type, "");
    }
    public static String highScoreEnemyKeyWithSuffix(EnemyType type, String suffix) {
        return "statistics_high_score" + type.getValue() + enemySuffix(type) + suffix;
    }

    public static String itemsUsedKey(int difficulty, float modifier) {
        return "statistics_items_used" + modifier + difficulty;
    }

    public static String itemsUsedEnemyKey(EnemyType type, float modifier) {
        return "statistics_items_used" + modifier + type.getValue() + enemySuffix(type);
    }

    public static String totalTimeKey(int difficulty, float modifier) {
        return "statistics_total_time" + modifier + difficulty;
    }

    public static String totalTimeEnemyKey(EnemyType type, float modifier) {
        return "statistics_total_time" + modifier + type.getValue() + enemySuffix(type);
    }

}
