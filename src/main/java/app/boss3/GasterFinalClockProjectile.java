package app.boss3;

import app.audio.BattleState;

/**
 * Behaves like its parent, and only the name differs, so code that matches on getName can tell the
 * two apart.
 */
public class GasterFinalClockProjectile extends GasterClockProjectile {
    public GasterFinalClockProjectile(float x, float y, BattleState battle, float scale, int health, boolean shooting) {
        super(x, y, battle, scale, health, shooting);
    }

    @Override
    public String getName() {
        return "GasterFinalClockProjectile";
    }
}
