/*
 * When started, calls notifyListener on the owning unit; it reads no parameters and, unlike
 * FinishProjectileBehaviour, does not mark the unit destroyed.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

// Remove Projectile: notifies the projectile's listeners when started.
public class RemoveProjectileBehaviour extends Behavior {
    public RemoveProjectileBehaviour(Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
    }

    @Override
    public void onStart(Unit owner) {
        owner.notifyListener();
    }
}
