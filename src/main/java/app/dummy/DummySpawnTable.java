package app.dummy;

import app.actor.Combatant;
import app.audio.BattleState;

/**
 * Fills the spawn queue with a fixed sequence for one level. Entries are added in the order they
 * are meant to be popped.
 */
public class DummySpawnTable extends QueuedSpawner {

    public DummySpawnTable(float x, float y, float size, float speed, float angle, Combatant owner, BattleState battleState, int level) {
        // super receives the level as passed in, so a -1 reaches it before the random pick below.
        super(x, y, size, speed, angle, owner, battleState, level);
        // nextInt(5) gives 0..4, so -1 becomes a level from 1 to 5. Levels 4 and 5 both land in
        // the final else branch.
        if (level == -1) {
            level = battleState.getRandom().nextInt(5) + 1;
        }
        if (level == 1) {
            pending.add(new SpawnEntry(DummyActor.NONE, 3, 20, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.NONE, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.NONE, 5, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.UP, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.UP, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 4, 100, SpawnEntry.DEFAULT));
        } else if (level == 2) {
            // Level 2 uses VECTOR_3_1 first, then longer VECTOR_2_1 rows of 4 and 5.
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1, 2, 80, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1, 3, 80, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_3_1, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 4, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 5, 100, SpawnEntry.DEFAULT));
        } else if (level == 3) {
            // Level 3 uses only VECTOR_2_1, with short 30–40 gaps between rows.
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 4, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 5, 40, SpawnEntry.DEFAULT));
        } else {
            // This branch also covers any level other than 1, 2 or 3. It runs the NONE, NONE,
            // LEFT, UP, NONE group twice, except the second pass ends with two VECTOR_2_1
            // rows.
            pending.add(new SpawnEntry(DummyActor.NONE, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.NONE, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.UP, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.NONE, 4, 40, SpawnEntry.DEFAULT));

            pending.add(new SpawnEntry(DummyActor.NONE, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.LEFT, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.UP, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 40, SpawnEntry.DEFAULT));
        }

    }


}
