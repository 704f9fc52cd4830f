/*
 * Drops fifteen SizeSagPellets at random x positions just above the combat box, one per 35
 * accumulated delta units. The attack is reported done once all are spawned and every one has
 * finished.
 */
package pellet;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class SagPelletSpawner extends TextActor {
    public SagPelletSpawner(float x, float y, float scale, Combatant source, BattleState battle) {
        super(x, y, scale, source, battle);
        baseSize = 35;
        stepCount = 15;
    }

    private float pickRandomX() {
        return battle.getCombatBox().getLeft() +
                battle.getRandom().nextInt((int) (battle.getCombatBox().getBoxWidth() * scale));
    }

    @Override
    protected void updateAttack(float deltaTime) {
        elapsed += getDelta();

        if (elapsed > baseSize && stepCount > 0) {
            stepCount--;
            elapsed -= baseSize;
            children.add(new SizeSagPellet(pickRandomX(), battle.getCombatBox().getTop() - 5 * scale,
                    battle, scale, capacity));
        }

        // Done needs both conditions: a pellet still in flight after the last spawn sets
        // attackDone back to false.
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
