/*
 * Queues one FIRED row that sends pieces in from all four sides at random offsets, and holds the
 * attack open while the level's caption is still running.
 */
package app.dummy;

import android.graphics.Color;
import app.actor.Combatant;
import app.audio.BattleState;

/**
 * Fires pieces from all four sides while the level's caption is shown.
 */
public class BonusPieceLayer extends QueuedSpawner {

    public BonusPieceLayer(float width, float height, float scale,
                           float frameTime, float scaleStart, Combatant level, BattleState game,
                           int n) {
        super(width, height, scale, frameTime, scaleStart, level, game, -1);
        // Four lanes in four directions with no gap rolled gives 16 pieces.
        pending.add(new SpawnEntry(DummyActor.VECTOR_2_1,
                4, 100, SpawnEntry.FIRED));
        randomStart = true;
        randomLanes = false;
        if (level instanceof DummyLevel) {
            textBox.showTextColored(((DummyLevel) level).menu.title3, Color.BLACK );
        }
        hasText = false;
    }

    @Override
    public void updateAttack(float frameTime) {
        super.updateAttack(frameTime);

        // Runs after the parent's check, so it overrides that result.
        if (textBox != null && !textBox.isFinished()) {
            attackDone = false;
        }
    }

}
