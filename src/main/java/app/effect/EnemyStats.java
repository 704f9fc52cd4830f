/*
 * Carries one mode's battle records as immutable values, set once in the constructor and read
 * through public final fields.
 */
package app.effect;

/**
 * Per-mode records that the Gaster battle reads: the win counts of Toriel, Soldazo, Asgore, Asriel,
 * Papyrus and Gaster, in that order, and Gaster's play count for the mode (variant).
 */
public class EnemyStats {
    /**
     * Field order matches the enemy order above, so firstCount is Toriel and sixthCount is Gaster.
     */
    public final int firstCount;
    public final int secondCount;
    public final int thirdCount;
    public final int fourthCount;
    public final int fifthCount;
    public final int sixthCount;
    public final int variant;

    /**
     * The arguments follow the field order. Nothing checks it, so swapping two counts would go
     * unnoticed, since all of them are ints.
     */
    public EnemyStats(int firstCount, int secondCount, int thirdCount, int fourthCount, int fifthCount, int sixthCount, int variant) {
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
        this.fourthCount = fourthCount;
        this.fifthCount = fifthCount;
        this.sixthCount = sixthCount;
        this.variant = variant;
    }
}
