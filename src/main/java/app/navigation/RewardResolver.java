/*
 * Turns the outcome of a fight into a list of string resource ids, plus an optional score and a
 * bonus flag. resolve hands off to collectRewards, which fills one RewardResult in a fixed order.
 * First come the health, hit and streak ids from the per-enemy table, then the single icon id for
 * the enemy, then the extras for the two neo enemies and the megalovania id. Each table maps an
 * EnemyType to either a five-id DirectionConstants or one Integer, and an enemy missing from a
 * table adds nothing from that table.
 */
package app.navigation;

import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class RewardResolver
{
    /**
     * A raw Map keyed by EnemyType. Its DirectionConstants values hold the five ids that
     * buildIdList picks from. Map.ofEntries gives an immutable map and throws on duplicate keys
     * when the class loads.
     */
    private static final Map enemyStringIds = Map.ofEntries(new Map.Entry[] {
        Map.entry(EnemyType.ENEMY_TORIEL, new DirectionConstants(2131886213, 2131886188, 2131886216, 2131886214, 2131886215)),
        Map.entry(EnemyType.ENEMY_DUMMY, new DirectionConstants(2131886144, 2131886164, 2131886146, 2131886145, 2131886147)),
        Map.entry(EnemyType.ENEMY_PAPYRUS, new DirectionConstants(2131886191, 2131886195, 2131886193, 2131886192, 2131886194)),
        Map.entry(EnemyType.ENEMY_SOLDAZO, new DirectionConstants(2131886217, 2131886170, 2131886219, 2131886218, 2131886220)),
        Map.entry(EnemyType.ENEMY_ASRIEL, new DirectionConstants(2131886124, 2131886158, 2131886126, 2131886125, 2131886127)),
        Map.entry(EnemyType.ENEMY_ASGORE, new DirectionConstants(2131886120, 2131886128, 2131886122, 2131886121, 2131886123)),
        Map.entry(EnemyType.ENEMY_JEVIL, new DirectionConstants(2131886160, 2131886190, 2131886162, 2131886161, 2131886163)),
        Map.entry(EnemyType.ENEMY_GASTER, new DirectionConstants(2131886149, 2131886221, 2131886151, 2131886150, 2131886152)),
        Map.entry(EnemyType.ENEMY_TORNELIA_EX, new DirectionConstants(2131886172, 2131886196, 2131886175, 2131886173, 2131886174)),
        Map.entry(EnemyType.ENEMY_NAP, new DirectionConstants(2131886180, 2131886169, 2131886182, 2131886181, 2131886183)),
        Map.entry(EnemyType.ENEMY_MUFFET, new DirectionConstants(2131886176, 2131886197, 2131886178, 2131886177, 2131886179)),
        Map.entry(EnemyType.ENEMY_ROYAL_GUARD, new DirectionConstants(2131886199, 2131886198, 2131886201, 2131886200, 2131886202)),
        Map.entry(EnemyType.ENEMY_SANS, new DirectionConstants(2131886203, 2131886157, 2131886205, 2131886204, 2131886206)),
        Map.entry(EnemyType.ENEMY_AL, new DirectionConstants(2131886115, 2131886148, 2131886117, 2131886116, 2131886118)),
        Map.entry(EnemyType.ENEMY_SO_SORRY, new DirectionConstants(2131886207, 2131886189, 2131886209, 2131886208, 2131886210))
    });
    /**
     * The two neo enemies are read only from addConditionalRewards. Because they are absent from
     * enemyStringIds, addStringRewards adds nothing for them.
     */
    private static final Map neoStringIds = Map.ofEntries(new Map.Entry[] {
        Map.entry(EnemyType.ENEMY_KIMIKO, new DirectionConstants(2131886165, 2131886132, 2131886167, 2131886166, 2131886168)),
        Map.entry(EnemyType.ENEMY_TORNELIA_NEO, new DirectionConstants(2131886184, 2131886156, 2131886186, 2131886185, 2131886187))
    });
    /**
     * Enemies that get one fixed id instead of a five-id set. None of these keys appears in the
     * other two tables.
     */
    private static final Map enemyIconIds = Map.ofEntries(new Map.Entry[] {
        Map.entry(EnemyType.ENEMY_GEMUARD, Integer.valueOf(2131886154)),
        Map.entry(EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS, Integer.valueOf(2131886171)),
        Map.entry(EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN, Integer.valueOf(2131886155)),
        Map.entry(EnemyType.ENEMY_TORNELIA_NEO_JOKE, Integer.valueOf(2131886119))
    });
    
    /**
     * Adds at most one id. Any enemy not in enemyIconIds leaves results unchanged.
     */
    private static void addEnemyIcon(EnemyType enemyType, RewardResult results)
    {
        final Integer id = (Integer)enemyIconIds.get(enemyType);
        if (id != null)
        {
            results.ids.add(id);
        }
    }
    
    private static void addConditionalRewards(EnemyType enemyType, float health, int streak, boolean noHits, int pattern, int kills, boolean allKills, boolean megalovania, RewardResult results)
    {
        // For ENEMY_KIMIKO the kill count becomes the score. Reaching 1007 kills also adds a bonus
        // id and sets hasBonus. For example, 1006 kills gives score 1006 with no bonus, and 1007
        // gives both.
        if (enemyType == EnemyType.ENEMY_KIMIKO)
        {
            results.hasScore = true;
            results.score = kills;
            if (kills >= 1007)
            {
                results.ids.add(Integer.valueOf(2131886143));
                results.hasBonus = true;
            }
            if (allKills)
            {
                results.ids.add(Integer.valueOf(2131886159));
            }
            // For this enemy the health, hit and streak ids follow the kill-based ids.
            final List ids = buildIdList(neoStringIds, enemyType, health, streak, noHits);
            results.ids.addAll(ids);
        }
        if (enemyType == EnemyType.ENEMY_TORNELIA_NEO)
        {
            // Pattern 0 adds one id, patterns 1 and 2 add nothing, and 3 or more add the full
            // health, hit and streak set from neoStringIds.
            if (pattern == 0)
            {
                results.ids.add(Integer.valueOf(2131886211));
            }
            if (pattern >= 3)
            {
                final List ids = buildIdList(neoStringIds, enemyType, health, streak, noHits);
                results.ids.addAll(ids);
            }
        }
        // Checked for every enemy type, so this id is always appended last when the flag is set.
        if (megalovania)
        {
            results.ids.add(Integer.valueOf(2131886153));
        }
    }
    
    private static void addStringRewards(EnemyType enemyType, float health, int streak, boolean noHits, RewardResult results)
    {
        final List ids = buildIdList(enemyStringIds, enemyType, health, streak, noHits);
        results.ids.addAll(ids);
    }
    
    /**
     * Picks ids from the entry for enemyType using exact float comparisons on health. For example,
     * health 1.0 with noHits false and streak 0 yields fullHealthId, hitId and noStreakId in that
     * order. Health 0.75 with noHits true and streak 2 yields an empty list.
     */
    private static List buildIdList(Map idMap, EnemyType enemyType, float health, int streak, boolean noHits)
    {
        final ArrayList ids = new ArrayList();
        final DirectionConstants entry = (DirectionConstants)idMap.get(enemyType);
        if (entry != null)
        {
            // the 2.5 case yields only its own id
            if (health == 2.5F)
            {
                ids.add(Integer.valueOf(entry.maxHealthId));
                return ids;
            }
            // Only the exact values 1.0 and 0.5 add a health id. Any other value, such as 0.75,
            // adds none but still goes on to the hit and streak checks.
            if (health == 1.0F)
            {
                ids.add(Integer.valueOf(entry.fullHealthId));
            }
            if (health == 0.5F)
            {
                ids.add(Integer.valueOf(entry.halfHealthId));
            }
            // The hit id is added whenever noHits is false.
            if (!noHits)
            {
                ids.add(Integer.valueOf(entry.hitId));
            }
            // A zero or negative streak adds the no-streak id.
            if (streak <= 0)
            {
                ids.add(Integer.valueOf(entry.noStreakId));
            }
        }
        return ids;
    }
    
    /**
     * The order of these calls fixes the order of ids in the list: table ids first, then the icon,
     * then the conditional extras.
     */
    private static RewardResult collectRewards(EnemyType enemyType, float health, int streak, boolean noHits, int pattern, int kills, boolean allKills, boolean megalovania)
    {
        final RewardResult results = new RewardResult();
        addStringRewards(enemyType, health, streak, noHits, results);
        addEnemyIcon(enemyType, results);
        addConditionalRewards(enemyType, health, streak, noHits, pattern, kills, allKills, megalovania, results);
        return results;
    }
    
    /**
     * Returns a new RewardResult on every call. The pattern, kills and allKills arguments only
     * matter for the two neo enemies.
     */
    public static RewardResult resolve(EnemyType enemyType, float health, int streak, boolean noHits, int pattern, int kills, boolean allKills, boolean megalovania)
    {
        return collectRewards(enemyType, health, streak, noHits, pattern, kills, allKills, megalovania);
    }
}
