/*
 * Drops a stream of HealingItemAttack children across the combat box width. Every 25 ticks of
 * accumulated delta one drop spawns, with a one-in-three chance of a second, and after 25 rounds
 * the attack flags itself done.
 */
package app.boss3;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public class BombRainAttack extends TextActor {

    float timer;
    int interval = 25;
    int remaining = 25;
    int size = 10;

    public BombRainAttack(float targetXPos, float targetYPos, float scale, float targetWidth, float targetHeight, Combatant opponent, BattleState battle) {
        super(targetXPos, targetYPos, scale, targetWidth, targetHeight, opponent, battle);
    }

    private HealingItemAttack spawnDrop() {
        HealingItemAttack mover = new HealingItemAttack(
                randomX(), getY(),
                battle, scale, size
        );
        return mover;
    }

    /**
     * Picks an x within the box width times scale, centered on this actor: width 100 at scale 2
     * gives offsets from -100 to 99. The truncated bound must be at least 1, or nextInt throws.
     */
    private float randomX() {
        return getX() + battle.getRandom().nextInt((int) (battle.getCombatBox().width * scale)) - (battle.getCombatBox().width * scale) / 2;
    }

    @Override
    protected void updateAttack(float deltaTime) {
        timer += getDelta();
        if (timer > interval) {
            remaining--;
            // Subtracting rather than zeroing keeps the leftover time, so a long frame does not
            // push later drops back.
            timer -= interval;
            children.add(spawnDrop());
            if (battle.getRandom().nextInt(3) == 0) {
                children.add(spawnDrop());
            }
        }
        if (remaining <= 0) {
            attackDone = true;
        }
    }
}
