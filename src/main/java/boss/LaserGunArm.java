/*
 * Sweeping laser arm: it swings between 217 and 294 degrees, slows to a stop at each end, flips,
 * counts one sweep, and is removed when the sweep count runs out. The beam is forty ChargedShot
 * children, re-aimed from the barrel every update, plus a line drawn from the barrel to the
 * farthest of them. onFire is not overridden, so the base timer spawns nothing, and the muzzle
 * flash is disabled. The colour changes at each turn and is copied into the glow paint and the
 * segments.
 */
package boss;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Iterator;

import app.actor.ChargedShot;
import app.actor.Sprite2;
import app.actor.Combatant;
import app.audio.BattleState;
import geom.GeometryUtils;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.enemy3.PhaseListener;

public class LaserGunArm extends GunArmBase {
    private Paint beamPaint, glowPaint;
    /**
     * Sweeps left: 16, or 7 against a PhaseListener that is not done; each turnaround takes one.
     */
    private int shotsLeft;
    private boolean holding, sweepingForward;
    /**
     * Counts down once per update; the beam line is drawn only after five updates have brought it
     * to 0.
     */
    private int flashFrames;
    /**
     * The farthest segment, 39 × 8 = 312 × scale along the beam.
     */
    private Sprite2 beamTarget;

    /**
     * Sweep limits in degrees; rotation starts at 360 and the first sweep goes down toward
     * minAngle.
     */
    private float minAngle = 217, maxAngle = 294;

    public LaserGunArm(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, aimTarget);
        this.shotsLeft = 16;
        this.flashFrames = 5;
        this.image = gameWorld.getViewport().getTorneliaNeoSprites().getLaserArm();
        this.recoilOnFire = false;
        this.beamPaint = new Paint();
        this.beamPaint.setColor(Color.WHITE);
        this.beamPaint.setStrokeWidth(3.0f * scale);
        // Drawn under the 3 × scale white beam as an 11 × scale line in the current colour.
        this.glowPaint = new Paint();
        this.glowPaint.setColor(Color.WHITE);
        this.glowPaint.setStrokeWidth(11.0f * scale);
        if ((aimTarget instanceof PhaseListener) && !((PhaseListener) aimTarget).isDone()) {
            this.shotsLeft = 7;
        }
        // Forty children are spaced 8 × scale apart; after the loop, beamTarget is the last one (n =
        // 39).
        for (int n = 0; n < 40; n++) {
            this.beamTarget = new ChargedShot(getBeamX(), getBeamY(), gameWorld, 0.7f * scale, health, getFireAngle(), n * 8 * scale, x, y, getName());
            this.children.add(this.beamTarget);
        }
        this.color = gameWorld.getViewport().colors.PRIMARY;
        this.rotation = 360.0f;
        this.sweepingForward = false;
        // Null turns off the muzzle flash; the base class skips it wherever it checks.
        this.attachedBarrel = null;
    }

    private float getBeamX() {
        return GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX());
    }

    private float getBeamY() {
        return GeometryUtils.rotateY(this.rotation, getArmY(), getY());
    }

    private void updatePaints() {
        // Compared by identity; any other colour leaves the glow as it was, and beamPaint always
        // stays white.
        if (this.color == this.battle.getViewport().colors.NEUTRAL) {
            this.glowPaint.setColor(Color.WHITE);
        }
        if (this.color == this.battle.getViewport().colors.SECONDARY) {
            this.glowPaint.setColor(this.battle.getViewport().colors.SECONDARY);
        }
        if (this.color == this.battle.getViewport().colors.PRIMARY) {
            this.glowPaint.setColor(this.battle.getViewport().colors.PRIMARY);
        }
    }

    /**
     * While holding, speed shrinks by 0.8 each update and ramp cannot raise it. Falling from
     * defaultMoveSpeed below a twentieth takes 14 updates (0.8^14 ≈ 0.044); then the direction flips
     * and one sweep is counted.
     */
    private void reverseSweep(boolean forward) {
        this.holding = true;
        this.moveSpeed *= 0.8f;
        // A new random colour on each held update, so the colour flickers while the arm slows.
        this.color = this.battle.getViewport().randomColorB();
        if (this.moveSpeed < this.defaultMoveSpeed / 20.0f) {
            this.sweepingForward = forward;
            this.holding = false;
            this.shotsLeft--;
        }
    }

    /**
     * Speed grows by 30% per update up to defaultMoveSpeed.
     */
    private void ramp() {
        if (!this.holding && this.moveSpeed < this.defaultMoveSpeed) {
            // Coming out of a turn at about 0.044 of full speed, growth of 1.3 per update reaches
            // full speed again after 12 updates (1.3^12 ≈ 23).
            this.moveSpeed *= 1.3f;
            if (this.moveSpeed > this.defaultMoveSpeed) {
                this.moveSpeed = this.defaultMoveSpeed;
            }
        }
    }

    @Override
    public void onUpdate(float tpf) {
        super.onUpdate(tpf);
        if (this.sweepingForward) {
            ramp();
            // Moves a quarter of moveSpeed per update. reverseSweep runs on every update while the
            // bound stays passed, because rotation keeps creeping outward as the arm slows.
            this.rotation += unscaleValue(this.moveSpeed / 4.0f);
            if (this.rotation > this.maxAngle) {
                reverseSweep(false);
            }
        } else {
            ramp();
            this.rotation -= unscaleValue(this.moveSpeed / 4.0f);
            if (this.rotation < this.minAngle) {
                reverseSweep(true);
            }
        }
        // Spawns at the beam origin with a random direction of 0 to 359 degrees given in radians,
        // on the layer just above PROJECTILES.
        this.battle.drawer.spawnInGroup(getBeamX(), getBeamY() + getBarrelY(), this.scale * 1.0f, (float) Math.toRadians(this.battle.getRandom().nextInt(360)), 7.0f, this.color, 30, 30, DrawLayer.PROJECTILES.getId() + 1);
        // Both out-of-range cases leave rotation at 0.
        if (this.rotation > 360.0f) {
            this.rotation -= this.rotation;
        }
        if (this.rotation < 0.0f) {
            this.rotation = 0.0f;
        }
        Iterator it = this.children.iterator();
        // Every update each segment gets rotation + 180, the beam origin and the current colour.
        while (it.hasNext()) {
            ChargedShot chargedShot = (ChargedShot) ((Sprite2) it.next());
            chargedShot.setDelay(this.rotation + 180.0f);
            chargedShot.setTarget(getBeamX(), getBeamY());
            chargedShot.setCount(this.color);
        }
        // Set after the base update, which may clear it again on the next update while any segment
        // is unfinished.
        if (this.shotsLeft <= 0) {
            this.removed = true;
        }
        updatePaints();
        if (this.flashFrames > 0) {
            this.flashFrames--;
        }
    }

    @Override
    public void draw(DrawQueue engine, Canvas canvas, Paint paint) {
        super.draw(engine, canvas, paint);
        if (this.flashFrames <= 0) {
            // Queued on the PROJECTILES layer; the glow is drawn first so the thin core lies on
            // top, both running from the barrel to beamTarget.
            engine.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                float beamX = getBeamX();
                float beamY = getBeamY();
                canvas.drawLine(beamX, getBarrelY() + beamY, this.beamTarget.getX(), this.beamTarget.getY(), this.glowPaint);
                canvas.drawLine(getBeamX(), getBeamY() + getBarrelY(), this.beamTarget.getX(), this.beamTarget.getY(), this.beamPaint);
            });
        }
    }
}
