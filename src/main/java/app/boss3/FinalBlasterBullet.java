/*
 * Subclasses GasterBlasterBullet, passing every constructor argument straight to the parent and
 * changing only the name it reports.
 */
package app.boss3;

import app.audio.BattleState;

public class FinalBlasterBullet extends GasterBlasterBullet {
    @Override
    public String getName() {
        return "GasterFinalBlasterBullet";
    }

    public FinalBlasterBullet(float scale, float delay, BattleState battleField, float health, int maxHealth, double angle, int color, float size) {
        super(scale, delay, battleField, health, maxHealth, angle, color, size);
    }
}
