/*
 * Builds one of five fixed layouts of SpawnEntry items for a longer WaveSpawner level and sets its
 * tuning fields. The constructor passes every argument to WaveSpawner. Only when firstwave is 0
 * does it empty pending2 and refill it with one randomly drawn layout. buildWave appends to the
 * shared pending2 list in written order, and many entries use the four-argument SpawnEntry form
 * with true. configure assigns counts, durations, positions and specialChance.
 */
package soldazo;

import app.audio.BattleState;
import app.actor.Combatant;

import static app.combat.SlashArc.ANGLE_0;
import static app.combat.SlashArc.ANGLE_90;
import static app.combat.SlashArc.ANGLE_180;
import static app.combat.SlashArc.ANGLE_270;

public class LongWaveLevel extends WaveSpawner{

    public LongWaveLevel(float beginX, float beginY, float desiredX, float desiredY, float length, Combatant target
            , BattleState battleState,BonusSprite BossSprite, int firstwave) {
        super(beginX, beginY, desiredX, desiredY, length, target
                , battleState,BossSprite,firstwave);
        // a new level starts on one of layouts 3 to 5 picked at random
        if (firstwave==0){
            // nextInt(3)+3 yields 3, 4 or 5, so this constructor never picks layouts 1 or 2; a
            // draw of 0 gives layout 3.
            int waveNum= battleState.getRandom().nextInt(3)+3;
            // Clearing makes the drawn layout replace what pending2 held rather than extend it.
            pending2.clear();
            buildWave(waveNum);
        }

    }

    @Override
    protected void buildWave(int waveNum) {
        // Layout 1 queues fourteen entries; the opening ANGLE_180 entry has 30 as its third value,
        // where the rest have 200, or 250 on the last.
        if (waveNum == 1)
        {
            pending2.add(new SpawnEntry(ANGLE_180,1000,30));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,1000,200));
            pending2.add(new SpawnEntry(ANGLE_90,700,200));
            pending2.add(new SpawnEntry(ANGLE_270,600,200));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,1000,200));
            pending2.add(new SpawnEntry(ANGLE_90,700,200));
            pending2.add(new SpawnEntry(ANGLE_90,800,200,true));

            // These five entries reappear unchanged in layout 5, and the first three of them
            // appear again at its end.
            pending2.add(new SpawnEntry(ANGLE_0,400,200));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_180,500,200));
            pending2.add(new SpawnEntry(ANGLE_180,1000,250));

        }
        // Layout 2 queues twenty entries, including four identical ANGLE_270 entries in a row. An
        // entry here is flagged true exactly when its second value is 1200 or more.
        if (waveNum == 2)
        {
            pending2.add(new SpawnEntry(ANGLE_180, 400,200));
            pending2.add(new SpawnEntry(ANGLE_0,  1350,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 800,200));
            pending2.add(new SpawnEntry(ANGLE_180, 1200,200,true));

            pending2.add(new SpawnEntry(ANGLE_0, 400,200));
            pending2.add(new SpawnEntry(ANGLE_180, 800,200));
            pending2.add(new SpawnEntry(ANGLE_270, 1350,200,true));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200));
            pending2.add(new SpawnEntry(ANGLE_180, 1300,200,true));

            pending2.add(new SpawnEntry(ANGLE_270, 400,200));
            pending2.add(new SpawnEntry(ANGLE_270, 400,200));
            pending2.add(new SpawnEntry(ANGLE_270, 400,200));
            pending2.add(new SpawnEntry(ANGLE_270, 400,200));
            pending2.add(new SpawnEntry(ANGLE_0, 1450,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 200,200));
            pending2.add(new SpawnEntry(ANGLE_180, 1450,200,true));

            pending2.add(new SpawnEntry(ANGLE_270, 500,200));
            pending2.add(new SpawnEntry(ANGLE_0,  800,200));
            pending2.add(new SpawnEntry(ANGLE_90, 1350,200,true));
            pending2.add(new SpawnEntry(ANGLE_270, 200,200));

        }
        // Layout 3 queues eighteen entries; only the ANGLE_0 entry with 1200 has 400 as its third
        // value, and the rest have 200.
        if (waveNum == 3)
        {
            pending2.add(new SpawnEntry(ANGLE_180, 1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 800,200));
            pending2.add(new SpawnEntry(ANGLE_0, 1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_270, 400,200));
            pending2.add(new SpawnEntry(ANGLE_270, 800,200));
            pending2.add(new SpawnEntry(ANGLE_180, 1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 800,200));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_180, 1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200));
            pending2.add(new SpawnEntry(ANGLE_180, 400,200));
            pending2.add(new SpawnEntry(ANGLE_180, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_180, 400,200));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_0, 1200,400,true));
            pending2.add(new SpawnEntry(ANGLE_270, 800,200));
            pending2.add(new SpawnEntry(ANGLE_90, 400,200,true));

        }
        // Layout 4 queues eighteen entries, fifteen of them flagged true; only ANGLE_90 at 400 and
        // ANGLE_0 at 1400 use 400 as their third value.
        if (waveNum == 4)
        {
            pending2.add(new SpawnEntry(ANGLE_180, 800,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_0, 800,200,true));
            pending2.add(new SpawnEntry(ANGLE_270, 400,200,true));

            pending2.add(new SpawnEntry(ANGLE_270, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_180, 1400,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 400,200));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200,true));

            pending2.add(new SpawnEntry(ANGLE_180, 1400,200,true));
            pending2.add(new SpawnEntry(ANGLE_90, 400,400,true));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_180, 400,200,true));

            pending2.add(new SpawnEntry(ANGLE_180, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_180, 400,200));
            pending2.add(new SpawnEntry(ANGLE_0, 400,200,true));
            pending2.add(new SpawnEntry(ANGLE_0, 1400,400,true));

            // These two closing entries are the same as the last two of layout 3.
            pending2.add(new SpawnEntry(ANGLE_270, 800,200));
            pending2.add(new SpawnEntry(ANGLE_90, 400,200,true));

        }
        // Layout 5 queues seventeen entries and opens like layout 1 with a low third value, here
        // 20 instead of 30.
        if (waveNum == 5)
        {
            pending2.add(new SpawnEntry(ANGLE_180,1000,20));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,700,200));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,1000,200));
            pending2.add(new SpawnEntry(ANGLE_90,700,200,true));
            pending2.add(new SpawnEntry(ANGLE_90,800,200,true));

            pending2.add(new SpawnEntry(ANGLE_270,800,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,200));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_180,500,200));
            pending2.add(new SpawnEntry(ANGLE_180,1000,250));

            pending2.add(new SpawnEntry(ANGLE_270,800,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,200));
            pending2.add(new SpawnEntry(ANGLE_0,900,200,true));
            pending2.add(new SpawnEntry(ANGLE_0,1200,200,true));
        }
    }

    @Override
    protected void configure() {
        // minCount 7 and maxCount 10 are the largest of the levels; durationSpread 300 is the lowest,
        // and positionSpread 100 is double the others' 50.
        maxCount= 10;
        minCount= 7;
        durationSpread = 300;
        durationBase = 300;
        positionSpread = 100;
        positionBase = 140;
        // specialChance matches MixedWaveLevel's 2; ShortWaveLevel sets 3 and BasicWaveLevel
        // leaves it unassigned.
        specialChance =2;

    }
}
