/*
 * Keeps a copy of the waypoints, a target index and a rest countdown. onRunning either counts the
 * rest down or steers the unit toward the target, snapping onto it once it is within one frame's
 * step and then moving the index on. reset restarts at the first waypoint, and draw shows the path
 * when the debug flag is set.
 */
package movement;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.drawing.WaypointPoint;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the unit from waypoint to waypoint in list order, each at its own speed (or the movement's
 * Speed when the waypoint gives 0), resting the waypoint's pause on arrival. With Loop it starts
 * over at the first waypoint after the last; without, it stops on the last one.
 */
public class WaypointMovement extends Behavior {

    private final List<WaypointPoint> points;
    private final boolean debug;
    private float speed;
    private final boolean loop;
    private int index = 0;
    private float pauseLeft = 0f;

    public WaypointMovement(DynamicParameters parameters, List waypoints, Trigger startCondition, Trigger endCondition, boolean debug) {
        super(startCondition, endCondition);

        if (parameters == null || !parameters.haveParameters()) {
            parameters = createDefaultParameters();
        }
        this.points = new ArrayList<>();
        // A null list gives no waypoints, and onRunning then returns at once. An element that is
        // not a WaypointPoint throws ClassCastException here.
        if (waypoints != null) {
            for (Object point : waypoints) {
                this.points.add((WaypointPoint) point);
            }
        }
        this.debug = debug;
        speed = parameters.getParameterDecimal("Speed");
        // Loop is read only once, here. Only Speed is registered for variable updates.
        loop = parameters.getParameterBoolean("Loop");

        WaypointMovement self = this;
        addEffect(parameters.getVariableName("Speed"), (update) -> self.speed = update, speed);
    }

    public static DynamicParameters createDefaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.setTitle("Set Waypoint Movement Parameters");
        result.setDescription("Movement through a list of positions, resting at each for its pause");
        result.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true, "60", true));
        result.addParameter(new ParameterMetadata("Loop", ParameterType.Boolean, false, String.valueOf(false)));
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        index = 0;
        pauseLeft = 0f;
    }

    /**
     * The waypoint being travelled to, or -1 once the last one is reached without Loop.
     */
    public int getTargetIndex() {
        return index < points.size() ? index : -1;
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // Past the last waypoint without Loop, this movement gives the unit no more velocity.
        if (index >= points.size()) {
            return;
        }
        // The rest counts down by getScaledBaseSize() / 60 each frame. If that is 1, a pause of
        // 0.5 lasts 30 frames.
        float secondsPerFrame = owner.getWorld().getScaledBaseSize() / 60f;
        if (pauseLeft > 0) {
            pauseLeft -= secondsPerFrame;
            return;
        }
        WaypointPoint target = points.get(index);
        // A waypoint speed of 0 or below falls back to the movement's Speed.
        float pointSpeed = target.moveSpeed > 0 ? target.moveSpeed : speed;
        // The unit turns a velocity v into a move of scaleByUnit(v) this frame.
        float perUnit = owner.getWorld().scaleByUnit(1f);
        float step = pointSpeed * perUnit;
        float dx = target.x - owner.getBaseX();
        float dy = target.y - owner.getBaseY();
        float distance = (float) Math.hypot(dx, dy);
        // With a zero speed or scale the unit gets no velocity and waits where it is.
        if (perUnit <= 0 || step <= 0) {
            return;
        }
        if (distance <= step) {
            // Lands exactly on the waypoint, then rests there.
            owner.addVelocity(dx / perUnit, dy / perUnit);
            // The index moves on at arrival, so during the rest getTargetIndex already names the
            // next waypoint.
            pauseLeft = target.pauseTimeSeconds;
            index++;
            // The last waypoint's rest still runs before the wrap back to index 0.
            if (index >= points.size() && loop) {
                index = 0;
            }
        } else {
            // Example: from (0,0) to (30,40) at speed 60 with perUnit 0.5, the step of 30 is under
            // the distance of 50, so velocity (36,48) moves (18,24). On the next frame the 20 left
            // is within 30, and the snap lands the unit.
            owner.addVelocity(dx / distance * pointSpeed, dy / distance * pointSpeed);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The editor's debug flag shows the path.
        if (!debug || points.isEmpty()) {
            return;
        }
        int color = paint.getColor();
        paint.setColor(Color.YELLOW);
        // Each point gets a circle of radius 4 and a line from the point before it. No closing
        // line is drawn, even with Loop.
        for (int i = 0; i < points.size(); i++) {
            WaypointPoint p = points.get(i);
            canvas.drawCircle(p.x, p.y, 4, paint);
            if (i > 0) {
                WaypointPoint q = points.get(i - 1);
                canvas.drawLine(q.x, q.y, p.x, p.y, paint);
            }
        }
        paint.setColor(color);
    }
}
