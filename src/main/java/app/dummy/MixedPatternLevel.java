/*
 * Queues one of five sequences in which falling rows come first and upward SHOOTING rows follow,
 * chosen by n. An n of -1 picks pattern 1 to 5 at random, and other values outside that range
 * queue nothing. Falling rows keep their lanes and always cover the full box height with a random
 * two-lane gap. The shooting rows start at random offsets and skip the lane indices of the last
 * falling row's gap.
 */
package app.dummy;

import app.actor.Combatant;
import app.audio.BattleState;

/** Queues falling rows followed by shooting pieces; pattern -1 picks one of five at random. */
public class MixedPatternLevel extends QueuedSpawner {

    public MixedPatternLevel(float dummyX, float dummyY, float scale,
                             float frameTime, float scaleStart, Combatant level, BattleState game, int n) {
        super(dummyX, dummyY, scale, frameTime, scaleStart, level, game, n);
        if (n == -1) {
            n = game.getRandom().nextInt(5) + 1;
        }

        if (n == 1) {
            // The falling row's delay of 100 is the wait before the first shooting row is popped;
            // the 30 and 40 that follow space out the later shooting rows.
            pending.add(new SpawnEntry(DummyActor.DOWN, -1,
                    100, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 30,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 40,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 100,
                    SpawnEntry.SHOOTING));

        } else if (n == 2) {
            pending.add(new SpawnEntry(DummyActor.LEFT, -1,
                    100, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.RIGHT, -1,
                    100, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 30,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 40,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 100,
                    SpawnEntry.SHOOTING));
        } else if (n == 3) {
            // Three downward falling rows 50, 50 and 70 apart, each rolling its own gap.
            pending.add(new SpawnEntry(DummyActor.DOWN, -1,
                    50, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.DOWN, -1,
                    50, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.DOWN, -1,
                    70, SpawnEntry.FALLING));

            pending.add(new SpawnEntry(DummyActor.UP, 4, 20,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 20,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 100,
                    SpawnEntry.SHOOTING));
        } else if (n == 4) {
            // VECTOR_3_1 spawns a left and a right mover in every open lane of the same row.
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1, -1,
                    70, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.DOWN, -1,
                    50, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 20,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 20,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 100,
                    SpawnEntry.SHOOTING));
        } else if (n == 5) {
            // The longest pattern has five falling rows, three of them two-sided, before the usual
            // three shooting rows.
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1,
                    -1, 70, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1,
                    -1, 70, SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.DOWN, -1,
                    50, SpawnEntry.FALLING));
            pending.add(
                    new SpawnEntry(DummyActor.UP, -1, 50,
                            SpawnEntry.FALLING));
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1,
                    -1, 70, SpawnEntry.FALLING));

            // Shooting rows use 4, 3 and 4 lanes, so each row holds at most that many pieces once
            // the reused gap is removed.
            pending.add(new SpawnEntry(DummyActor.UP, 4, 20,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 20,
                    SpawnEntry.SHOOTING));
            pending.add(new SpawnEntry(DummyActor.UP, 4, 100,
                    SpawnEntry.SHOOTING));
        }
    }

}
