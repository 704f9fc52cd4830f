/*
 * Emits pairs of wave fireballs from one x near the box target whenever accumulated delta passes
 * 6, one fireball heading each way; each pair gets 0.7 less forward speed than the last, and the
 * attack is marked done after 50 pairs.
 */
package boss.toriel.attack;

import app.actor.Combatant;
import app.audio.BattleState;

public class FireballWaveAttack extends AttackPattern {
    private float accumulator;
    private float threshold = 6;
    private float baseX = 20;
    private float radius = 40 * 2;
    private int waveGap = 65 * 2;

    public FireballWaveAttack(float x, float y, float width, float height, float scale, Combatant source, BattleState battleState) {
        super(x, y, width, height, scale, source, battleState);
        shotsPerRound = 50;

        shotsLeft = shotsPerRound;
        interval /= 3;

        // nextInt(30) yields 0 to 29, so the start lies from 15 left to 14 right of the box
        // target.
        baseX = battleState.getCombatBox().getTargetX() + battleState.getRandom().nextInt(30) - 15f;

    }

    @Override
    public void fire() {

        accumulator += getDelta();

        if (accumulator > threshold) {
            accumulator -= threshold;
            shotsLeft--;

            // The -1 and +1 nudges and direction arguments send the two fireballs of a pair
            // opposite ways, with waveGap as their sideways step.
            projectile = new WaveFireball(-1 + baseX, getY() + (20 * scale), battle, scale, battle.getCombatBox().getBottom(), damage, radius, -1, waveGap);

            children.add(projectile);

            projectile = new WaveFireball(1 + baseX, getY() + (20 * scale), battle, scale, battle.getCombatBox().getBottom(), damage, radius, 1, waveGap);

            children.add(projectile);

            if (shotsLeft == 0) {
                shotsLeft = shotsPerRound;
                attackDone = true;
            }
            radius -= .7f;
        }
    }

    @Override
    protected void placeAtLaunch() {


        battle.getCombatBox().setBaseSize((int) (boxBaseSize * scale), battle.getCombatBox().depth * 2);
    }
}
