/*
 * The base class handles aiming, timing and ammo, and onFire only adds one TorneliaGunAttack at
 * the rotated barrel point along the fire angle.
 */
package boss;

import app.actor.Combatant;
import app.audio.BattleState;
import geom.GeometryUtils;
import game.enemy3.TorneliaGunAttack;

public class SimpleGunArm extends GunArmBase {
    /**
     * Tracks the screen centre and fires one TorneliaGunAttack every 60 time units, up to 15
     * times.
     */
    public SimpleGunArm(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, aimTarget);
        this.trackTarget = true;
        this.recoilOnFire = true;
        this.reloadDelay = 60.0f;
        this.ammo = 15;
        this.attachedBarrel.update(1.3f * scale);
    }

    @Override
    protected void onFire() {
        // The attack goes into children, so it is updated and drawn, and it keeps the arm from
        // being removed until it is finished.
        this.battle.getEffectsEngine().playSound679();
        this.children.add(new TorneliaGunAttack(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle()));
    }
}
