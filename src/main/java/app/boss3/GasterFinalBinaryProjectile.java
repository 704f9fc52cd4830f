package app.boss3;

import app.audio.BattleState;

/**
 * Behaves like its parent, and only the name differs, so code that matches on getName can tell the
 * two apart.
 */
public class GasterFinalBinaryProjectile extends GasterBinaryProjectile {
    public GasterFinalBinaryProjectile(float x, float y, BattleState battle, float scale, int health, float speed) {
        super(x, y, battle, scale, health, speed);
    }

    @Override
    public String getName() {
        return "GasterFinalBinaryProjectile";
    }
}
