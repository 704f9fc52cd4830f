/*
 * Drives a hovering enemy that flies toward a target point, then fires paired bullets from two gun
 * points on a timer while it can aim, wobble, sweep and bob. onUpdate advances the drone's own
 * shots and sparks first, then its movement and firing. draw renders the shots, the aim lines, the
 * body, the sparks and the muzzle flashes, in that order. Rotation is kept as negated degrees of
 * the angleTo result, and gunX/gunY derive the bullet spawn points and flash positions from it.
 * Once onDeath runs, the drone turns invulnerable, emits sparks during a countdown and is then
 * flagged removed, while shots already fired keep updating and drawing.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.actor.HealthSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.effect.ProjectileTrail;
import geom.GeometryUtils;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class SmallDrone extends HealthSprite {
    private boolean engaged;
    private float fireInterval = 40.0F;
    private boolean wobble;
    private float spreadX;
    private float spreadY;
    private float sweepSpeed;
    private float gunSpacingY;
    private float gunSpacingX;
    private boolean bobbing;
    private float targetY;
    private float targetX;
    private boolean movingDown;
    /**
     * Accumulates getDelta on each engaged frame; a pair of shots fires when it exceeds
     * fireInterval, and then it resets to zero.
     */
    private float shotTimer;
    private double lastAimAngle;
    /**
     * Distance from the drone to (targetX, targetY), recomputed each update and compared against
     * unscaleValue(moveSpeed) to decide arrival.
     */
    private float targetBlend;
    private boolean trackTargetX;
    private boolean trackTargetY;
    private float sweepMin;
    private float sweepMax;
    private float sweepAngle;
    private boolean resetOnArrive;
    private boolean drawAim;
    /**
     * Pool of ProjectileTrail effects for the death countdown; spawnSparkNearby reuses finished
     * entries instead of always adding.
     */
    private ArrayList sparks;
    private float sparkTimer;
    private float sparkInterval;
    private float lifeTimer;
    private float projectileSpeed;
    private MuzzleFlash leftGun;
    private MuzzleFlash rightGun;
    private boolean sweepForward;
    private boolean sweeping;
    private boolean aimAtTarget;
    private Paint aimPaint;
    /**
     * GunBullets fired by this drone; they keep updating and drawing after the drone is removed,
     * so bullets in flight are not cut off.
     */
    ArrayList shots;

    /**
     * Either value also switches bobbing off, and this setter never turns it back on.
     */
    public void setTrackTargetY(boolean trackTargetY) {
        this.trackTargetY = trackTargetY;
        bobbing = false;
    }

    public void setTrackTargetX(boolean trackTargetX) {
        this.trackTargetX = trackTargetX;
    }

    /**
     * Seeds the sweep from the aim at the combat box as seen from the target point, which also
     * sets sweepMin/sweepMax to 30 degrees either side; the starting direction is random.
     */
    public void setSweeping(boolean sweeping) {
        this.sweeping = sweeping;
        if (sweeping) {
            float aim = computeAimAngle(targetX, targetY);
            rotation = aim;
            sweepAngle = aim;
            sweepForward = battle.getRandom().nextBoolean();
        }
    }

    public void setResetOnArrive(boolean resetOnArrive) {
        this.resetOnArrive = resetOnArrive;
    }

    public void setFireInterval(int fireInterval) {
        this.fireInterval = fireInterval;
    }

    public void setProjectileSpeed(float projectileSpeed) {
        this.projectileSpeed = projectileSpeed;
    }

    @Override
    public void draw(DrawQueue renderer, Canvas canvas, Paint paint) {
        // Shots are drawn before the removed check, so bullets still show after the drone itself
        // is gone.
        for (Sprite2 b : (ArrayList<Sprite2>)shots) {
            b.draw(renderer, canvas, paint);
        }

        if (removed) {
            return;
        }

        if (engaged && drawAim) {
            // The lines are queued on the projectile layer rather than drawn now; each runs
            // 1000*scale from a gun along rotation+90.
            renderer.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                canvas.drawLine(gunX(1), gunY(1), aimEndX(1), aimEndY(1), aimPaint);
                canvas.drawLine(gunX(-1), gunY(-1), aimEndX(-1), aimEndY(-1), aimPaint);
            });
        }

        super.draw(renderer, canvas, paint);

        for (ProjectileTrail s : (ArrayList<ProjectileTrail>)sparks) {
            s.draw(renderer, canvas, paint);
        }

        // Draw muzzle flashes
        if (leftGun != null) leftGun.draw(renderer, canvas, paint);
        if (rightGun != null) rightGun.draw(renderer, canvas, paint);
    }

    private void spawnSparkNearby() {
        // Random point inside the scaled image area around the drone: for a 40-pixel-wide image at
        // scale 2, rx ranges from x-40 to x+38, that is -20*2 plus nextInt(40)*2.
        float rx = x - (image.getWidth() / 2) * scale + (battle.getRandom().nextInt(image.getWidth()) * scale);
        float ry = y - (image.getHeight() / 2) * scale + (battle.getRandom().nextInt(image.getHeight()) * scale);
        boolean added = false;

        // reuse a finished spark before allocating a new one
        for (ProjectileTrail s : (ArrayList<ProjectileTrail>)sparks) {
            if (s.isFinished()) {
                s.teleportTo(rx, ry);
                added = true;
                break;
            }
        }
        if (!added) {
            sparks.add(new ProjectileTrail(rx, ry, battle, scale, 1));
        }

    }

    /**
     * Layer 1 adds gunSpacingX (40) to the angle and uses distance +spreadX*scale; layer -1
     * subtracts 40 and negates the distance, which gives the second gun point.
     */
    private float gunX(int gunLayer) {
        return GeometryUtils.pointX(rotation + gunSpacingX * gunLayer, spreadXOffset(gunLayer),
                getX());
    }

    private float gunY(int gunLayer) {
        return GeometryUtils.pointY(rotation + gunSpacingY * gunLayer, spreadYOffset(gunLayer),
                getY());
    }

    /**
     * The aim line uses rotation+90, the same angle the muzzle flashes are given.
     */
    private float aimEndX(int gunLayer) {
        return GeometryUtils.pointX(rotation + 90, scale * 1000, gunX(gunLayer));
    }

    private float aimEndY(int gunLayer) {
        return GeometryUtils.pointY(rotation + 90, scale * 1000, gunY(gunLayer));
    }

    protected float spreadYOffset(int i) {
        return spreadY * i * scale;
    }

    protected float spreadXOffset(int i) {
        return spreadX * i * scale;
    }

    @Override
    public void onUpdate(float delta) {

        // Effects and shots advance before the removed check, so they run out their lifetimes
        // after the drone is gone.
        for (ProjectileTrail sparks : (ArrayList<ProjectileTrail>)sparks) {
            sparks.update(delta);
        }

        for (Sprite2 bullet : (ArrayList<Sprite2>) shots) {
            bullet.update(delta);
        }

        if (removed) {
            return;
        }

        super.onUpdate(delta);

        // Aiming, firing and bobbing start only after arrival has set engaged, and they stop once
        // the death countdown makes the drone invulnerable.
        if (engaged && !invulnerable) {
            if (aimAtTarget) {
                float max = battle.getHalfWidth();
                float may = battle.getHalfHeight();
                lastAimAngle = GeometryUtils.angleTo(x, y, max, may);
                // Negated degrees match computeAimAngle's convention, and firing converts them
                // back with -toRadians(rotation).
                rotation = (float) -Math.toDegrees(lastAimAngle);
            }


            if (wobble) {
                // The offset is applied after any aiming, so without aimAtTarget or sweeping to
                // reset rotation it keeps adding up frame after frame.
                rotation += unscaleValue(20);
            }

            if (sweeping) {
                // refreshes the sweep bounds around the current aim
                computeAimAngle(x, y);

                // Bounces between sweepMin and sweepMax at sweepSpeed per frame. For example, an
                // aim of 90 gives bounds of 60 to 120, and the angle can pass a bound by one step
                // before it turns back.
                if (sweepForward) {
                    sweepAngle -= unscaleValue(sweepSpeed);
                    if (sweepAngle <= sweepMin) {
                        sweepForward = false;
                    }
                } else {
                    sweepAngle += unscaleValue(sweepSpeed);
                    if (sweepAngle >= sweepMax) {
                        sweepForward = true;
                    }
                }
                rotation = sweepAngle;
            }

            shotTimer += getDelta();

            if (shotTimer > fireInterval) {
                shotTimer = 0;

                battle.getEffectsEngine().playSound723();
                // Both bullets take the current rotation converted back to radians, so each pair
                // travels along the drone's facing and triggers both flashes.
                shots.add(new GunBullet(gunX(1), gunY(1), battle, scale, health,
                        -Math.toRadians(rotation),projectileSpeed));
                shots.add(new GunBullet(gunX(-1), gunY(-1), battle, scale, health,
                        -Math.toRadians(rotation),projectileSpeed));
                if (leftGun != null) leftGun.startFlash();
                if (rightGun != null) rightGun.startFlash();
            }

            // Moves y by an unscaled 5 per frame, clamps it to startY±5 and flips direction at
            // each limit.
            if (bobbing) {
                if (movingDown) {
                    y -= unscaleValue(5);

                    if (y < (startY - 5)) {
                        y = (startY - 5);
                        movingDown = false;
                    }
                } else {
                    y += unscaleValue(5);

                    if (y > (startY + 5)) {
                        y = (startY + 5);
                        movingDown = true;
                    }
                }
            }

            if (trackTargetX) {
                // Tracking copies the battle's half size into the target on each frame, and the
                // approach below then follows it.
                targetX = battle.getHalfWidth();
            }

            if (trackTargetY) {
                targetY = battle.getHalfHeight();
            }


        }
        if (invulnerable) {
            // Subtracting the interval keeps the remainder, so bursts of three sparks stay evenly
            // spaced.
            sparkTimer += getDelta();

            if (sparkTimer > sparkInterval) {
                sparkTimer -= sparkInterval;
                battle.getEffectsEngine().playSound682();

                for (int i = 0; i < 3; i++) {
                    spawnSparkNearby();
                }
            }

            // onDeath sets this to 40; the drone is flagged removed once it runs out.
            lifeTimer -= getDelta();
            if (lifeTimer <= 0) {
                removed = true;
            }
        }

        // Flashes are moved to the gun points on every update so they follow the drone's position
        // and rotation.
        if (leftGun != null) {
            leftGun.setCropX(gunX(1));
            leftGun.setCropY(gunY(1));
            leftGun.setAngle(rotation + 90);
            leftGun.update(delta);
        }

        if (rightGun != null) {
            rightGun.setCropX(gunX(-1));
            rightGun.setCropY(gunY(-1));
            rightGun.setAngle(rotation + 90);
            rightGun.update(delta);
        }

        targetBlend = GeometryUtils.distance(x, y, targetX, targetY);

        // approach the target point; start engaging once within range
        if (!invulnerable && targetBlend > unscaleValue(moveSpeed)) {
            aimAt(targetX, targetY);

            targetBlend = GeometryUtils.distance(x, y, targetX, targetY);

            if (targetBlend <= unscaleValue(moveSpeed)) {
                // With resetOnArrive the target jumps to the far side of the combat box, so the
                // approach restarts on the next frame and the drone keeps crossing back and forth.
                if (resetOnArrive) {
                    resetTargetLane();
                }
                engaged = true;
            }
        }



    }

    private void resetTargetLane() {
        // Example: with a box x of 500 and scale 1, a drone at 400 gets a target x of 590, and a
        // drone at 600 gets 410.
        if (x < battle.getCombatBox().getX()) {
            targetX = battle.getCombatBox().getX() + scale*90;
        } else {
            targetX = battle.getCombatBox().getX() - scale*90;
        }
    }

    private float computeAimAngle(float fromX, float fromY) {
        // This also resets the sweep bounds, so each call with a new origin moves the points where
        // sweeping turns around.
        float aim = (float) -Math.toDegrees(GeometryUtils.angleTo(fromX, fromY, battle.getCombatBox().getX(), battle.getCombatBox().getY()));
        sweepMin = aim - 30;
        sweepMax = aim + 30;
        return aim;
    }

    @Override
    protected Rect getCollisionRect() {
        // The returned rect is cachedBounds, read right after getBitmapBounds is called.
        getBitmapBounds();
        return cachedBounds;
    }

    @Override
    protected void onHit(YellowBullet bullet) {
        super.onHit(bullet);
        battle.getEffectsEngine().playSound750();
    }

    @Override
    protected void onDeath() {
        // Further deaths during the countdown are ignored, so lifeTimer is not restarted.
        if (invulnerable) {
            return;
        }

        invulnerable = true;
        lifeTimer = 40;
    }

    public SmallDrone(float x, float y, BattleState world, float scale, int health, float initialAngle,
                      float targetX, float targetY, boolean aimAtTarget, float initialFireTimer) {
        super(x, y, world, scale, health, 15);

        image = world.getViewport().getTorneliaNeoSprites().getImage();
        projectileSpeed = 350;

        wobble = false;
        sparkInterval = 5;
        spreadX = 18;
        spreadY = 18;
        // The y argument is overridden: the drone starts at -100 and reaches targetY through the
        // approach in onUpdate.
        this.y = -100.0F;
        bobbing = true;
        // The timer argument replaces the default interval of 40 between shots.
        fireInterval = initialFireTimer;
        this.targetY = targetY;
        this.targetX =  targetX;
        this.angle = initialAngle;
        this.aimAtTarget = aimAtTarget;
        rotates = true;
        rotation = (float) Math.toDegrees(initialAngle);
        lastAimAngle = initialAngle;
        barOffsetY = 25;
        sweepSpeed = 10;
        shots = new ArrayList<>();
        sparks = new ArrayList();
        aimPaint = new Paint();
        aimPaint.setColor(Color.rgb(80, 0, 0));
        aimPaint.setStrokeWidth(1 * scale);
        gunSpacingY = 40;
        gunSpacingX = 40;
        engaged = false;
        // Flashes start off-screen, and onUpdate moves them onto the gun points each frame.
        leftGun = new MuzzleFlash(-100, 0, world, scale, 1);
        rightGun = new MuzzleFlash(-100, 0, world, scale, 1);
    }

    @Override
    public ArrayList toList() {
        // Returns a new list holding only the drone's shots.
        ArrayList a = new ArrayList();
        a.addAll(shots);
        return a;
    }

    @Override
    public String getName() {
        return "SmallDrone";
    }
}
