package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

// Destroy this unit once it has been inside the bounds and then moves far outside them.
public class DelayedFinishBehaviour extends Behavior {
    private boolean triggered = false;

    public DelayedFinishBehaviour(Trigger startCondition, Trigger endCondition) {
        super(startCondition, endCondition);
        this.setFinished(true);
    }

    private void checkTrigger(Unit owner) {
        if (!triggered && owner.isInsideBounds()) {
            triggered = true;
        }
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // The destroy check runs before arming, so a unit needs one frame inside bounds and a
        // later frame far outside.
        if (triggered && owner.isFarOutside(1.0f)) {
            owner.markDestroyed();
        }
        checkTrigger(owner);
    }
}
