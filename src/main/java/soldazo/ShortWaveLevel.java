/*
 * Builds one of three small fixed layouts of SpawnEntry items for a short WaveSpawner level and
 * sets its tuning fields. The constructor picks a layout, clears pending2 and rebuilds it only
 * when firstwave is 0, and buildWave appends entries in written order.
 */
package soldazo;

import app.audio.BattleState;
import app.actor.Combatant;

import static app.combat.SlashArc.ANGLE_0;
import static app.combat.SlashArc.ANGLE_90;
import static app.combat.SlashArc.ANGLE_180;
import static app.combat.SlashArc.ANGLE_270;

public class ShortWaveLevel extends WaveSpawner{

    public ShortWaveLevel(float beginX, float beginY, float desiredX, float desiredY, float length, Combatant target
            , BattleState battleState,BonusSprite BossSprite, int firstwave) {
        super(beginX, beginY, desiredX, desiredY, length, target
                , battleState,BossSprite,firstwave);
        // a new level starts on one of its layouts picked at random
        if (firstwave==0){
            // nextInt(3)+1 yields 1 to 3, matching the layouts buildWave handles.
            int waveNum= battleState.getRandom().nextInt(3)+1;
            pending2.clear();
            buildWave(waveNum);

        }

    }

    @Override
    protected void buildWave(int waveNum) {
        if (waveNum == 1)
        {
            // Layout 1 is five entries with equal values: three with an explicit false flag, then
            // two with true.
            pending2.add(new SpawnEntry(ANGLE_180,1000,130,false));
            pending2.add(new SpawnEntry(ANGLE_180,1000,130,false));
            pending2.add(new SpawnEntry(ANGLE_0,1000,130,false));
            pending2.add(new SpawnEntry(ANGLE_0,1000,130,true));
            pending2.add(new SpawnEntry(ANGLE_0,1000,130,true));
        }
        if (waveNum == 2)
        {
            // Layouts 2 and 3 flag every entry true, with six and seven entries.
            pending2.add(new SpawnEntry(ANGLE_0,800,140,true));
            pending2.add(new SpawnEntry(ANGLE_0,800,140,true));
            pending2.add(new SpawnEntry(ANGLE_180,800,140,true));
            pending2.add(new SpawnEntry(ANGLE_180,800,140,true));
            pending2.add(new SpawnEntry(ANGLE_0,800,140,true));
            pending2.add(new SpawnEntry(ANGLE_0,800,140,true));
        }
        if (waveNum == 3)
        {
            pending2.add(new SpawnEntry(ANGLE_90,900,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,900,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,900,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,900,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,900,100,true));
            pending2.add(new SpawnEntry(ANGLE_90,900,100,true));
            pending2.add(new SpawnEntry(ANGLE_270,900,100,true));
        }

    }

    @Override
    protected void configure() {
        // These are the smallest counts and the largest durationBase of the four levels, and
        // specialChance 3 is the highest value any of them sets.
        maxCount= 3;
        minCount= 2;
        durationSpread = 400;
        durationBase = 600;
        positionSpread = 50;
        positionBase = 100;
        specialChance =3;

    }
}
