/*
 * Fills the spawn queue with one of five fixed sequences of robot and falling rows, chosen by n,
 * which QueuedSpawner then releases in order. Each SpawnEntry gives the direction, the lane count,
 * the delay before the next entry and the piece type. An n of -1 is replaced by a random pattern
 * from 1 to 5, and any other value outside 1 to 5 leaves the queue empty.
 */
package app.dummy;

import app.actor.Combatant;
import app.audio.BattleState;

/**
 * Queues robot pieces, mixed with falling rows in one pattern; pattern -1
 * picks one of five at random.
 */
public class HazardPatternLevel extends QueuedSpawner {

    public HazardPatternLevel(float dummyX, float dummyY, float scale,
                              float frameTime, float scaleStart, Combatant level, BattleState game, int n) {
        super(dummyX, dummyY, scale, frameTime, scaleStart, level, game, n);
        if (n == -1) {
            // nextInt(5) + 1 yields 1 to 5; the superclass call has already received the original
            // n.
            n = game.getRandom().nextInt(5) + 1;
        }

        if (n == 1) {
            pending.add(new SpawnEntry(
                    DummyActor.UP, 4, 30, SpawnEntry.ROBOT));
        } else if (n == 2) {
            // NONE with 3 lanes sends left, right and up movers in each lane, nine robots in all.
            pending.add(new SpawnEntry(
                    DummyActor.NONE, 3, 30, SpawnEntry.ROBOT));
        } else if (n == 3) {
            // Four robots arrive from each side in turn, 120 apart.
            pending.add(new SpawnEntry(DummyActor.UP, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.RIGHT, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.DOWN, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 4, 120,
                    SpawnEntry.ROBOT));
        } else if (n == 4) {
            // Falling rows ignore the -1 lane count and roll a fresh gap. The robot rows after
            // them roll none of their own, so they skip whatever lanes that gap left; for example,
            // the 2-lane UP row spawns nothing if the gap was lanes 0 and 1.
            pending.add(new SpawnEntry(DummyActor.RIGHT, -1, 10,
                    SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.UP, 2, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.LEFT, -1, 120,
                    SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.LEFT, -1, 120,
                    SpawnEntry.FALLING));

            pending.add(new SpawnEntry(DummyActor.RIGHT, -1, 10,
                    SpawnEntry.FALLING));

            pending.add(new SpawnEntry(DummyActor.DOWN, 2, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.DOWN, 2, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.LEFT, -1, 120,
                    SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.RIGHT, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.RIGHT, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.NONE, 4, 120,
                    SpawnEntry.ROBOT));

        } else if (n == 5) {
            // Two full rounds of the four sides, then a closing NONE row of twelve robots.
            pending.add(new SpawnEntry(DummyActor.UP, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.RIGHT, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.DOWN, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 4, 120,
                    SpawnEntry.ROBOT));

            pending.add(new SpawnEntry(DummyActor.UP, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.RIGHT, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.DOWN, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 4, 120,
                    SpawnEntry.ROBOT));
            pending.add(new SpawnEntry(DummyActor.NONE, 4, 120,
                    SpawnEntry.ROBOT));

        }

    }
}
