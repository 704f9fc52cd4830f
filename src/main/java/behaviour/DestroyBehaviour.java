/*
 * Turns a unit's heading toward its velocity on every running frame; the parameters passed in are
 * not read, and onStart only defers to Behavior.
 */
package behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public class DestroyBehaviour extends Behavior {
    public DestroyBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end) {
        super(start, end);
    }

    @Override
    public void onStart(Unit parent) {
        super.onStart(parent);
    }

    @Override
    protected void onRunning(float dt, Unit observer) {
        observer.alignHeadingToVelocity();
    }
}
