/*
 * Builds lists of SpawnConfig entries for one rhythm section. Each entry carries a time offset, a
 * SlashArc direction, a type code and a speed, and buildLevelSection picks the section builder by
 * numeric id. The procedural builders shrink spacing through a clamped scale and raise speed with
 * level. They draw directions, bonus types and double modes from one shared static Random. Fixed
 * builders multiply literal times by scaleY, and random-choice builders make one draw to pick
 * among fixed variants. Two builders call findSegmentEnd to place chained tail entries after the
 * latest-ending entry of the chosen variant.
 */
package app.game.greenrun;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.combat.SlashArc;

/**
 * 关卡模板构建器。按编号生成不同节奏片段。
 */
public abstract class LevelBuilder {

    /**
     * One generator is shared by every builder, so each draw advances the same sequence. A
     * section's layout therefore depends on how many numbers earlier calls consumed. It is created
     * without a seed, so layouts differ from run to run.
     */
    private static final Random random = new Random();

    // 常用角度（4 方向）
    private static final int[] baseTiles = {
            SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_RIGHT, SlashArc.ANGLE_BELOW, SlashArc.ANGLE_LEFT
    };

    // 扩展角度（含斜角）
    private static final int[] mixedTiles = {
            SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_DIAG_NORTHWEST, SlashArc.ANGLE_RIGHT, SlashArc.ANGLE_DIAG_NORTHEAST,
            SlashArc.ANGLE_BELOW, SlashArc.ANGLE_DIAG_SOUTHWEST, SlashArc.ANGLE_LEFT, SlashArc.ANGLE_DIAG_SOUTHEAST
    };

    /**
     * 成对节奏：每行两个同向拍点。
     */
    private static List buildPairRows(int level) {
        // Scale drops by 0.08 per level with a floor of 0.55: level 3 gives 0.76, and level 6
        // would give 0.52, which is clamped to 0.55. Cap is 120 plus 15 per level, stopping at
        // 190, so level 3 gives 165 and level 5 already hits the cap at 195→190.
        float scale = Math.max(0.55f, 1.0f - level * 0.08f);
        int cap = Math.min(level * 15 + 120, 190);

        List list = new ArrayList();
        // Rows go from 2 at level 0 to 3 at level 1 and 4 from level 2 on. Each row adds two
        // entries, so the list holds 4 to 8 entries. A level of -2 or below gives no rows and an
        // empty list.
        int rows = Math.min(level + 2, 4);
        // At level 3 the scale is 0.76, so rows sit 912 apart and the two entries of a row sit 304
        // apart. Both gaps shrink together, so the ratio between them stays 3 to 1.
        float spacing = 1200f * scale;          // 行间距
        float innerGap = 400f * scale;          // 同行内两个拍点的间隔

        // 加倍节奏：第二个拍点改用类型 1
        boolean allHold = rollDoubleChance(level);

        // allHold is drawn once before the loop, so either every row's second entry is type 1 or
        // none is. The first entry of a row never takes type 1; it only gets a bonus flag of 2 or
        // 0.
        for (int i = 0; i < rows; i++) {
            float y0 = i * spacing;
            // One direction is drawn per row and used for both entries, which is what keeps each
            // pair facing the same way.
            int shape = pickBaseTile(random);

            // 第一个: 按等级随机附加奖励
            list.add(createEntry(y0, shape, pickBonusFlag(level), cap));

            // 第二个: 同一方向
            if (allHold) {
                list.add(createEntry(y0 + innerGap, shape, 1, cap));
            } else {
                // Without allHold, the second entry rolls its own bonus flag independently of the
                // first. Either entry, both or neither can be type 2, and each roll draws from the
                // shared Random once the level is at least 3.
                list.add(createEntry(y0 + innerGap, shape, pickBonusFlag(level), cap));
            }
        }

        return list;
    }

    /**
     * 固定片段 A。
     */
    private static List buildFixedPatternA(float scaleY, int baseSpeed) {
        // Times are literal offsets multiplied by scaleY, so a scaleY of 0.85 compresses the
        // 6000-unit span to 5100. All eight speeds stay at baseSpeed + 130, so only timing,
        // direction and type differ between entries.
        List list = new ArrayList();
        list.add(createEntry(0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(700f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(1500f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(2400f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 130));
        list.add(createEntry(3500f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 130));
        list.add(createEntry(4400f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(5200f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(6000f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 130));
        return list;
    }

    /**
     * 循环扫动。
     */
    private static List buildCyclingRows(int level) {
        // This gentler curve is shared by most later builders. Scale falls 0.05 per level to a
        // floor of 0.85, reached at level 3. The added speed rises 10 per level to 40, reached at
        // level 4, so level 0 gives scale 1.0 and speed 0.
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // The sweep covers all eight directions in a fixed order, alternating a straight direction
        // with a diagonal one.
        int[] sweep = {SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_DIAG_SOUTHEAST, SlashArc.ANGLE_RIGHT,
                SlashArc.ANGLE_DIAG_NORTHWEST, SlashArc.ANGLE_BELOW, SlashArc.ANGLE_DIAG_NORTHEAST,
                SlashArc.ANGLE_LEFT, SlashArc.ANGLE_DIAG_SOUTHWEST};
        // One to three passes over the sweep: level 0 gives one pass of 8 entries and level 2 or
        // more gives three passes, 24 entries.
        int cycles = Math.min(level, 2) + 1;
        float spacing = 450f * scale;

        // y keeps running across passes instead of restarting, so a new pass begins one spacing
        // after the last entry of the previous one. At level 0 the entries sit at 0, 450, … 3150,
        // and the whole section uses speed 150.
        float y = 0f;
        for (int c = 0; c < cycles; c++) {
            for (int i = 0; i < sweep.length; i++) {
                list.add(createEntry(y, sweep[i], 0, speed + 150));
                y += spacing;
            }
        }
        return list;
    }

    /**
     * 固定片段 B。
     */
    private static List buildFixedPatternB(float scaleY, int baseSpeed) {
        // Unlike pattern A, speeds vary by entry. Every type 1 entry runs at baseSpeed + 100 or +
        // 110, while most type 0 entries stay at + 130 and the last one drops to + 110.
        List list = new ArrayList();
        list.add(createEntry(0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 130));
        list.add(createEntry(1000f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 100));
        list.add(createEntry(1600f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 130));
        list.add(createEntry(2500f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 110));
        list.add(createEntry(3400f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 130));
        list.add(createEntry(4500f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 100));
        list.add(createEntry(5200f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(6200f * scaleY, SlashArc.ANGLE_LEFT, 1, baseSpeed + 100));
        list.add(createEntry(7100f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 110));
        return list;
    }

    /**
     * 混合斜面铺底。
     */
    private static List buildMixedRows(int level) {
        // Cap here is only the added speed, 0 to 40, and each entry is written with cap + 110.
        // Scale follows the gentler curve with the 0.85 floor.
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int cap = Math.min(level * 10, 40);

        List list = new ArrayList();
        // 关键斜面：DIAG_SOUTHEAST / DIAG_NORTHWEST / DIAG_NORTHEAST / DIAG_SOUTHWEST
        int[] core = {SlashArc.ANGLE_DIAG_SOUTHEAST, SlashArc.ANGLE_DIAG_NORTHWEST,
                SlashArc.ANGLE_DIAG_NORTHEAST, SlashArc.ANGLE_DIAG_SOUTHWEST};

        // count is 1 at level 0, 2 at level 1 and 3 from level 2 on. total adds four ordinary
        // entries, giving 5, 6 or 7 entries in the section.
        int count = Math.min(level + 1, 3);     // 关键斜面 1-3 个
        int total = 4 + count;                  // 总点数

        // 关键斜面放在位置 2/4/6
        List coreSlots = new ArrayList();
        // Diagonal slots are 2, 4 and 6, as many as count asks for. With count 3 and total 7 the
        // last slot is index 6, the final entry, so every slot falls inside the loop below. The
        // ints are boxed to Integer here and again by contains, so the lookup compares values.
        for (int i = 0; i < count; i++) coreSlots.add(2 + i * 2);

        float spacing = 750f * scale;
        int coreIdx = 0;
        for (int i = 0; i < total; i++) {
            float y = i * spacing;
            // Since count is at most 3 and core holds 4 diagonals, the coreIdx bound is never the
            // deciding test. Diagonals are taken in array order, so level 0 puts only SOUTHEAST at
            // index 2 and level 1 adds NORTHWEST at index 4.
            boolean isCore = coreSlots.contains(i) && coreIdx < core.length;
            int shape;
            if (isCore) {
                shape = core[coreIdx++];
            } else {
                shape = pickBaseTile(random); // 普通填充
            }
            // Every entry shares type 0 and speed cap + 110; only the direction and the position
            // vary.
            list.add(createEntry(y, shape, 0, cap + 110));
        }
        return list;
    }

    /**
     * 固定片段 C。
     */
    private static List buildFixedPatternC(float scaleY, int baseSpeed) {
        // Sixteen entries span 12900 units before scaling. Thirteen are type 1, and only the
        // entries at 1200, 3900 and 6100 are type 0. The third entry runs at baseSpeed + 160, the
        // ninth at + 100 and all others at + 130.
        List list = new ArrayList();
        list.add(createEntry(0f, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(800f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(1200f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 160));
        list.add(createEntry(2400f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 130));
        list.add(createEntry(3200f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 130));
        list.add(createEntry(3900f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(5100f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 130));
        list.add(createEntry(6100f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 130));
        list.add(createEntry(6900f * scaleY, SlashArc.ANGLE_LEFT, 1, baseSpeed + 100));
        list.add(createEntry(7700f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 130));
        list.add(createEntry(8500f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(9300f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 130));
        list.add(createEntry(10100f * scaleY, SlashArc.ANGLE_LEFT, 1, baseSpeed + 130));
        list.add(createEntry(11900f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 130));
        list.add(createEntry(12400f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(12900f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 130));
        return list;
    }

    /**
     * 四个斜向循环排列。
     */
    private static List buildAlternatingRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        int[] zigzag = {SlashArc.ANGLE_DIAG_SOUTHEAST, SlashArc.ANGLE_DIAG_NORTHWEST,
                SlashArc.ANGLE_DIAG_NORTHEAST, SlashArc.ANGLE_DIAG_SOUTHWEST};
        // Loops run 1 to 3, giving 4, 8 or 12 diagonal entries 700·scale apart. At level 3 the
        // spacing is 595.
        int loops = Math.min(level + 1, 3);
        float spacing = 700f * scale;
        // zigzagHold is drawn once, so every entry in the section is type 1 or every one is type
        // 0. Below level 2, rollDoubleChance returns false without drawing, so the section is all
        // type 0.
        boolean zigzagHold = rollDoubleChance(level);

        float y = 0f;
        for (int l = 0; l < loops; l++) {
            for (int i = 0; i < zigzag.length; i++) {
                int shape = zigzag[i];
                if (zigzagHold) {
                    list.add(createEntry(y, shape, 1, speed + 120));
                } else {
                    list.add(createEntry(y, shape, 0, speed + 120));
                }
                y += spacing;
            }
        }

        return list;
    }

    /**
     * 固定片段 D。
     */
    private static List buildFixedPatternD(float scaleY, int baseSpeed) {
        // Eight entries, all at baseSpeed + 130. The type 1 entries are the 2nd, 4th and 6th. The
        // last two BELOW entries are only 600 units apart before scaling, the tightest pair in
        // this pattern.
        List list = new ArrayList();
        list.add(createEntry(0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(1100f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 130));
        list.add(createEntry(2400f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 130));
        list.add(createEntry(3300f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 130));
        list.add(createEntry(4600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(5700f * scaleY, SlashArc.ANGLE_LEFT, 1, baseSpeed + 130));
        list.add(createEntry(7000f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createEntry(7600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        return list;
    }

    /**
     * 四方循环 + 斜面穿插。
     */
    private static List buildWideRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        int[] circle = {SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_DIAG_NORTHWEST, SlashArc.ANGLE_RIGHT,
                SlashArc.ANGLE_DIAG_NORTHEAST, SlashArc.ANGLE_BELOW, SlashArc.ANGLE_DIAG_SOUTHWEST,
                SlashArc.ANGLE_LEFT, SlashArc.ANGLE_DIAG_SOUTHEAST};
        // Three to five rounds of the eight-direction circle: 24 entries at level 0, 32 at level 1
        // and 40 from level 2. The entries are 200·scale apart and run at speed + 80.
        int rounds = Math.min(level, 2) + 3;
        float spacing = 200f * scale;

        float y = 0f;
        for (int r = 0; r < rounds; r++) {
            for (int i = 0; i < circle.length; i++) {
                list.add(createEntry(y, circle[i], 0, speed + 80));
                y += spacing;
            }
        }

        // The closing ABOVE entry comes 3000·scale after the position where the next circle step
        // would fall, and it runs faster, at + 120 instead of + 80. At level 0 the loop leaves y
        // at 4800, so this entry lands at 7800.
        list.add(createEntry(y + 3000f * scale, SlashArc.ANGLE_ABOVE, 0, speed + 120));
        return list;
    }

    /**
     * 双键快速连击。
     */
    private static List buildDoubleRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // Packets run 2 to 4, each adding two entries, so the section holds 4 to 8 entries, with
        // packets 1600·scale apart.
        int packets = Math.min(level + 2, 4);
        float packetSpacing = 1600f * scale;
        float innerGap = 600f * scale;

        for (int p = 0; p < packets; p++) {
            float baseY = p * packetSpacing;
            // base is a raw angle from the four straight directions, and mapTileVariant turns that
            // number into the leading shape. The packet opens with the mapped shape at + 180 and
            // follows 600·scale later with base itself at the slower + 90.
            int base = pickBaseTile(random);
            int combo = mapTileVariant(base);
            list.add(createEntry(baseY, combo, 0, speed + 180));
            list.add(createEntry(baseY + innerGap, base, 0, speed + 90));
        }

        return list;
    }

    /**
     * 随机分支 B（3 种选项）。
     */
    private static List buildRandomChoiceB(int level) {
        // Each of the three sections has a one-in-three chance. The default label only lets the
        // last case return. Level is reduced to scaleY and speed before the choice, so the chosen
        // section never sees level itself.
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        int pick = random.nextInt(3);
        switch (pick) {
            case 0: return buildSectionB(scaleY, speed);
            case 1: return buildSectionD(scaleY, speed);
            case 2: default: return buildSectionC(scaleY, speed);
        }
    }

    /**
     * 纯随机 8 向洗牌。
     */
    private static List buildRandomSpread(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // 8 entries at level 0, rising by one per level to 12 at level 4. They are 500·scale apart
        // and their directions come from all eight.
        int total = Math.min(level + 8, 12);
        float spacing = 500f * scale;

        for (int i = 0; i < total; i++) {
            float y = i * spacing;
            int shape = pickMixedTile(random);
            // Every fourth entry, at i = 3, 7 and 11, gets type 2, so 8 entries include two of
            // them and 12 entries include three. All the others are type 0.
            int type = (i + 1) % 4 == 0 ? 2 : 0;
            list.add(createEntry(y, shape, type, speed + 150));
        }

        return list;
    }

    /**
     * 按编号选交换对。
     */
    public static int[] pickTilePair(int id, boolean mixed) {
        // With mixed set, ids 0 to 3 give diagonal pairs; otherwise the same ids give straight
        // opposite pairs. Ids 4 to 7 and the default match in both tables, so the flag only
        // changes the result for ids 0 to 3. Every case builds a new array literal, so each call
        // returns a fresh array.
        int[] pair = mixed ? getSwapPair(id) : getAltSwapPair(id);

        return pair;
    }

    /**
     * 按编号选件构建。
     */
    public static List buildLevelSection(int id, int level, boolean scaled) {
        // Ids 0 to 26 map to procedural or randomly chosen builders, and ids 100 to 104 map to
        // fixed builders that ignore level. Any other id, including a negative one, falls back to
        // the id 0 builder. The scaled flag reaches only buildTileRows, where it widens the
        // direction pool from four to eight.
        List list;

        switch (id) {
            case 0: list = buildTileRows(level, scaled); break;
            case 1: list = buildPairRows(level); break;
            case 2: list = buildLaneRows(level); break;
            case 3: list = buildReverseLaneRows(level); break;
            case 4: list = buildZigzagRows(level); break;
            case 5: list = buildSlalomRows(level); break;
            case 6: list = buildRandomChoiceE(level); break;
            case 7: list = buildScatterRows(level); break;
            case 8: list = buildDoubleRows(level); break;
            case 9: list = buildTimedPattern(level); break;
            case 10: list = buildAlternatingRows(level); break;
            case 11: list = buildWideRows(level); break;
            case 12: list = buildCyclingRows(level); break;
            case 13: list = buildRandomSpread(level); break;
            case 14: list = buildRandomChoiceD(level); break;
            case 15: list = buildRandomChoiceA(level); break;
            case 16: list = buildSpacedRows(level); break;
            case 17: list = buildGapRows(level); break;
            case 18: list = buildMixedRows(level); break;
            case 19: list = buildBonusA(level); break;
            case 20: list = buildSpecialRow(level); break;
            case 21: list = buildRandomLong(level); break;
            case 22: list = buildRandomChoiceC(level); break;
            case 23: list = buildRandomChoiceB(level); break;
            case 24: list = buildRandomMix(level); break;
            case 25: list = buildMixedSection(level); break;
            case 26: list = buildRandomSection(level); break;
            // The 100-range builders use literal times and speeds with no scale, level or random
            // draws, so every call returns the same layout.
            case 100: list = buildFixedRowsD(); break;
            case 101: list = buildFixedRowsA(); break;
            case 102: list = buildFixedRowsB(); break;
            case 103: list = buildFixedRowsC(); break;
            case 104: list = buildFixedIntro(); break;
            default: list = buildTileRows(level, scaled); break;
        }

        return list;
    }

    /**
     * 间距稀疏的关卡段。
     */
    private static List buildSpacedRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // count is 4 at level 0 and rises to 7 by level 3. Entries are 800·scale apart and use
        // speed + 110.
        int count = Math.min(level + 4, 7);
        // bonusLimit is 1, 2 or 3, but only two indices, count / 2 and count - 1, can take a
        // bonus. At most two entries therefore ever get type 2, so the limit only bites at level
        // 0.
        int bonusLimit = Math.min(level, 2) + 1;
        float spacing = scale * 800f;
        int bonuses = 0;

        for (int i = 0; i < count; i++) {
            float y = i * spacing;
            int shape = pickBaseTile(random);
            // Level 0 gives count 4 and limit 1: index 2 takes type 2, and index 3 is refused
            // because the limit is already reached. Level 1 gives count 5 and limit 2, so indices
            // 2 and 4 both take it. Level 3 gives count 7, so indices 3 and 6 take it.
            boolean bonus = bonuses < bonusLimit && (i == count / 2 || i == count - 1);
            int type = bonus ? 2 : 0;
            if (bonus) bonuses++;
            list.add(createEntry(y, shape, type, speed + 110));
        }

        return list;
    }

    /**
     * 额外奖励概率：从 level 3 开始。
     */
    private static boolean rollExtraChance(int level) {
        // Levels below 3 return before any draw, so they leave the shared Random untouched. From
        // level 3 the threshold is compared with a draw of 0 to 9, making the chance threshold in
        // ten: level 3 gives 10%, level 4 gives 20%, and level 6 and above cap at 40%.
        if (level < 3) return false;
        int threshold = Math.min(4, level - 2);
        return random.nextInt(10) < threshold;
    }

    /**
     * 节奏加倍概率: 从 level 2 开始
     */
    private static boolean rollDoubleChance(int level) {
        // Below level 2 no number is drawn. Above that the chance is threshold in ten: level 2
        // gives 20%, level 3 gives 40%, and level 4 and up cap at 50%.
        if (level < 2) return false;
        int threshold = Math.min(5, (level - 1) * 2);
        return random.nextInt(10) < threshold;
    }

    /**
     * 计算段尾 Y，用于链式段衔接。
     */
    private static float findSegmentEnd(List list) {
        // Returns the latest end over all entries. Every entry is scanned, so list order does not
        // matter. An empty list, or one holding only category 99 entries, gives 0. An entry ends
        // at the later of time and endTime, so an endTime at or below the start falls back to the
        // start.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            SpawnConfig entry = (SpawnConfig) list.get(i);
            // Category 99 entries are skipped entirely and never push the segment end out.
            if (entry.category == 99) continue;
            float start = entry.time;
            float end = entry.endTime > start ? entry.endTime : start;
            // Category 3 entries count as lasting at least 1170 units. A range from 2600 to 4000
            // keeps 4000, while one from 1000 to 1500 is stretched to 2170.
            if (entry.category == 3) {
                float minEnd = start + 1170f;
                if (minEnd > end) end = minEnd;
            }
            // Category 5 entries get a 1500-unit floor, so a span from 800 to 1900 is treated as
            // ending at 2300.
            if (entry.category == 5) {
                float minEnd = start + 1500f;
                if (minEnd > end) end = minEnd;
            }
            // Category 7 entries with a positive delay reach at least start + delay + 1800. With
            // zero or negative delay they are handled like any other entry, ending at the later of
            // start and endTime.
            if (entry.category == 7 && entry.delay > 0) {
                float minEnd = start + entry.delay + 1800f;
                if (minEnd > end) end = minEnd;
            }
            if (end > max) max = end;
        }
        return max;
    }

    /**
     * 随机决定生成额外拍点。
     */
    private static int pickBonusFlag(int level) {
        // Returns 2 with rollExtraChance's probability and 0 otherwise, so below level 3 it always
        // returns 0 without drawing.
        if (rollExtraChance(level)) {
            return 2;
        }
        return 0;
    }

    /**
     * 按编号映射成对应角度。
     */
    private static int mapTileVariant(int base) {
        // The case labels are compared with the raw integer value of the angle passed in, which
        // callers take from baseTiles. Which label matches therefore depends on SlashArc's
        // constant values, and any value outside 0 to 7 yields ANGLE_ABOVE.
        switch (base) {
            case 0: return SlashArc.ANGLE_BELOW;
            case 1: return SlashArc.ANGLE_LEFT;
            case 2: return SlashArc.ANGLE_ABOVE;
            case 3: return SlashArc.ANGLE_RIGHT;
            case 4: return SlashArc.ANGLE_DIAG_NORTHEAST;
            case 5: return SlashArc.ANGLE_DIAG_SOUTHWEST;
            case 6: return SlashArc.ANGLE_DIAG_SOUTHEAST;
            case 7: return SlashArc.ANGLE_DIAG_NORTHWEST;
            default: return SlashArc.ANGLE_ABOVE;
        }
    }

    /**
     * Uniform pick among the four straight directions; each call consumes one draw.
     */
    private static int pickBaseTile(Random r) {
        return baseTiles[r.nextInt(baseTiles.length)];
    }

    /**
     * Uniform pick among all eight directions; each call consumes one draw.
     */
    private static int pickMixedTile(Random r) {
        return mixedTiles[r.nextInt(mixedTiles.length)];
    }

    private static List buildTileRows(int level, boolean mixed) {
        // Scale uses the steep curve from buildPairRows. Speed here is the full value, 110 plus 15
        // per level capped at 180, so level 3 gives 155 and level 5 and up give 180.
        float scale = Math.max(0.55f, 1.0f - level * 0.08f);
        int speed = Math.min(level * 15 + 110, 180);

        List list = new ArrayList();
        int rows = Math.min(level + 2, 4);
        float spacing = scale * 800f;
        // allHold is drawn once. When it is true, every entry is type 1 and pickBonusFlag is never
        // called, so no bonus draws are made.
        boolean allHold = rollDoubleChance(level);

        for (int i = 0; i < rows; i++) {
            // mixed is the scaled flag passed from buildLevelSection, and it widens the choice
            // from four directions to eight.
            int shape = mixed ? pickMixedTile(random) : pickBaseTile(random);
            int type = allHold ? 1 : pickBonusFlag(level);
            list.add(createEntry(i * spacing, shape, type, speed));
        }

        return list;
    }

    /**
     * 散乱交错矩阵。
     */
    private static List buildScatterRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // groups (1 to 4) times lanes (2 to 4) entries: 2 at level 0, 6 at level 1, 12 at level 2
        // and 16 from level 3.
        int groups = Math.min(level + 1, 4);
        int lanes = Math.min(level + 2, 4);
        float spacing = scale * 350f;

        float y = 0f;
        for (int g = 0; g < groups; g++) {
            int base = pickBaseTile(random);
            int combo = mapTileVariant(base);
            // xPos picks the one position in the group that takes the mapped variant, while the
            // other positions repeat base. y keeps running across groups, so each group follows
            // the previous one with no extra gap.
            int xPos = random.nextInt(lanes);

            for (int c = 0; c < lanes; c++) {
                int shape = (c == xPos) ? combo : base;
                list.add(createEntry(y, shape, 0, speed + 190));
                y += spacing;
            }
        }
        return list;
    }

    /**
     * 分段混合节奏。
     */
    private static List buildTimedPattern(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // step climbs over five phases from + 110 to + 150, and it is reassigned before each phase
        // so that phase's taps share one speed.
        int step = speed + 110;
        list.add(createEntry(0f, SlashArc.ANGLE_ABOVE, 0, step));
        list.add(createEntry(600f * scale, SlashArc.ANGLE_RIGHT, 0, step));
        list.add(createEntry(1200f * scale, SlashArc.ANGLE_BELOW, 0, step));
        list.add(createEntry(1800f * scale, SlashArc.ANGLE_LEFT, 0, step));

        step = speed + 120;
        // This range runs from 2600 to 4000 scaled and overlaps the tap at 3400 added next.
        // Entries are still added in increasing start time.
        list.add(createRangeEntry(2600f * scale, 4000f * scale, SlashArc.ANGLE_ABOVE, step));
        list.add(createEntry(3400f * scale, SlashArc.ANGLE_RIGHT, 0, step));

        step = speed + 130;
        list.add(createEntry(4500f * scale, SlashArc.ANGLE_BELOW, 0, step));
        list.add(createEntry(5000f * scale, SlashArc.ANGLE_LEFT, 0, step));
        list.add(createEntry(5500f * scale, SlashArc.ANGLE_ABOVE, 0, step));

        // This single type 2 entry uses + 120, not the + 130 step of the phase before it, and it
        // leaves step unchanged for the next phase.
        list.add(createEntry(6100f * scale, SlashArc.ANGLE_RIGHT, 2, speed + 120));

        step = speed + 140;
        list.add(createEntry(6600f * scale, SlashArc.ANGLE_BELOW, 0, step));
        // This range runs from 7300 to 8600 scaled at + 130, below the phase step of + 140, and
        // overlaps the 8000 tap that follows.
        list.add(createRangeEntry(7300f * scale, 8600f * scale, SlashArc.ANGLE_LEFT, speed + 130));
        list.add(createEntry(8000f * scale, SlashArc.ANGLE_ABOVE, 0, step));

        step = speed + 150;
        list.add(createEntry(9100f * scale, SlashArc.ANGLE_RIGHT, 0, step));
        list.add(createEntry(9500f * scale, SlashArc.ANGLE_BELOW, 0, step));
        list.add(createEntry(9900f * scale, SlashArc.ANGLE_LEFT, 0, step));

        return list;
    }

    /**
     * 特殊拍点段。
     */
    private static List buildSpecialRow(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // One to five special entries: the first at 200·scale, then every 2600·scale. At level 3
        // the spacing is 2210, so the fourth entry sits at 170 + 3·2210 = 6800.
        int count = Math.min(level + 1, 5);
        float y = 200f * scale;
        float spacing = 2600f * scale;

        for (int i = 0; i < count; i++) {
            // Each special entry gets speed + 85, the scaled values 800 and 1200, and + 145 as its
            // last argument. Its direction is drawn from the four straight directions.
            list.add(createSpecialEntry(y, pickBaseTile(random), speed + 85, 800f * scale, 1200f * scale, speed + 145));
            y += spacing;
        }

        return list;
    }

    /**
     * 随机分支主段（内部分支）。
     */
    private static List buildRandomSection(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        List list;
        // One of four variants, with equal odds.
        int choice = random.nextInt(4);
        switch (choice) {
            case 0: list = buildVariantX(scaleY, speed); break;
            case 1: list = buildVariantY(scaleY, speed); break;
            case 2: list = buildVariantZ(scaleY, speed); break;
            case 3: default: list = buildVariantA(scaleY, speed); break;
        }
        // 链式尾段：段数按 level，最多 2
        int tailCount = Math.min(level, 2);
        // There is no tail at level 0, one at level 1 and two from level 2 on.
        if (tailCount > 0) {
            // Tails start 800·scaleY past findSegmentEnd's result. They therefore follow the
            // latest-ending entry of the variant, not just the last one added. Each later tail is
            // 2400·scaleY further on.
            float segBase = findSegmentEnd(list) + 800f * scaleY;
            float yBase = segBase;
            for (int t = 0; t < tailCount; t++) {
                list.add(createSpecialEntry(yBase, pickBaseTile(random), speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));
                yBase += 2400f * scaleY;
            }
        }

        return list;
    }

    /**
     * A special entry placed one gap in, then two taps 600 apart before scaling, both at speed +
     * 130.
     */
    private static List buildVariantX(float scaleY, int speed) {
        int t = speed + 130;
        List list = new ArrayList();
        float gap = 800f * scaleY;
        float y = gap; // 第一个也保留间隔
        list.add(createSpecialEntry(y, SlashArc.ANGLE_ABOVE, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));
        list.add(createEntry(3000f * scaleY, SlashArc.ANGLE_LEFT, 0, t));
        list.add(createEntry(3600f * scaleY, SlashArc.ANGLE_RIGHT, 0, t));
        return list;
    }

    /**
     * Two special entries at 800 and 3200 scaled, with identical parameters; only the direction
     * differs.
     */
    private static List buildVariantY(float scaleY, int speed) {
        List list = new ArrayList();
        float gap = 800f * scaleY;
        float y = gap;
        list.add(createSpecialEntry(y, SlashArc.ANGLE_ABOVE, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));
        list.add(createSpecialEntry(3200f * scaleY, SlashArc.ANGLE_LEFT, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));
        return list;
    }

    /**
     * Three taps 800 apart starting at 0, then a special entry at 3000 scaled. Unlike the other
     * variants, the first entry starts at 0 rather than one gap in.
     */
    private static List buildVariantZ(float scaleY, int speed) {
        int t = speed + 130;
        List list = new ArrayList();
        list.add(createEntry(0f, SlashArc.ANGLE_BELOW, 0, t));
        list.add(createEntry(800f * scaleY, SlashArc.ANGLE_RIGHT, 0, t));
        list.add(createEntry(1600f * scaleY, SlashArc.ANGLE_ABOVE, 0, t));
        list.add(createSpecialEntry(3000f * scaleY, SlashArc.ANGLE_LEFT, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));
        return list;
    }

    /**
     * 变体 A：三个特殊拍点。
     */
    private static List buildVariantA(float scaleY, int speed) {
        List list = new ArrayList();

        float gap = 800f * scaleY;
        float y = gap;  // 第一个也保留前置间隔
        list.add(createSpecialEntry(y, SlashArc.ANGLE_ABOVE, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));

        // y is reassigned to absolute scaled positions rather than advanced, so the three special
        // entries land at 800, 3000 and 5200 scaled.
        y = 3000f * scaleY;
        list.add(createSpecialEntry(y, SlashArc.ANGLE_RIGHT, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));

        y = 5200f * scaleY;
        list.add(createSpecialEntry(y, SlashArc.ANGLE_BELOW, speed + 100, 400f * scaleY, 800f * scaleY, speed + 150));

        return list;
    }

    /**
     * 交换对（含斜角）。
     */
    private static int[] getSwapPair(int id) {
        // Ids 0 to 3 chain the four diagonals, so each pair's second direction is the next pair's
        // first, and id 3 wraps back to SOUTHEAST. Ids 4 to 7 form the same kind of chain through
        // LEFT, ABOVE, RIGHT and BELOW.
        switch (id) {
            case 0: return new int[]{SlashArc.ANGLE_DIAG_SOUTHEAST, SlashArc.ANGLE_DIAG_NORTHWEST};
            case 1: return new int[]{SlashArc.ANGLE_DIAG_NORTHWEST, SlashArc.ANGLE_DIAG_NORTHEAST};
            case 2: return new int[]{SlashArc.ANGLE_DIAG_NORTHEAST, SlashArc.ANGLE_DIAG_SOUTHWEST};
            case 3: return new int[]{SlashArc.ANGLE_DIAG_SOUTHWEST, SlashArc.ANGLE_DIAG_SOUTHEAST};
            case 4: return new int[]{SlashArc.ANGLE_LEFT, SlashArc.ANGLE_ABOVE};
            case 5: return new int[]{SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_RIGHT};
            case 6: return new int[]{SlashArc.ANGLE_RIGHT, SlashArc.ANGLE_BELOW};
            case 7: return new int[]{SlashArc.ANGLE_BELOW, SlashArc.ANGLE_LEFT};
            default: return new int[]{SlashArc.ANGLE_LEFT, SlashArc.ANGLE_RIGHT};
        }
    }

    /**
     * 备选交换对。
     */
    private static int[] getAltSwapPair(int id) {
        // Ids 0 to 3 give opposite straight pairs, where 2 and 3 repeat 0 and 1 reversed. Ids 4 to
        // 7 match the table above.
        switch (id) {
            case 0: return new int[]{SlashArc.ANGLE_LEFT, SlashArc.ANGLE_RIGHT};
            case 1: return new int[]{SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_BELOW};
            case 2: return new int[]{SlashArc.ANGLE_RIGHT, SlashArc.ANGLE_LEFT};
            case 3: return new int[]{SlashArc.ANGLE_BELOW, SlashArc.ANGLE_ABOVE};
            case 4: return new int[]{SlashArc.ANGLE_LEFT, SlashArc.ANGLE_ABOVE};
            case 5: return new int[]{SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_RIGHT};
            case 6: return new int[]{SlashArc.ANGLE_RIGHT, SlashArc.ANGLE_BELOW};
            case 7: return new int[]{SlashArc.ANGLE_BELOW, SlashArc.ANGLE_LEFT};
            default: return new int[]{SlashArc.ANGLE_LEFT, SlashArc.ANGLE_RIGHT};
        }
    }

    /**
     * 特殊拍点（类型 7）。
     */
    private static SpawnConfig createSpecialEntry(float time, int shape, int speed, float gap,
                                                    float twistGap, int mods) {
        // Builds with the eight-argument constructor and type 7, passing -1.0f where the range
        // builders pass an end time. The remaining arguments are passed through in order.
        return new SpawnConfig(time, shape, 7, speed, -1.0f, gap, twistGap, mods);
    }

    /**
     * 区间拍点（类型 5）。
     */
    private static SpawnConfig createSpanEntry(float time, float end, int shape, int speed) {
        // Passes type 5, the number findSegmentEnd stretches to at least 1500 units.
        return new SpawnConfig(time, shape, 5, speed, end);
    }

    /**
     * Zigzag rows.
     */
    private static List buildZigzagRows(int level) {
        // Scale falls 0.08 per level with a floor of 0.65: level 4 gives 0.68 and level 5 reaches
        // the floor. Speed is 140 plus 12 per level, capped at 190, so level 4 gives 188.
        float scale = Math.max(0.65f, 1.0f - level * 0.08f);
        int speed = Math.min(level * 12 + 140, 190);

        List list = new ArrayList();
        // Three to six entries that alternate BELOW on even indices and ABOVE on odd ones, always
        // starting with BELOW.
        int count = Math.min(level + 3, 6);
        float spacing = scale * 600f;
        // doubleMode is drawn once per section. When it is false, each entry rolls its own bonus
        // flag.
        boolean doubleMode = rollDoubleChance(level);

        for (int i = 0; i < count; i++) {
            float y = i * spacing;
            int shape = (i % 2 == 0) ? SlashArc.ANGLE_BELOW : SlashArc.ANGLE_ABOVE;
            int type = doubleMode ? 1 : pickBonusFlag(level);
            list.add(createEntry(y, shape, type, speed));
        }

        return list;
    }

    /**
     * 奖励节奏段 A：区间拍点。
     */
    private static List buildBonusA(int level) {
        // The opening span runs from 800 to 2000 scaled at speed + 400. lastY, 2000 scaled,
        // doubles as that span's end and as the stride between the extra spans.
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        float lastY = 2000f * scale;
        int shape = pickBaseTile(random);

        int durSpeed = speed + 400;
        list.add(createSpanEntry(800f * scale, lastY, shape, durSpeed));

        // Up to two more spans follow: the first from 2800 to 4000 scaled, the second from 4800 to
        // 6000, because twistY grows by lastY. Level 0 adds none, and each span draws its own
        // direction.
        int twistCount = Math.min(level, 2);
        float twistY = 2800f * scale;
        for (int i = 0; i < twistCount; i++) {
            list.add(createSpanEntry(twistY, twistY + 1200f * scale, pickBaseTile(random), durSpeed));
            twistY += lastY;
        }

        return list;
    }

    /**
     * Slalom rows.
     */
    private static List buildSlalomRows(int level) {
        // Same curves as buildZigzagRows, but count stops at 5 and the alternation is LEFT then
        // RIGHT.
        float scale = Math.max(0.65f, 1.0f - level * 0.08f);
        int speed = Math.min(level * 12 + 140, 190);

        List list = new ArrayList();
        int count = Math.min(level + 3, 5);
        float spacing = scale * 600f;
        boolean doubleMode = rollDoubleChance(level);

        for (int i = 0; i < count; i++) {
            float y = i * spacing;
            int shape = (i % 2 == 0) ? SlashArc.ANGLE_LEFT : SlashArc.ANGLE_RIGHT;
            int type = doubleMode ? 1 : pickBonusFlag(level);
            list.add(createEntry(y, shape, type, speed));
        }

        return list;
    }

    /**
     * 随机分支（混合源）。
     */
    private static List buildMixedSection(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        List list;
        // One of four short patterns, with equal odds.
        int choice = random.nextInt(4);
        switch (choice) {
            case 0: list = buildShortPatternA(scaleY, speed); break;
            case 1: list = buildShortPatternB(scaleY, speed); break;
            case 2: list = buildShortPatternC(scaleY, speed); break;
            case 3: default: list = buildShortPatternD(scaleY, speed); break;
        }
        // 链式尾段
        int count = Math.min(level, 3);
        // Zero to three tail groups, one per level up to 3.
        if (count > 0) {
            // Each group is a tap at yBase, then a span starting 1200 later and lasting 1100. The
            // next group starts 2200 after that span's start. At scale 1 with segment end E: tap
            // at E+800, span from E+2000 to E+3100, next tap at E+4200.
            float yBase = findSegmentEnd(list) + 800f * scaleY;
            for (int i = 0; i < count; i++) {
                int shape = pickBaseTile(random);
                list.add(createEntry(yBase, shape, 0, speed + 130));
                float innerY = yBase + 1200f * scaleY;
                list.add(createSpanEntry(innerY, innerY + 1100f * scaleY, pickBaseTile(random), speed + 200));
                yBase = innerY + 2200f * scaleY;
            }
        }
        return list;
    }

    /**
     * 便捷建点。
     */
    private static SpawnConfig createEntry(float time, int shape, int type, int speed) {
        // Used for plain taps. The type is passed through as given, so callers choose 0, 1 or 2.
        return new SpawnConfig(time, shape, type, speed);
    }

    /**
     * 短片段 A。
     */
    private static List buildShortPatternA(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Three taps 800 apart at + 130, a span from 3000 to 4100 at + 200, then a final tap at
        // 5200.
        int p = baseSpeed + 130;
        list.add(createEntry(0f, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(800f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(1600f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createSpanEntry(3000f * scaleY, 4100f * scaleY, SlashArc.ANGLE_RIGHT, baseSpeed + 200));
        list.add(createEntry(5200f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        return list;
    }

    /**
     * 范围拍点（类型 3）。
     */
    private static SpawnConfig createRangeEntry(float startY, float endY, int shape, int speed) {
        // Passes type 3, which findSegmentEnd treats as lasting at least 1170 units.
        return new SpawnConfig(startY, shape, 3, speed, endY);
    }

    /**
     * 短片段 B。
     */
    private static List buildShortPatternB(float scaleY, int baseSpeed) {
        // Spans and taps alternate. The spans are 1100 long at + 200 and the taps run at + 130.
        List list = new ArrayList();
        list.add(createSpanEntry(800f * scaleY, 1900f * scaleY, SlashArc.ANGLE_ABOVE, baseSpeed + 200));
        list.add(createEntry(2800f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 130));
        list.add(createSpanEntry(4000f * scaleY, 5100f * scaleY, SlashArc.ANGLE_BELOW, baseSpeed + 200));
        list.add(createEntry(6200f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 130));
        return list;
    }

    /**
     * 间歇轮播。
     */
    private static List buildGapRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        List list = new ArrayList();
        // The taps share + 110, and the 800-long ranges run at + 120.
        int p = speed + 110;
        list.add(createEntry(0f, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(600f * scale, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createRangeEntry(1400f * scale, 2200f * scale, SlashArc.ANGLE_ABOVE, speed + 120));
        list.add(createEntry(3000f * scale, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createRangeEntry(3800f * scale, 4600f * scale, SlashArc.ANGLE_BELOW, speed + 120));
        list.add(createEntry(5400f * scale, SlashArc.ANGLE_RIGHT, 0, p));
        // Level 0 stops after six entries. Any positive level adds a third range and a closing
        // LEFT tap, eight entries in all.
        if (level > 0) {
            list.add(createRangeEntry(6200f * scale, 7000f * scale, SlashArc.ANGLE_RIGHT, speed + 120));
            list.add(createEntry(7800f * scale, SlashArc.ANGLE_LEFT, 0, p));
        }

        return list;
    }

    /**
     * 短片段 C。
     */
    private static List buildShortPatternC(float scaleY, int baseSpeed) {
        // The same alternation as short pattern B, but it opens with a tap and its spans run along
        // diagonals.
        List list = new ArrayList();
        list.add(createEntry(0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 130));
        list.add(createSpanEntry(1200f * scaleY, 2300f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, baseSpeed + 200));
        list.add(createEntry(3400f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 130));
        list.add(createSpanEntry(4600f * scaleY, 5700f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, baseSpeed + 200));
        return list;
    }

    /**
     * 随机分支 A。
     */
    private static List buildRandomChoiceA(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        // Four sections, with equal odds.
        int pick = random.nextInt(4);
        switch (pick) {
            case 0: return buildSectionA(scaleY, speed);
            case 1: return buildSectionF(scaleY, speed);
            case 2: return buildSectionG(scaleY, speed);
            case 3: default: return buildSectionE(scaleY, speed);
        }
    }

    /**
     * 短片段 D。
     */
    private static List buildShortPatternD(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Three spans and no taps. Each span is 1100 long, they start 2200 apart, and all run at +
        // 200.
        int p = baseSpeed + 200;
        list.add(createSpanEntry(800f * scaleY, 1900f * scaleY, SlashArc.ANGLE_ABOVE, p));
        list.add(createSpanEntry(3000f * scaleY, 4100f * scaleY, SlashArc.ANGLE_LEFT, p));
        list.add(createSpanEntry(5200f * scaleY, 6300f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, p));
        return list;
    }

    /**
     * 随机选一种长片段。
     */
    private static List buildRandomMix(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        // nextInt(6) has no case 0, so 0 falls to default. Sequence A therefore has a one-in-six
        // chance, like each other option. Level is forwarded as stage, so the stepped sequences
        // grow with it.
        int pick = random.nextInt(6);
        switch (pick) {
            case 1: return buildLongSequenceB(scaleY, speed, level);
            case 2: return buildLongSequenceC(scaleY, speed, level);
            case 3: return buildLongSequenceD(scaleY, speed, level);
            case 4: return buildLongSequenceE(scaleY, speed, level);
            case 5: return buildRandomRangeRow(scaleY, speed, level);
            default: return buildLongSequenceA(scaleY, speed, level);
        }
    }

    /**
     * 长片段（阶梯 A）
     */
    private static List buildLongSequenceA(float scaleY, int baseSpeed, int stage) {
        List list = new ArrayList();
        // 基础 6 波
        int p = baseSpeed + 150;
        // All entries are type 3 ranges at + 150 that overlap in pairs; here the second starts at
        // 800 while the first runs to 1600. Stage 0 yields six ranges, and the stage blocks raise
        // that to eight and ten. Stages above 2 add nothing more, and at stage 2 the last range
        // ends at 15200 scaled.
        list.add(createRangeEntry(0f, 1600f * scaleY, SlashArc.ANGLE_ABOVE, p));
        list.add(createRangeEntry(800f * scaleY, 3200f * scaleY, SlashArc.ANGLE_BELOW, p));
        list.add(createRangeEntry(2400f * scaleY, 4800f * scaleY, SlashArc.ANGLE_LEFT, p));
        list.add(createRangeEntry(4000f * scaleY, 5600f * scaleY, SlashArc.ANGLE_RIGHT, p));
        list.add(createRangeEntry(6400f * scaleY, 8000f * scaleY, SlashArc.ANGLE_BELOW, p));
        list.add(createRangeEntry(7200f * scaleY, 8800f * scaleY, SlashArc.ANGLE_ABOVE, p));
        // 阶梯 1+: 再添加 2 波
        if (stage >= 1) {
            list.add(createRangeEntry(9600f * scaleY, 11200f * scaleY, SlashArc.ANGLE_LEFT, p));
            list.add(createRangeEntry(10400f * scaleY, 12000f * scaleY, SlashArc.ANGLE_RIGHT, p));
        }
        // 阶梯 2+: 再添加 2 波
        if (stage >= 2) {
            list.add(createRangeEntry(12800f * scaleY, 14400f * scaleY, SlashArc.ANGLE_ABOVE, p));
            list.add(createRangeEntry(13600f * scaleY, 15200f * scaleY, SlashArc.ANGLE_BELOW, p));
        }
        return list;
    }

    private static List buildRandomLong(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);

        // Five patterns, with equal odds. Level is not forwarded, so these patterns do not grow
        // with level beyond scale and speed.
        int roll = random.nextInt(5);
        switch (roll) {
            case 0: return buildLongPatternA(scaleY, speed);
            case 1: return buildLongPatternB(scaleY, speed);
            case 2: return buildLongPatternC(scaleY, speed);
            case 3: return buildLongPatternD(scaleY, speed);
            case 4: default: return buildLongPatternE(scaleY, speed);
        }
    }

    /**
     * 长片段（阶梯 B）
     */
    private static List buildLongSequenceB(float scaleY, int baseSpeed, int stage) {
        List list = new ArrayList();
        // Same six-plus-stage layout as sequence A, but the ranges are 1400 long, offset by 700
        // within a pair, and run at + 140.
        int p = baseSpeed + 140;
        list.add(createRangeEntry(0f, 1400f * scaleY, SlashArc.ANGLE_ABOVE, p));
        list.add(createRangeEntry(700f * scaleY, 2100f * scaleY, SlashArc.ANGLE_BELOW, p));
        list.add(createRangeEntry(2800f * scaleY, 4200f * scaleY, SlashArc.ANGLE_LEFT, p));
        list.add(createRangeEntry(3500f * scaleY, 4900f * scaleY, SlashArc.ANGLE_RIGHT, p));
        list.add(createRangeEntry(5600f * scaleY, 7000f * scaleY, SlashArc.ANGLE_BELOW, p));
        list.add(createRangeEntry(6300f * scaleY, 7700f * scaleY, SlashArc.ANGLE_ABOVE, p));
        if (stage >= 1) {
            list.add(createRangeEntry(8400f * scaleY, 9800f * scaleY, SlashArc.ANGLE_RIGHT, p));
            list.add(createRangeEntry(9100f * scaleY, 10500f * scaleY, SlashArc.ANGLE_LEFT, p));
        }
        if (stage >= 2) {
            list.add(createRangeEntry(11200f * scaleY, 12600f * scaleY, SlashArc.ANGLE_ABOVE, p));
            list.add(createRangeEntry(11900f * scaleY, 13300f * scaleY, SlashArc.ANGLE_BELOW, p));
        }
        return list;
    }

    /**
     * 长片段（模式 A）
     */
    private static List buildLongPatternA(float scaleY, int baseSpeed) {
        List list = new ArrayList();

        // The first entry added sits at 10000 scaled with a fixed speed of 25 that ignores
        // baseSpeed, so the list is not in time order. findSegmentEnd scans every entry and is
        // unaffected by that order.
        list.add(createEntry(10000f * scaleY, SlashArc.ANGLE_BELOW, 0, 25));
        list.add(createEntry(1500f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(2400f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(3100f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(3700f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(4100f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(4900f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(5600f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(6200f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(6600f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(6800f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(7600f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(8600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        // The last tap runs at + 250, 50 above every other tap in the pattern.
        list.add(createEntry(9600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 250));
        return list;
    }

    private static List buildLongSequenceC(float scaleY, int baseSpeed, int stage) {
        List list = new ArrayList();
        // Sequence A's timing, using only the four diagonals.
        int p = baseSpeed + 150;
        list.add(createRangeEntry(0f, 1600f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, p));
        list.add(createRangeEntry(800f * scaleY, 3200f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, p));
        list.add(createRangeEntry(2400f * scaleY, 4800f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, p));
        list.add(createRangeEntry(4000f * scaleY, 5600f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, p));
        list.add(createRangeEntry(6400f * scaleY, 8000f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, p));
        list.add(createRangeEntry(7200f * scaleY, 8800f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, p));
        if (stage >= 1) {
            list.add(createRangeEntry(9600f * scaleY, 11200f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, p));
            list.add(createRangeEntry(10400f * scaleY, 12000f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, p));
        }
        if (stage >= 2) {
            list.add(createRangeEntry(12800f * scaleY, 14400f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, p));
            list.add(createRangeEntry(13600f * scaleY, 15200f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, p));
        }
        return list;
    }

    /**
     * 长片段（模式 B）
     */
    private static List buildLongPatternB(float scaleY, int baseSpeed) {
        List list = new ArrayList();

        // Twenty taps at + 200, mostly on multiples of 400 before scaling. Four LEFT taps in a row
        // run from 5600 to 6800. The closing tap comes only 350 after the one before it.
        list.add(createEntry(400f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(1200f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(2000f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(2400f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(2800f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(3600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(4000f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(4400f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(5200f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(5600f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(6000f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(6400f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(6800f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(7600f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(8400f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(9200f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(9600f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(10400f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(11200f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        // 收尾段
        list.add(createEntry(11550f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        return list;
    }

    private static List buildLongSequenceD(float scaleY, int baseSpeed, int stage) {
        List list = new ArrayList();
        // Sequence A's timing, with straight and diagonal directions mixed.
        int p = baseSpeed + 150;
        list.add(createRangeEntry(0f, 1600f * scaleY, SlashArc.ANGLE_ABOVE, p));
        list.add(createRangeEntry(800f * scaleY, 3200f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, p));
        list.add(createRangeEntry(2400f * scaleY, 4800f * scaleY, SlashArc.ANGLE_LEFT, p));
        list.add(createRangeEntry(4000f * scaleY, 5600f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, p));
        list.add(createRangeEntry(6400f * scaleY, 8000f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, p));
        list.add(createRangeEntry(7200f * scaleY, 8800f * scaleY, SlashArc.ANGLE_BELOW, p));
        if (stage >= 1) {
            list.add(createRangeEntry(9600f * scaleY, 11200f * scaleY, SlashArc.ANGLE_RIGHT, p));
            list.add(createRangeEntry(10400f * scaleY, 12000f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, p));
        }
        if (stage >= 2) {
            list.add(createRangeEntry(12800f * scaleY, 14400f * scaleY, SlashArc.ANGLE_BELOW, p));
            list.add(createRangeEntry(13600f * scaleY, 15200f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, p));
        }
        return list;
    }

    /**
     * 长片段（模式 C）
     */
    private static List buildLongPatternC(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Taps sit on every whole multiple of u from 1 to 18, with no rests. At scaleY 0.85, u is
        // 350.2, so the last tap lands at about 6304.
        float u = 412f * scaleY;

        list.add(createEntry(u, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 2.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 3.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 4.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 5.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 6.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 7.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 8.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 9.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 10.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 11.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 12.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 13.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 14.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 15.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 16.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 17.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 18.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        return list;
    }

    /**
     * 长片段（阶梯 E）
     */
    private static List buildLongSequenceE(float scaleY, int baseSpeed, int stage) {
        List list = new ArrayList();
        // Ranges are 1600 long and come in pairs offset by 800, with a 600 gap after each pair.
        // For example, the first pair ends at 2400 and the next starts at 3000.
        int p = baseSpeed + 150;
        list.add(createRangeEntry(0f, 1600f * scaleY, SlashArc.ANGLE_ABOVE, p));
        list.add(createRangeEntry(800f * scaleY, 2400f * scaleY, SlashArc.ANGLE_BELOW, p));
        list.add(createRangeEntry(3000f * scaleY, 4600f * scaleY, SlashArc.ANGLE_LEFT, p));
        list.add(createRangeEntry(3800f * scaleY, 5400f * scaleY, SlashArc.ANGLE_RIGHT, p));
        list.add(createRangeEntry(6000f * scaleY, 7600f * scaleY, SlashArc.ANGLE_ABOVE, p));
        list.add(createRangeEntry(6800f * scaleY, 8400f * scaleY, SlashArc.ANGLE_BELOW, p));
        if (stage >= 1) {
            list.add(createRangeEntry(9000f * scaleY, 10600f * scaleY, SlashArc.ANGLE_LEFT, p));
            list.add(createRangeEntry(9800f * scaleY, 11400f * scaleY, SlashArc.ANGLE_RIGHT, p));
        }
        if (stage >= 2) {
            list.add(createRangeEntry(12000f * scaleY, 13600f * scaleY, SlashArc.ANGLE_ABOVE, p));
            list.add(createRangeEntry(12800f * scaleY, 14400f * scaleY, SlashArc.ANGLE_BELOW, p));
        }
        return list;
    }

    /**
     * 长片段（模式 D）
     */
    private static List buildLongPatternD(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Same unit as pattern C, but between 2u and 23u it skips the multiples 4, 7, 10, 15, 17
        // and 21, leaving rests. The tap at 16u runs at + 400.
        float u = 412f * scaleY;

        list.add(createEntry(u * 2.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 3.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 5.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 6.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 8.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 9.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 11.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 12.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 13.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 14.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 16.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 400));
        list.add(createEntry(u * 18.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 19.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 20.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 22.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 23.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        return list;
    }

    /**
     * 随机方向区间段
     */
    private static List buildRandomRangeRow(float scaleY, int baseSpeed, int stage) {
        List list = new ArrayList();
        int p = baseSpeed + 130;
        // count is 6 plus 2 per stage, capped at 12: stage 0 gives 6, and stage 3 and above give
        // 12.
        int count = Math.min(stage * 2 + 6, 12);
        float spacing = scaleY * 500f;        // 行间距
        // Every range lasts count × spacing, the length of the whole row of starts, so all ranges
        // overlap. At scale 1 and stage 0 the starts run 0 to 2500, each lasts 3000, and the last
        // ends at 5500.
        float duration = count * spacing;     // 每条的长度

        // 先随机方向，相邻不重复
        int[] dirs = new int[count];
        int lastDir = -1;
        for (int i = 0; i < count; i++) {
            int dir;
            // Draws repeat until the direction differs from the previous one, so neighbouring
            // ranges never share a direction. The first draw is only compared with -1. Each redraw
            // consumes another number from the shared Random.
            do {
                dir = mixedTiles[random.nextInt(mixedTiles.length)];
            } while (dir == lastDir);

            dirs[i] = dir;
            lastDir = dir;
        }

        // 第 2 遍：生成区间拍点
        for (int i = 0; i < count; i++) {
            float startY = i * spacing;
            list.add(createRangeEntry(startY, startY + duration, dirs[i], p));
        }
        return list;
    }

    /**
     * 长片段（模式 E）
     */
    private static List buildLongPatternE(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        float u = 412f * scaleY;

        // Taps on multiples of u from 2 to 19, with rests at 5, 9 and 12. The taps at 17u and 18u
        // use finishSpeed, 400 above baseSpeed.
        list.add(createEntry(u * 2.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 3.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 4.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 6.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 7.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 8.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 10.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 11.0f, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 200));
        list.add(createEntry(u * 13.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        list.add(createEntry(u * 14.0f, SlashArc.ANGLE_LEFT, 0, baseSpeed + 200));
        list.add(createEntry(u * 15.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));
        list.add(createEntry(u * 16.0f, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 200));

        int finishSpeed = baseSpeed + 400;

        list.add(createEntry(u * 17.0f, SlashArc.ANGLE_ABOVE, 0, finishSpeed));
        list.add(createEntry(u * 18.0f, SlashArc.ANGLE_ABOVE, 0, finishSpeed));
        list.add(createEntry(u * 19.0f, SlashArc.ANGLE_BELOW, 0, baseSpeed + 200));
        return list;
    }

    /**
     * 随机分支 C
     */
    private static List buildRandomChoiceC(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        // Even odds between sections H and I.
        int pick = random.nextInt(2);
        return (pick == 0) ? buildSectionH(scaleY, speed) : buildSectionI(scaleY, speed);
    }

    /**
     * Lane rows.
     */
    private static List buildLaneRows(int level) {
        // Scale drops 0.08 per level with a floor of 0.85, reached at level 2 (0.84 is clamped).
        // Speed is 120 plus 12 per level, capped at 150 from level 3.
        float scale = Math.max(0.85f, 1.0f - level * 0.08f);
        int speed = Math.min(level * 12 + 120, 150);

        List list = new ArrayList();
        int[] presets = {SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_RIGHT, SlashArc.ANGLE_BELOW, SlashArc.ANGLE_LEFT};
        // Two loops at level 0 and three from level 1, each visiting the four straight directions
        // in the order listed.
        int loops = Math.min(level + 2, 3);
        float spacing = scale * 550f;

        float y = 0f;
        for (int l = 0; l < loops; l++) {
            for (int i = 0; i < presets.length; i++) {
                int shape = presets[i];
                // The double roll here happens per entry, not once per section, so type 1 entries
                // can mix with others. When the roll fails, pickBonusFlag may draw again.
                if (rollDoubleChance(level)) {
                    list.add(createEntry(y, shape, 1, speed));
                } else {
                    list.add(createEntry(y, shape, pickBonusFlag(level), speed));
                }
                y += spacing;
            }
        }

        return list;
    }

    /**
     * Lane rows, reverse order.
     */
    private static List buildReverseLaneRows(int level) {
        float scale = Math.max(0.85f, 1.0f - level * 0.08f);
        int speed = Math.min(level * 12 + 120, 150);

        List list = new ArrayList();
        int[] presets = {SlashArc.ANGLE_ABOVE, SlashArc.ANGLE_LEFT, SlashArc.ANGLE_BELOW, SlashArc.ANGLE_RIGHT};
        // Same as buildLaneRows, but RIGHT and LEFT swap places in the order and loops run 1 to 3.
        // That is one loop fewer at levels 0 and 1.
        int loops = Math.min(level + 1, 3);
        float spacing = scale * 550f;

        float y = 0f;
        for (int l = 0; l < loops; l++) {
            for (int i = 0; i < presets.length; i++) {
                int shape = presets[i];
                if (rollDoubleChance(level)) {
                    list.add(createEntry(y, shape, 1, speed));
                } else {
                    list.add(createEntry(y, shape, pickBonusFlag(level), speed));
                }
                y += spacing;
            }
        }

        return list;
    }

    /**
     * 短段 E。
     */
    private static List buildSectionE(float scaleY, int baseSpeed) {
        List list = new ArrayList();

        // Mixes every entry kind: taps of types 0, 1 and 2, a range, a special entry and a span.
        // The span at 9100 runs at only + 50.
        list.add(createEntry(600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 140));
        list.add(createEntry(1900f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 100));
        list.add(createEntry(2800f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 150));
        list.add(createRangeEntry(3600f * scaleY, 4400f * scaleY, SlashArc.ANGLE_RIGHT, baseSpeed + 130));
        list.add(createEntry(5000f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 140));
        list.add(createEntry(5600f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, 2, baseSpeed + 140));
        list.add(createSpecialEntry(6400f * scaleY, SlashArc.ANGLE_BELOW, baseSpeed + 120, 400f * scaleY, 800f * scaleY, baseSpeed + 160));
        list.add(createEntry(7900f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 0, baseSpeed + 140));
        list.add(createSpanEntry(9100f * scaleY, 9600f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, baseSpeed + 50));
        list.add(createEntry(10600f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 140));
        list.add(createEntry(11200f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 150));
        return list;
    }

    /**
     * 随机分支 I
     */
    private static List buildSectionI(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // All twenty taps share speed + 200, and seven of them are type 1. Four LEFT taps in a row
        // run from 8400 to 9600 scaled.
        int p = baseSpeed + 200;
        list.add(createEntry(400f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(1750f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(2550f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(3750f * scaleY, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(4150f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(4950f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(6300f * scaleY, SlashArc.ANGLE_LEFT, 1, p));
        list.add(createEntry(6700f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(8000f * scaleY, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(8400f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(8800f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(9200f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(9600f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(11050f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(11400f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(12700f * scaleY, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(13200f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        // 尾段
        list.add(createEntry(14000f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(15350f * scaleY, SlashArc.ANGLE_RIGHT, 1, p));
        list.add(createEntry(15700f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        return list;
    }

    /**
     * 短段 A
     */
    private static List buildSectionA(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Speeds vary around p by 10: taps run at p or p + 10, and the three 800-long ranges at p
        // - 10.
        int p = baseSpeed + 140;
        list.add(createEntry(600f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(1200f * scaleY, SlashArc.ANGLE_BELOW, 0, p + 10));
        list.add(createRangeEntry(2000f * scaleY, 2800f * scaleY, SlashArc.ANGLE_ABOVE, p - 10));
        list.add(createEntry(3400f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, 2, p));
        list.add(createEntry(4600f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createRangeEntry(5400f * scaleY, 6200f * scaleY, SlashArc.ANGLE_BELOW, p - 10));
        list.add(createEntry(7000f * scaleY, SlashArc.ANGLE_LEFT, 0, p + 10));
        list.add(createEntry(7600f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 0, p));
        list.add(createRangeEntry(8400f * scaleY, 9200f * scaleY, SlashArc.ANGLE_RIGHT, p - 10));
        list.add(createEntry(10000f * scaleY, SlashArc.ANGLE_ABOVE, 0, p + 10));
        return list;
    }

    /**
     * 短段 B：按 412 单位排布。
     */
    private static List buildSectionB(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Taps on multiples of u from 3 to 32, with gaps where multiples are skipped. The tap at
        // 29u jumps to + 400, and all others run at + 200.
        float u = 412f * scaleY;
        int p = baseSpeed + 200;
        list.add(createEntry(u * 3.0f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(u * 5.0f, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(u * 8.0f, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(u * 9.0f, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(u * 11.0f, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(u * 14.0f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(u * 16.0f, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(u * 17.0f, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(u * 20.0f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(u * 21.0f, SlashArc.ANGLE_RIGHT, 1, p));
        list.add(createEntry(u * 22.0f, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(u * 23.0f, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(u * 24.0f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(u * 25.0f, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(u * 26.0f, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(u * 29.0f, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 400));
        list.add(createEntry(u * 31.0f, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(u * 32.0f, SlashArc.ANGLE_RIGHT, 1, p));
        return list;
    }

    /**
     * 短段 C。
     */
    private static List buildSectionC(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        int p = baseSpeed + 200;
        // The first entry added sits at 7600 scaled with a fixed speed of 40 that ignores
        // baseSpeed, so the list is not in time order. The 9600 tap later runs at + 250.
        list.add(createEntry(7600f * scaleY, SlashArc.ANGLE_BELOW, 0, 40));
        list.add(createEntry(700f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(1400f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(2300f * scaleY, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(3300f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(4000f * scaleY, SlashArc.ANGLE_RIGHT, 1, p));
        list.add(createEntry(4800f * scaleY, SlashArc.ANGLE_RIGHT, 1, p));
        list.add(createEntry(5600f * scaleY, SlashArc.ANGLE_LEFT, 1, p));
        list.add(createEntry(6000f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(6900f * scaleY, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(8100f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(8600f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(9600f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 250));
        list.add(createEntry(10400f * scaleY, SlashArc.ANGLE_LEFT, 1, p));
        list.add(createEntry(10800f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(11700f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(12900f * scaleY, SlashArc.ANGLE_RIGHT, 1, p));
        return list;
    }

    /**
     * 短段 D。
     */
    private static List buildSectionD(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        int p = baseSpeed + 200;
        list.add(createEntry(800f * scaleY, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(1200f * scaleY, SlashArc.ANGLE_RIGHT, 1, p));
        list.add(createEntry(2000f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(2400f * scaleY, SlashArc.ANGLE_LEFT, 1, p));
        list.add(createEntry(2800f * scaleY, SlashArc.ANGLE_LEFT, 1, p));
        // From the sixth entry on, fixed offsets of 200, then 400 from the ninth and 600 from the
        // sixteenth, are added after scaling and do not shrink with scaleY. At scaleY 0.85,
        // 4000·0.85 + 200 gives 3600.
        list.add(createEntry(4000f * scaleY + 200f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(4400f * scaleY + 200f, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(4800f * scaleY + 200f, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(6000f * scaleY + 400f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(6400f * scaleY + 400f, SlashArc.ANGLE_RIGHT, 1, p + 200));
        list.add(createEntry(6800f * scaleY + 400f, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(7600f * scaleY + 400f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(8000f * scaleY + 400f, SlashArc.ANGLE_BELOW, 1, p));
        list.add(createEntry(8400f * scaleY + 400f, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(8800f * scaleY + 400f, SlashArc.ANGLE_ABOVE, 1, p));
        // 尾段
        list.add(createEntry(9600f * scaleY + 600f, SlashArc.ANGLE_ABOVE, 1, p + 200));
        list.add(createEntry(10400f * scaleY + 600f, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(10800f * scaleY + 600f, SlashArc.ANGLE_RIGHT, 1, p));
        return list;
    }

    /**
     * 短段 F。
     */
    private static List buildSectionF(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // The three type 2 entries all sit on diagonals. The type 1 entries use the lower speeds +
        // 100 and + 110.
        int p = baseSpeed + 140;
        list.add(createEntry(600f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 2, p));
        list.add(createEntry(1300f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(2600f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 100));
        list.add(createEntry(3500f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(4600f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 110));
        list.add(createEntry(5400f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(6100f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, 2, p));
        list.add(createEntry(6800f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 150));
        list.add(createEntry(7400f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, 2, p));
        list.add(createEntry(8100f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 150));
        return list;
    }

    /**
     * 短段 G：混合区间与特殊拍点。
     */
    private static List buildSectionG(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Single taps at + 140 alternate with 500-long spans at + 50 and special entries. The two
        // spans and the two special entries are interleaved.
        int p = baseSpeed + 140;
        list.add(createEntry(600f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(1200f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(1800f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, 0, p));
        list.add(createSpanEntry(3000f * scaleY, 3500f * scaleY, SlashArc.ANGLE_BELOW, baseSpeed + 50));
        list.add(createEntry(4500f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createSpecialEntry(5300f * scaleY, SlashArc.ANGLE_ABOVE, baseSpeed + 120, 400f * scaleY, 800f * scaleY, baseSpeed + 160));
        list.add(createEntry(6800f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createSpanEntry(8000f * scaleY, 8500f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, baseSpeed + 50));
        list.add(createEntry(9500f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createSpecialEntry(10300f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, baseSpeed + 120, 400f * scaleY, 800f * scaleY, baseSpeed + 160));
        list.add(createEntry(11800f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 150));
        return list;
    }

    /**
     * 固定节奏：五种拍点各一。
     */
    private static List buildFixedIntro() {
        List list = new ArrayList();
        // One of each entry kind in turn: a tap, a span, a range, a type 2 tap and a special
        // entry, all with absolute times and speeds.
        list.add(createEntry(1000f, SlashArc.ANGLE_ABOVE, 0, 120));
        list.add(createSpanEntry(2500f, 3000f, SlashArc.ANGLE_BELOW, 60));
        list.add(createRangeEntry(5500f, 6300f, SlashArc.ANGLE_LEFT, 130));
        list.add(createEntry(7500f, SlashArc.ANGLE_RIGHT, 2, 120));
        list.add(createSpecialEntry(9500f, SlashArc.ANGLE_ABOVE, 120, 400f, 800f, 160));
        return list;
    }

    /**
     * 随机分支 D。
     */
    private static List buildRandomChoiceD(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        // Three short sections, with equal odds.
        int pick = random.nextInt(3);
        switch (pick) {
            case 0: return buildShortSectionA(scaleY, speed);
            case 1: return buildShortSectionB(scaleY, speed);
            case 2: default: return buildShortSectionC(scaleY, speed);
        }
    }

    /**
     * 固定节奏：区间 A。
     */
    private static List buildFixedRowsA() {
        List list = new ArrayList();
        // offset evaluates to 0, so the four 1500-long ranges keep their literal times. Each
        // overlaps the next by 500, and the last ends at 5000.
        float offset = 0 * 5000f;
        list.add(createRangeEntry(500f + offset, 2000f + offset, SlashArc.ANGLE_ABOVE, 130));
        list.add(createRangeEntry(1500f + offset, 3000f + offset, SlashArc.ANGLE_BELOW, 130));
        list.add(createRangeEntry(2500f + offset, 4000f + offset, SlashArc.ANGLE_LEFT, 130));
        list.add(createRangeEntry(3500f + offset, offset + 5000f, SlashArc.ANGLE_RIGHT, 130));
        return list;
    }

    /**
     * 短段 A（偏对角）
     */
    private static List buildShortSectionA(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Diagonals come in pairs: first a type 1 entry at a lower speed, then the same diagonal
        // as type 0 at + 170.
        list.add(createEntry(600f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 140));
        list.add(createEntry(1600f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, 1, baseSpeed + 100));
        list.add(createEntry(2300f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, 0, baseSpeed + 170));
        list.add(createEntry(3400f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, 1, baseSpeed + 100));
        list.add(createEntry(4300f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, 0, baseSpeed + 170));
        list.add(createEntry(4900f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 110));
        list.add(createEntry(6000f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, 1, baseSpeed + 120));
        list.add(createEntry(6700f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, 0, baseSpeed + 170));
        list.add(createEntry(7800f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 1, baseSpeed + 120));
        list.add(createEntry(8500f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 0, baseSpeed + 170));
        return list;
    }

    /**
     * 固定节奏 B。
     */
    private static List buildFixedRowsB() {
        List list = new ArrayList();
        // Three type 2 taps, 1500 apart, at a fixed speed of 120.
        list.add(createEntry(1000f, SlashArc.ANGLE_BELOW, 2, 120));
        list.add(createEntry(2500f, SlashArc.ANGLE_ABOVE, 2, 120));
        list.add(createEntry(4000f, SlashArc.ANGLE_DIAG_SOUTHEAST, 2, 120));
        return list;
    }

    /**
     * 短段 B。
     */
    private static List buildShortSectionB(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // A diagonal type 0 tap at + 140 alternates with a straight type 1 tap at + 100 or + 110.
        list.add(createEntry(600f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, 0, baseSpeed + 140));
        list.add(createEntry(1900f * scaleY, SlashArc.ANGLE_ABOVE, 1, baseSpeed + 100));
        list.add(createEntry(2700f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 0, baseSpeed + 140));
        list.add(createEntry(3800f * scaleY, SlashArc.ANGLE_RIGHT, 1, baseSpeed + 110));
        list.add(createEntry(4600f * scaleY, SlashArc.ANGLE_DIAG_NORTHEAST, 0, baseSpeed + 140));
        list.add(createEntry(5900f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 100));
        list.add(createEntry(6700f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, 0, baseSpeed + 140));
        list.add(createEntry(7800f * scaleY, SlashArc.ANGLE_LEFT, 1, baseSpeed + 110));
        list.add(createEntry(8600f * scaleY, SlashArc.ANGLE_DIAG_SOUTHEAST, 0, baseSpeed + 140));
        return list;
    }

    /**
     * 固定节奏 C：两个特殊拍点。
     */
    private static List buildFixedRowsC() {
        List list = new ArrayList();
        // Two special entries 3000 apart, using the same parameters as the special entry in
        // buildFixedIntro.
        list.add(createSpecialEntry(1000f, SlashArc.ANGLE_ABOVE, 120, 400f, 800f, 160));
        list.add(createSpecialEntry(4000f, SlashArc.ANGLE_LEFT, 120, 400f, 800f, 160));
        return list;
    }

    /**
     * 短段 C。
     */
    private static List buildShortSectionC(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        // Directions repeat in runs, such as three LEFT taps at 4900, 6000 and 7100 scaled. A
        // single 500-long span near the end runs at + 50.
        list.add(createEntry(700f * scaleY, SlashArc.ANGLE_BELOW, 0, baseSpeed + 140));
        list.add(createEntry(2000f * scaleY, SlashArc.ANGLE_BELOW, 1, baseSpeed + 100));
        list.add(createEntry(2800f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 0, baseSpeed + 140));
        list.add(createEntry(3800f * scaleY, SlashArc.ANGLE_DIAG_NORTHWEST, 1, baseSpeed + 120));
        list.add(createEntry(4900f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 140));
        list.add(createEntry(6000f * scaleY, SlashArc.ANGLE_LEFT, 1, baseSpeed + 110));
        list.add(createEntry(7100f * scaleY, SlashArc.ANGLE_LEFT, 0, baseSpeed + 140));
        list.add(createEntry(7700f * scaleY, SlashArc.ANGLE_ABOVE, 0, baseSpeed + 140));
        list.add(createSpanEntry(8900f * scaleY, 9400f * scaleY, SlashArc.ANGLE_DIAG_SOUTHWEST, baseSpeed + 50));
        list.add(createEntry(10200f * scaleY, SlashArc.ANGLE_RIGHT, 0, baseSpeed + 140));
        return list;
    }

    /**
     * 固定节奏 D：四个区间拍点。
     */
    private static List buildFixedRowsD() {
        List list = new ArrayList();
        // Four 500-long spans at speed 60, each starting 2000 after the previous one.
        // findSegmentEnd would treat each as lasting 1500.
        list.add(createSpanEntry(1000f, 1500f, SlashArc.ANGLE_ABOVE, 60));
        list.add(createSpanEntry(3000f, 3500f, SlashArc.ANGLE_BELOW, 60));
        list.add(createSpanEntry(5000f, 5500f, SlashArc.ANGLE_LEFT, 60));
        list.add(createSpanEntry(7000f, 7500f, SlashArc.ANGLE_DIAG_NORTHWEST, 60));
        return list;
    }

    /**
     * 随机分支 H
     */
    private static List buildSectionH(float scaleY, int baseSpeed) {
        List list = new ArrayList();
        int p = baseSpeed + 200;
        // The first entry added sits at 12000 scaled with a fixed speed of 30, later than every
        // other tap. The others run from 1900 to 11600 scaled, and the final one is 50 above p.
        list.add(createEntry(12000f * scaleY, SlashArc.ANGLE_BELOW, 0, 30));
        list.add(createEntry(1900f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(2900f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(3600f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(4200f * scaleY, SlashArc.ANGLE_LEFT, 0, p));
        list.add(createEntry(5100f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(6100f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(6800f * scaleY, SlashArc.ANGLE_RIGHT, 0, p));
        list.add(createEntry(7600f * scaleY, SlashArc.ANGLE_RIGHT, 1, p));
        list.add(createEntry(8000f * scaleY, SlashArc.ANGLE_ABOVE, 0, p));
        list.add(createEntry(8900f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(10100f * scaleY, SlashArc.ANGLE_ABOVE, 1, p));
        list.add(createEntry(10600f * scaleY, SlashArc.ANGLE_BELOW, 0, p));
        list.add(createEntry(11600f * scaleY, SlashArc.ANGLE_BELOW, 0, p + 50));
        return list;
    }

    private static List buildRandomChoiceE(int level) {
        float scaleY = Math.max(0.85f, 1.0f - level * 0.05f);
        int speed = Math.min(level * 10, 40);
        // One of the four fixed patterns, with equal odds, drawn from the shared Random.
        int pick = random.nextInt(4);
        switch (pick) {
            case 0: return buildFixedPatternA(scaleY, speed);
            case 1: return buildFixedPatternB(scaleY, speed);
            case 2: return buildFixedPatternC(scaleY, speed);
            case 3: default: return buildFixedPatternD(scaleY, speed);
        }
    }
}
