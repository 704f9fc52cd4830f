/*
 * Hard preset of the wave spawner: longer and faster fixed slash sequences, plus tighter
 * random-wave settings. As in the easy variant, wave 0 swaps the base constructor's random queue
 * for a preset picked at random. Each entry gives an arc angle, the wait in milliseconds before
 * the next spawn, and a position.
 */
package soldazo;

import app.actor.Combatant;
import app.audio.BattleState;
import app.combat.SlashArc;

public class HardWaveSpawner extends WaveSpawner {

    @Override
    protected void configure() {

        // Random waves hold 7 to 16 entries (nextInt(10) + 7), wait 400 to 699 ms, and sit at
        // positions 130 to 209. Positions above 150 get the extra vertical delay in spawnWave.
        maxCount = 10;
        minCount = 7;

        durationSpread = 300;
        durationBase = 400;

        positionSpread = 80;
        positionBase = 130;
    }




    public HardWaveSpawner(float offX, float offY, float factor, float depth, float horizontal, Combatant entity, BattleState state, BonusSprite bonusSprite, int waveNumber) { //entity refers to Soldazo
        super(offX, offY, factor, depth, horizontal, entity, state, bonusSprite, waveNumber);

        if (waveNumber == 0) {
            // Picks preset 3, 4 or 5. Presets 1 and 2 are reached only through an explicit wave
            // number, since the base constructor caps that number at 3.
            int r = state.getRandom().nextInt(3) + 3;
            pending2.clear();
            buildWave(r);
        }

    }

    @Override
    protected void buildWave(int number) {
        // The two delays become 24 and 48 update units through the base class's 60 * duration /
        // 1000. delta is passed as the position argument, not as a delay.
        int shortDelay = 400, longDelay = 800;
        int delta = 200;

        if (number == 1) {

            // Wave 1 has 14 entries. It opens at position 25 with a 1000 ms gap, which is 60 units
            // before the next spawn.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 1000, 25));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 500, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 900, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 700, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 600, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 400, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 800, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, 700, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 600, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 400, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 200, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, 800, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 1000, delta));
            // The only entry at position 250 (200 + 50). As the last entry, its 1000 ms wait only
            // holds off the end check.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, 1000, delta + 50));
        }
        if (number == 2) {

            // Wave 2 has 20 entries, grouped in threes that mix 400 and 800 ms gaps. It ends with
            // a 200 ms wait.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, 200, delta));
        }
        if (number == 3) {

            // Wave 3 has 18 entries, all with 400 ms gaps at position 200, so the spawns are
            // evenly spaced.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));
        }
        if (number == 4) {
            // Wave 4 has 16 entries. Most pairs put a long gap before a short one.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));

            // The only wave 4 entry placed at twice the usual position, 400.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta * 2));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));
        }
        if (number == 5) {
            // Wave 5 has 15 entries. Two of them sit at position 400.
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_90, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, longDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_270, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, 2 * delta));
            pending2.add(new SpawnEntry(SlashArc.ANGLE_0, shortDelay, 2 * delta));

            pending2.add(new SpawnEntry(SlashArc.ANGLE_180, shortDelay, delta));
        }
    }

}
