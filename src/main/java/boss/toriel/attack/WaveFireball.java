/*
 * A falling fireball that also drifts sideways: the constructor sets its direction and sideways
 * step, takes radius as its forward speed, and marks rightward ones reversed so reachedLimit
 * checks the other pair of box edges.
 */
package boss.toriel.attack;

import app.audio.BattleState;

public class WaveFireball extends FallingFireball {
    public WaveFireball(float x, float y, BattleState battleState, float scale, int groundY, int damage, float radius, int direction, int fallSpeed) {
        super(x, y, battleState, scale, groundY, damage);
        this.direction = direction;

        // Replaces the base moveSpeed of 60.
        this.moveSpeed = radius;
        this.fallSpeed = fallSpeed;
        if (direction == 1) {
            this.reversed = true;
        }
    }

    @Override
    public String getName() {
        return "FireballWave";
    }
}
