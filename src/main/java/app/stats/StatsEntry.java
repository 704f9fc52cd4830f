/*
 * A mutable record of one enemy's battle figures that can take in other records through add.
 */
package app.stats;

import java.io.Serializable;

/**
 * One enemy's stored battle record at one scale (mode), or the sum of several. Built from the
 * ProgressStats values in the order of the constructor's parameters.
 */
public class StatsEntry implements Serializable {

    public String name;
    public float scale;
    /** Total battle time in milliseconds. */
    public long kind;
    /** Game overs. */
    public int count;
    /** Battles won. */
    public int hits;
    public int attempts;
    /** Damage taken. */
    public float max;
    /** Damage given. */
    public float total;
    /** Wins without items. */
    public int cost;
    /** Wins without taking damage. */
    public int reward;
    /** Items used. */
    public int bonus;
    /** High score. */
    public int turns;

    /**
     * Each parameter is stored in one field, in the order listed. The field names differ from the
     * parameter names, so match them by position.
     */
    public StatsEntry(String name, float scale, long totalTime, int gameOvers, int wins, int attempts,
                      float damageTaken, float damageGiven, int winsNoItems, int winsNoDamage,
                      int itemsUsed, int highScore) {
        this.name = name;
        this.scale = scale;
        this.kind = totalTime;
        this.count = gameOvers;
        this.hits = wins;
        this.attempts = attempts;
        this.max = damageTaken;
        this.total = damageGiven;
        this.cost = winsNoItems;
        this.reward = winsNoDamage;
        this.bonus = itemsUsed;
        this.turns = highScore;
    }

    /**
     * Adds another entry's values to this one; the name and scale stay.
     */
    public void add(StatsEntry other) {
        // other must be non-null, or its first field access throws NullPointerException. Int
        // fields wrap past Integer.MAX_VALUE and the long total past Long.MAX_VALUE, as Java
        // arithmetic does, and float sums lose precision as they grow. Adding an entry to itself
        // doubles every summed field.
        kind += other.kind;
        count += other.count;
        hits += other.hits;
        attempts += other.attempts;
        max += other.max;
        total += other.total;
        cost += other.cost;
        reward += other.reward;
        bonus += other.bonus;
        turns += other.turns;
    }
}
