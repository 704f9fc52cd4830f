/*
 * Non-tracking arm with a single round: it turns toward the combat box centre at moveSpeed/3 per
 * update and fires one HomingGravityBullet, handed the arm's target, on the update its rotation
 * equals the target angle. autoFire is off, so the base timer never fires; onUpdate does the
 * firing and spends the round itself.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import geom.GeometryUtils;
import game.enemy3.HomingGravityBullet;
import game.enemy3.PhaseListener;

public class HomingGravityGunArm extends GravityGunArm {
    private float targetAngle, angleError;

    public HomingGravityGunArm(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, aimTarget);
        this.trackTarget = false;
        this.ammo = 1;
        this.autoFire = false;
        // The target angle points toward the combat box centre, offset by -90 degrees.
        this.targetAngle = ((float) (-Math.toDegrees(GeometryUtils.angleBetween(x, y, gameWorld.getCombatBox().getCenterX(), gameWorld.getCombatBox().getCenterY())))) - 90.0f;
        this.attachedBarrel.update(1.3f * scale);
    }

    @Override
    protected void onFire() {
        this.battle.getEffectsEngine().playSound679();
        this.children.add(new HomingGravityBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle(), this.target));
        // Same phase rule as GravityGunArm, checked against ammo before this class decrements it.
        if (this.ammo % 4 != 0 || !(this.target instanceof PhaseListener)) {
            return;
        }
        ((PhaseListener) this.target).setPhase(1);
    }

    @Override
    public void onUpdate(float tpf) {
        super.onUpdate(tpf);
        // super.onUpdate runs first so position and children are current; a removed or dead arm
        // stops turning and firing.
        if (this.removed || this.health == 0) {
            return;
        }
        // Fires once the arm has turned onto its target angle.
        if (this.targetAngle == this.rotation && this.ammo > 0) {
            onFire();
            this.ammo--;
            return;
        }
        // Same shortest-turn wrap as SpiralGunArm, at moveSpeed/3 per update.
        this.angleError = ((((this.targetAngle - this.rotation) + 540.0f) % 360.0f) - 180.0f);
        if (this.angleError > 0.0f) {
            this.rotation += unscaleValue(this.moveSpeed / 3.0f);
            // Clamping on overshoot leaves rotation exactly equal to targetAngle, which the firing
            // check above needs.
            if (this.rotation > this.targetAngle) {
                this.rotation = this.targetAngle;
            }
        } else if (this.angleError < 0.0f) {
            this.rotation -= unscaleValue(this.moveSpeed / 3.0f);
            if (this.rotation < this.targetAngle) {
                this.rotation = this.targetAngle;
            }
        }
    }
}
