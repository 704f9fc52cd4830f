/*
 * Positions the world's combat box from two anchors. Flags read from the parameters choose between
 * giving the box a target through setCenterTarget and setting its crop position directly. At
 * start, the flags may also switch the box to centered or draggable mode. The first update runs
 * inside onStart, then one runs on every running frame.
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

public class ValueBoxBehaviour extends Behavior {

    private boolean smoothMove = false;
    private boolean lockSoulToCenter = false;

    private Anchor needX;
    private Anchor needY;

    public ValueBoxBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end, Anchor x, Anchor y) {
        super(start, end);

        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        this.needX = x;
        this.needY = y;

        // Each flag is read only when present, so a parameter set without it keeps the false
        // initial value.
        if (dynamicParameters.hasParameter("VALUE_BOX_SMOOTH_MOVE")) {
            smoothMove = dynamicParameters.getParameterBoolean("VALUE_BOX_SMOOTH_MOVE");
        }

        if (dynamicParameters.hasParameter("VALUE_BOX_LOCK_SOUL_TO_CENTER")) {
            lockSoulToCenter = dynamicParameters.getParameterBoolean("VALUE_BOX_LOCK_SOUL_TO_CENTER");
        }
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.addParameter(new ParameterMetadata("NeedPositionX", ParameterType.String, true, "0"));
        dynamicParameters.addParameter(new ParameterMetadata("NeedPositionY", ParameterType.String, true, "0"));

        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_SMOOTH_MOVE", ParameterType.Boolean, false, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_LOCK_SOUL_TO_CENTER", ParameterType.Boolean, false, String.valueOf(false)));

        return dynamicParameters;
    }

    @Override
    public void onStart(Unit parent) {
        // Both settings are applied once, at start, before the first update.
        if (smoothMove) {
            parent.getWorld().getCombatBox().setCentered(true);
        }
        if (lockSoulToCenter) {
            parent.getWorld().getCombatBox().setDraggable(true);
        }

        onRunning(60, parent);
    }

    @Override
    protected void onRunning(float dt, Unit observer) {
        // Starting from the box's current position lets a null anchor leave that axis unchanged:
        // setCenterTarget gets the current value, and the crop path skips that axis.
        float x = observer.getWorld().getCombatBox().getX();
        float y = observer.getWorld().getCombatBox().getY();

        if (needX != null) {
            x = Anchor.computeValue(needX, observer.getWorld());
            // A Spawner anchor uses the unit's total position in place of the computed value.
            if (needX.type == CustomAttackSource.Spawner) x = observer.getTotalX();
        }
        if (needY != null) {
            y = Anchor.computeValue(needY, observer.getWorld());
            if (needY.type == CustomAttackSource.Spawner) y = observer.getTotalY();
        }
        // Smooth mode passes both axes together as one target, while the other path sets the crop
        // only on axes that have an anchor.
        if (smoothMove) {
            observer.getWorld().getCombatBox().setCenterTarget(x, y);
        } else {
            if (needX != null) observer.getWorld().getCombatBox().setCropX(x);
            if (needY != null) observer.getWorld().getCombatBox().setCropY(y);
        }
    }
}
