/*
 * Turns a unit each running frame in one of two modes. Plain rotation turns at a fixed speed, with
 * optional min and max limits that can flip the turning direction. Follow mode turns toward the
 * point at the world's half width and half height, either snapping to it or stepping by the scaled
 * speed. Every frame it also resets the unit's priority, applies the scaled offset and, when
 * hidden, turns on debug drawing. Speed and both limits can be changed through effects.
 */
package behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import app.util.MathUtil;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class RotationBehaviour extends Behavior {
    private float speed;
    private boolean counterClockwise;
    private float xOffset;
    private float yOffset;

    /**
     * Limits in degrees, checked against getFacing only when rotation_limit_direction is on and
     * only in plain rotation mode; the defaults are 0 and 360.
     */
    private int maxRotation;
    private int minRotation;

    private boolean followPlayer;
    private boolean followSmooth;
    private boolean reverseDirection;
    private boolean limitDirection;
    private int followAdjustment;


    public RotationBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end) {
        super(start, end);

        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        speed = dynamicParameters.getParameterDecimal("Speed");
        counterClockwise = dynamicParameters.getParameterBoolean("counter_clockwise_direction");
        xOffset = dynamicParameters.getParameterDecimal("rotation_x_Offset");
        yOffset = dynamicParameters.getParameterDecimal("rotation_y_Offset");

        maxRotation = dynamicParameters.getParameterInteger("rotation_max");
        minRotation = dynamicParameters.getParameterInteger("rotation_min");

        followPlayer = dynamicParameters.getParameterBoolean("rotation_follow_player");
        followSmooth = dynamicParameters.getParameterBoolean("rotation_follow_player_smooth");
        reverseDirection = dynamicParameters.getParameterBoolean("rotation_reverse_direction");
        limitDirection = dynamicParameters.getParameterBoolean("rotation_limit_direction");
        followAdjustment = dynamicParameters.getParameterInteger("rotation_follow_player_adjustment");

        var self = this;
        addEffect(dynamicParameters.getVariableName("Speed"), val -> {
            self.speed = val;
        }, dynamicParameters.getParameterDecimal("Speed"));

        addEffect(dynamicParameters.getVariableName("rotation_max"), val -> {
            self.maxRotation = (int) val;
        }, dynamicParameters.getParameterDecimal("rotation_max"));

        addEffect(dynamicParameters.getVariableName("rotation_min"), val -> {
            self.minRotation = (int) val;
        }, dynamicParameters.getParameterDecimal("rotation_min"));
    }

    private void clampRotation(Unit unit) {
        // Example with the defaults: a facing of 365 is set back to 360, and if reverseDirection
        // is on, the next frame turns the other way.
        if (unit.getFacing() > maxRotation) {
            unit.setHeadingRaw(maxRotation);
            toggleReverse();
        } else if (unit.getFacing() < minRotation) {
            unit.setHeadingRaw(minRotation);
            toggleReverse();
        }
    }

    private void applyOffset(Unit unit) {
        // The offset is multiplied by the unit's scale on every frame, so the applied offset
        // follows any change in scale.
        unit.setOffset(xOffset * unit.getScale(), yOffset * unit.getScale());
    }

    private void applyRotationCenter(Unit unit) {
        // Called only when hidden is true, so it always passes true.
        unit.setDebugDraw(hidden);
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.setTitle("Rotation");
        dynamicParameters.setDescription("Rotate the projectile at a set speed, rotates around the center of the projectile\nCan also set an offset to change the rotation center");

        dynamicParameters.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true, "60", true));
        dynamicParameters.addParameter(new ParameterMetadata("counter_clockwise_direction", ParameterType.Boolean, true, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_x_Offset", ParameterType.Decimal, false, "0"));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_y_Offset", ParameterType.Decimal, false, "0"));

        dynamicParameters.addParameter(new ParameterMetadata("rotation_follow_player", ParameterType.Boolean, true, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_follow_player_smooth", ParameterType.Boolean, true, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_follow_player_adjustment", ParameterType.Integer, false, "0"));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_limit_direction", ParameterType.Boolean, true, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_reverse_direction", ParameterType.Boolean, true, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_max", ParameterType.Integer, false, "360", true));
        dynamicParameters.addParameter(new ParameterMetadata("rotation_min", ParameterType.Integer, false, "0", true));

        return dynamicParameters;
    }

    private void rotate(Unit unit) {
        if (counterClockwise) {
            // turn gets the raw speed value on each call; no dt is applied here.
            unit.turn(-speed);
        } else {
            unit.turn(speed);
        }

        if (limitDirection) {
            clampRotation(unit);
        }
    }

    // Wraps an angle in degrees into the range [-180, 180]
    private static float normalizeAngle(float a) {
        // Java's % keeps the sign of the dividend, so -340 % 360 stays -340, and the second check
        // adds 360 to give 20.
        float n = a % 360f;
        if (n > 180f) n -= 360f;
        if (n < -180f) n += 360f;
        return n;
    }

    private void toggleReverse() {
        // Flips the turn direction only when rotation_reverse_direction is on; without it, a limit
        // just pins the facing at the bound.
        if (reverseDirection) {
            counterClockwise = !counterClockwise;
        }
    }

    private void followPlayer(Unit unit) {
        // MathUtil.angleBetween is taken between the unit's own position and the point at the
        // world's half width and half height; 90 degrees are subtracted after converting it to
        // degrees.
        double rad = MathUtil.angleBetween(unit.getX(), unit.getY(), unit.getWorld().getHalfWidth(), unit.getWorld().getHalfHeight());
        float angle = (float) Math.toDegrees(rad) - 90f;
        if (followSmooth) {
            float current = unit.getFacing();
            // Normalizing makes the unit take the shorter way round. Facing 170 with a target of
            // -170, the raw difference -340 becomes 20, so the unit steps up through 180 instead
            // of turning 340 degrees down.
            float diff = normalizeAngle(angle - current);
            float step = unit.getWorld().scaleBy(speed);

            // Snaps when the remaining gap fits in one step, so the last step lands exactly on the
            // target instead of passing it.
            if (Math.abs(diff) <= step) {
                unit.setHeadingRaw(angle);
            } else {
                unit.setHeadingRaw(current + Math.signum(diff) * step);
            }
        } else {
            unit.setHeadingRaw(angle);
        }

        // Priority is set to followAdjustment only in follow mode; onRunning resets it to 0 first,
        // so outside follow mode it stays 0.
        unit.setPriority(followAdjustment);
    }

    @Override
    protected void onRunning(float dt, Unit unit) {
        unit.setPriority(0);

        if (followPlayer) {
            followPlayer(unit);
        } else {
            rotate(unit);
        }

        applyOffset(unit);

        if (hidden) {
            applyRotationCenter(unit);
        }
    }
}
