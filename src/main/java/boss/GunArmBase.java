/*
 * Shared base for the boss's gun arms: it places an arm sprite, rotates it about a pivot near the
 * barrel, fires on a timer and owns the bullets it creates. Each update it can aim at the screen
 * centre and advances reloadTimer. When a shot is due it calls onFire, then onReset, sets recoil
 * and spends one round; subclasses put projectiles into children from onFire. It then updates
 * children, rebuilds the arm's position from its start point plus the decaying recoil, and places
 * the muzzle flash. draw and toList include children, so bullets live and die with the arm.
 */
package boss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import app.actor.Sprite2;
import app.actor.Combatant;
import game.battle2.TorneliaSprite;
import app.audio.BattleState;
import geom.GeometryUtils;
import app.layer.DrawQueue;
import game.enemy3.FinalBoss;
import game.enemy3.MuzzleFlash;

public abstract class GunArmBase extends Sprite2 {
    /**
     * Time units between shots, compared with reloadTimer, which grows by getDelta() each update;
     * subclasses replace the 90 default.
     */
    protected float reloadDelay = 90;
    private float recoilX;
    private float recoilY;
    protected float recoilDecay = 80;
    /**
     * Rounds left; when it reaches 0 under autoFire the arm is marked removed.
     */
    protected int ammo = 14;
    protected boolean trackTarget, autoFire = true, recoilOnFire = true;
    protected float reloadTimer;
    protected float pivotOffsetX, pivotOffsetY, recoilOffset, recoilScale = 1;
    /**
     * Barrel-tip offsets from the pivot before rotation, scaled in getArmX/getArmY; at scale 2
     * getArmX gives -100.
     */
    private float armOffsetX = -50;
    private float armOffsetY = -50;
    /**
     * Added to rotation in getAngleWithOffset, so rotation 0 gives a fire angle of -π/2 radians.
     */
    private float armAngleOffset = 90;
    protected ArrayList children;
    protected Combatant target;
    protected MuzzleFlash attachedBarrel;
    protected float barrelInset = 8;

    public GunArmBase(float x, float y, BattleState gameWorld, float scale, int health,
               Combatant aimTarget) {
        super(x, y, gameWorld, scale, health);
        this.image = gameWorld.getViewport().getTorneliaNeoSprites().getGunArm();
        if (aimTarget.getBody() instanceof TorneliaSprite) {
            this.image = gameWorld.getViewport().getTorneliaNeoSprites().getTorneliaArm();
        }
        // Subclasses may set this to null; every use below checks for that.
        this.attachedBarrel = new MuzzleFlash(0f, 0f, gameWorld, scale, 1);
        this.hidden = true;
        this.rotates = true;
        // Half the image width minus an 8-unit inset, both scaled: a 40-wide image at scale 2
        // gives 40 - 16 = 24.
        this.pivotOffsetX = ((this.image.getWidth() / 2f) * scale) - (barrelInset * scale);
        this.children = new ArrayList();
        this.hideWhenRemoved = false;

        this.target = aimTarget;
        if (aimTarget.getBody() instanceof TorneliaSprite) {
            this.pivotOffsetY = 2 * scale;
        }
    }

    protected void onFire() {
    }

    protected float getBarrelX() {
        return this.x + this.pivotOffsetX;
    }

    /**
     * A FinalBoss target adds its sprite Y, so the barrel follows that sprite vertically; any
     * other target, or null, gives just pivotOffsetY.
     */
    protected float getBarrelY() {
        Combatant aimTarget = this.target;
        if (aimTarget != null && (aimTarget instanceof FinalBoss))
            return ((FinalBoss) this.target).getSpriteY() + this.pivotOffsetY;
        return this.pivotOffsetY;
    }

    protected double getFireAngle() {
        return getAngleWithOffset(0.0f);
    }

    /**
     * Degrees are negated into radians: rotation 10 with offset 23 gives -toRadians(123).
     */
    protected double getAngleWithOffset(float offsetDegrees) {
        return -Math.toRadians(this.rotation + this.armAngleOffset + offsetDegrees);
    }

    protected float getArmX() {
        return this.armOffsetX * this.scale;
    }

    protected float getArmY() {
        return (this.armOffsetY * this.scale) + getBarrelY();
    }

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList();
        list.addAll(this.children);
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            list.addAll(((Sprite2) it.next()).toList());
        }
        return list;
    }

    public int getAmmo() {
        return this.ammo;
    }

    /**
     * Only restarts the fade from alpha 0; ammo, timers and children are untouched.
     */
    public void reset() {
        this.drawAlpha = 0f;
        this.fading = true;
    }

    /**
     * Hook called after every onFire from onUpdate.
     */
    protected void onReset() {
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void onUpdate(float delta) {
        // Aims from the pivot at the screen centre. The -90 cancels armAngleOffset, so
        // getFireAngle returns the same angleBetween value: -(-deg(a) - 90 + 90) degrees in
        // radians is a.
        if (this.trackTarget) {
            this.rotation = ((float) (-Math.toDegrees(GeometryUtils.angleBetween(this.x + this.pivotOffsetX, this.y, this.battle.getHalfWidth(), this.battle.getHalfHeight())))) - 90f;
        }
        if (this.autoFire) {
            this.reloadTimer += getDelta();
            // Needs both the delay passed and a round left; the timer then resets to 0, dropping
            // any surplus time.
            if (this.reloadTimer > this.reloadDelay && this.ammo > 0) {
                this.reloadTimer = 0.0f;
                if (this.attachedBarrel != null) {
                    this.attachedBarrel.startFlash();
                }
                onFire();
                onReset();
                if (this.recoilOnFire) {
                    // Recoil scales with the reload delay: reloadDelay 20 and recoilScale 1 push
                    // the arm back 16 units.
                    this.recoilX = (this.reloadDelay * 0.8f) * this.recoilScale;
                    this.recoilY = (this.reloadDelay * 0.8f) * this.recoilScale;
                }
                this.ammo--;
            }
            // Running out marks the arm removed, but any unfinished child clears the flag again
            // below, so the arm stays until its last bullet is finished.
            if (this.ammo <= 0) {
                this.removed = true;
            }
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Sprite2 gameEntity = (Sprite2) it.next();
            gameEntity.update(delta);
            if (!gameEntity.isFinished()) {
                this.removed = false;
            }
        }
        // Position is rebuilt from startX/startY each update, offset by the current recoil through
        // GeometryUtils with the arm's rotation, so recoil never accumulates.
        this.x = GeometryUtils.rotateX(this.rotation, this.recoilX, this.startX);
        this.y = GeometryUtils.rotateY(this.rotation, this.recoilY, this.startY);
        if (this.attachedBarrel != null) {
            this.attachedBarrel.setCropX(GeometryUtils.rotateX(this.rotation, getArmX(), getBarrelX()) + (this.recoilOffset * this.scale));
            this.attachedBarrel.setCropY(GeometryUtils.rotateY(this.rotation, getArmY(), this.y) + getBarrelY() + (this.scale * 1.0f));
            this.attachedBarrel.setAngle(this.rotation + 180.0f);
            this.attachedBarrel.setCharge(getBarrelY());
        }
        // Recoil falls by unscaleValue(recoilDecay) per update and stops at 0.
        if (this.recoilX > 0.0f) {
            this.recoilX -= unscaleValue(this.recoilDecay);
            if (this.recoilX < 0.0f) {
                this.recoilX = 0.0f;
            }
        }
        if (this.recoilY > 0.0f) {
            this.recoilY -= unscaleValue(this.recoilDecay);
            if (this.recoilY < 0.0f) {
                this.recoilY = 0.0f;
            }
        }
        if (this.attachedBarrel != null) {
            this.attachedBarrel.update(delta);
        }
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    @Override
    protected void applyRotation(Canvas canvas) {
        // Rotates about the pivot, pivotOffsetX right of the sprite position and getBarrelY below
        // it, which is the same vertical offset getBitmapBounds uses.
        canvas.rotate(this.rotation, getX() + this.pivotOffsetX, getY() + getBarrelY());
    }

    @Override
    public float getRotation() {
        return this.rotation;
    }

    @Override
    public void draw(DrawQueue engine, Canvas canvas, Paint paint) {
        super.draw(engine, canvas, paint);
        if (this.attachedBarrel != null) {
            this.attachedBarrel.draw(engine, canvas, paint);
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((Sprite2) it.next()).draw(engine, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "GunArmBase";
    }

    @Override
    protected Rect getBitmapBounds() {
        if (this.image == null) {
            return null;
        }
        // Integer halving drops a unit on odd sizes: width 33 gives a half of 16 before scaling.
        int x = (int) (getX() - ((this.image.getWidth() / 2) * getSizeScale()));
        int y = (int) (getY() + getBarrelY() - ((this.image.getHeight() / 2) * getSizeScale()));
        // Reuses cachedBounds, so each call returns the same Rect instance.
        Rect rect = this.cachedBounds;
        int right = (int) (getX() + ((this.image.getWidth() / 2) * getSizeScale()));
        int bottom = (int) (getY() + getBarrelY() + ((this.image.getHeight() / 2) * getSizeScale()));
        rect.set(x, y, right, bottom);
        return this.cachedBounds;
    }
}
