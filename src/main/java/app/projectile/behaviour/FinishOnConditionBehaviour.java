package app.projectile.behaviour;

import app.entity2.Behavior;
import app.entity2.Unit;
import game.condition.AlwaysTrueCondition;

// Destroy this unit once it has been on screen and then goes off screen.
public class FinishOnConditionBehaviour extends Behavior {
    private boolean triggered = false;

    public FinishOnConditionBehaviour() {
        super(new AlwaysTrueCondition(), null);
        this.setFinished(true);
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // Units spawned off screen survive until they are seen once. After that, the first
        // off-screen frame destroys them.
        if (!triggered && !owner.isOffscreen()) {
            triggered = true;
        }
        if (triggered && owner.isOffscreen()) {
            owner.markDestroyed();
        }
    }
}
