/*
 * Destroys the owning unit as soon as the start trigger fires; no parameters are used.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

// Finish Projectile: destroy this unit immediately.
public class FinishProjectileBehaviour extends Behavior {
    /**
     * Only a start trigger is taken; the end trigger is null.
     */
    public FinishProjectileBehaviour(Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
    }

    @Override
    public void onStart(Unit owner) {
        owner.markDestroyed();
    }
}
