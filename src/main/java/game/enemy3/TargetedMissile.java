/*
 * A steering missile sprite with three set-ups, chosen by constructor: one homes on its FinalBoss
 * owner and removes itself on arrival, one flies to a given point, and one steers toward screen
 * centre. Each update it moves while tracking and off cooldown. Once the speed countdown runs out,
 * it spends fuel turning toward getTargetAngle. A missile with hasTarget false parks armed when it
 * reaches its target, and launch later sends it off along its current heading. The heading also
 * sets the drawn rotation and where smoke spawns.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;
import app.effect.ProjectileTrail;
import app.actor.Sprite2;
import app.layer.DrawLayer;
import geom.GeometryUtils;

public class TargetedMissile extends Sprite2 {
    protected float targetX = -99.0F;
    protected float targetY = -99.0F;
    protected ProjectileTrail trail;
    private int turnDirection = 0;
    private float targetAngle;
    private float angleDelta;
    private float cooldown = 0.0F;
    /**
     * Despite the name, this counts down by getDelta each update, and steering begins only once it
     * reaches zero.
     */
    private float speed = 30.0F;
    /**
     * Limits how long steering lasts: it drops by getDelta only on updates that steer.
     */
    private float fuel;
    private float turnRate = 5.0F;
    private boolean launched;
    private boolean explodeOnArrival;
    private float maxSpeed = 500.0F;
    private boolean tracking = true;
    private boolean armed;
    private float homingTimer = 0.0F;
    protected boolean hasTarget;
    private FinalBoss owner;

    /**
     * Targets the owner's position. explodeOnArrival makes the missile remove itself and call
     * owner.tickFade once it is within 30 scaled units.
     */
    public TargetedMissile(float x, float y, BattleState gameController, float scale, FinalBoss finalBoss, double angle) {
        super(x, y, gameController, scale, 1);
        this.hidden = true;
        this.owner = finalBoss;
        this.targetX = finalBoss.getX();
        this.targetY = finalBoss.getY();
        this.fuel = 80.0F;
        this.turnRate = 10.0F;
        this.explodeOnArrival = true;
        this.angle = angle;
        this.speed = 100.0F;
        this.maxSpeed = 700.0F;
        this.moveSpeed = 420.0F;
        this.launched = true;
        this.initSprite();
    }

    private void initSprite() {
        this.image = this.battle.getViewport().getTorneliaNeoSprites().getMissileImage();
        this.rotates = true;
    }

    public TargetedMissile(float x, float y, BattleState gameController, float scale, int health, float targetX, float targetY) {
        super(x, y, gameController, scale, health);
        this.launched = true;
        this.targetX = targetX;
        this.targetY = targetY;
        this.fuel = 60000.0F;
        this.turnRate = 10.0F;
        // hasTarget is still false here, so the initial heading points at targetX and targetY.
        this.angle = this.getTargetAngle();
        this.maxSpeed = 700.0F;
        this.moveSpeed = 420.0F;
        this.initSprite();
    }

    public TargetedMissile(float x, float y, BattleState gameController, float scale, int health, double angle) {
        super(x, y, gameController, scale, health);
        this.fuel = 40.0F;
        this.angle = angle;
        // An exact comparison: only an angle equal to THREE_HALF_PI gets the longer countdown of
        // 40 before steering.
        if (angle == Sprite2.THREE_HALF_PI) {
            this.speed = 40.0F;
        }
        this.hasTarget = true;
        this.moveSpeed = 180.0F;
        this.launched = true;
        this.initSprite();
    }

    private float getLaunchSpeed() {
        if (this.battle.getSpeed() == 1.0F) {
            return 23.0F;
        } else {
            // Exact float matches: game speed 1 gives 23, 0.5 gives 20, and any other value gives
            // 25.
            return this.battle.getSpeed() == 0.5F ? 20.0F : 25.0F;
        }
    }

    private float getTargetAngle() {
        return this.hasTarget ? GeometryUtils.angleBetween(this.getX(), this.getY(), this.battle.getHalfWidth(), this.battle.getHalfHeight()) : GeometryUtils.angleBetween(this.getX(), this.getY(), this.targetX, this.targetY);
    }

    private double angleToDegrees(double radians) {
        // Uses the same mapping as the drawn rotation, so steering differences are measured in
        // sprite-rotation degrees.
        return -Math.toDegrees(radians) - 270.0;
    }

    private void updateSprite() {
        switch (this.turnDirection) {
            case 0:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getMissileImage();
                break;
            case 1:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getMissileFastImage();
                break;
            case 2:
                this.image = this.battle.getViewport().getTorneliaNeoSprites().getMissileBurstImage();
        }

    }

    public void launch(int color) {
        // Only a parked, armed missile whose cooldown has run out launches. Setting fuel to 0 and
        // launched to false turns steering off, so after the new cooldown it flies straight on its
        // current heading.
        if (this.armed && !(this.cooldown > 0.0F)) {
            this.armed = false;
            this.fuel = 0.0F;
            this.launched = false;
            this.color = color;
            this.colorSet = true;
            this.hasTarget = true;
            this.cooldown = this.getLaunchSpeed();
            this.tracking = true;
            this.killOffscreen = true;
        }
    }

    public boolean isArmed() {
        return this.armed;
    }

    @Override
    public void onUpdate(float delta) {
        // Decremented before the removed check, so the cooldown keeps running on every call.
        this.cooldown -= this.getDelta();
        if (!this.removed && this.health != 0) {
            if (this.tracking && this.cooldown <= 0.0F) {
                this.moveForward();
            }

            if (this.trail != null) {
                this.trail.update(delta);
            }

            if (this.launched) {
                this.speed -= this.getDelta();
                if (this.speed <= 0.0F && this.fuel > 0.0F) {
                    this.fuel -= this.getDelta();
                    this.targetAngle = this.getTargetAngle();
                    // Signed heading difference to the target, in degrees within [-180, 180)
                    this.angleDelta = ((float) (this.angleToDegrees(this.targetAngle) - this.angleToDegrees(this.angle) + 2700.0) % 360.0F) - 180.0F;
                    // Within 2 degrees, the heading snaps exactly to the target angle instead of
                    // stepping past it.
                    if (Math.abs(this.angleDelta) > 2.0F) {
                        if (this.angleDelta > 0.0F) {
                            this.angle -= (double) this.scaleWidth(this.turnRate);
                        } else if (this.angleDelta < 0.0F) {
                            this.angle += (double) this.scaleWidth(this.turnRate);
                        }
                    } else {
                        this.angle = this.targetAngle;
                    }
                }
            }

            if (this.speed <= 0.0F && this.explodeOnArrival && GeometryUtils.distance(this.x, this.y, this.targetX, this.targetY) < this.scale * 30.0F) {
                this.removed = true;
                this.owner.tickFade();
            }

            // Parking stops movement and sets armed, and the cooldown of 3 must pass before launch
            // can act. Setting hasTarget to true keeps this branch from running again.
            if (!this.hasTarget && GeometryUtils.distance(this.x, this.y, this.targetX, this.targetY) < this.scale * 5.0F) {
                this.tracking = false;
                this.armed = true;
                this.hasTarget = true;
                this.launched = true;
                this.fuel = 99999.0F;
                this.cooldown = 3.0F;
            } else {
                // Otherwise a grey smoke particle spawns half a scaled moveSpeed behind the heading,
                // one layer below projectiles.
                this.battle.drawer.spawnInGroup(this.x - (float) (this.unscaleValue(this.moveSpeed / 2.0F) * Math.sin(this.angle)), this.y - (float) (this.unscaleValue(this.moveSpeed / 2.0F) * Math.cos(this.angle)), this.scale * 3.0F, 0.0F, 0.0F, Color.rgb(70, 70, 70), 10, 20, DrawLayer.PROJECTILES.getId() - 1);
            }

            // Example: angle 0 gives -270, which points the same way as 90.
            this.rotation = (float) (-Math.toDegrees(this.angle)) - 270.0F;
            // Picks one of the three images at random on every update.
            this.turnDirection = this.battle.getRandom().nextInt(3);
            this.updateSprite();
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!this.removed && this.health != 0) {
            // The trail is drawn first so that the missile sprite lands on top of it.
            if (this.trail != null) {
                this.trail.draw(canvas, paint);
            }

            super.draw(canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "TargetedMissile";
    }
}
