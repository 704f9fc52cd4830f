/*
 * A projectile that curves into place, charges through sprite frames, then lays a line of 80 trail
 * bullets under a flashing beam image and fades out. Each onUpdate runs exactly one state, checked
 * in this order: curving, finished, fadingOut, flashing, then charging while active or while
 * phaseMode is 1. The states share phaseTimer, frame and sizeFactor. Subclasses supply the
 * bitmaps, the initial parameters and the sprite updates.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import app.actor.Sprite2;
import app.attacks.ProjectileBehaviour;
import app.audio.BattleState;
import app.util.MathUtil;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

public abstract class TrailingProjectile extends Sprite2 implements ProjectileBehaviour {
    protected float secondBitmapX;
    protected boolean aimAtPlayer;
    protected boolean trailStarted;

    /**
     * The amount of phaseTimer that must pass for each charge frame to advance.
     */
    protected int chargeFrames = 7;
    float phaseTime;
    protected float bulletScale = 1f;
    protected float sizeFactor = 1f;
    protected Bitmap bitmap3;
    protected float bitmapOffsetY;
    protected float bitmapOffsetX;
    protected Bitmap bitmap2;
    protected float secondBitmapOffsetY;
    protected float extraYOffset;
    protected boolean spinning = true;
    /**
     * The phaseTimer threshold during flashing before the trail is marked started; setChargeTime
     * sets it.
     */
    protected int hitDelay = 10;
    protected boolean active = true;
    protected boolean ready = true;
    boolean curving = true; // start a curve at the start
    int trailInterval = 10;
    private int fadeAlpha = 255;
    protected float fireCountdown = 5;
    private float phaseTimer;
    private boolean flashing;
    private boolean fadingOut;
    private boolean finished;
    private boolean warningSent;
    private int phaseMode = 0; // 1 - fire once more, 2 - reset after fading out
    private boolean aimOnSpawn = true;
    private boolean canWarn = true;

    private int randomOffsetY;
    private int randomOffsetX;
    private double minAngle;
    private boolean resetOnTrail = false; // reset the timer when the trail starts

    private boolean spawnTrail = true;
    /**
     * Holds BlasterBullet objects. The list is refilled only when empty, so it never holds more
     * than 80.
     */
    private List trailBullets = new ArrayList();
    protected int frame = 1;

    public TrailingProjectile(float x, float y, BattleState battle, float scale, int health, boolean curving, double angle) {
        super(x, y, battle, scale, health);

        drawAlpha = 0f;
        rotates = true;
        initParams();
        this.color = battle.getViewport().colors.defaultColor;
        // Screen width is added to the bottom edge of the second bitmap in draw, stretching that
        // bitmap far past the sprite.
        extraYOffset = battle.getScreenWidth();
        moveSpeed = 180f;
        this.curving = curving;
        initAngle(angle);
    }

    private void clearFilter(Paint b) {
        b.setColorFilter(null);
    }

    private void applyColorFilter(Paint paint) {
        // Only the two tint colours get a filter, which multiplies the bitmap's RGB by color and
        // adds nothing to RGB. Any other colour is drawn unfiltered.
        if (color == battle.getViewport().colors.tintColor || color == battle.getViewport().colors.altTintColor) {
            paint.setColorFilter(new LightingColorFilter(color, 0xFF000000));
        }
    }

    private int randomJitter() {
        // nextInt(10) - 5 ranges from -5 to 4 before scaling; at scale 2, a roll of 0 gives -10.
        int randomised = (battle.getRandom().nextInt(10) - 5);
        return (int) (randomised * scale);
    }

    private void spawnTrailBullets() {
        if (spawnTrail) {
            // Step i adds unscaleValue(i * 20) along the angle, so the offsets add up: 0, 20, 60,
            // 120 and so on before unscaling. x follows the sine and y the cosine.
            if (trailBullets.isEmpty()) {
                float x2 = getX();
                float y2 = getY();
                for (int i = 0; i < 80; i++) {
                    x2 += unscaleValue(i * 20) * Math.sin(angle);
                    y2 += unscaleValue(i * 20) * Math.cos(angle);
                    BlasterBullet b = new BlasterBullet(getX(), getY(), battle, scale, health, angle, color, bulletScale);
                    // Each bullet is built at the projectile position, then moved to its offset
                    // point with its hits reset.
                    b.respawn(x2, y2, health, angle, color);
                    trailBullets.add(b);
                }
            }
        }

    }

    @Override
    public void setFireDelay(float delay) {
        this.fireCountdown = delay;
    }

    @Override
    public ArrayList toList() {
        // Builds a new list on each call, with the trail bullets first and this projectile last.
        ArrayList items = new ArrayList();
        items.addAll(trailBullets);
        items.add(this);

        return items;
    }

    protected abstract Bitmap loadSecondBitmap();

    protected abstract Bitmap loadMainBitmap();

    protected abstract void initParams();

    protected void initAngle(double angle) {
        // The sentinel -999 is compared against the degree argument before any conversion.
        this.angle = (float) Math.toRadians(angle);
        // -999 means aim at the player
        if (angle == -999) {
            this.angle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
            aimOnSpawn = false;
        }
        // minAngle is the negated degree angle, which is the rotation the curve spins down to.
        minAngle = (float) -Math.toDegrees(this.angle);
        rotation = (float) -Math.toDegrees(this.angle);

        if (curving) {
            // Curving starts rotation half a turn past minAngle, and onUpdate lowers it by
            // scaleWidth(600) per frame.
            rotation = (float) -Math.toDegrees(this.angle) + 180;

            // Moves the start back by 18 curve steps of moveSpeed; update moves it forward one
            // moveSpeed step per frame while curving.
            x -= unscaleValue(moveSpeed * 18.0F) * Math.sin(this.angle);
            y -= unscaleValue(moveSpeed * 18.0F) * Math.cos(this.angle);
        }
    }

    @Override
    public void applyParameters(DynamicParameters dynamicParameters) {

        // The callback takes the Direction value in degrees, stores it in radians and sets
        // rotation to match.
        addModifier(
                dynamicParameters.getVariableName("Direction"),
                (value) -> {
                    this.angle = Math.toRadians(value);
                    rotation = (float) -Math.toDegrees(this.angle);
                },
                dynamicParameters.getParameterDecimal("Direction")
        );
    }

    @Override
    public void onUpdate(float delta) {
        // A removed projectile skips everything, including the trail bullet updates and the health
        // reset.
        if (removed) return;

        // Thresholds below subtract from phaseTimer instead of zeroing it, so leftover time
        // carries into the next step.
        phaseTimer += this.getDelta();

        // When rotation reaches minAngle it is clamped and curving ends. In the -999 case only,
        // the projectile is then re-aimed from its new position at the point given by the battle's
        // half width and half height.
        if (curving) {
            rotation -= scaleWidth(600f);
            x += unscaleValue(moveSpeed) * Math.sin(this.angle);
            y += unscaleValue(moveSpeed) * Math.cos(this.angle);
            if (rotation <= minAngle) {
                rotation = (float) minAngle;
                curving = false;
                if (!aimOnSpawn) {
                    angle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
                    rotation = (float) -Math.toDegrees(angle);
                }
            }
        } else if (finished) {
            // One step back; fading and removal are both set in the same frame.
            x -= unscaleValue(moveSpeed) * Math.sin(this.angle);
            y -= unscaleValue(moveSpeed) * Math.cos(this.angle);
            fading = true;
            removed = true;
        } else if (fadingOut) {
            if (fadeAlpha > 0) {
                // fadeAlpha is an int, so the decrement is truncated.
                fadeAlpha -= scaleWidth(fadeSpeed * 2.0F);
                // In phaseMode 0, once alpha drops below 230, the projectile also backs away every
                // frame.
                if (fadeAlpha < 230 && phaseMode == 0) {
                    fading = true;
                    x -= unscaleValue(moveSpeed) * Math.sin(this.angle);
                    y -= unscaleValue(moveSpeed) * Math.cos(this.angle);
                }
                if (fadeAlpha <= 0) {
                    fadeAlpha = 0;
                    flashing = false;
                    // phaseMode 2 rewinds to a fresh charge cycle with frame 0, full alpha and
                    // cleared timers. Any other mode finishes the projectile.
                    if (phaseMode == 2) {
                        phaseMode = 0;
                        frame = 0;
                        fadingOut = false;
                        sizeFactor = 1f;
                        fadeAlpha = 255;
                        updateSprites();
                        phaseTimer = 0;
                        warningSent = false;
                    } else {
                        finished = true;
                    }
                }
            }

        } else if (flashing) {
            // phaseTime runs separately from phaseTimer. Each time it passes 1, it loses 1, and
            // while sizeFactor is under 3 the trail is refilled if it is empty.
            phaseTime = phaseTime + this.getDelta();
            if (aimAtPlayer) {
                angle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
                rotation = (float) -Math.toDegrees(angle);
            }

            if (phaseTime == 0 || phaseTime > 1) {
                if (sizeFactor < 3f) {
                    phaseTime -= 1;
                    spawnTrailBullets();
                }
            }


            bitmap3 = loadMainBitmap();
            bitmap2 = loadSecondBitmap();
            // While spinning, the draw offsets are jittered and the viewport shakes on every
            // flashing frame.
            if (spinning) {
                randomOffsetY = randomJitter();
                randomOffsetX = randomJitter();
                battle.getViewport().shake(true);
            }
            if (phaseTimer > hitDelay) {
                // The list is cleared once here, so the next refill places bullets using the
                // current position and angle.
                if (!trailStarted) {
                    trailStarted = true;
                    trailBullets.clear();
                    if (resetOnTrail) {
                        phaseTimer = 0;
                    }
                }
            }
            // Each trailInterval adds the frame delta to sizeFactor. Starting from 1 with a delta
            // of 1, it reaches 4 on the third interval, which starts the fade and drops the trail.
            if (trailStarted && phaseTimer > trailInterval) {
                phaseTimer -= trailInterval;
                sizeFactor += this.getDelta();
                if (sizeFactor >= 4f) {
                    fadingOut = true;
                    trailBullets.clear();
                    bitmap3 = loadMainBitmap();
                    bitmap2 = loadSecondBitmap();
                }
            }
            frame++;
            // During flashing, frame cycles from 5 to 8.
            if (frame > 8) {
                frame = 5;
            }
            updateSprites();
        } else if (active || phaseMode == 1) {
            if (aimAtPlayer) {
                angle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
                rotation = (float) -Math.toDegrees(angle);
            }
            //if frame > 4 start countdown then zap
            if (phaseTimer > chargeFrames) {
                if (!warningSent && canWarn) {
                    warningSent = true;
                    battle.getEffectsEngine().playSound674();
                }
                phaseTimer -= chargeFrames;
                frame++;
                // Frames 1 to 4 are the charge-up; after that the fire countdown runs and
                // frame is held at 4.
                if (frame > 4) {
                    // The countdown drops once per charge interval, not once per frame: a delay of
                    // 5 with a delta of 1 needs five intervals past frame 4.
                    if (fireCountdown > 0) {
                        fireCountdown -= this.getDelta();
                    }
                    if (fireCountdown <= 0) {
                        if (canWarn) {
                            battle.getEffectsEngine().playSound675();
                        }
                        spawnTrailBullets();
                        flashing = true;
                        if (phaseMode == 1) {
                            phaseMode++;
                        }
                        // Flashing timers start six units below zero, so with a hitDelay of 10 the
                        // trail starts after 16 units. phaseMode 1 becomes 2, so the next fade
                        // rewinds instead of finishing.
                        phaseTimer = -6;
                    }
                    frame = 4;
                }
                updateSprites();
            }
        }
        // Trail bullets are updated every frame in every state.
        for (Sprite2 s2 : (List<Sprite2>) trailBullets) {
            s2.update(delta);
        }
        // Health is restored every frame, so damage does not carry over between updates.
        health = maxHealth;
    }

    protected abstract void updateSprites();

    @Override
    protected double getAngleRadians() {
        return -angle;
    }

    @Override
    public void spawnFragment() {

    }

    @Override
    public void setSoundEnabled(boolean on) {
        this.canWarn = on;
    }

    @Override
    public void draw(DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        // The beam is queued as a deferred command on the PROJECTILES_MINUS_1 layer. It reads
        // position, alpha and bitmaps when it runs, not when it is queued.
        if (flashing) {
            drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES_MINUS_1, () -> {
                if (rotates) {
                    canvas.save();
                    canvas.rotate(rotation, getX(), getY());
                }
                paint.setAlpha(fadeAlpha);
                // The rectangles are centred on the position plus jitter and offsets. getWidth() /
                // 2 is integer division before scaling, so a width of 101 uses 50.
                cachedBounds.set((int) (getX() + randomOffsetX + bitmapOffsetX - bitmap3.getWidth() / 2 * scale),
                        (int) (getY() + randomOffsetY + bitmapOffsetY - bitmap3.getHeight() / 2 * scale),
                        (int) (getX() + randomOffsetX + bitmapOffsetX + bitmap3.getWidth() / 2 * scale),
                        (int) (getY() + randomOffsetY + bitmapOffsetY + bitmap3.getHeight() / 2 * scale));
                applyColorFilter(paint);

                drawBitmapClipped(bitmap3, cachedBounds, canvas, paint);

                cachedBounds.set((int) (getX() + randomOffsetX + secondBitmapX - bitmap2.getWidth() / 2 * scale),
                        (int) (getY() + randomOffsetY + secondBitmapOffsetY - bitmap2.getHeight() / 2 * scale),
                        (int) (getX() + randomOffsetX + secondBitmapX + bitmap2.getWidth() / 2 * scale),
                        (int) (getY() + randomOffsetY + secondBitmapOffsetY + bitmap2.getHeight() / 2 * scale + extraYOffset));

                drawBitmapClipped(bitmap2, cachedBounds, canvas, paint);

                if (rotates) {
                    canvas.restore();
                }
                // Resets alpha and the filter so that later uses of this Paint start opaque and
                // unfiltered.
                paint.setAlpha(255);
                clearFilter(paint);
            });
        }

        for (BlasterBullet bullet : (List<BlasterBullet>) trailBullets) {
            bullet.draw(drawQueue, canvas, paint);
        }
        super.draw(drawQueue, canvas, paint);
    }

    @Override
    public void setChargeTime(int time) {
        this.hitDelay = time;
    }
}
