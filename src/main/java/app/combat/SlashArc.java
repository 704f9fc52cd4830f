/*
 * Implements a rotating blade held at the combat box position, or at the screen centre when there
 * is no box. It turns toward the joystick direction and deflects attacks that approach from the
 * side it faces. update maps the joystick code to a target angle, turns toward it in fixed steps,
 * recomputes the two segments drawn as the blade, and fades the hit flash and hit strength back.
 * canHit defers to isBelow, which compares an attack's distance with its last recorded one and its
 * bearing with the blade angle; on a match, canHit calls bounceOff and destroys the attack. While
 * the blade is turning, state is ANGLE_NONE and nothing is deflected.
 */
package app.combat;

import app.audio.BattleState;
import app.effect.Renderable;
import app.entity2.Sprite;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.overlay.Joystick;
import app.util.MathUtil;
import game.platform.PlatformListener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.WeakHashMap;

public class SlashArc extends GameSprite implements PlatformListener {

    /**
     * Set to 20 times scale. Attacks count only within 1.4 times this distance.
     */
    private int radius;

    /**
     * Passed to the hit sound. Each deflection lowers it by 0.2 down to a floor of 0.15, and
     * update raises it by 0.06 times dt per tick.
     */
    private float hitStrength = 1.0f;

    /**
     * Blade direction in degrees, in screen coordinates where y grows downward.
     */
    private float angle;

    /**
     * Size of each turning step, passed through unscaleValue.
     */
    private float turnSpeed = 15f;

    /**
     * Time spent on the current turn. Past 10, the turn snaps to its target.
     */
    private float stateTime;

    public static int ANGLE_NONE = -1;

    /**
     * These are state codes, not degrees. DirectionPicker's switches depend on these exact values.
     */
    public static int ANGLE_0 = 0;

    public static int ANGLE_90 = 1;

    public static int ANGLE_180 = 2;

    public static int ANGLE_270 = 3;

    public static int ANGLE_315 = 4;

    public static int ANGLE_45 = 5;

    public static int ANGLE_135 = 6;

    public static int ANGLE_225 = 7;

    /**
     * The same state codes named by the side they face; y grows downward, so 270 faces above.
     */
    public static int ANGLE_ABOVE = ANGLE_270;

    public static int ANGLE_BELOW = ANGLE_90;

    public static int ANGLE_RIGHT = ANGLE_0;

    public static int ANGLE_LEFT = ANGLE_180;

    public static int ANGLE_DIAG_NORTHEAST = ANGLE_315;

    public static int ANGLE_DIAG_SOUTHEAST = ANGLE_45;

    public static int ANGLE_DIAG_SOUTHWEST = ANGLE_135;

    public static int ANGLE_DIAG_NORTHWEST = ANGLE_225;

    /**
     * The state taken once angle reaches targetAngle.
     */
    private int targetState;

    protected int state;

    private boolean diagonalsEnabled = false;

    /**
     * Starts at -1, so the first code other than -1 counts as a change.
     */
    private int lastDirection = -1;

    /**
     * Colour of the second segment. After a hit it becomes hitFlashColor for 5 units.
     */
    private int activeColor;
    private int defaultColor;
    private int hitFlashColor;
    private float flashTimer = 0;
    private int baseColor;
    /**
     * Endpoints of the two drawn segments. updateBladeEndpoints refreshes them whenever angle or
     * position changes.
     */
    private float altStartX;
    private float altStartY;
    private float altEndX;
    private float altEndY;
    private float bladeStartX;
    private float bladeStartY;
    private float bladeEndX;
    private float bladeEndY;
    private float angleDelta;
    private float targetAngle = 0;

    /**
     * Last distance to each attack, used to tell approaching attacks from receding ones. Because
     * the keys are weak, an entry can go once its attack is otherwise unreferenced.
     */
    private final WeakHashMap lastDistances;
    private Paint paint;

    public SlashArc(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        state = ANGLE_0;
        targetState = state;
        lastDistances = new WeakHashMap();
        this.bitmap
                = battle.getViewport().getBattleSprites().
                        getSlashBitmap(battle.isInvincible());
        // Example: scale 3 gives a radius of 60 and a reach of 84.
        radius = (int) (20f * scale);
        defaultColor = Color.rgb(27, 101, 32);
        baseColor = Color.rgb(87, 93, 255);
        activeColor = baseColor;
        hitFlashColor = Color.rgb(246, 70, 47);
        paint = new Paint();
        paint.setColor(defaultColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * scale);
        this.scale = scale;
        // The combat box is shrunk to a square of 15 times scale at the screen centre, and the
        // blade sits on the box's position.
        if (battle.getCombatBox() != null) {
            battle.getCombatBox().setCentered(true);
            battle.getCombatBox().setSizeAndCenter(
                    (int) (15 * scale),
                    (int) (15 * scale),
                    battle.getScreenWidth() / 2.0f,
                    battle.getScreenHeight() / 2.0f);
            this.x = battle.getCombatBox()
                    .getX();
            this.y = battle.getCombatBox()
                    .getY();
        } else {
            this.x = battle.getScreenWidth() / 2;
            this.y = battle.getScreenHeight() / 2;
        }
        updateBladeEndpoints();
    }

    /**
     * Each endpoint is computed from x and y with an angle offset from the current angle and a
     * distance. The first segment uses -30 at 15 times scale and +45 at 1.4 times radius; the
     * second uses -45 and +45, both at 1.4 times radius.
     */
    private void updateBladeEndpoints() {
        bladeStartX = MathUtil.offsetX(
                angle - 30, (15 * scale), x);
        bladeStartY = MathUtil.offsetY(
                angle - 30, (15 * scale), y);
        bladeEndX = MathUtil.offsetX(
                angle + 45, radius * 1.4f, x);
        bladeEndY = MathUtil.offsetY(
                angle + 45, radius * 1.4f, y);
        altStartX = 
                MathUtil.offsetX(
                        angle - 45, radius * 1.4f, x);
        altStartY = MathUtil.offsetY(
                angle - 45, radius * 1.4f, y);
        altEndX = MathUtil.offsetX(
                angle + 45, radius * 1.4f, x);
        altEndY = MathUtil.offsetY(
                angle + 45, radius * 1.4f, y);
    }

    /**
     * Follows the combat box each tick. With no box, the position set at construction stays.
     */
    private void trackOwner() {
        if (battle.getCombatBox() != null) {
            this.x = battle.getCombatBox().getX();
            this.y = battle.getCombatBox().getY();
            updateBladeEndpoints();
        }
    }

    @Override
    public void update(Joystick joystick, float dt) {
        int dir = joystick.getDirectionCode();

        // A code is acted on only when it differs from the previous one, so holding a direction
        // does not restart the turn.
        boolean directionChanged = (dir != lastDirection);
        if (directionChanged) {
            lastDirection = dir;
            // Odd codes turn to cardinal angles; even codes to diagonals when enabled.
            if (dir == 1) {
                // Each recognised code sets state to ANGLE_NONE, which stops deflection until the
                // turn ends. Any other code, including a diagonal while diagonals are disabled,
                // leaves the current target unchanged.
                state = ANGLE_NONE;
                targetState = ANGLE_270;
                targetAngle = 270;
                stateTime = 0;
            } else if (dir == 3) {
                state = ANGLE_NONE;
                targetState = ANGLE_0;
                targetAngle = 0;
                stateTime = 0;
            } else if (dir == 5) {
                state = ANGLE_NONE;
                targetState = ANGLE_90;
                targetAngle = 90;
                stateTime = 0;
            } else if (dir == 7) {
                state = ANGLE_NONE;
                targetState = ANGLE_180;
                targetAngle = 180;
                stateTime = 0;
            } else if (diagonalsEnabled && dir == 2) {
                state = ANGLE_NONE;
                targetState = ANGLE_315;
                targetAngle = 315;
                stateTime = 0;
            } else if (diagonalsEnabled && dir == 4) {
                state = ANGLE_NONE;
                targetState = ANGLE_45;
                targetAngle = 45;
                stateTime = 0;
            } else if (diagonalsEnabled && dir == 6) {
                state = ANGLE_NONE;
                targetState = ANGLE_135;
                targetAngle = 135;
                stateTime = 0;
            } else if (diagonalsEnabled && dir == 8) {
                state = ANGLE_NONE;
                targetState = ANGLE_225;
                targetAngle = 225;
                stateTime = 0;
            }
        }

        // One correction each way keeps angle within 0–360 between updates.
        if (angle > 360) {
            angle -= 360;
        }

        if (angle < 0) {
            angle += 360;
        }

        // Steps up to 40 times within this update. If no stop condition is met by then, the turn
        // resumes on the next update.
        if (angle != targetAngle) {
            float dt2 = getDelta();
            stateTime += dt2;
            int maxIter = 40;
            int iter = 0;
            while (iter < maxIter) {
                // Shortest signed difference in degrees. Angle 350 and target 0 give (0 - 350 +
                // 540) % 360 - 180 = 10, a positive turn.
                float normal = (targetAngle - angle + 540) % 360 - 180;
                angleDelta = normal;
                if (normal > 0) {
                    angle += unscaleValue(turnSpeed);
                } else if (normal < 0) {
                    angle -= unscaleValue(turnSpeed);
                }
                updateBladeEndpoints();

                // The turn ends when the difference is under 0.5, the turn has run longer than 10,
                // or the plain difference is under 7. Angle then snaps to the target, and state
                // becomes targetState, which re-enables deflection.
                boolean resolved = angleDelta == 0f || Math.abs(angleDelta) < 0.5f;
                boolean timeout = stateTime > 10.0f;
                boolean close = MathUtil.distance(
                        angle, 0,
                        targetAngle,
                        0) < 7.0f;
                if (resolved || timeout || close) {
                    angle = targetAngle;
                    state = targetState;
                    stateTime = 0;
                    updateBladeEndpoints();
                    break;
                }
                iter++;
            }
        } else {
            angleDelta = 0.0f;
            state = targetState;
        }

        if (flashTimer > 0) {
            flashTimer -= getDelta();
            if (flashTimer <= 0) {
                activeColor = baseColor;
            }
        }

        // Example: from the 0.15 floor with dt 1, it climbs back to 1 after about 15 updates.
        if (hitStrength < 1.0f) {
            hitStrength = Math.min(1.0f, hitStrength + dt * 0.06f);
        }

        trackOwner();
    }

    @Override
    public boolean canHit(Renderable r) {
        float dist = MathUtil.distance(r.getX(), r.getY(),
                x, y);
        // Beyond the reach, an attack's recorded distance is dropped, so on re-entry it needs a
        // second check inside the reach before it can be deflected.
        float onBlade = radius * 1.4f;
        if (dist > onBlade) {
            lastDistances.remove(r);
            return false;
        }
        // A deflected attack gets index 0, is destroyed and loses its map entry. This is the only
        // path that returns true.
        if (isBelow(r)) {
            bounceOff(r);
            r.setIndex(0);
            r.destroy();
            if (r instanceof Sprite) {
                ((Sprite) r).markDestroyed();
            }
            lastDistances.remove(r);
            return true;
        }
        return false;
    }

    @Override
    public void drawOverlay(DrawQueue q,
            Canvas c, Paint p) {
        // The lambda reads these fields when the command runs, not when it is queued.
        final Paint paint = this.paint;
        final Canvas canvas = c;
        final SlashArc self = this;
        // Queued one layer id above SOUL. It draws the circle in the tint colour, the first
        // segment in baseColor and the second in activeColor, which carries the hit flash.
        q.addCommand(
                DrawLayer.SOUL.getId() + 1, (() ->
                {
                    paint.setColor(self.getTintColor());
                    canvas.drawCircle(
                            self.x, self.y, self.radius, paint);
                    paint.setColor(self.baseColor);

                    canvas.drawLine(
                            self.bladeStartX,
                            self.bladeStartY,
                            self.bladeEndX,
                            self.bladeEndY,
                            paint);
                    paint.setColor(self.activeColor);
                    canvas.drawLine(
                            self.altStartX,
                            self.altStartY,
                            self.altEndX,
                            self.altEndY,
                            paint);
                }));
    }

    @Override
    public void showHint() {
        // Starts the 5-unit hit flash that update fades back to baseColor.
        activeColor = hitFlashColor;
        flashTimer = 5;
    }

    @Override
    protected int getTintColor() {
        int tint = super.getTintColor();
        // A tint of 0 counts as no tint and gives defaultColor.
        return tint == 0 ? defaultColor : tint;
    }

    @Override
    public float getMoveSpeed() {
        return 0;
    }

    @Override
    public boolean isBelow(Renderable a) {
        if (state == ANGLE_NONE) {
            return false;
        }
        if (a.getIndex() == SoulRenderer.ColorPalette.passThrough) {
            return false;
        }
        float currentDist = MathUtil.distance(a.getX(), a.getY(), x, y);
        // The distance is recorded before any check, so the first sighting of an attack only seeds
        // the map and returns false.
        Float lastDist = (Float) lastDistances.get(a);
        lastDistances.put(
                a, currentDist
        );
        // Only an attack strictly closer than last time counts.
        if (lastDist == null
                || currentDist >= lastDist) {
            return false;
        }
        // Bearing from the centre to the attack, moved into 0–360 to match angle.
        float angleToAttack = (float) Math.toDegrees(
                Math.atan2(
                        a.getY() - y,
                        a.getX() - x
                )
        );
        if (angleToAttack < 0) {
            angleToAttack += 360;
        }
        // Folded to at most 180. A blade at 350 and a bearing of 10 give 340, which becomes 20.
        float diff = Math.abs(
                angleToAttack - angle
        );
        if (diff > 180) {
            diff = 360 - diff;
        }
        // Half-width of the catch cone: 45 degrees with four directions and 22.5 with eight. A
        // blade at 0 and an attack bearing 45 give a diff of 45, which is not below 45, so the
        // attack passes.
        float threshold
                = diagonalsEnabled
                ? 22.5f : 45.0f;
        return diff < threshold;
    }

    @Override
    public void reset() {
        // Restores full hit strength.
        hitStrength = 1.0f;
    }

    @Override
    public void bounceOff(Renderable a) {
        // Example: starting from 1.0, successive hits play at 1.0, 0.8, 0.6, 0.4 and 0.2, then at
        // 0.15 onward.
        showHint();
        battle.getEffectsEngine().playSound743(hitStrength);
        hitStrength = Math.max(0.15f, hitStrength - 0.2f);
    }

    @Override
    public void setPosition(float x, float y) {
        // The arguments are not used. The position always comes from the combat box, or from the
        // screen centre when there is none.
        if (battle.getCombatBox() != null) {
            this.x = battle.getCombatBox().getX();
            this.y = battle.getCombatBox().getY();
        } else {
            this.x = battle.getScreenWidth() / 2;
            this.y = battle.getScreenHeight() / 2;
        }
        updateBladeEndpoints();
    }

    public boolean isDiagonalEnabled() {
        return diagonalsEnabled;
    }

    /**
     * Changes the cone width in isBelow at once. The change in which joystick codes turn the blade
     * applies from the next direction change.
     */
    public void setDiagonalEnabled(boolean enabled) {
        this.diagonalsEnabled = enabled;
    }
}
