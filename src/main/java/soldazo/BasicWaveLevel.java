/*
 * Builds one of three fixed layouts of SpawnEntry items for a WaveSpawner level and sets tuning
 * fields inherited from WaveSpawner. The constructor hands every argument to WaveSpawner. Only
 * when firstwave is 0 does it draw a layout number, empty pending2 and refill it through
 * buildWave. buildWave appends to the shared pending2 list in the order written, and configure
 * assigns count, duration and position ranges.
 */
package soldazo;

import app.audio.BattleState;
import app.actor.Combatant;

import static app.combat.SlashArc.ANGLE_0;
import static app.combat.SlashArc.ANGLE_90;
import static app.combat.SlashArc.ANGLE_180;
import static app.combat.SlashArc.ANGLE_270;

public class BasicWaveLevel extends WaveSpawner{
    public BasicWaveLevel(float beginX, float beginY, float desiredX, float desiredY, float length, Combatant target
            , BattleState battleState,BonusSprite BossSprite,int firstwave) {
        super(beginX, beginY, desiredX, desiredY, length, target
                , battleState,BossSprite,firstwave);
        // a new level starts on one of its layouts picked at random
        if (firstwave==0){
            // nextInt(3) yields 0 to 2, so the layout is 1 to 3, exactly the numbers buildWave
            // handles; a draw of 2 gives layout 3.
            int waveNum= battleState.getRandom().nextInt(3)+1;
            // Clearing first makes the chosen layout replace whatever pending2 already held
            // instead of being appended after it.
            pending2.clear();
            buildWave(waveNum);

        }

    }

    @Override
    protected void buildWave(int waveNum) {
        // The checks are separate ifs on one value, so at most one layout is added; any other
        // waveNum adds nothing and leaves pending2 unchanged.
        if (waveNum == 1)
        {
            pending2.add(new SpawnEntry(ANGLE_0,500,180));
            pending2.add(new SpawnEntry(ANGLE_0,500,180));
            pending2.add(new SpawnEntry(ANGLE_0,500,180));
            pending2.add(new SpawnEntry(ANGLE_180,500,150));
            pending2.add(new SpawnEntry(ANGLE_180,800,150));
            pending2.add(new SpawnEntry(ANGLE_0,400,200));
            pending2.add(new SpawnEntry(ANGLE_0,200,200));
        }
        // Layout 2 queues thirteen entries: ANGLE_270, 0, 90 and 180 twice with 800 (1300 on the
        // last), then five identical ANGLE_0 entries.
        if (waveNum == 2)
        {
            // wave 2
            pending2.add(new SpawnEntry(ANGLE_270,800,130));
            pending2.add(new SpawnEntry(ANGLE_0,800,130));
            pending2.add(new SpawnEntry(ANGLE_90,800,130));
            pending2.add(new SpawnEntry(ANGLE_180,800,130));
            pending2.add(new SpawnEntry(ANGLE_270,800,130));
            pending2.add(new SpawnEntry(ANGLE_0,800,130));
            pending2.add(new SpawnEntry(ANGLE_90,800,130));
            pending2.add(new SpawnEntry(ANGLE_180,1300,130));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
        }
        // Layout 3 alternates ANGLE_0 and ANGLE_180 over eleven otherwise identical entries, so it
        // starts and ends on ANGLE_0.
        if (waveNum == 3)
        {
            pending2.add(new SpawnEntry(ANGLE_0,400,100));
            pending2.add(new SpawnEntry(ANGLE_180,400,100));
            pending2.add(new SpawnEntry(ANGLE_0,400,100));
            pending2.add(new SpawnEntry(ANGLE_180,400,100));
            pending2.add(new SpawnEntry(ANGLE_0,400,100));
            pending2.add(new SpawnEntry(ANGLE_180,400,100));
            pending2.add(new SpawnEntry(ANGLE_0,400,100));
            pending2.add(new SpawnEntry(ANGLE_180,400,100));
            pending2.add(new SpawnEntry(ANGLE_0,400,100));
            pending2.add(new SpawnEntry(ANGLE_180,400,100));
            pending2.add(new SpawnEntry(ANGLE_0,400,100));
        }

    }

    @Override
    protected void configure() {
        // specialChance is not assigned here, unlike the other three levels, so it keeps whatever
        // value WaveSpawner gives it.
        maxCount= 7;
        minCount= 5;
        durationSpread = 400;
        durationBase = 400;
        positionSpread = 50;
        positionBase = 130;
    }
}
