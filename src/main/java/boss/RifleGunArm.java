/*
 * Tracking rifle arm with 40 rounds, one shot every 20 time units. Each onFire spawns either one
 * GunBullet along the barrel or, in mode 3, a fan of three. Every bullet starts at the same
 * rotated barrel point and goes into children, so the base class updates and draws it.
 */
package boss;

import app.actor.Combatant;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;
import geom.GeometryUtils;
import game.enemy3.GunBullet;

public class RifleGunArm extends GunArmBase {
    /**
     * Spread in degrees for mode 3: the outer bullets use getAngleWithOffset with -23 and +23, and
     * the middle one uses the plain fire angle.
     */
    float shotAngle;
    // 1 = single shot, 3 = three-way spread
    int shotMode = 1;

    public RifleGunArm(float x, float y, BattleState gameWorld, float scale, int health, int shotMode,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, aimTarget);
        this.trackTarget = true;
        this.recoilOnFire = true;
        this.reloadDelay = 20.0f;
        this.ammo = 40;
        this.image = gameWorld.getViewport().getTorneliaNeoSprites().getRifleArm();
        if (aimTarget.getBody() instanceof TorneliaSprite) {
            this.image = gameWorld.getViewport().getTorneliaNeoSprites().getTorneliaArm();
        }
        this.shotAngle = 23.0f;
        this.shotMode = shotMode;
    }

    @Override
    protected void onFire() {
        this.battle.getEffectsEngine().playSound678();
        // A shotMode other than 1 or 3 fires nothing, though the base still spends the round.
        if (this.shotMode == 1) {
            this.children.add(new GunBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle()));
        }
        if (this.shotMode == 3) {
            this.children.add(new GunBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getAngleWithOffset(-this.shotAngle)));
            this.children.add(new GunBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle()));
            this.children.add(new GunBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getAngleWithOffset(this.shotAngle)));
        }
    }
}
