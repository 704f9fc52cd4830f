/*
 * Builds one of five fixed layouts of SpawnEntry items for a WaveSpawner level that mixes plain
 * and flagged entries, and sets its tuning fields. The constructor passes every argument to
 * WaveSpawner. Only when firstwave is 0 does it empty pending2 and refill it with one randomly
 * drawn layout. buildWave appends to the shared pending2 list in written order.
 */
package soldazo;

import app.audio.BattleState;
import app.actor.Combatant;

import static app.combat.SlashArc.ANGLE_0;
import static app.combat.SlashArc.ANGLE_90;
import static app.combat.SlashArc.ANGLE_180;
import static app.combat.SlashArc.ANGLE_270;

public class MixedWaveLevel extends WaveSpawner{

    public MixedWaveLevel(float beginX, float beginY, float desiredX, float desiredY, float length, Combatant target
            , BattleState battleState,BonusSprite BossSprite, int firstwave) {
        super(beginX, beginY, desiredX, desiredY, length, target
                , battleState,BossSprite,firstwave);
        // a new level starts on one of its layouts picked at random
        if (firstwave==0){
            // nextInt(5)+1 yields 1 to 5, so every layout buildWave handles can be drawn; a draw
            // of 4 gives layout 5.
            int waveNum= battleState.getRandom().nextInt(5)+1;
            // Clearing makes the drawn layout replace what pending2 held rather than extend it.
            pending2.clear();
            buildWave(waveNum);

        }

    }

    @Override
    protected void buildWave(int waveNum) {
        // Layout 1 queues eight entries, alternating unflagged and flagged ones. The flagged ones
        // use 1200 until the last, an ANGLE_270 entry at 100.
        if (waveNum == 1)
        {
            pending2.add(new SpawnEntry(ANGLE_0,500,180));
            pending2.add(new SpawnEntry(ANGLE_0,1200,180,true));

            pending2.add(new SpawnEntry(ANGLE_180,500,180));
            pending2.add(new SpawnEntry(ANGLE_180,1200,150,true));
            pending2.add(new SpawnEntry(ANGLE_0,500,150));
            pending2.add(new SpawnEntry(ANGLE_0,1200,200,true));
            pending2.add(new SpawnEntry(ANGLE_180,800,200));
            pending2.add(new SpawnEntry(ANGLE_270,100,130,true));
        }
        // Layout 2 queues eighteen entries: eight cycling ANGLE_270, 0, 90 and 180 twice, then ten
        // ANGLE_0 entries with 230 whose second value is 100 for the last five.
        if (waveNum == 2)
        {
            // wave 2
            pending2.add(new SpawnEntry(ANGLE_270,500,130));
            pending2.add(new SpawnEntry(ANGLE_0,1300,130));
            pending2.add(new SpawnEntry(ANGLE_90,500,130,true));
            pending2.add(new SpawnEntry(ANGLE_180,1300,130));
            pending2.add(new SpawnEntry(ANGLE_270,500,130));
            pending2.add(new SpawnEntry(ANGLE_0,1600,130,true));
            pending2.add(new SpawnEntry(ANGLE_90,500,130));
            pending2.add(new SpawnEntry(ANGLE_180,1500,130));

            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,600,230,true));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,500,230,true));
            pending2.add(new SpawnEntry(ANGLE_0,200,230));
            pending2.add(new SpawnEntry(ANGLE_0,100,230));

            pending2.add(new SpawnEntry(ANGLE_0,100,230));
            pending2.add(new SpawnEntry(ANGLE_0,100,230));
            pending2.add(new SpawnEntry(ANGLE_0,100,230));
            pending2.add(new SpawnEntry(ANGLE_0,100,230));


        }
        if (waveNum == 3)
        {
            // Layout 3 has the same angles and values as BasicWaveLevel's layout 3, but all eleven
            // entries are flagged true.
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
        }
        // Layouts 4 and 5 share their first five entries. Every entry in both is flagged true with
        // 100 as third value, and only the 1600 entries break the run of 400.
        if (waveNum == 4){
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,1600,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,1600,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
        }
        // Layout 5 queues nineteen entries, four of them at 1600, against layout 4's sixteen
        // entries with two.
        if (waveNum == 5){
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,1600,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,1600,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,1600,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_180,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_0,1600,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,400,100,true));
        }
    }

    @Override
    protected void configure() {
        // Count and position values match BasicWaveLevel; durationBase is 300 rather than 400, and
        // specialChance is set to 2.
        maxCount= 7;
        minCount= 5;
        durationSpread = 400;
        durationBase = 300;
        positionSpread = 50;
        positionBase = 130;
        specialChance =2;
    }
}
