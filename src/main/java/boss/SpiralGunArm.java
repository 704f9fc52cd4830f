/*
 * Drives a staged attack through flags: startPulse sets rotating and pulsing together, a full-size
 * ring hands over to firing, and the end of firing either removes the arm or sets spawnPending for
 * one update. All its bullets live in its own shots list, which it updates, draws and returns from
 * toList instead of the base children. Finished AngelBullets are redirected rather than recreated.
 * The base class still positions, recoils and draws the arm itself, but autoFire and trackTarget
 * are off, so the base never fires or re-aims it.
 */
package boss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Iterator;

import app.actor.Combatant;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;
import geom.GeometryUtils;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.enemy3.AngelBullet;
import game.enemy3.BoostCharacter;
import game.enemy3.ChargingAngelBullet;
import game.enemy3.FinalBoss;

/**
 * Gun arm that swings to its target angle while a pulse ring grows around its
 * barrel, then fires rotating rings of bullets in bursts. After the last burst
 * it either removes itself (difficulty 2.5) or swings to 0 degrees and launches
 * a charging bullet; it is removed once that bullet is finished.
 *
 * <p>The sequence is started by {@link #startPulse()}.
 */
public class SpiralGunArm extends GunArmBase {
    /**
     * Stage flags: rotating and pulsing can be true together, firing follows pulsing, and
     * spawnPending lasts a single update.
     */
    private boolean rotating, pulsing;
    private  boolean firing;
    private boolean spawnPending;
    /**
     * angle is the running spin of the rings in degrees; pulseRadius grows up to maxPulseRadius.
     */
    private float targetAngle, angleDelta, pulseRadius, maxPulseRadius, angle;
    /**
     * Every AngelBullet this arm fires, including the charging one; finished ones are reused by
     * fireShotAt.
     */
    private ArrayList shots;
    private ChargingAngelBullet currentShot;
    /**
     * Forty reusable Points, refilled at random each update and used as the ends of the charge
     * lines.
     */
    private ArrayList pointList;
    /**
     * remainingShots counts rings left in the current burst; shotsPerBurst refills it.
     */
    private int remainingShots, shotsPerBurst;
    private float pulseSpeed;

    // spinSpeed turns each ring further in spinDirection; sectorStep is the
    // angle between the bullets of one ring.
    private float spinSpeed = 16, sectorStep = 16;
    private int spinDirection = 1;
    // Pause before the next burst starts.
    private int reloadTime = 17;

    // Number of bursts fired before the arm finishes.
    private int burstCount = 10;
    // Time between two rings of a burst.
    private float shotInterval = 5;

    public SpiralGunArm(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, aimTarget);

        // pivotOffsetX is recomputed below from whichever image is chosen here, with a 4 × scale
        // inset.
        image = gameWorld.getViewport().getTorneliaNeoSprites().getCannonArm();
        if (aimTarget.getBody() instanceof BoostCharacter && !(aimTarget instanceof FinalBoss))
            image = gameWorld.getViewport().getTorneliaNeoSprites().getGunArm();
        pivotOffsetY = -4.0f * scale;
        if (aimTarget.getBody() instanceof TorneliaSprite) {
            image = gameWorld.getViewport().getTorneliaNeoSprites().getTorneliaArm();
            pivotOffsetY = 2.0f * scale;
        }
        trackTarget = false;
        autoFire = false;
        // The first swing, started by startPulse, goes to 90 degrees.
        targetAngle = 90;
        pivotOffsetX = ((image.getWidth() / 2f) * scale) - (4 * scale);
        maxPulseRadius = 25f * scale;
        pulseSpeed = 30f;
        pointList = new ArrayList();
        for (int j = 0; j < 40; j++) {
            pointList.add(new android.graphics.Point(0, 0));
        }
        shots = new ArrayList();
        remainingShots = 10;
        shotsPerBurst = 10;
        // Half the time the spin starts in the negative direction.
        if (gameWorld.getRandom().nextBoolean())
            spinDirection = -1;
    }

    // Reuses a finished bullet if there is one, otherwise adds a new one.
    private void fireShotAt(float refX, float refY, float angle) {
        Iterator it = shots.iterator();
        while (it.hasNext()) {
            AngelBullet shot = (AngelBullet) it.next();
            // Reuse stops the list from growing by a full ring on every shot once earlier bullets
            // have finished.
            if (shot.isFinished()) {
                shot.redirect(
                        GeometryUtils.rotateX(rotation, getArmX(), getBarrelX()),
                        GeometryUtils.rotateY(rotation, getArmY(), refY), angle);
                return;
            }
        }
        shots.add(new AngelBullet(
                GeometryUtils.rotateX(rotation, getArmX(), getBarrelX()),
                GeometryUtils.rotateY(rotation, getArmY(), refY),
                battle, scale, health, angle));
    }

    private void drawPulseRing(Paint p, Canvas c) {
        p.setColor(battle.randomColor());
        c.drawCircle(
                GeometryUtils.rotateX(rotation, getArmX(), getBarrelX()),
                GeometryUtils.rotateY(rotation, getArmY(), y),
                pulseRadius, p);
        // The Paint is shared with later draws, so it is reset and given stroke width 1 after the
        // ring.
        p.reset();
        p.setStrokeWidth(1);
    }


    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList();
        list.addAll(shots);
        return list;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if (rotating) {
            // Wraps the difference into [-180, 180) so its sign picks the turn direction. Example:
            // target 90, rotation 0 gives (630 % 360) - 180 = 90, a positive turn of moveSpeed/3 per
            // update.
            angleDelta = ((((targetAngle - rotation) + 540f) % 360f) - 180f);
            if (angleDelta > 0) {
                rotation += unscaleValue(moveSpeed / 3f);
                // Only an overshoot is clamped, leaving rotation exactly equal to targetAngle for
                // the check below.
                if (rotation > targetAngle) {
                    rotation = targetAngle;
                }
            } else if (angleDelta < 0) {
                rotation -= unscaleValue(moveSpeed / 3f);
                if (rotation < targetAngle) {
                    rotation = targetAngle;
                }
            }
            // Until the charging bullet is ready it is pinned to the barrel, so it rides along
            // while the arm turns to 0.
            if (currentShot != null && !currentShot.isReady()) {
                currentShot.setCropX(GeometryUtils.rotateX(rotation, getArmX(), getBarrelX()));
                currentShot.setCropY(GeometryUtils.rotateY(rotation, getArmY(), y));
            }
            if (rotation == targetAngle) {
                battle.getEffectsEngine().playSound654();
                rotating = false;
            }
        }
        if (pulsing) {
            // Grows by scaleWidth(30) per update; on reaching 25 × scale it is capped and firing
            // begins.
            pulseRadius += scaleWidth(pulseSpeed);
            if (pulseRadius >= maxPulseRadius) {
                pulsing = false;
                pulseRadius = maxPulseRadius;
                firing = true;
            }
        }
        if (firing) {
            shotTimer += getDelta();
            if (shotTimer >= shotInterval) {
                // Subtracting the interval keeps the surplus time, though at most one ring fires
                // per update.
                shotTimer -= shotInterval;
                remainingShots--;
                battle.getEffectsEngine().playSound723();

                angle += (unscaleValue(spinSpeed) * spinDirection);
                if (angle <= 0) angle += 360;

                // One full ring of bullets, turned by the current spin angle.
                for (float shotAngle = angle + 0.0f; shotAngle < angle + 360.0f; shotAngle += sectorStep) {
                    fireShotAt(x, y, (float) Math.toRadians(shotAngle));
                }

                // remainingShots is decremented before this check and the burst ends only below 0,
                // so starting from 10 each burst fires 11 rings.
                if (remainingShots < 0) {
                    // The negative timer makes the next burst's first ring wait reloadTime +
                    // shotInterval = 22 time units.
                    shotTimer = -reloadTime;
                    remainingShots = shotsPerBurst;

                    // At game speed 0.5 each burst may reverse the spin at random.
                    if ((battle.getSpeed() == 0.5f)) {
                        if (battle.getRandom().nextBoolean())
                            spinDirection = -spinDirection;
                    }
                    burstCount--;
                    if (burstCount <= 0) {
                        firing = false;
                        // At speed 2.5 the arm ends after its last burst without a charging
                        // bullet.
                        if (battle.getSpeed() == 2.5f) {
                            removed = true;
                            return;
                        }
                        spawnPending = true;
                        battle.getEffectsEngine().playSound654();
                        shotTimer -= 50;
                    }
                }
            }
        }
        if (spawnPending) {
            // Created once, with five times the arm's health; the arm then turns back to 0 degrees
            // carrying it.
            currentShot = new ChargingAngelBullet(
                    GeometryUtils.rotateX(rotation, getArmX(), getBarrelX()),
                    GeometryUtils.rotateY(rotation, getArmY(), y),
                    battle, scale, health * 5);
            shots.add(currentShot);
            spawnPending = false;
            targetAngle = 0;
            rotating = true;
        }

        if (currentShot != null) {
            // From here on removal follows the charging bullet alone and replaces the base class's
            // flag on every update.
            removed = currentShot.isFinished();
        }

        // End points of the charge lines, spread along the four screen edges.
        for (int i = 0; i < pointList.size(); i++) {
            android.graphics.Point point = (android.graphics.Point) pointList.get(i);
            // Indices 0 to 9 go on the left edge (x = -5), 10 to 19 on the top (y = -5), 20 to 29
            // on the right and 30 to 39 on the bottom; Math.max keeps each random coordinate at
            // least 1.
            if (i < 10) {
                point.set(-5, Math.max(1, battle.getRandom().nextInt(battle.getScreenHeight())));
            } else if (i < 20) {
                point.set(Math.max(1, battle.getRandom().nextInt(battle.getScreenWidth())), -5);
            } else if (i < 30) {
                point.set(battle.getScreenWidth() + 2, Math.max(1, battle.getRandom().nextInt(battle.getScreenHeight())));
            } else {
                point.set(Math.max(1, battle.getRandom().nextInt(battle.getScreenWidth())), battle.getScreenHeight() + 2);
            }
        }
        Iterator it = shots.iterator();
        while (it.hasNext()) {
            ((AngelBullet) it.next()).update(delta);
        }
    }

    private float shotTimer;

    /**
     * Starts turning and pulsing together; until this is called the arm stays idle, since autoFire
     * is off.
     */
    public void startPulse() {
        rotating = true;
        pulsing = true;
    }

    @Override
    public void draw(DrawQueue engine, Canvas canvas, Paint paint) {
        super.draw(engine, canvas, paint);
        // Charge lines show while the arm turns or pulses, drawn from the barrel to each edge
        // point in a random colour.
        if (pulsing || rotating) {
            engine.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                paint.setStrokeWidth(scale * 2);
                Iterator it = pointList.iterator();
                while (it.hasNext()) {
                    Point point = (Point) it.next();
                    paint.setColor(battle.randomColor());
                    canvas.drawLine(GeometryUtils.rotateX(rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(rotation, getArmY(), y), point.x, point.y, paint);
                }
                paint.setStrokeWidth(1);
            });
        }
        // The ring stays drawn at full radius for the whole of firing.
        if (firing || pulsing) {
            engine.addCommandOnLayer(DrawLayer.PROJECTILES, () -> drawPulseRing(paint, canvas));
        }
        Iterator it = shots.iterator();
        while (it.hasNext()) {
            ((AngelBullet) it.next()).draw(engine, canvas, paint);
        }
    }

}
