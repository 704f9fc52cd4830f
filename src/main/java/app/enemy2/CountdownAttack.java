/*
 * Spawns single tears on a carried-over timer and picks the eye from the parity of the count left.
 * The attack reports done once the count is spent and every tear has finished.
 */
package app.enemy2;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

/**
 * Small tears (attack 203): one SmallTearEnemy every spawnInterval ticks from alternating eyes, 8
 * scaled units either side of the boss, until tearsLeft counts down to 0. The attack is done once
 * every tear is gone.
 */
public class CountdownAttack extends TextActor {

    float spawnTimer = 0;
    float spawnInterval = 25;
    int tearsLeft = 12;
    int damage = 10;

    public CountdownAttack(float x, float y, float scale, Combatant boss, BattleState battle) {
        super(x, y, scale, boss, battle);
    }

    @Override
    protected void updateAttack(float delta) {
        spawnTimer += getDelta();
        if (tearsLeft > 0 && spawnTimer > spawnInterval) {
            spawnTimer -= spawnInterval;
            tearsLeft--;
            // The count is lowered first, so the first tear (11 left, odd) comes from the right
            // eye at +8 * scale and the last (0 left, even) from the left. 12 tears at 25 ticks
            // each take about 300 ticks.
            float eyeX = getX() + (tearsLeft % 2 == 0 ? -8 : 8) * scale;
            children.add(new SmallTearEnemy(eyeX, getY(), battle, scale, damage));
        }
        // With no unfinished child on this update the attack ends; otherwise the check repeats on
        // every update.
        if (tearsLeft == 0) {
            attackDone = true;
            for (Object child : children) {
                if (!((Sprite2) child).isFinished()) {
                    attackDone = false;
                    break;
                }
            }
        }
    }
}
