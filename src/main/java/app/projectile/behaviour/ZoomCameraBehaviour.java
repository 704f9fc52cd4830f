/*
 * Zooms the world's cursor to a target level over a set time, centred on a point resolved from two
 * anchors, and resets the cursor when the behaviour ends. The anchors come from the caller or
 * default to the player's screen centre. The level, the time and the follow flag are read from
 * parameters. With the follow flag set, onRunning recomputes the point on each update and moves
 * the cursor offset there.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.entity2.Anchor;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import app.projectile.types.CustomAttackSource;
import app.projectile.types.ScreenAnchor;

public class ZoomCameraBehaviour extends Behavior {
    /**
     * Both initial values are overwritten in the constructor by the parameter values, whose
     * defaults are level 1.3 and 0.5 seconds.
     */
    private float zoomLevel = 1f;
    private float zoomTime = 0.1f;
    private Anchor xPosition;
    private Anchor yPosition;
    private boolean updatePosition = false;
    /**
     * xPosition and yPosition may be null; each one is replaced by its own default below.
     */
    public ZoomCameraBehaviour(DynamicParameters dynamicParameters, Trigger startCondition, Trigger endCondition, Anchor xPosition, Anchor yPosition) {
        super(startCondition, endCondition);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }

        this.xPosition = xPosition;
        this.yPosition = yPosition;

        if(this.xPosition == null) {
            this.xPosition = new Anchor();
            // A missing x anchor resolves against the player with the CenterX screen anchor; the y
            // anchor below uses CenterY.
            this.xPosition.type = CustomAttackSource.Player;
            this.xPosition.anchor = ScreenAnchor.CenterX ;
        }

        if(this.yPosition == null) {
            this.yPosition = new Anchor();
            this.yPosition.type = CustomAttackSource.Player;
            this.yPosition.anchor = ScreenAnchor.CenterY;
        }

        zoomLevel = dynamicParameters.getParameterDecimal("VALUE_ZOOM_LEVEL_TARGET");
        zoomTime = dynamicParameters.getParameterDecimal("VALUE_ZOOM_TIME_SECONDS");
        updatePosition = dynamicParameters.getParameterBoolean("VALUE_ZOOM_UPDATE_POSITION");
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.addParameter(new ParameterMetadata("NeedPositionX", ParameterType.String, true, "0"));
        dynamicParameters.addParameter(new ParameterMetadata("NeedPositionY", ParameterType.String, true, "0"));

        dynamicParameters.addParameter(new ParameterMetadata("VALUE_ZOOM_LEVEL_TARGET", ParameterType.Decimal, true, "1.3"));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_ZOOM_TIME_SECONDS", ParameterType.Decimal, true, "0.5"));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_ZOOM_UPDATE_POSITION", ParameterType.Boolean,  false, String.valueOf(false)));
        return dynamicParameters;
    }

    @Override
    public void onStart(Unit owner) {
        // computeValue runs for every anchor type, but for Spawner its result is replaced by the
        // owner's total position, so a unit at total x 300 zooms on x 300 whatever the anchor
        // says.
        float x = Anchor.computeValue(xPosition, owner.getWorld());
        x = xPosition.type == CustomAttackSource.Spawner ? owner.getTotalX() : x;
        float y = Anchor.computeValue(yPosition, owner.getWorld());
        y = yPosition.type == CustomAttackSource.Spawner ? owner.getTotalY() : y;
        owner.getWorld().getCursor().zoomTo(zoomLevel, zoomTime, x, y);
    }

    @Override
    public void onEnd(Unit owner) {
        // The base end handling runs before the cursor is reset, and the reset undoes the zoom
        // from onStart.
        super.onEnd(owner);
        owner.getWorld().getCursor().reset();
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // The base per-update logic runs first; without updatePosition the zoom centre stays where
        // onStart put it.
        super.onRunning(dt, owner);
        if(updatePosition) {
            float x = Anchor.computeValue(xPosition, owner.getWorld());
            x = xPosition.type == CustomAttackSource.Spawner ? owner.getTotalX() : x;
            float y = Anchor.computeValue(yPosition, owner.getWorld());
            y = yPosition.type == CustomAttackSource.Spawner ? owner.getTotalY() : y;
            // Only the offset moves here; the zoom level and time are not applied again.
            owner.getWorld().getCursor().setOffset(x, y);
        }
    }
}
