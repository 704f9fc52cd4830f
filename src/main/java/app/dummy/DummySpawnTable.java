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
            pending.add(new SpawnEntry(DummyActor.KIND_0, 3, 20, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_0, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_0, 5, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_3, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_3, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_3, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_4, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_4, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_4, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 3, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 4, 100, SpawnEntry.DEFAULT));
        } else if (level == 2) {
            // Level 2 uses KIND_6 first, then longer KIND_1 rows of 4 and 5.
            pending.add(new SpawnEntry(DummyActor.KIND_6, 2, 80, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_6, 3, 80, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_6, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 4, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 5, 100, SpawnEntry.DEFAULT));
        } else if (level == 3) {
            // Level 3 uses only KIND_1, with short 30–40 gaps between rows.
            pending.add(new SpawnEntry(DummyActor.KIND_1, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 3, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 3, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 4, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 5, 40, SpawnEntry.DEFAULT));
        } else {
            // This branch also covers any level other than 1, 2 or 3. It runs the KIND_0, KIND_0,
            // KIND_3, KIND_4, KIND_0 group twice, except the second pass ends with two KIND_1
            // rows.
            pending.add(new SpawnEntry(DummyActor.KIND_0, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_0, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_3, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_4, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_0, 4, 40, SpawnEntry.DEFAULT));

            pending.add(new SpawnEntry(DummyActor.KIND_0, 4, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_3, 3, 100, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_4, 2, 30, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 3, 40, SpawnEntry.DEFAULT));
            pending.add(new SpawnEntry(DummyActor.KIND_1, 3, 40, SpawnEntry.DEFAULT));
        }

    }


}
