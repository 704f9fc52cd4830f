/*
 * A homing shot. For its first 250 time units it steers toward the battle centre while a red aim
 * circle shrinks around it. After that, if the battle speed is not 0.5, it steers toward its owner
 * whenever it is within 130 times its scale. It speeds up by 6% for every 20 units of elapsed time
 * and leaves a particle trail on each update. It is removed on leaving the screen or once health
 * is zero or below.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.util.MathUtil;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class DummyShooter extends DummyProjectile {
    private float targetAngle;
    private float aimAngle;
    private float aimDelta;
    private float startRadius = 5;
    private float distanceCarry = 0;
    private float aimRadius = 5;
    private float growDistance = 20;
    private float turnStep = 3;
    private float minScale = 1;
    private float aimRange = 250;


    public DummyShooter(float x, float y, BattleState battleState, float scale, int shotDelay, Combatant o) {
        super(x, y, battleState, scale, shotDelay, o);
        this.image = battleState.getViewport().getHudSprites().getShooterBitmap();
        // The shot is drawn at two-thirds of the given scale, while startRadius uses the full
        // scale.
        this.scale = scale / 1.5f;
        aimAngle = targetAngle = MathUtil.angleTo(getX(), getY(), battleState.getHalfWidth(), battleState.getHalfHeight());
        moveSpeed = 40;
        this.hideWhenEmpty = true;
        // For example, a scale of 1.5 gives a starting aim radius of 7.5.
        aimRadius = startRadius = scale * 5;
        killOffscreen = true;
        offscreenMargin = 10;
        rotates = true;
    }


    /**
     * Converts radians into the same degree convention that onUpdate uses for rotation.
     */
    private float toDegrees270(float aimAngle2) {
        return (float) -Math.toDegrees(aimAngle2) - 270;
    }

    private void turnTowardTarget() {
        // Wraps the difference into [-180, 180): 2700 is seven turns plus 180, which keeps the
        // dividend positive. For example, 350 minus 10 gives 3040 % 360 = 160, minus 180 = -20.
        // Because toDegrees270 negates the angle, a positive difference is closed by decreasing
        // aimAngle.
        aimDelta = ((toDegrees270(targetAngle) - toDegrees270(aimAngle)) + 2700) % 360 - 180;
        if (aimDelta > 0) {
            aimAngle -= scaleWidth(turnStep);
        } else if (aimDelta < 0) {
            aimAngle += scaleWidth(turnStep);
        }
    }


    @Override
    public void onUpdate(float t) {
        if (removed || health <= 0) {
            removed = true;
            return;
        }

        elapsed += getDelta();
        distanceCarry += getDelta();
        x += scaleWidth(moveSpeed) * Math.sin(aimAngle);
        y += scaleWidth(moveSpeed) * Math.cos(aimAngle);


        if (distanceCarry > growDistance) {
            moveSpeed *= 1.06f;
            distanceCarry -= growDistance;
        }
        // The radius falls linearly from startRadius to 0 over aimRange; at elapsed 125 it is
        // half. Once it drops to zero or below, the guard stops updating it.
        if (aimRadius > 0)
            aimRadius = startRadius * (1 - elapsed / aimRange);

        if (elapsed < aimRange) {
            targetAngle = MathUtil.angleTo(getX(),
                    getY(),
                    battle.getHalfWidth(),
                    battle.getHalfHeight());
            turnTowardTarget();
        } else if (battle.getSpeed() != 0.5f) {
            float dist = MathUtil.distance(x, y, owner.getX(), owner.getY());
            if (dist < scale * 130) {
                targetAngle = MathUtil.angleTo(getX(), getY(), owner.getX(), owner.getY());
                turnStep = (minScale);
                turnTowardTarget();
            }
        }

        rotation = (float) -Math.toDegrees(aimAngle) - 270;

        if (getX() > battle.getScreenWidth() || getX() < 0 || getY() > battle.getScreenHeight() || getY() < 0) {
            removed = true;
        }
        // One particle is spawned per update at a position jittered by up to 5. It goes on the
        // layer just below projectiles.
        battle.drawer.spawnInGroup(MathUtil.jitter(getX(), 5, battle.getRandom()), MathUtil.jitter(getY(), 5, battle.getRandom()),
                scale * 1, aimAngle * -1, 3, -1, 20, 20, DrawLayer.PROJECTILES.getId() - 1);

    }


    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {
        super.draw(q, canvas, paint);
        if (removed || health <= 0) return;

        DummyShooter self = this;
        // The lambda is queued on the layer above projectiles and reads aimRadius when it runs,
        // not when it is queued.
        q.addCommand(DrawLayer.PROJECTILES.getId() + 1, () -> {
            paint.setColor(0xFFFF0000);
            canvas.drawCircle(self.getX(),
                    self.getY(),
                    aimRadius, paint);
        });
    }
}
