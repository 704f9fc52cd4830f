/*
 * Holds static game settings and lookups: feature flags read from Firebase Remote Config, season
 * and date checks based on the calendar, run-enemy health, and the mapping between custom entity
 * ids, JSON paths under "entity/" and list icon files under "entity/downloads2". Custom entities
 * use fixed slots, which are the enum values in customEnemies, and dynamic slots numbered from
 * 10000, whose count is stored in the "data" SharedPreferences. getEntityPath, getEntityValueFor,
 * parseCustomIndex and getEntityBaseName all use the same index scheme, so the icon helpers and
 * getEnemyByPath depend on them agreeing. The calendar, the enemy list and the scale list are
 * lazily built static values shared by every caller.
 */
package app.entity;

import app.platform.FeatureUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evsatec.soundtest.components.FileStorage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.enemy.EnemyType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public abstract class EntityConstants {

    /**
     * The list order is the slot index: entry i maps to getEntityJsonPath(i) and getTagPrefix(i),
     * and dynamic slots take the indexes after these 11 entries.
     */
    public static final List customEnemies = Collections.unmodifiableList(Arrays.asList(
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TWO,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_THREE,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FOUR,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_FIVE,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SIX,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_SEVEN,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_EIGHT,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_NINE,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_TEN,
            EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD
    ));

    public static boolean active = true;
    public static boolean enabled = false;
    public static int baseLimit = 150;
    public static int baseCount = 3;

    /**
     * Created on first use and never refreshed, so the week, year and April 1st checks reflect the
     * moment of that first call.
     */
    private static Calendar calendar;
    private static List enemyCache;
    private static List scaleCache;
    private static final String[] iconExtensions = new String[]{".png", ".gif"};

    public static boolean isAchievementsActive() {
        return FirebaseRemoteConfig.getInstance().getBoolean("google_play_achievements_active");
    }

    public static int getCurrentWeekOfYear() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getCurrentYear() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar.get(Calendar.YEAR);
    }

    public static boolean isApril1st() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Calendar.MONTH is 0-based, so April reads as 3 and becomes 4 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return month == 4 && dayOfMonth == 1;
    }

    /**
     * set only replaces the year, month and day, so the target keeps the current time of day, and
     * the result is true only once now is strictly after that moment.
     */
    public static boolean isDateReached(int targetYear, int targetMonth, int targetDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(targetYear, targetMonth - 1, targetDay); // Calendar months are 0-based
        Calendar currentCalendar = Calendar.getInstance();
        return currentCalendar.after(calendar);
    }

    public static boolean isSpecialSeasonOne() {
        int currentWeek = getCurrentWeekOfYear();
        // Uses the locale's week numbering from the shared calendar, so weeks 42 to 44 are the
        // active range.
        return currentWeek == 42 || currentWeek == 43 || currentWeek == 44;
    }

    public static boolean isSpecialSeasonTwo() {
        int currentWeek = getCurrentWeekOfYear();
        // The range wraps the year boundary: weeks 51 to 53 and then 1 to 2.
        return currentWeek == 51 || currentWeek == 52 || currentWeek == 53 || currentWeek == 1 || currentWeek == 2;
    }

    public static boolean isSpecialEvent() {
        return isSpecialSeasonOne() || isSpecialSeasonTwo();
    }

    /**
     * When the remote flag is off, every type returns false; when it is on, the result matches
     * isRunEnemy's six types.
     */
    public static boolean isLeaderboardEnemy(EnemyType enemyType) {
        if (!FirebaseRemoteConfig.getInstance().getBoolean("google_play_leaderboard_active")) {
            return false;
        }

        if (enemyType == EnemyType.ENEMY_BLUE_RUN) {
            return true;
        } else if (enemyType == EnemyType.ENEMY_YELLOW_RUN) {
            return true;
        } else if (enemyType == EnemyType.ENEMY_PURPLE_RUN) {
            return true;
        } else if (enemyType == EnemyType.ENEMY_SANS_NIGHTMARE_RUN) {
            return true;
        } else if (enemyType == EnemyType.ENEMY_RED_RUN) {
            return true;
        } else if (enemyType == EnemyType.ENEMY_GREEN_RUN) {
            return true;
        }

        return false;
    }

    public static boolean isRunEnemy(EnemyType enemyType) {
        return enemyType == EnemyType.ENEMY_BLUE_RUN || enemyType == EnemyType.ENEMY_YELLOW_RUN ||
                enemyType == EnemyType.ENEMY_PURPLE_RUN || enemyType == EnemyType.ENEMY_SANS_NIGHTMARE_RUN ||
                enemyType == EnemyType.ENEMY_RED_RUN || enemyType == EnemyType.ENEMY_GREEN_RUN;
    }

    /**
     * Custom slots (fixed and dynamic) and the editor's preview battle, which all play a custom
     * entity's data.
     */
    public static boolean isCustom(EnemyType enemyType) {
        return isCustomEntityType(enemyType) || enemyType == EnemyType.ENEMY_PREVIEW;
    }

    /**
     * The soul runs give the player a fixed number of hit points, whatever the speed mode.
     */
    public static boolean hasFixedHealth(EnemyType enemyType) {
        return isRunEnemy(enemyType);
    }

    /**
     * Types that are not run enemies fall through getRunEnemyPoints to its default of 1.
     */
    public static int getFixedHealth(EnemyType enemyType) {
        return getRunEnemyPoints(enemyType);
    }

    public static boolean canUseCustomEntities(Context context) {
        return FeatureUtils.isUnlocked(context);
    }

    /**
     * Returns 0 until setDynamicSlotCount has stored a value.
     */
    public static int getDynamicSlotCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getInt("custom_entity_dynamic_slot_count", 0);
    }

    public static void setDynamicSlotCount(Context context, int count) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit()
                .putInt("custom_entity_dynamic_slot_count", count)
                .apply();
    }

    public static final int MAX_DYNAMIC_SLOTS = 20;

    /**
     * Reads the count and then writes count + 1, so with 19 slots this stores 20 and returns true,
     * and at 20 it stores nothing and returns false.
     */
    public static boolean addDynamicSlot(Context context) {
        int count = getDynamicSlotCount(context);
        if (count >= MAX_DYNAMIC_SLOTS) return false;
        setDynamicSlotCount(context, count + 1);
        return true;
    }

    /**
     * Dynamic ids are 10000 plus the slot number, as getEntityIds produces them.
     */
    public static boolean isDynamicEntityId(int entityId) {
        return entityId >= 10000;
    }

    /**
     * Any value of 10000 or more counts as known, without checking it against the stored dynamic
     * slot count.
     */
    public static boolean isKnownEntityValue(int entityValue) {
        if (entityValue >= 10000) return true;
        for (EnemyType type : (List<EnemyType>) customEnemies) {
            if (type.getValue() == entityValue) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCustomEntityType(EnemyType type) {
        if (type == null) return false;
        return customEnemies.contains(type) ||
                type == EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC;
    }

    /**
     * Accepts only an existing regular file of 1 to 1048576 bytes (1 MiB).
     */
    private static boolean isValidIconFile(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0 && file.length() <= (1024 * 1024);
    }

    /**
     * Takes the text between "custom2" and ".json" and subtracts one, the inverse of
     * getEntityJsonPath: "custom2.json" gives 0, "custom22.json" gives 1, "custom212.json" gives
     * 11, and non-numeric text gives -1.
     */
    private static int parseCustomIndex(String path) {
        if (path == null) return -1;

        int slash = path.lastIndexOf('/');
        // A path ending in '/' keeps the whole path as the name, which then fails the prefix check
        // unless it already starts with "custom2".
        String name = (slash >= 0 && slash + 1 < path.length()) ? path.substring(slash + 1) : path;

        // Expect names like: custom2.json, custom22.json, custom23.json
        if (!name.startsWith("custom2") || !name.endsWith(".json")) return -1;

        String numPart = name.substring("custom2".length(), name.length() - ".json".length());
        if (numPart.isEmpty()) return 0; // custom2.json => index 0

        try {
            int n = Integer.parseInt(numPart);
            return n - 1; // custom22 => 1
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Finds a generic "file_list_icon_bt" icon anywhere under downloads2 and moves it into that
     * folder under an entity-specific name such as "file_list_icon_bt_custom22.png", which is the
     * name getListIconPath looks for. Each extension is handled separately, and any exception ends
     * the work silently.
     */
    public static void renameListIcons(Context context, int entityId) {
        try {
            String base = getEntityBaseName(entityId); // e.g. custom22
            File baseDir = FileStorage.getInternalFile(context, "entity/downloads2");

            for (String ext : iconExtensions) {
                File src = findFileByName(baseDir, "file_list_icon_bt" + ext);
                if (src == null) continue;

                File dest = new File(baseDir, "file_list_icon_bt_" + base + ext);

                // If destination exists (overwrite scenario), delete it first
                if (dest.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dest.delete();
                }

                boolean ok = src.renameTo(dest);

                if (!ok) {
                    Log.w("GameConstants", "Failed to rename list icon: " + src.getAbsolutePath() + " -> " + dest.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the entity-specific icons for both extensions; files that are not there are skipped,
     * and exceptions are swallowed.
     */
    public static void deleteListIcons(Context context, int entityId) {
        try {
            String base = getEntityBaseName(entityId); // e.g. custom22
            File baseDir = FileStorage.getInternalFile(context, "entity/downloads2");

            for (String ext : iconExtensions) {
                File dest = new File(baseDir, "file_list_icon_bt_" + base + ext);

                if (dest.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dest.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Searches depth-first and returns the first match in listFiles order, which the platform does
     * not sort, so with several matches the one chosen is not fixed.
     */
    private static File findFileByName(File directory, String fileName) {
        if (directory == null || !directory.isDirectory()) return null;
        File[] files = directory.listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.isFile() && f.getName().equals(fileName)) {
                return f;
            }
            if (f.isDirectory()) {
                File found = findFileByName(f, fileName);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The cache is rebuilt only when null or empty, and callers get the cached list itself, so any
     * change a caller makes to it persists for later calls.
     */
    public static List<EnemyType> getDefaultEnemies() {
        if (enemyCache != null && !enemyCache.isEmpty()) {
            return enemyCache;
        }

        enemyCache = new ArrayList();
        enemyCache.add(EnemyType.ENEMY_TORIEL);
        enemyCache.add(EnemyType.ENEMY_NAP);
        enemyCache.add(EnemyType.ENEMY_DUMMY);
        enemyCache.add(EnemyType.ENEMY_PAPYRUS);
        enemyCache.add(EnemyType.ENEMY_MUFFET);
        enemyCache.add(EnemyType.ENEMY_SOLDAZO);
        enemyCache.add(EnemyType.ENEMY_ASRIEL);
        enemyCache.add(EnemyType.ENEMY_ASGORE);
        enemyCache.add(EnemyType.ENEMY_TORNELIA_EX);
        enemyCache.add(EnemyType.ENEMY_TORNELIA_NEO);
        enemyCache.add(EnemyType.ENEMY_GASTER);
        enemyCache.add(EnemyType.ENEMY_JEVIL);
        enemyCache.add(EnemyType.ENEMY_SANS);
        enemyCache.add(EnemyType.ENEMY_ROYAL_GUARD);
        enemyCache.add(EnemyType.ENEMY_SO_SORRY);
        enemyCache.add(EnemyType.ENEMY_GEMUARD);
        enemyCache.add(EnemyType.ENEMY_AL);
        enemyCache.add(EnemyType.ENEMY_FROGGIT);
        enemyCache.add(EnemyType.ENEMY_WHIMSUN);
        enemyCache.add(EnemyType.ENEMY_LOOX);
        enemyCache.add(EnemyType.ENEMY_MIGOSP);
        enemyCache.add(EnemyType.ENEMY_MOLDSMAL);
        enemyCache.add(EnemyType.ENEMY_VEGETOID);
        enemyCache.add(EnemyType.ENEMY_RALLAVEX);
        enemyCache.add(EnemyType.ENEMY_ICECAP);
        enemyCache.add(EnemyType.ENEMY_KIMIKO);
        enemyCache.add(EnemyType.ENEMY_ONI);
        enemyCache.add(EnemyType.ENEMY_OTHER);
        enemyCache.add(EnemyType.ENEMY_MODIFIER);
        enemyCache.add(EnemyType.ENEMY_CUSTOM_ATTACKS);

        return enemyCache;
    }

    /**
     * Returned as the shared cached list, in the order 2.5, 1.0, 0.5.
     */
    public static List<Float> getScaleOptions() {
        if (scaleCache != null && !scaleCache.isEmpty()) {
            return scaleCache;
        }

        scaleCache = new ArrayList();
        scaleCache.add(2.5f);
        scaleCache.add(1.0f);
        scaleCache.add(0.5f);

        return scaleCache;
    }

    /**
     * Fixed slot values come first; dynamic ids are added only when the feature is unlocked, so a
     * stored count of 3 adds 10000, 10001 and 10002.
     */
    public static List<Integer> getEntityIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (EnemyType entity : (List<EnemyType>) customEnemies) {
            ids.add(entity.getValue());
        }

        if (canUseCustomEntities(context)) {
            int dyn = getDynamicSlotCount(context);
            for (int i = 0; i < dyn; i++) {
                ids.add(10000 + i);
            }
        }

        return ids;
    }

    public static String getPathForEnemy(EnemyType enemyType) {
        return getEntityPath(enemyType.getValue());
    }

    /**
     * Fixed slots need an exact path match; any other path whose derived value reaches 10000 maps
     * to the single dynamic type, and everything else returns null.
     */
    public static EnemyType getEnemyByPath(String path) {
        for (int i = 0; i < customEnemies.size(); i++) {
            if (path.equals(getEntityJsonPath(i))) return (EnemyType) customEnemies.get(i);
        }
        if (getEntityValueFor(path) >= 10000) return EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC;
        return null;
    }

    /**
     * Index 0 gives "m2.", index 1 gives "m22.", and index 10 gives "m211.". These occur inside
     * the matching JSON file names, such as "custom22.json".
     */
    private static String getTagPrefix(int index) {
        return index == 0 ? "m2." : "m2" + (index + 1) + ".";
    }

    /**
     * Index 0 gives "entity/custom2.json"; otherwise index + 1 follows "custom2", so index 1 gives
     * "entity/custom22.json" and index 11 gives "entity/custom212.json".
     */
    private static String getEntityJsonPath(int index) {
        if (index == 0) {
            return "entity/custom2.json";
        }
        return "entity/custom2" + (index + 1) + ".json";
    }

    /**
     * A fixed slot value returns its own index's path; a dynamic id 10000 + k uses index 11 + k,
     * so 10000 gives "entity/custom212.json". Any other value falls back to the first slot's path.
     */
    public static String getEntityPath(int selected) {
        for (int i = 0; i < customEnemies.size(); i++) {
            if (((EnemyType) customEnemies.get(i)).getValue() == selected) {
                return getEntityJsonPath(i);
            }
        }
        if (selected >= 10000) {
            return getEntityJsonPath(customEnemies.size() + (selected - 10000));
        }
        return getEntityJsonPath(0);
    }

    /**
     * Null or empty input falls back to the first custom slot's value.
     */
    public static int getEntityValueFor(String path) {
        if (path == null || path.isEmpty()) {
            return EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM.getValue();
        }

        for (int i = 0; i < customEnemies.size(); i++) {
            // Each prefix ends in '.', so only the exact number matches: "custom212.json" contains
            // "m212." but not "m211.", and it falls through to parsing.
            if (path.contains(getTagPrefix(i))) {
                return ((EnemyType) customEnemies.get(i)).getValue();
            }
        }

        // Continuing the example, parsing "entity/custom212.json" gives 11, which reaches the
        // fixed slot count of 11 and so maps to 10000.
        int value = parseCustomIndex(path);

        if (value >= customEnemies.size()) {
            return 10000 + (value - customEnemies.size());
        }

        // Results below the fixed slot count, including -1 for names that cannot be parsed, become
        // the first custom slot's value.
        return EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM.getValue();
    }

    /**
     * Tries ".png" before ".gif" and returns the first valid file's absolute path, or null if
     * neither is valid or an exception occurs.
     */
    public static String getListIconPath(Context context, int entityId) {
        try {
            String base = getEntityBaseName(entityId); // ex: "custom22"
            File baseDir = FileStorage.getInternalFile(context, "entity/downloads2");

            for (String ext : iconExtensions) {
                File f = new File(baseDir, "file_list_icon_bt_" + base + ext);
                if (isValidIconFile(f)) {
                    return f.getAbsolutePath();
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Strips the folder and ".json" from getEntityPath, so "entity/custom22.json" becomes
     * "custom22".
     */
    private static String getEntityBaseName(int entityId) {
        String path = getEntityPath(entityId); // ex: "entity/custom22.json"
        int slash = path.lastIndexOf('/');
        String name = (slash >= 0) ? path.substring(slash + 1) : path;

        if (name.endsWith(".json")) name = name.substring(0, name.length() - ".json".length());
        return name;
    }

    public static int getRunEnemyPoints(EnemyType enemyType) {
        if (enemyType == EnemyType.ENEMY_BLUE_RUN) {
            return 5;
        } else if (enemyType == EnemyType.ENEMY_YELLOW_RUN) {
            return 10;
        } else if (enemyType == EnemyType.ENEMY_PURPLE_RUN) {
            return 15;
        } else if (enemyType == EnemyType.ENEMY_SANS_NIGHTMARE_RUN) {
            return 15;
        } else if (enemyType == EnemyType.ENEMY_RED_RUN) {
            return 200;
        } else if (enemyType == EnemyType.ENEMY_GREEN_RUN) {
            return 20;
        }

        // Every type other than the six runs returns 1.
        return 1;
    }

    public static float getScaleMultiplier(float size) {
        // The float comparisons are exact: 1 gives 1.5, 0.5 gives 2, 0.005 gives 4, and any other
        // size, including 2.5 from getScaleOptions, gives 1.
        return size == 1 ? 1.5f : size == 0.5f ? 2f : size == 0.005f ? 4f : 1;
    }
}
