/*
 * Checks two rules with fixed inputs. LevelBuilder.buildLevelSection is asked for sections at
 * levels 0, 3 and 9, and its rows are cast to SpawnConfig to count category 2 bonuses.
 * SpawnScheduler.buildSchedule gets a raw list with one spawn before zero and a seeded Random, so
 * its result is repeatable.
 */
package app.game.greenrun;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Green run rules: the spaced section grows with the level up to its cap and places one bonus at
 * level 0; a schedule whose earliest spawn falls before 0 is shifted as a whole, in time order.
 */
public class GreenRunRulesTest {

    @Test
    public void spacedSectionGrowsWithLevelUpToItsCap() {
        assertEquals(4, LevelBuilder.buildLevelSection(16, 0, false).size());
        // Level 3 already gives 7 rows and level 9 stays at 7, so the cap is reached by level 3.
        assertEquals(7, LevelBuilder.buildLevelSection(16, 3, false).size());
        assertEquals(7, LevelBuilder.buildLevelSection(16, 9, false).size());

        List rows = LevelBuilder.buildLevelSection(16, 0, false);
        int bonuses = 0;
        for (Object row : rows) {
            if (((SpawnConfig) row).category == 2) bonuses++;
        }
        assertEquals(1, bonuses);
        // The single bonus is the third row, index 2.
        assertEquals(2, ((SpawnConfig) rows.get(2)).category);
    }

    @Test
    public void earlySpawnsShiftTheWholeScheduleInTimeOrder() {
        // Category 99 rows spawn at their own time (ms -> s): -0.5 s and 1.5 s, given out of order.
        List rows = Arrays.asList(new SpawnConfig(1500, 0, 99, 0), new SpawnConfig(-500, 0, 99, 0));
        // Shifting by 0.5 s moves the rows to 0 s and 2.0 s, and they come back sorted, so the
        // -0.5 s row is first.
        List schedule = SpawnScheduler.buildSchedule(rows, 1000, 1, new Random(1));

        SpawnScheduler.ScheduledSpawn first = (SpawnScheduler.ScheduledSpawn) schedule.get(0);
        SpawnScheduler.ScheduledSpawn second = (SpawnScheduler.ScheduledSpawn) schedule.get(1);
        assertEquals(0f, first.time, 1e-6);
        assertEquals(2.0f, second.time, 1e-6);
        // For this category endTime equals time, so the row has no length of its own.
        assertEquals(2.0f, second.endTime, 1e-6);
    }
}
