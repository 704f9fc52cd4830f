/*
 * Holds three StatsEntry references in public fields, which callers read and replace directly.
 */
package app.stats;

import java.io.Serializable;

/**
 * One statistics page: an enemy's entries at scale 1 (primary), 2.5 (secondary) and 0.5
 * (tertiary). A missing scale is null. Serializable, since it travels as a fragment argument.
 */
public class EnemyStats implements Serializable {

    public StatsEntry primary;
    public StatsEntry secondary;
    public StatsEntry tertiary;

    /**
     * Three empty entries, for adding others into.
     */
    public EnemyStats() {
        // Each default entry has every count and total at zero and its own fixed scale, so records
        // can be summed into it with add.
        this(new StatsEntry("", 1.0f, 0L, 0, 0, 0, 0f, 0f, 0, 0, 0, 0),
                new StatsEntry("", 2.5f, 0L, 0, 0, 0, 0f, 0f, 0, 0, 0, 0),
                new StatsEntry("", 0.5f, 0L, 0, 0, 0, 0f, 0f, 0, 0, 0, 0));
    }

    public EnemyStats(StatsEntry primary, StatsEntry secondary, StatsEntry tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
