/*
 * Sets a longer wait on WaitAttack's timer.
 */
package app.enemy2;

import app.actor.Combatant;
import app.audio.BattleState;

/**
 * Attack 204, "Not feeling it": a turn without shots, like WaitAttack, that ends after 180 ticks.
 */
public class BlinkingSprite extends WaitAttack {

    public BlinkingSprite(float x, float y, float scale, Combatant boss, BattleState battle) {
        super(x, y, scale, boss, battle);
        // Set after super, so the wait ends once the counted steps exceed 180.
        duration = 180;
    }
}
