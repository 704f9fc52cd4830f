/*
 * Drops falling fireballs from above the box; fire() spawns only after a timeline event has set
 * fireRequested, consumes that request, places the shot near the box target with a random sideways
 * offset, and marks the attack done after 35 shots.
 */
package boss.toriel.attack;

import app.actor.Combatant;
import app.audio.BattleState;

public class FireballBurstAttack extends AttackPattern {

    private float spread ;
    private float targetX;
    private float offsetX;

    public FireballBurstAttack(float x, float y, float width, float height, float scale, Combatant source, BattleState battleState) {
        super(x, y, width, height, scale, source, battleState);
        shotsPerRound = 35;

        shotsLeft = shotsPerRound;
        timer.addEventAt((float) interval / 1000f, "fireball", () -> fireRequested = true);

    }

    @Override
    public void fire() {
        if (shotsLeft > 0 && fireRequested) {

            spread = 3* (boxBaseSize*scale);

            // With the default base size 25 and scale 1, spread is 75, so the offset is 0 to 74
            // pixels to either side.
            offsetX = (random.nextInt((int) spread))* (random.nextBoolean()?-1:1);
            shotsLeft--;

            targetX = battle.getCombatBox().getTargetX() - offsetX;

            // About one shot in seven drops at the screen's horizontal middle instead.
            if (battle.getRandom().nextInt(7) == 0) {
                targetX = battle.getHalfWidth();
            }
            projectile = new FallingFireball(targetX, getY() + (20 * scale), battle, scale, battle.getCombatBox().getBottom(), damage);

            children.add(projectile);

            if (shotsLeft == 0) {
                shotsLeft = shotsPerRound;
                attackDone = true;
            }
            ready = true;
            fireRequested = false;
        }
    }
}
