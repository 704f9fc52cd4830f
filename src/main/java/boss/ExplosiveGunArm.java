/*
 * Gun arm that turns toward an angle near the combat box centre instead of tracking. It fires
 * ExplosiveBullets on the base timer until the upward turn completes, and after that its shots
 * become fast GunBullets. Turning and retargeting run in onUpdate after the base update.
 * enterFrenzy switches it to tracking fire with a fresh 100-round supply and swaps its live
 * bullets for ProjectileTrail decoys, which the arm updates and draws itself. It reuses
 * RifleGunArm's setup in single-shot mode but replaces the image, pivot, timing and onFire.
 */
package boss;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

import app.actor.Sprite2;
import app.actor.Combatant;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;
import app.effect.ProjectileTrail;
import geom.GeometryUtils;
import app.layer.DrawQueue;
import game.enemy3.BoostCharacter;
import game.enemy3.ExplosiveBullet;
import game.enemy3.FinalBoss;
import game.enemy3.GunBullet;

public class ExplosiveGunArm extends RifleGunArm {
    /**
     * Set once the arm reaches targetAngle while turning upward; from then on onFire spawns
     * GunBullets instead of ExplosiveBullets.
     */
    private boolean turnedAround;
    /**
     * ProjectileTrail objects made by enterFrenzy, updated and drawn here but kept out of
     * children, so toList never returns them and they never keep the arm from being removed.
     */
    private ArrayList decoys;
    private float angleError, targetAngle;

    public ExplosiveGunArm(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health, 1, aimTarget);


        image = gameWorld.getViewport().getTorneliaNeoSprites().getCannonArm();
        if (aimTarget.getBody() instanceof BoostCharacter && !(aimTarget instanceof FinalBoss))
            image = gameWorld.getViewport().getTorneliaNeoSprites().getGunArm();
        pivotOffsetY = -4.0f * scale;
        if (aimTarget.getBody() instanceof TorneliaSprite) {
            image = gameWorld.getViewport().getTorneliaNeoSprites().getTorneliaArm();
            pivotOffsetY = 2.0f * scale;
        }
        // Recomputed because the image may have changed after the base constructor set
        // pivotOffsetX; the inset here is 4 × scale instead of barrelInset.
        pivotOffsetX = ((image.getWidth() / 2f) * scale) - (4 * scale);


        this.reloadDelay = 10.0f;
        this.decoys = new ArrayList();
        this.recoilScale = 0.3f;
        this.recoilOffset = 4.0f;
        this.autoFire = true;
        this.trackTarget = false;
        // Angle toward the combat box centre, turned a further 110 degrees back.
        this.targetAngle = ((float) (-Math.toDegrees(GeometryUtils.angleBetween(x, y, gameWorld.getCombatBox().getCenterX(), gameWorld.getCombatBox().getCenterY())))) - 110.0f;
        // A random start from 0 to 9 (reloadDelay 10), so several arms built together do not fire
        // on the same update.
        this.reloadTimer = gameWorld.getRandom().nextInt((int) this.reloadDelay);
    }

    @Override
    protected void onFire() {
        this.battle.getEffectsEngine().playSound678();
        // The turned-around shot is a GunBullet moving at speed 100.
        if (this.turnedAround) {
            GunBullet gunBullet = new GunBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle());
            gunBullet.setMoveSpeed(100.0f);
            this.children.add(gunBullet);
            return;
        }
        this.children.add(new ExplosiveBullet(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()), GeometryUtils.rotateY(this.rotation, getArmY(), this.y), this.battle, this.scale, this.health, getFireAngle()));
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        // super.onUpdate runs first so firing, recoil and position are current; a removed or dead
        // arm then stops turning.
        if (this.removed || this.health == 0) {
            return;
        }
        if (this.targetAngle != this.rotation || this.ammo <= 0) {
            // Example: target 30, rotation 0 gives (570 % 360) - 180 = 30, so rotation rises by
            // moveSpeed/5 per update.
            this.angleError = ((((this.targetAngle - this.rotation) + 540.0f) % 360.0f) - 180.0f);
            if (this.angleError > 0.0f) {
                this.rotation += unscaleValue(this.moveSpeed / 5.0f);
                // Overshooting while turning upward ends the approach: rotation snaps to the
                // target and automatic fire stops until enterFrenzy turns it back on.
                if (this.rotation > this.targetAngle) {
                    this.rotation = this.targetAngle;
                    this.autoFire = false;
                    this.turnedAround = true;
                }
            } else if (this.angleError < 0.0f) {
                this.rotation -= unscaleValue(this.moveSpeed / 5.0f);
                // Reaching the target from above retargets the arm straight at the combat box
                // centre, now without the 110-degree offset, and restarts the reload timer at a
                // random value.
                if (this.rotation < this.targetAngle) {
                    this.rotation = this.targetAngle;
                    this.targetAngle = (float) (-Math.toDegrees(GeometryUtils.angleBetween(this.x, this.y, this.battle.getCombatBox().getCenterX(), this.battle.getCombatBox().getCenterY())));
                    this.reloadTimer = this.battle.getRandom().nextInt((int) this.reloadDelay);
                }
            }
        }
        Iterator it = this.decoys.iterator();
        while (it.hasNext()) {
            ((ProjectileTrail) it.next()).update(delta);
        }
    }

    public boolean isTurnedAround() {
        return this.turnedAround;
    }

    /**
     * Switches to tracking fire with 100 rounds, one every 80 time units, and replaces each
     * unfinished child bullet with a ProjectileTrail at its position; finished children are left
     * as they are.
     */
    public void enterFrenzy() {
        this.autoFire = true;
        this.ammo = 100;
        this.trackTarget = true;
        this.reloadDelay = 80.0f;
        this.battle.getEffectsEngine().playSound654();
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Sprite2 gameEntity = (Sprite2) it.next();
            if (!gameEntity.isFinished()) {
                gameEntity.remove();
                this.decoys.add(new ProjectileTrail(gameEntity.getX(), gameEntity.getY(), this.battle, this.scale, 1));
            }
        }
    }

    @Override
    public void draw(DrawQueue engine, Canvas canvas, Paint paint) {
        super.draw(engine, canvas, paint);
        Iterator it = this.decoys.iterator();
        while (it.hasNext()) {
            ((ProjectileTrail) it.next()).draw(engine, canvas, paint);
        }
    }
}
