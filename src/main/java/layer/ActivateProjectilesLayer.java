/*
 * Passes its start and end triggers to the base Behavior. Its two hooks switch the parent
 * spawner's active flag on and off.
 */
package layer;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import game.attack.SpawnerAttack;

/**
 * Spawner behaviour "ActivateProjectiles": while it runs, the spawner it belongs to is active and
 * spawns; once its stop condition matches the spawner is switched off again.
 */
public class ActivateProjectilesLayer extends Behavior {

    public ActivateProjectilesLayer(Trigger start, Trigger end) {
        super(start, end);
    }

    @Override
    public void onStart(Unit parent) {
        // A parent that is not a SpawnerAttack is left untouched in both hooks, so on other units
        // the layer does nothing.
        if (parent instanceof SpawnerAttack) {
            ((SpawnerAttack) parent).setActive(true);
        }
    }

    @Override
    public void onEnd(Unit parent) {
        if (parent instanceof SpawnerAttack) {
            ((SpawnerAttack) parent).setActive(false);
        }
    }
}
