/*
 * Spawns timed bursts with the same timer scheme as the spiral attacks: at most one burst per
 * update, with the leftover time carried over. The attack completes once the burst count is spent
 * and all children are finished.
 */
package app.enemy2;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

/**
 * Attack 205: every burstInterval ticks a burst of seven TearExplosionEnemy shots leaves the boss,
 * one per whole radian from 0 to 6. The attack is done after burstsLeft bursts, once every shot is
 * gone.
 */
public class BlasterAttack extends TextActor {

    float burstTimer = 0;
    float burstInterval = 40;
    int burstsLeft = 5;
    int damage = 10;

    public BlasterAttack(float x, float y, float scale, Combatant boss, BattleState battle) {
        super(x, y, scale, boss, battle);
    }

    @Override
    protected void updateAttack(float delta) {
        burstTimer += getDelta();
        // The first burst comes only after the timer passes 40, so the attack opens with a 40-tick
        // pause. Five bursts span about 200 ticks and leave 35 shots.
        if (burstsLeft > 0 && burstTimer > burstInterval) {
            burstTimer -= burstInterval;
            burstsLeft--;
            for (int heading = 0; heading < 7; heading++) {
                children.add(new TearExplosionEnemy(getX(), getY(), battle, scale, damage, heading));
            }
        }
        if (burstsLeft == 0) {
            attackDone = true;
            // Each child is cast to Sprite2 to ask isFinished, and attackDone stays false while
            // any shot is still alive.
            for (Object child : children) {
                if (!((Sprite2) child).isFinished()) {
                    attackDone = false;
                    break;
                }
            }
        }
    }
}
