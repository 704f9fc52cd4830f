/*
 * Turns enemy types and numeric attack ids into display text and id lists. Enemy and run names are
 * Android string resources chosen by a switch on EnemyType, read through a Context the caller
 * supplies. Attack ids map to names through one lazily built static HashMap that merges
 * twenty-nine name sources. getEnemyVariants hands out id lists from those same sources, paired
 * with enemies in the same order. Unlock checks read per-enemy progress counts from GamePrefs, and
 * speed labels come from exact float matches.
 */
package app.audio;

import app.attack.names.AlAttacks;
import app.attack.names.AttackNames;
import app.attack.names.BoneAttacks;
import app.attack.names.CardAttacks;
import app.attack.names.CutSceneEvents;
import app.attack.names.DummyAttacks;
import app.attack.names.ComboAttacks;
import app.attack.names.ElementalAttacks;
import app.attack.names.FireAttacks;
import app.attack.names.GameEvents;
import app.attack.names.HandWaveAttacks;
import app.attack.names.TorneliaAttacks;
import app.attack.names.NoteAttacks;
import app.attack.names.PaperAttacks;
import app.attack.names.PurpleAttacks;
import app.attack.names.SansAttacks;
import app.attack.names.SoulAttacks;
import app.attack.names.SwordAttacks;
import app.attack.names.TearAttacks;
import app.attack.names.WavePatterns;
import app.attack.names.WeaponTypes;
import app.entity.EntityConstants;
import app.prefs.GamePrefs;
import app.enemy.EnemyType;
import doodle.catalog.BubbleCatalog;
import doodle.catalog.CWaveCatalog;
import doodle.catalog.CannonIceCatalog;
import doodle.catalog.CircleLinesCatalog;
import doodle.catalog.DanceFlyCatalog;
import doodle.catalog.ExplodeZigzagCatalog;
import doodle.catalog.FallingCarrotCatalog;
import doodle.catalog.FlyFrogCatalog;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class EnemyStrings {
    /**
     * Shared by getNameForId and loadNameCache; it starts null and is filled on the first lookup.
     * It is package-private, so other classes in app.audio can read or replace it, and leaving it
     * empty forces a full rebuild on the next load.
     */
    static HashMap nameCache = null;
    /**
     * Rect takes left, top, right and bottom, all -5 here, so width() and height() both return 0.
     * It is one public mutable instance shared by every reader.
     */
    public static Rect outsetBounds = new Rect(-5, -5, -5, -5);
    /**
     * Built with Lists.listOf, so it is unmodifiable and rejects nulls. The first and third
     * entries are the same string, so size() is 3 while only two distinct values are present;
     * contains() gives the same answers either way.
     */
    public static final List knownHashes = Lists.listOf("B3EEABB8EE11C2BE770B684D95219ECB", "0C26264A04DB172BF7C8D4D66E439531", "B3EEABB8EE11C2BE770B684D95219ECB");

    /**
     * Upper-cases the stored name for a known id. An unknown id falls back to its decimal text: 42
     * gives "42" and -7 gives "-7", since upper-casing leaves digits and the minus sign unchanged.
     */
    public static String getNameForId(int id) {
        HashMap names = loadNameCache();
        // Keys are boxed with Integer.valueOf, so a name is found only if its source map used
        // Integer keys. The read goes through the static field, which is the same map
        // loadNameCache just returned.
        return names.containsKey(Integer.valueOf(id)) ? ((String) nameCache.get(Integer.valueOf(id))).toUpperCase() : ("" + id).toUpperCase();
    }

    /**
     * Delegates with randomEntityAdd set to 0, so a custom or preview type yields its label
     * followed by " 0".
     */
    public static String getEnemyName(EnemyType enemyType, Context context) {
        return getEnemyNameOrDefault(enemyType, context, 0);
    }

    /**
     * Each listed type returns one fixed string resource through Context.getString.
     * randomEntityAdd is used only in the default branch.
     */
    public static String getEnemyNameOrDefault(EnemyType enemyType, Context context, int randomEntityAdd) {
        switch (enemyType) {
            case ENEMY_TORIEL:
                return context.getString(2131887186);
            case ENEMY_NAP:
                return context.getString(2131887173);
            case ENEMY_DUMMY:
                return context.getString(2131887149);
            case ENEMY_PAPYRUS:
                return context.getString(2131887176);
            case ENEMY_MUFFET:
                return context.getString(2131887171);
            case ENEMY_SOLDAZO:
                return context.getString(2131887187);
            case ENEMY_CUSTOM_ATTACKS:
                return context.getString(2131887148);
            case ENEMY_ASRIEL:
                return context.getString(2131887146);
            case ENEMY_ASGORE:
                return context.getString(2131887145);
            case ENEMY_TORNELIA_EX:
                return context.getString(2131887165);
            case ENEMY_TORNELIA_NEO:
                return context.getString(2131887166);
            case ENEMY_GASTER:
                return context.getString(2131887158);
            case ENEMY_JEVIL:
                return context.getString(2131887162);
            case ENEMY_SANS:
                return context.getString(2131887180);
            case ENEMY_ROYAL_GUARD:
                return context.getString(2131887179);
            case ENEMY_SO_SORRY:
                return context.getString(2131887185);
            case ENEMY_GEMUARD:
                return context.getString(2131887159);
            case ENEMY_AL:
                return context.getString(2131887144);
            case ENEMY_OTHER:
                return context.getString(2131887175);
            case ENEMY_MODIFIER:
                return context.getString(2131887169);
            case ENEMY_FROGGIT:
                return context.getString(2131887157);
            case ENEMY_WHIMSUN:
                return context.getString(2131887189);
            case ENEMY_LOOX:
                return context.getString(2131887164);
            case ENEMY_MIGOSP:
                return context.getString(2131887168);
            case ENEMY_MOLDSMAL:
                return context.getString(2131887170);
            case ENEMY_VEGETOID:
                return context.getString(2131887188);
            case ENEMY_RALLAVEX:
                return context.getString(2131887184);
            case ENEMY_ICECAP:
                return context.getString(2131887161);
            case ENEMY_KIMIKO:
                return context.getString(2131887163);
            case ENEMY_ONI:
                return context.getString(2131887174);
            case ENEMY_BLUE_RUN:
                return context.getString(2131887147);
            case ENEMY_RANDOM_ENTITY:
                // The current week number from EntityConstants is passed as a format argument, so
                // this resource is formatted rather than returned verbatim.
                return context.getString(2131887150, Integer.valueOf(EntityConstants.getCurrentWeekOfYear()));
            case ENEMY_SECRET:
                return context.getString(2131887183);
            case ENEMY_YELLOW_RUN:
                return context.getString(2131887190);
            case ENEMY_SANS_NIGHTMARE_RUN:
                return context.getString(2131887182);
            case ENEMY_PURPLE_RUN:
                return context.getString(2131887177);
            case ENEMY_RANDOM_ENTITY_CHRISTMAS:
                return context.getString(2131887151);
            case ENEMY_RANDOM_ENTITY_HALLOWEEN:
                return context.getString(2131887155);
            case ENEMY_TORNELIA_NEO_JOKE:
                return context.getString(2131887167);
            case ENEMY_SANS_JOKE:
                return context.getString(2131887181);
            case ENEMY_MULTIPLE:
                return context.getString(2131887172);
            case ENEMY_RED_RUN:
                return context.getString(2131887178);
            case ENEMY_GREEN_RUN:
                return context.getString(2131887160);
            default:
                // Types without their own case split in two. Custom entity types and ENEMY_PREVIEW
                // get a label, a space and randomEntityAdd, so 3 gives "<label> 3". Any other type
                // gets one generic string.
                return (EntityConstants.isCustomEntityType(enemyType) || enemyType == EnemyType.ENEMY_PREVIEW) ? context.getString(2131887152) + " " + randomEntityAdd : context.getString(2131887156);
        }
    }

    /**
     * Builds the id-to-name map once and returns the same instance on later calls. It rebuilds
     * whenever the cache is null or empty, so if every source yields nothing, the whole merge
     * reruns on each call.
     */
    public static HashMap loadNameCache() {
        if (nameCache == null || (nameCache != null && nameCache.isEmpty())) {
            // The order of the putAll calls matters. When two sources share an id, the later
            // source's name replaces the earlier one, so FireAttacks, merged last, wins over all
            // others.
            nameCache = new HashMap();
            nameCache.putAll(HandWaveAttacks.getNameMap());
            nameCache.putAll(TearAttacks.getNameMap());
            nameCache.putAll(DummyAttacks.getNameMap());
            nameCache.putAll(BoneAttacks.getNameMap());
            nameCache.putAll(PurpleAttacks.getNameMap());
            nameCache.putAll(AttackNames.attackNameMap());
            nameCache.putAll(ElementalAttacks.getNameMap());
            nameCache.putAll(WavePatterns.getNameMap());
            nameCache.putAll(TorneliaAttacks.getNameMap());
            nameCache.putAll(AlAttacks.getNameMap());
            nameCache.putAll(ComboAttacks.getNameMap());
            nameCache.putAll(CardAttacks.getNameMap());
            nameCache.putAll(SansAttacks.getNameMap());
            nameCache.putAll(SwordAttacks.getNameMap());
            nameCache.putAll(PaperAttacks.getNameMap());
            nameCache.putAll(SoulAttacks.getNameMap());
            nameCache.putAll(WeaponTypes.getNameMap());
            nameCache.putAll(CutSceneEvents.getNameMap());
            nameCache.putAll(GameEvents.getNameMap());
            // The catalog classes expose getNamesById rather than getNameMap, but they merge into
            // the same map and share the same overwrite rule.
            nameCache.putAll(FlyFrogCatalog.getNamesById());
            nameCache.putAll(CircleLinesCatalog.getNamesById());
            nameCache.putAll(BubbleCatalog.getNamesById());
            nameCache.putAll(DanceFlyCatalog.getNamesById());
            nameCache.putAll(ExplodeZigzagCatalog.getNamesById());
            nameCache.putAll(FallingCarrotCatalog.getNamesById());
            nameCache.putAll(CWaveCatalog.getNamesById());
            nameCache.putAll(CannonIceCatalog.getNamesById());
            nameCache.putAll(NoteAttacks.getNameMap());
            nameCache.putAll(FireAttacks.getNameMap());
        }
        return nameCache;
    }

    /**
     * Returns the attack ids available to an enemy. Each type is paired with the same class whose
     * names loadNameCache merges, in the same order, so ids returned here are named by
     * getNameForId from that class's map.
     */
    public static List getEnemyVariants(EnemyType type) {
        switch (type) {
            case ENEMY_TORIEL:
                return HandWaveAttacks.getIdList();
            case ENEMY_NAP:
                return TearAttacks.getIdList();
            case ENEMY_DUMMY:
                return DummyAttacks.getIdList();
            case ENEMY_PAPYRUS:
                return BoneAttacks.getIdList();
            case ENEMY_MUFFET:
                return PurpleAttacks.getIdList();
            case ENEMY_SOLDAZO:
                // ENEMY_SOLDAZO draws from AttackNames.attackIds, the one source here whose method
                // is neither getIdList nor getIds.
                return AttackNames.attackIds();
            case ENEMY_ASRIEL:
                return ElementalAttacks.getIdList();
            case ENEMY_ASGORE:
                return WavePatterns.getIdList();
            case ENEMY_TORNELIA_EX:
                return TorneliaAttacks.getIdList();
            case ENEMY_TORNELIA_NEO:
                return AlAttacks.getIdList();
            case ENEMY_GASTER:
                return ComboAttacks.getIdList();
            case ENEMY_JEVIL:
                return CardAttacks.getIdList();
            case ENEMY_SANS:
                return SansAttacks.getIdList();
            case ENEMY_ROYAL_GUARD:
                return SwordAttacks.getIdList();
            case ENEMY_SO_SORRY:
                return PaperAttacks.getIdList();
            case ENEMY_GEMUARD:
                return SoulAttacks.getIdList();
            case ENEMY_AL:
                return WeaponTypes.getIdList();
            case ENEMY_OTHER:
                return CutSceneEvents.getIdList();
            case ENEMY_MODIFIER:
                return GameEvents.getIdList();
            case ENEMY_FROGGIT:
                return FlyFrogCatalog.getIds();
            case ENEMY_WHIMSUN:
                return CircleLinesCatalog.getIds();
            case ENEMY_LOOX:
                return BubbleCatalog.getIds();
            case ENEMY_MIGOSP:
                return DanceFlyCatalog.getIds();
            case ENEMY_MOLDSMAL:
                return ExplodeZigzagCatalog.getIds();
            case ENEMY_VEGETOID:
                return FallingCarrotCatalog.getIds();
            case ENEMY_RALLAVEX:
                return CWaveCatalog.getIds();
            case ENEMY_ICECAP:
                return CannonIceCatalog.getIds();
            case ENEMY_KIMIKO:
                return NoteAttacks.getIdList();
            case ENEMY_ONI:
                return FireAttacks.getIdList();
            default:
                // Any type without its own source, including ENEMY_CUSTOM_ATTACKS and the run
                // types, gets a new empty ArrayList. Callers may add to it without affecting later
                // calls.
                return new ArrayList();
        }
    }

    /**
     * Returns a separate run-specific string for the six run types. These resources differ from
     * the ones getEnemyNameOrDefault returns for the same types.
     */
    public static String getRunEnemyName(EnemyType type, Context context) {
        if (type == EnemyType.ENEMY_BLUE_RUN) {
            return context.getString(2131886696);
        }
        if (type == EnemyType.ENEMY_YELLOW_RUN) {
            return context.getString(2131886701);
        }
        if (type == EnemyType.ENEMY_PURPLE_RUN) {
            return context.getString(2131886699);
        }
        if (type == EnemyType.ENEMY_SANS_NIGHTMARE_RUN) {
            return context.getString(2131886700);
        }
        if (type == EnemyType.ENEMY_RED_RUN) {
            return context.getString(2131886697);
        }
        if (type == EnemyType.ENEMY_GREEN_RUN) {
            return context.getString(2131886698);
        }
        // Any other type, null included, gets an empty string rather than null, so callers can
        // concatenate the result directly.
        return "";
    }

    /**
     * Returns true only when forWhichMenu is 0 and each of six enemies has a recorded count in
     * GamePrefs.ProgressStats. Any other menu value returns false without reading preferences.
     */
    public static boolean areEarlyEnemiesUnlocked(Context c, int forWhichMenu) {
        // The && chain stops at the first enemy with no count. For example, if ENEMY_FROGGIT has
        // no count, the MOLDSMAL, MIGOSP and LOOX reads are skipped.
        return forWhichMenu != 0 ? false : GamePrefs.ProgressStats.hasAnyCount(c, EnemyType.ENEMY_VEGETOID) && GamePrefs.ProgressStats.hasAnyCount(c, EnemyType.ENEMY_WHIMSUN) && GamePrefs.ProgressStats.hasAnyCount(c, EnemyType.ENEMY_FROGGIT) && GamePrefs.ProgressStats.hasAnyCount(c, EnemyType.ENEMY_MOLDSMAL) && GamePrefs.ProgressStats.hasAnyCount(c, EnemyType.ENEMY_MIGOSP) && GamePrefs.ProgressStats.hasAnyCount(c, EnemyType.ENEMY_LOOX);
    }

    /**
     * Picks one of five string resources by exact float equality. 2.5, 1.0, 0.5 and 0.005 each
     * have their own label. Any other value gets the fifth, such as 1.5 or a computed speed that
     * differs from 0.005f in its last bit.
     */
    public static String getSpeedLabel(float speed, Context c) {
        return speed == 2.5f ? c.getString(2131886794) : speed == 1.0f ? c.getString(2131886798) : speed == 0.5f ? c.getString(2131886795) : speed == 0.005f ? c.getString(2131886796) : c.getString(2131886797);
    }
}
