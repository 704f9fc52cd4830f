/*
 * Moves a segmented sword from its current pose to a target pose. setPositionAndAngle places it,
 * setTarget stores the target position, scale and angle, and startSwing begins the motion. While
 * active, each onUpdate aims at the target and steps scale and rotation toward their targets. Once
 * within 5 * scale of the target it snaps everything into place and deactivates.
 * resetStagePosition parks it off-screen.
 */
package app.sword;

import app.audio.BattleState;
import app.util.MathUtil;

public class SwordTransition extends SegmentedEnemy {

    private boolean retracting;
    private boolean active;
    private float targetX;
    private float targetY;
    private float targetAngle;
    private float restY;

    public SwordTransition(float x, float y, BattleState audioRenderer, float scale,
                           int maxSegments) {
        super(x, y, audioRenderer, scale, maxSegments);
        moveSpeed = 170;
        color = audioRenderer.getViewport().colors.BASE;
    }

    /**
     * Wraps an angle into the range 0..360.
     */
    private float normalizeAngle(float angle) {
        // For example, -30 becomes 330 and 725 becomes 5; exactly 360 and 0 are left as they are.
        while (angle > 360) {
            angle -= 360;
        }

        while (angle < 0) {
            angle += 360;
        }

        return angle;
    }

    public boolean isActive() {
        return active;
    }

    public void setPositionAndAngle(float x, float y, float scale, float angle) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = normalizeAngle(angle);
    }

    public void setTarget(float x, float y, float scale, float angle) {
        targetX = x;
        targetY = y;
        // The scale argument is kept in restY as the target scale.
        restY = scale;
        targetAngle = normalizeAngle(angle);
    }

    public void startSwing() {
        active = true;
        // True means rotation must increase to reach targetAngle; false means it must decrease.
        // The direction is fixed when the swing starts.
        retracting = rotation < targetAngle;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if (active) {
            aimAt(targetX, targetY);

            if (scale > restY) {
                // Scale moves by scaleWidth(restY / 40) per tick, and the clamp stops it from
                // overshooting restY.
                scale -= scaleWidth(restY / 40);

                if (scale <= restY) {
                    scale = restY;
                }
            }

            if (scale < restY) {
                scale += scaleWidth(restY / 40);

                if (scale >= restY) {
                    scale = restY;
                }
            }

            if (retracting && rotation < targetAngle) {
                // The step is a fortieth of the target angle, not of the remaining gap. A target
                // angle of 0 gives no step at all, so only the snap below brings rotation there.
                rotation += scaleWidth(targetAngle / 40);

                if (rotation > targetAngle) {
                    rotation = targetAngle;
                }
            }

            if (!retracting && rotation > targetAngle) {
                rotation -= scaleWidth(targetAngle / 40);

                if (rotation < targetAngle) {
                    rotation = targetAngle;
                }
            }

            // Snap onto the target once close enough
            if (MathUtil.distance(x, y, targetX, targetY) < scale * 5) {
                x = targetX;
                y = targetY;

                scale = restY;
                rotation = targetAngle;

                active = false;
            }
        }
    }

    public void resetStagePosition() {
        // Parks it at -1000, -1000 and stops any motion in progress.
        x = -1000;
        y = -1000;
        active = false;
    }

    @Override
    public String getName() {
        return "SwordTransition";
    }
}
