/*
 * Moves the world's crop position to follow two anchors. Once at start and then on each running
 * frame, every non-null anchor is resolved against the world, and the result goes to setCropX or
 * setCropY on the world.
 */
package behaviour;

import app.entity2.Anchor;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import app.projectile.types.CustomAttackSource;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * Places the soul (the world's player) at two anchors' position on every running frame.
 */
public class NeedPositionBehaviour extends Behavior {

    private Anchor needX;
    private Anchor needY;

    public NeedPositionBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end, Anchor x, Anchor y) {
        super(start, end);

        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        this.needX = x;
        this.needY = y;
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.addParameter(new ParameterMetadata("NeedPositionX", ParameterType.String, true, "0"));
        dynamicParameters.addParameter(new ParameterMetadata("NeedPositionY", ParameterType.String, true, "0"));

        return dynamicParameters;
    }

    @Override
    public void onStart(Unit parent) {
        // Runs one update straight away so the crop is set at start instead of on the first
        // running frame; the 60 passed as dt is not read by onRunning.
        onRunning(60, parent);
    }

    @Override
    protected void onRunning(float dt, Unit observer) {
        if (needX != null) {
            float px = Anchor.computeValue(needX, observer.getWorld());
            // A Spawner anchor is overridden with the unit's own total position, so the crop
            // tracks the unit instead of the computed anchor value.
            if (needX.type == CustomAttackSource.Spawner) px = observer.getTotalX();
            observer.getWorld().setCropX(px);
        }
        if (needY != null) {
            float py = Anchor.computeValue(needY, observer.getWorld());
            if (needY.type == CustomAttackSource.Spawner) py = observer.getTotalY();
            observer.getWorld().setCropY(py);
        }
    }
}
