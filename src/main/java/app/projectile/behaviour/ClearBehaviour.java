/*
 * Empties a boss's attack queue when its event fires; starting on a unit does nothing, and the
 * behaviour reads no parameters.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.boss.CustomEntity;

// Clear (global): clears all queued attacks. No parameters needed.
public class ClearBehaviour extends Behavior implements EventListener {
    /**
     * Takes only a start trigger; the end trigger given to the base is null.
     */
    public ClearBehaviour(Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
    }

    @Override
    public void onEvent(CustomEntity sourceBoss) {
        sourceBoss.clearAttackQueue();
    }

    @Override
    public void onStart(Unit owner) {
    }
}
