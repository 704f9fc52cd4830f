/*
 * Drives a timed spawner. Each updateAttack adds the battle step to a timer and spawns at most one
 * shot when the timer passes the interval. Once the count runs out, it keeps checking the children
 * until all of them are finished. The protected fields are the settings that subclasses reset in
 * their constructors.
 */
package app.enemy2;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

/**
 * Big tears (attack 202): every spawnInterval ticks a TearExplosionEnemy leaves the boss with a
 * heading one radian further round than the last, so the shots wind out in a spiral. The attack
 * is done once shotsLeft reaches 0 and every shot is gone.
 */
public class BaseSpiralAttack extends TextActor {

    protected float spawnTimer = 0;
    protected float spawnInterval = 8;
    protected int shotsLeft = 40;
    protected int heading = 0;
    protected int damage = 10;

    public BaseSpiralAttack(float x, float y, float scale, Combatant boss, BattleState battle) {
        super(x, y, scale, boss, battle);
    }

    @Override
    protected void updateAttack(float delta) {
        // The delta argument is not used; the step comes from getDelta().
        spawnTimer += getDelta();
        if (shotsLeft > 0 && spawnTimer > spawnInterval) {
            // Subtracting the interval instead of zeroing the timer keeps the leftover time, so
            // the average rate stays at one shot per interval. With the defaults, 40 shots take
            // about 320 ticks.
            spawnTimer -= spawnInterval;
            shotsLeft--;
            children.add(new TearExplosionEnemy(getX(), getY(), battle, scale, damage, heading));
            heading++;
        }
        // Rechecked on every update. attackDone goes true only on an update where no child is
        // unfinished, and with no children at all it is true at once.
        if (shotsLeft == 0) {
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
