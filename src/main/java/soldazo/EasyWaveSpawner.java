/*
 * Easy preset of the wave spawner: small random-wave settings and five fixed slash sequences, one
 * of which is picked at random when no wave number is given. Each entry gives an arc angle, the
 * wait in milliseconds before the next spawn, and a position.
 */
package soldazo;

import app.actor.Combatant;
import app.audio.BattleState;
import app.combat.SlashArc;

public class EasyWaveSpawner extends WaveSpawner {

    @Override
    protected void configure() {

        // Random waves hold 2 to 4 entries, wait 600 to 999 ms, and sit at positions 100 to 149.
        // Positions never exceed 150, so the extra vertical delay in spawnWave never applies here.
        maxCount = 3;
        minCount = 2;

        durationSpread = 400;
        durationBase = 600;

        positionSpread = 50;
        positionBase = 100;

    }

    @Override
    protected void buildWave(int number) {

        // Entries are appended, never cleared, so the caller must start from an empty queue.
        // Numbers outside 1 to 5 add nothing.
        if (number == 1) {

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 1000, 130));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 1000, 130));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 1000, 130));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 1000, 130));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 400, 130));
        }
        if (number == 2) {

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 1000, 130));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 1000, 130));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 1000, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 1000, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 400, 130));
        }
        if (number == 3) {

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 800, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 800, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 800, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 800, 100));

            // A 500 ms entry as the last one only sets the wait after the final spawn; it does not
            // delay that spawn.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 500, 100));
        }
        if (number == 4) {
            // Waves 4 and 5 can only come from the random pick below, because the base constructor
            // caps explicit wave numbers at 3.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 1000, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 500, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 500, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 500, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 400, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 400, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 500, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 500, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 500, 100));
        }
        if (number == 5) {
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 500, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 500, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 500, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 500, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 500, 100));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 500, 100));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 500, 100));
        }
    }


    public EasyWaveSpawner(float offX, float offY, float factor, float depth, float horizontal, Combatant entity, BattleState state, BonusSprite bonusSprite, int waveNumber) { //entity refers to Soldazo
        super(offX, offY, factor, depth, horizontal, entity, state, bonusSprite, waveNumber);

        // For wave 0 the base constructor has already filled the queue from spawnWave; that queue
        // is discarded and replaced by preset wave 1 to 5. Negative numbers keep the random wave.
        if (waveNumber == 0) {
            int r = state.getRandom().nextInt(5) + 1;
            pending2.clear();
            buildWave(r);
        }

    }

}
