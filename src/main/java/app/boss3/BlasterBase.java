/*
 * Drives a beam emitter that charges, fires and fades, and owns a reusable pool of
 * GasterBlasterBullet children. Each onUpdate call runs at most one branch, checked in this order:
 * sliding in, leaving, fading the beam, firing, then charging. After that branch, every child is
 * updated and health is refilled. Charging steps frames on shotInterval until fireCountdown runs
 * out, then spawns a bullet and switches to firing; firing grows the beam until growth reaches 4
 * and then starts the fade. Subclasses supply the frame step and the two beam bitmaps, which draw
 * places on the PROJECTILES_MINUS_1 layer only while firing.
 */
package app.boss3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Color;

import app.actor.Sprite2;
import app.attacks.ProjectileBehaviour;
import app.audio.BattleState;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BlasterBase extends Sprite2 implements ProjectileBehaviour {
    protected float bulletSpeed;
    protected boolean aimAtTarget;
    protected boolean hasFired;
    /**
     * Counts up by getDelta while firing. Each time it is above 1 (or exactly 0), one is
     * subtracted and another bullet spawns, until growth reaches 3.
     */
    float chargeTimer;
    /**
     * Accumulates getDelta and is shared by the charge and fire branches, which subtract their
     * interval from it instead of zeroing it. A rearm resets it to 0.
     */
    private float elapsed;
    private boolean fadingOut;
    private boolean firing;
    private boolean finished;
    private int offsetX;
    private int offsetY;
    private boolean soundPlayed;
    /**
     * Resting rotation in negated degrees; the slide-in ends once rotation drops to or below it.
     */
    private double baseAngle;
    protected Bitmap mainBitmap;
    protected float mainY;
    protected float mainX;
    protected Bitmap secondBitmap;
    protected float secondY;
    /**
     * Elapsed time between charge frame steps; the first step also plays the charge sound.
     */
    protected int shotInterval = 7;
    protected float bulletSize = 1.0f;
    protected float growth = 1.0f;
    protected boolean useOffset = true;
    /**
     * Firing time after which hasFired turns true. Firing starts elapsed at -6, so the default 10
     * needs just over 16 units.
     */
    protected int hitDelay = 10;
    protected boolean shooting = true;
    protected boolean beamVisible = true;
    boolean movingIn = true;
    /**
     * Elapsed time between growth steps after the hit; each step adds one getDelta to growth.
     */
    int tickSize = 10;
    private int beamAlpha = 255;
    /**
     * fireCountdown is used up while charging; fireDelay keeps the value setFireDelay gave, so a
     * rearmed blaster can restart the countdown.
     */
    private float fireCountdown = 2.0f;
    private float fireDelay = 2.0f;
    /**
     * 0 until activate(), 1 after it, 2 once that activation fires. A fade that ends in state 2
     * rearms the blaster; a fade in any other state finishes it.
     */
    private int state = 0;
    /**
     * Set false when setAngle got the -999 marker; the blaster then re-aims at the battle center
     * after sliding in.
     */
    private boolean rotateToTarget = true;
    private boolean canSpawnEffects = true;
    private boolean hitFlag = false;
    private boolean active = true;
    /**
     * Pool of GasterBlasterBullet children; finished ones are reused before new ones are added, so
     * the list only grows.
     */
    private List children = new ArrayList();
    protected int frame = 1;
    /**
     * Screen width at construction, added to the bottom edge of the second bitmap's rectangle.
     */
    private float secondOffset;

    protected abstract void advanceFrame();

    protected abstract Bitmap createMainBitmap();

    protected abstract Bitmap createSecondBitmap();

    protected abstract void initBitmaps();

    /**
     * setAngle must run after moveSpeed and movingIn are set, because it uses both to place the
     * blaster back along its angle. drawAlpha starts at 0, and timed stays false until the firing
     * branch turns it on.
     */
    public BlasterBase(float scale, float delay, BattleState battleField, float health, int maxHealth, boolean moveIn, double value) {
        super(scale, delay, battleField, health, maxHealth);
        this.drawAlpha = 0.0f;
        this.rotates = true;
        initBitmaps();
        SoulRenderer.ColorPalette colorPalette = battleField.getViewport().colors;
        this.color = SoulRenderer.ColorPalette.PLAYER_COLOR;
        this.secondOffset = battleField.getScreenWidth();
        this.moveSpeed = 180.0f;
        this.movingIn = moveIn;
        setAngle(value);
        this.timed = false;
    }

    private void clearFilter(Paint paint) {
        paint.setColorFilter(null);
    }

    /**
     * Tints only when color is SECONDARY, TERTIARY or QUATERNARY. LightingColorFilter multiplies
     * each channel by the color and adds nothing, since Color.BLACK has zero RGB; for any other
     * color the paint is left unchanged.
     */
    private void applyFilter(Paint paint) {
        int color = this.color;
        SoulRenderer.ColorPalette palette = this.battle.getViewport().colors;
        if (color != SoulRenderer.ColorPalette.SECONDARY) {
            int secondColor = this.color;
            SoulRenderer.ColorPalette secondPalette = this.battle.getViewport().colors;
            if (secondColor != SoulRenderer.ColorPalette.TERTIARY) {
                int thirdColor = this.color;
                SoulRenderer.ColorPalette thirdPalette = this.battle.getViewport().colors;
                if (thirdColor != SoulRenderer.ColorPalette.QUATERNARY) {
                    return;
                }
            }
        }
        int filterColor = this.color;
        paint.setColorFilter(new LightingColorFilter(filterColor, Color.BLACK));
    }

    private int randomOffset() {
        // nextInt(10) - 5 spans -5 to 4 before scaling, so with scale 2 the jitter runs from -10
        // to 8.
        return (int) ((this.battle.getRandom().nextInt(10) - 5) * this.scale);
    }

    /**
     * Reuses the first finished bullet in the pool, or creates and adds one when none is finished,
     * then resets it to the blaster's current position, angle and color. Does nothing when active
     * is false.
     */
    private void spawnChild() {
        if (!this.active) {
            return;
        }
        Iterator it = this.children.iterator();
        GasterBlasterBullet bullet = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GasterBlasterBullet candidate = (GasterBlasterBullet) it.next();
            if (candidate.isFinished()) {
                bullet = candidate;
                break;
            }
        }
        if (bullet == null) {
            bullet = createChild(getX(), getY());
            this.children.add(bullet);
        }
        bullet.reset(getX(), getY(), this.health, this.angle, this.color);
    }

    @Override
    public void setFireDelay(float duration) {
        this.fireCountdown = duration;
        this.fireDelay = duration;
    }

    protected GasterBlasterBullet createChild(float x, float y) {
        return new GasterBlasterBullet(getX(), getY(), this.battle, this.scale, this.health, this.angle, this.color, this.bulletSize);
    }

    @Override
    public ArrayList toList() {
        // A new list each call, with the children placed before the blaster itself.
        ArrayList list = new ArrayList();
        list.addAll(this.children);
        list.add(this);
        return list;
    }

    /**
     * True before activation or once removed; an activated blaster reads false until a fade rearms
     * it to state 0.
     */
    protected boolean isReady() {
        return this.state == 0 || this.removed;
    }

    @Override
    public void applyParameters(DynamicParameters dynamicParameters) {
        // The Direction modifier only acts while firing. The value in degrees becomes the angle in
        // radians and its negation the rotation, so 90 gives about 1.571 radians and rotation -90.
        addModifier(dynamicParameters.getVariableName("Direction"), value -> {
            if (this.firing) {
                this.angle = (float) Math.toRadians(((Float) value).floatValue());
                this.rotation = -((Float) value).floatValue();
            }
        }, dynamicParameters.getParameterDecimal("Direction"));
    }

    /**
     * Only moves state 0 to 1, so calling it while charging or firing changes nothing. State 1
     * lets the charge branch run even when shooting is false.
     */
    protected void activate() {
        if (this.state == 0) {
            this.state = 1;
        }
    }

    public void setBulletSize(float size) {
        this.bulletSize = size;
    }

    @Override
    public void onUpdate(float delta) {
        if (this.removed) {
            return;
        }
        // elapsed uses getDelta, while the children are updated with the delta parameter.
        this.elapsed += getDelta();
        if (this.movingIn) {
            // Each tick turns rotation by scaleWidth(600) and steps moveSpeed forward. Arrival is
            // judged by rotation, not position, and rotation is then snapped to baseAngle.
            this.rotation -= scaleWidth(600.0f);
            this.x = (float) (this.x + (unscaleValue(this.moveSpeed) * Math.sin(this.angle)));
            this.y = (float) (this.y + (unscaleValue(this.moveSpeed) * Math.cos(this.angle)));
            double current = this.rotation;
            double target = this.baseAngle;
            if (current <= target) {
                this.rotation = (float) target;
                this.movingIn = false;
                if (!this.rotateToTarget) {
                    double angleTo = MathUtil.angleTo(getX(), getY(), this.battle.getHalfWidth(), this.battle.getHalfHeight());
                    this.angle = (float) angleTo;
                    this.rotation = (float) (-Math.toDegrees(this.angle));
                }
            }
        } else if (this.finished) {
            // Leaving takes a single backward step: removed is set in the same tick, so the early
            // return stops every later update.
            this.x = (float) (this.x - (unscaleValue(this.moveSpeed) * Math.sin(this.angle)));
            this.y = (float) (this.y - (unscaleValue(this.moveSpeed) * Math.cos(this.angle)));
            this.fading = true;
            this.removed = true;
        } else if (this.fadingOut) {
            int alpha = this.beamAlpha;
            if (alpha > 0) {
                // Alpha falls by twice fadeSpeed per time unit. Once it is below 230 with state
                // 0, the blaster also backs away.
                int nextAlpha = (int) (alpha - scaleWidth(this.fadeSpeed * 2.0f));
                this.beamAlpha = nextAlpha;
                if (nextAlpha < 230 && this.state == 0) {
                    this.fading = true;
                    this.x = (float) (this.x - (unscaleValue(this.moveSpeed) * Math.sin(this.angle)));
                    this.y = (float) (this.y - (unscaleValue(this.moveSpeed) * Math.cos(this.angle)));
                }
                if (this.beamAlpha <= 0) {
                    this.beamAlpha = 0;
                    this.firing = false;
                    // Rearming restores the charge-start values, with frame 0 and a full
                    // fireCountdown, so the charge branch can run again.
                    if (this.state == 2) {
                        this.state = 0;
                        this.frame = 0;
                        this.fadingOut = false;
                        this.growth = 1.0f;
                        this.beamAlpha = 255;
                        advanceFrame();
                        this.elapsed = 0.0f;
                        this.soundPlayed = false;
                        this.hasFired = false;
                        this.fireCountdown = this.fireDelay;
                        this.chargeTimer = 0.0f;
                    } else {
                        this.finished = true;
                    }
                }
            }
        } else if (this.firing) {
            // timed turns on when firing starts and is not turned off by this class.
            this.timed = true;
            this.chargeTimer += getDelta();
            if (this.aimAtTarget) {
                double aimAngle = MathUtil.angleTo(getX(), getY(), this.battle.getHalfWidth(), this.battle.getHalfHeight());
                this.angle = (float) aimAngle;
                this.rotation = (float) (-Math.toDegrees(this.angle));
            }
            float charge = this.chargeTimer;
            // Example: chargeTimer reaching 1.2 spawns a bullet and drops to 0.2. No more bullets
            // spawn once growth is 3 or more.
            if ((charge == 0.0f || charge > 1.0f) && this.growth < 3.0f) {
                this.chargeTimer = charge - 1.0f;
                spawnChild();
            }
            // Both beam bitmaps are rebuilt every firing tick, and again when the fade starts so
            // they match the final growth.
            this.mainBitmap = createMainBitmap();
            this.secondBitmap = createSecondBitmap();
            if (this.useOffset) {
                this.offsetY = randomOffset();
                this.offsetX = randomOffset();
                this.battle.getViewport().shake(true);
            }
            // With hitFlag set by setChargeTime, elapsed restarts at 0 on the hit, so growth waits
            // a full tickSize after it.
            if (this.elapsed > this.hitDelay && !this.hasFired) {
                this.hasFired = true;
                if (this.hitFlag) {
                    this.elapsed = 0.0f;
                }
            }
            if (this.hasFired) {
                float time = this.elapsed;
                int ticks = this.tickSize;
                // Example with tickSize 10: elapsed 10.5 becomes 0.5 and growth takes one step. If
                // getDelta is 1, three steps take growth from 1 to 4 and start the fade.
                if (time > ticks) {
                    this.elapsed = time - ticks;
                    float newGrowth = this.growth + getDelta();
                    this.growth = newGrowth;
                    if (newGrowth >= 4.0f) {
                        this.fadingOut = true;
                        this.mainBitmap = createMainBitmap();
                        this.secondBitmap = createSecondBitmap();
                    }
                }
            }
            // Firing frames loop 5, 6, 7, 8, 5 and so on.
            int nextFrame = this.frame + 1;
            this.frame = nextFrame;
            if (nextFrame > 8) {
                this.frame = 5;
            }
            advanceFrame();
        } else if (this.shooting || this.state == 1) {
            if (this.aimAtTarget) {
                double aimAngle = MathUtil.angleTo(getX(), getY(), this.battle.getHalfWidth(), this.battle.getHalfHeight());
                this.angle = (float) aimAngle;
                this.rotation = (float) (-Math.toDegrees(this.angle));
            }
            float time = this.elapsed;
            int interval = this.shotInterval;
            if (time > interval) {
                // soundPlayed limits the charge sound to one play per charge; a rearm clears it.
                if (!this.soundPlayed && this.canSpawnEffects) {
                    this.soundPlayed = true;
                    this.battle.getEffectsEngine().playSound674();
                }
                this.elapsed = time - interval;
                int nextFrame = this.frame + 1;
                this.frame = nextFrame;
                // The frame holds at 4 while fireCountdown (2 by default) counts down by one frameStep
                // per interval.
                if (nextFrame > 4) {
                    float remaining = this.fireCountdown;
                    if (remaining > 0.0f) {
                        this.fireCountdown = remaining - getDelta();
                    }
                    if (this.fireCountdown <= 0.0f) {
                        if (this.canSpawnEffects) {
                            this.battle.getEffectsEngine().playSound675();
                        }
                        spawnChild();
                        this.firing = true;
                        int currentState = this.state;
                        if (currentState == 1) {
                            this.state = currentState + 1;
                        }
                        // Starting below zero delays the hasFired check by six extra units.
                        this.elapsed = -6.0f;
                    }
                    this.frame = 4;
                }
                advanceFrame();
            }
        }
        // Children update whichever branch ran, but not after the removed check returns early.
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((GasterBlasterBullet) it.next()).update(delta);
        }
        // Health is put back to maxHealth each update, so any lowering lasts at most until the
        // next update.
        this.health = this.maxHealth;
    }

    /**
     * Takes degrees.
     */
    protected void setAngle(double angle) {
        this.angle = (float) Math.toRadians(angle);
        // -999 means: aim at the target
        if (angle == -999.0d) {
            this.angle = MathUtil.angleTo(getX(), getY(), this.battle.getHalfWidth(), this.battle.getHalfHeight());
            this.rotateToTarget = false;
        }
        // baseAngle and rotation hold the negated angle in degrees; 90 degrees gives about 1.571
        // radians and rotation -90.
        this.baseAngle = (float) (-Math.toDegrees(this.angle));
        this.rotation = (float) (-Math.toDegrees(this.angle));
        // When moving in, the blaster starts 18 move steps back along its angle, with
        // unscaleValue(180 × 18 = 3240), and turned an extra 180 degrees. onUpdate() undoes both on the
        // way in.
        if (this.movingIn) {
            this.rotation = ((float) (-Math.toDegrees(this.angle))) + 180.0f;
            this.x = (float) (this.x - (unscaleValue(this.moveSpeed * 18.0f) * Math.sin(this.angle)));
            this.y = (float) (this.y - (unscaleValue(this.moveSpeed * 18.0f) * Math.cos(this.angle)));
        }
    }

    @Override
    protected double getAngleRadians() {
        // Reports the angle negated.
        return -this.angle;
    }

    @Override
    public void spawnFragment() {
    }

    @Override
    public void setSoundEnabled(boolean v) {
        this.canSpawnEffects = v;
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        // The beam command is queued only while firing; children and the base sprite are drawn on
        // every call.
        if (this.firing) {
            BlasterBase blasterBase = this;
            drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES_MINUS_1, () -> {
                if (blasterBase.rotates) {
                    canvas.save();
                    canvas.rotate(blasterBase.rotation, blasterBase.getX(), blasterBase.getY());
                }
                paint.setAlpha(blasterBase.beamAlpha);
                // The rectangle is centered on the position plus jitter and mainX/mainY. Half
                // sizes are integer-divided before scaling, so width 45 at scale 2 spans -44 to
                // 44.
                blasterBase.cachedBounds.set((int) (blasterBase.getX() + blasterBase.offsetX + blasterBase.mainX + ((-blasterBase.mainBitmap.getWidth()) / 2 * blasterBase.scale)), (int) (blasterBase.getY() + blasterBase.offsetY + blasterBase.mainY + ((-blasterBase.mainBitmap.getHeight()) / 2 * blasterBase.scale)), (int) (blasterBase.getX() + blasterBase.offsetX + blasterBase.mainX + (blasterBase.mainBitmap.getWidth() / 2 * blasterBase.scale)), (int) (blasterBase.getY() + blasterBase.offsetY + blasterBase.mainY + (blasterBase.mainBitmap.getHeight() / 2 * blasterBase.scale)));
                blasterBase.applyFilter(paint);
                blasterBase.drawBitmapClipped(blasterBase.mainBitmap, blasterBase.cachedBounds, canvas, paint);
                // The second bitmap takes bulletSpeed as its x shift and secondY as its y shift,
                // and its bottom edge is extended by secondOffset.
                blasterBase.cachedBounds.set((int) (blasterBase.getX() + blasterBase.offsetX + blasterBase.bulletSpeed + ((-blasterBase.secondBitmap.getWidth()) / 2 * blasterBase.scale)), (int) (blasterBase.getY() + blasterBase.offsetY + blasterBase.secondY + ((-blasterBase.secondBitmap.getHeight()) / 2 * blasterBase.scale)), (int) (blasterBase.getX() + blasterBase.offsetX + blasterBase.bulletSpeed + (blasterBase.secondBitmap.getWidth() / 2 * blasterBase.scale)), (int) (blasterBase.getY() + blasterBase.offsetY + blasterBase.secondY + (blasterBase.secondBitmap.getHeight() / 2 * blasterBase.scale) + blasterBase.secondOffset));
                blasterBase.drawBitmapClipped(blasterBase.secondBitmap, blasterBase.cachedBounds, canvas, paint);
                if (blasterBase.rotates) {
                    canvas.restore();
                }
                // Alpha and filter go back to defaults so later draws with the same Paint object
                // do not inherit the beam's settings.
                paint.setAlpha(255);
                blasterBase.clearFilter(paint);
            });
        }
        for (Sprite2 sprite : (List<Sprite2>) this.children) {
            sprite.draw(drawQueue, canvas, paint);
        }
        super.draw(drawQueue, canvas, paint);
    }

    @Override
    public String getName() {
        return "GasteBlasterBase";
    }

    @Override
    public void setChargeTime(int value) {
        this.hitDelay = value;
        this.hitFlag = true;
    }
}
