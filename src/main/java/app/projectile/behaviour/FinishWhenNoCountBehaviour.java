/*
 * Destroys the owning unit on any update where its damage value is exactly zero.
 */
package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Unit;
import game.condition.AlwaysTrueCondition;

// Destroy this unit when its damage reaches zero.
public class FinishWhenNoCountBehaviour extends Behavior {

    public FinishWhenNoCountBehaviour() {
        super(new AlwaysTrueCondition(), null);
        this.setFinished(true);
    }

    @Override
    public void onStart(Unit owner) {
        super.onStart(owner);
        // Runs after the base onStart and switches the unit's zero-damage ignoring off.
        owner.setIgnoresZeroDamage(false);
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        if(owner.getDamage() == 0) {
            owner.markDestroyed();
        }
    }
}
