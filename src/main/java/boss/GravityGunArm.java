/*
 * Tracking arm that fires 25 GravityBullets, one every 40 time units, each handed the arm's
 * target, and from time to time switches a PhaseListener target to phase 1.
 */
package boss;

import app.actor.Combatant;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;
import geom.GeometryUtils;
import game.enemy3.GravityBullet;
import game.enemy3.PhaseListener;

public class GravityGunArm extends GunArmBase {

    public GravityGunArm(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, aimTarget);
        this.trackTarget = true;
        this.recoilOnFire = true;
        this.reloadDelay = 40.0f;
        this.ammo = 25;
        this.image = gameWorld.getViewport().getTorneliaNeoSprites().getGunArm();
        if (aimTarget.getBody() instanceof TorneliaSprite) {
            this.image = gameWorld.getViewport().getTorneliaNeoSprites().getTorneliaArm();
        }
        this.attachedBarrel.update(1.3f * scale);
    }

    @Override
    protected void onFire() {
        this.battle.getEffectsEngine().playSound679();
        this.children.add(new GravityBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle(), this.target));
        // onFire runs before the base decrements ammo, so starting at 25 the check sees 25 down to
        // 1 and sets phase 1 on six shots: ammo 24, 20, 16, 12, 8 and 4.
        if (this.ammo % 4 != 0 || !(this.target instanceof PhaseListener)) {
            return;
        }
        ((PhaseListener) this.target).setPhase(1);
    }
}
