/*
 * Drops ten ExplodingBigPellets at random x positions just above the combat box, one each time 60
 * delta units accumulate. The attack is marked done once all ten are spawned and finished.
 */
package pellet;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class ExplodingPelletSpawner extends TextActor {
    public ExplodingPelletSpawner(float x, float y, float scale, Combatant source, BattleState battle) {
        super(x, y, scale, source, battle);
        baseSize = 60;
        stepCount = 10;
    }

    private float pickRandomX() {
        // x starts at the box's left edge and ranges across the box width times scale.
        return battle.getCombatBox().getLeft() +
                battle.getRandom().nextInt((int) (battle.getCombatBox().getBoxWidth() * scale));
    }

    @Override
    protected void updateAttack(float deltaTime) {
        elapsed += getDelta();

        if (elapsed > baseSize && stepCount > 0) {
            stepCount--;
            // Subtracting rather than zeroing keeps the leftover time, so an elapsed of 63 leaves
            // 3 toward the next spawn.
            elapsed -= baseSize;
            children.add(new ExplodingBigPellet(pickRandomX(), battle.getCombatBox().getTop() - 10 * scale,
                    battle, scale, capacity));
        }

        if (stepCount <= 0) {
            attackDone = true;
            for (Sprite2 entity : (ArrayList<Sprite2>) children) {
                if (!entity.isFinished()) {
                    attackDone = false;

                }
            }
        }
    }
}
