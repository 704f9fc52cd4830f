/*
 * Counts battle steps and flags the attack done once the total passes duration; no shots are
 * spawned.
 */
package app.enemy2;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

/**
 * Attack 207: a turn without shots that ends after duration ticks.
 */
public class WaitAttack extends TextActor {

    protected float elapsedTicks = 0;
    protected float duration = 120;

    public WaitAttack(float x, float y, float scale, Combatant boss, BattleState battle) {
        super(x, y, scale, boss, battle);
    }

    @Override
    protected void updateAttack(float delta) {
        elapsedTicks += getDelta();
        // The test is strictly greater, so with steps of 1 the default 120 ends on the 121st
        // update. duration is protected so subclasses can change it.
        if (elapsedTicks > duration) {
            attackDone = true;
        }
    }
}
