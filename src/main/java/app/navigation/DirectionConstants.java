/*
 * An immutable, package-private holder of five string resource ids. Code in the package reads the
 * final fields directly; there are no getters.
 */
package app.navigation;

/**
 * The five victory message string ids of one enemy, in the order RewardResolver.buildIdList picks
 * them: won at scale 2.5, at 1.0, at 0.5, won while hit, won without a streak.
 */
final class DirectionConstants {
    final int maxHealthId;
    final int fullHealthId;
    final int halfHealthId;
    final int hitId;
    final int noStreakId;

    /**
     * Arguments go in field order, and swapping two of the ints still compiles.
     */
    DirectionConstants(int maxHealthId, int fullHealthId, int halfHealthId, int hitId, int noStreakId) {
        this.maxHealthId = maxHealthId;
        this.fullHealthId = fullHealthId;
        this.halfHealthId = halfHealthId;
        this.hitId = hitId;
        this.noStreakId = noStreakId;
    }
}
