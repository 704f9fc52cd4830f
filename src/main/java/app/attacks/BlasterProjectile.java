/*
 * Runs the shared life of a blaster projectile: an optional swing-in, a four-frame charge, a beam
 * drawn from two bitmaps, then a fade that either ends the projectile or, from state 2, restarts
 * the charge. Subclasses only supply bitmaps. onUpdate moves the flags and counters, draw reads
 * them to queue the beam, and spawnFragment attaches a collider fitted to the current angle. timer
 * carries over between phases and is reset or reduced at each handoff, so changing one phase's
 * timing shifts the next.
 */
package app.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;
import collision.BaseCollider;
import collision.SquareCollider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.util.ArrayList;

/**
 * Blaster lifecycle, advanced once per update in a fixed priority: swing-in (flipped), removal
 * (finished), fade (fadingOut), beam (shooting), then approach/charge (moving or state 1). Only the
 * first matching branch runs each update.
 */
public abstract class BlasterProjectile extends Sprite2 implements ProjectileBehaviour {
    /**
     * animFrame counts from 1 to 4 while charging and loops from 5 to 8 while the beam shows.
     * frameDelay is the amount of timer used up by each charge frame step.
     */
    protected int animFrame = 1, frameDelay = 7, offsetX, offsetY;
    /**
     * phase starts at 1 and, after firing, gains getDelta each time timer passes fireGap. Its
     * integer part picks the beam frames, and reaching 4 starts the fade.
     */
    protected float scale5 = 1, phase = 1;
    protected boolean randomizeOffset = true, aimAtTarget, soundPlayed, trackTarget = true, fadingOut, fired, flipped;
    /**
     * In state 0 the projectile finishes after one fade. State 1 becomes 2 when the beam starts,
     * and a fade in state 2 resets to state 0 and recharges, which gives one more beam before it
     * finishes.
     */
    protected int chargeTime = 10, state = 0;
    protected double restAngle;
    /**
     * Set to the screen width; it extends the sub sprite's bounds downward so the beam stretches
     * across the screen.
     */
    protected float timer, shotTimer, subHeightPadding;
    protected Bitmap mainSprite, subSprite;
    protected float mainOffsetX, mainOffsetY;
    protected float subOffsetX, subOffsetY;
    protected boolean moving = true, enabled = true, shooting, finished;
    protected int fireGap = 10;
    protected int fadeAlpha = 255;
    /**
     * Reduced only once the charge frames pass 4, and the beam starts when it reaches zero. It
     * stays at or below zero afterwards, so a restart from state 2 fires as soon as animFrame
     * passes 4 again.
     */
    protected float chargeCountdown = 2;
    protected boolean resetTimerOnCharge = false;
    protected boolean collidable = true;
    protected boolean soundEnabled = true;
    private float baseSize;

    public BlasterProjectile(float x, float y, BattleState battleState, float scale, int difficulty, boolean callback, double direction, int color, boolean fastApproach) {
        super(x, y, battleState, scale, difficulty);
        flipped = callback;
        drawAlpha = 0;
        rotates = true;
        // initSprites runs inside this superclass constructor, before any subclass constructor
        // body, so overrides must not rely on subclass fields.
        initSprites();
        subHeightPadding = battleState.getScreenWidth();
        // moveSpeed is set before setDirection, because setDirection pulls a swinging blaster back
        // by 18 steps of it. fastApproach turns the heading by 180 degrees.
        moveSpeed = 180;
        setDirection(fastApproach ? direction + 180 : direction);
        hidden = true;
        this.color = color;
        colorSet = true;
        baseSize = 15;
    }

    private void clearColorFilter(Paint paint) {
        paint.setColorFilter(null);
    }

    private void applyColorFilter(Paint paint) {
        // Only the three viewport palette colors get a tint. A LightingColorFilter with a black
        // add multiplies each channel by color, so a white sprite takes that color; any other
        // color leaves the paint unfiltered.
        if (!(color == battle.getViewport().colors.FIRST || color == battle.getViewport().colors.SECOND || color == battle.getViewport().colors.THIRD))
            return;
        int paintColor = color;
        LightingColorFilter filter = new LightingColorFilter(paintColor, Color.BLACK);
        paint.setColorFilter(filter);
    }

    protected abstract void initSprites();

    @Override
    public void setFireDelay(float delay) {
        this.chargeCountdown = delay;
    }

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList<>();
        list.add(this);
        return list;
    }

    protected abstract void updateFrameSprite();

    protected int randomOffset() {
        // nextInt(10) - 5 gives -5 to 4, which is multiplied by scale and truncated; at scale 2
        // the offset ranges from -10 to 8 pixels.
        return (int) ((battle.getRandom().nextInt(10) - 5) * scale);
    }

    /**
     * The direction is in degrees. -999 means aim at the target once at spawn; trackTarget then stays
     * false, so the swing-in re-aims when it ends.
     */
    protected void setDirection(double degrees) {
        angle = (float) Math.toRadians(degrees);
        if (degrees == -999) {
            angle = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
            trackTarget = false;
        }
        // rotation is the heading in degrees with its sign flipped. restAngle keeps that value as
        // the target the swing-in turns back to.
        rotation = (float) (restAngle = -Math.toDegrees(angle));
        // A swinging blaster starts turned 180 degrees and 18 moveSpeed steps behind its spot
        // along the heading, using sin for x and cos for y. onUpdate walks it forward one step per
        // update while it turns.
        if (flipped) {
            rotation += 180;
            this.x = (float) (this.x - unscaleValue(moveSpeed * 18) * Math.sin(angle));
            this.y = (float) (this.y - unscaleValue(moveSpeed * 18) * Math.cos(angle));
        }
    }

    @Override
    public void applyParameters(DynamicParameters parameters) {
        addModifier(parameters.getVariableName("Direction"), (next) -> rotation = (float) -Math.toDegrees(angle = (float) Math.toRadians(next)), parameters.getParameterDecimal("Direction"));
    }

    @Override
    public void onUpdate(float delta) {
        if (removed) return;
        timer += getDelta();
        if (flipped) {
            // Each update turns toward restAngle and takes one step forward. When restAngle is
            // reached, rotation snaps to it so it never overshoots.
            rotation -= scaleWidth(600);
            x = (float) (x + unscaleValue(moveSpeed) * Math.sin(angle));
            this.y = (float) (this.y + unscaleValue(moveSpeed) * Math.cos(angle));
            if (rotation <= restAngle) {
                rotation = (float) restAngle;
                flipped = false;
                if (!trackTarget) {
                    rotation = (float) -Math.toDegrees(angle = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight()));
                }
            }
        } else if (finished) {
            // finished is set at the end of a fade. This branch takes one step back and marks the
            // projectile removed, and the removed check at the top then stops all later updates.
            x = (float) (x - unscaleValue(moveSpeed) * Math.sin(angle));
            this.y = (float) (this.y - unscaleValue(moveSpeed) * Math.cos(angle));
            fading = true;
            removed = true;
        } else if (fadingOut) {
            if (fadeAlpha > 0) {
                // The fade runs at twice fadeSpeed. In state 0, once alpha drops below 230 the
                // blaster also recedes along its heading each update.
                fadeAlpha = (int) (fadeAlpha - scaleWidth(fadeSpeed * 2));
                if (fadeAlpha < 230 && state == 0) {
                    fading = true;
                    x = (float) (x - unscaleValue(moveSpeed) * Math.sin(angle));
                    this.y = (float) (this.y - unscaleValue(moveSpeed) * Math.cos(angle));
                }
                if (fadeAlpha <= 0) {
                    fadeAlpha = 0;
                    shooting = false;
                    if (state == 2) {
                        state = 0;
                        animFrame = 0;
                        fadingOut = false;
                        phase = 1;
                        fadeAlpha = 255;
                        updateFrameSprite();
                        timer = 0;
                        soundPlayed = false;
                    } else {
                        finished = true;
                    }
                }
            }
        } else if (shooting) {
            hidden = false;
            shotTimer += getDelta();
            if (aimAtTarget) {
                rotation = (float) -Math.toDegrees(angle = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight()));
            }
            if (shotTimer == 0 || shotTimer > 1) {
                if (phase < 3) {
                    shotTimer -= 1;
                }
            }
            mainSprite = createMainBitmap();
            subSprite = createSubBitmap();
            // Each beam update shifts the draw position by a random amount and turns on the
            // viewport shadow.
            if (randomizeOffset) {
                offsetY = randomOffset();
                offsetX = randomOffset();
                battle.getViewport().setShadowEnabled(true);
            }
            // Example with delta 1, chargeTime 10 and fireGap 10: timer is -6 when the beam begins
            // and passes 10 after 17 updates, which sets fired. From then on, each time timer
            // passes 10, 10 is taken off and phase gains 1, so phase reaches 4 after three steps
            // and the fade begins.
            if (timer > chargeTime && !fired) {
                fired = true;
                if (resetTimerOnCharge) timer = 0;
            }
            if (fired) {
                if (timer > fireGap) {
                    hidden = true;
                    timer -= fireGap;
                    phase += getDelta();
                    if (phase >= 4) {
                        fadingOut = true;
                        mainSprite = createMainBitmap();
                        subSprite = createSubBitmap();
                    }
                }
            }
            // Loops 5, 6, 7, 8, 5 for as long as the beam is drawn.
            animFrame = animFrame + 1 > 8 ? 5 : animFrame + 1;
            updateFrameSprite();
        } else if (moving || state == 1) {
            if (aimAtTarget) {
                rotation = (float) -Math.toDegrees(angle = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight()));
            }
            // Each frameDelay of timer advances one charge frame. The charge sound plays only on
            // the first step, and a state 2 restart clears soundPlayed so it plays again.
            if (timer > frameDelay) {
                if (!soundPlayed && soundEnabled) {
                    soundPlayed = true;
                    battle.getEffectsEngine().playSound674();
                }
                timer -= frameDelay;
                animFrame++;
                if (animFrame > 4) {
                    // chargeCountdown counts down once per held-frame step. At zero the beam starts, state
                    // 1 moves to 2, and timer -6 adds extra delay before the charge time is
                    // reached.
                    if (chargeCountdown > 0) chargeCountdown -= getDelta();
                    if (chargeCountdown <= 0) {
                        if (soundEnabled) battle.getEffectsEngine().playHitSound();
                        shooting = true;
                        if (state == 1) state++;
                        timer = -6;
                    }
                    animFrame = 4;
                }
                updateFrameSprite();
            }
        }
        // Inherited health is held at maxHealth every update; the charge uses chargeCountdown.
        health = maxHealth;
    }

    @Override
    public double getAngleRadians() {
        return -angle;
    }

    // Attaches a beam collider anchored on the sprite's outline for the current angle.
    @Override
    public void spawnFragment() {
        // The beam is baseSize*scale wide and 2000*scale long. The heading is brought into the
        // range 0 to 2π radians and split into a quadrant from 0 to 3 plus a fraction through it.
        // The attach point is interpolated between the outline vertices at the two ends of that
        // quadrant.
        float w = baseSize * scale;
        float h = scale * 2000;
        float angleDeg = (float) (angle % (Math.PI * 2));
        if (angleDeg < 0) angleDeg = (float) (angleDeg + Math.PI * 2);
        double s = angleDeg;
        int quadrant = (int) (s / (Math.PI / 2.0));
        float t = (float) (s % (Math.PI / 2.0));
        float factor = t / (float) (Math.PI / 2.0);
        // mainSprite must be set: its scaled height gives the outline's top and bottom points,
        // while the other two points sit at center height.
        float[][] vertices = new float[][]{{-w / 2f, mainSprite.getHeight() / 2f * scale}, {w / 2f, 0}, {-w / 2f, -mainSprite.getHeight() / 2f * scale}, {-w / 2f, 0}};
        int nextQuadrant = (quadrant + 1) % 4;
        float[] startVertex = vertices[quadrant];
        float[] endVertex = vertices[nextQuadrant];
        float vertexX = startVertex[0] * (1 - factor) + endVertex[0] * factor;
        float vertexY = startVertex[1] * (1 - factor) + endVertex[1] * factor;
        // Example at π/4: quadrant 0 and factor 0.5 give vertexX 0 and vertexY a quarter of the
        // scaled main sprite height. midFactor is 1 there, so 5.84*scale is added to vertexX.
        if (factor > 0.3F && factor < 0.7F) {
            float midFactor = 1 - Math.abs(factor - 0.5F) * 2;
            if (quadrant == 0 && midFactor > 0) vertexX += 5.84f * midFactor * scale;
            if (quadrant == 1 && midFactor > 0) vertexX += 3.25f * midFactor * scale;
            if (quadrant == 2 && midFactor > 0) vertexX += -10.8f * midFactor * scale;
            if (quadrant == 3 && midFactor > 0) vertexX += -6.5f * midFactor * scale;
        }
        BaseCollider collider = new SquareCollider(x, y, w, h, (float) Math.toDegrees(angle));
        collider.setDebugDraw(true);
        collider.attach(this, vertexX + w / 2f, vertexY);
        effects.add(collider);
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    protected abstract Bitmap createSubBitmap();

    protected abstract Bitmap createMainBitmap();

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        
        // The beam is queued only while shooting. The command reads the fields when the queue
        // runs, not when it is queued.
        if (shooting) {
            queue.addCommandOnLayer(DrawLayer.PROJECTILES_MINUS_1, () -> {
                if (rotates) {
                    canvas.save();
                    canvas.rotate(rotation, getX(), getY());
                }
                paint.setAlpha(fadeAlpha);
                float mainX = getX() + offsetX + mainOffsetX * scale;
                float mainY = getY() + offsetY + mainOffsetY * scale;
                float mainW = mainSprite.getWidth() * scale / 2F;
                float mainH = mainSprite.getHeight() * scale / 2F;
                cachedBounds.set((int) (mainX - mainW), (int) (mainY - mainH), (int) (mainX + mainW), (int) (mainY + mainH));
                applyColorFilter(paint);
                drawBitmapClipped(mainSprite, cachedBounds, canvas, paint);
                float subX = getX() + offsetX + subOffsetX * scale;
                float subY = getY() + offsetY + subOffsetY * scale;
                float subW = subSprite.getWidth() * scale / 2F;
                float subH = subSprite.getHeight() * scale / 2F;
                // The sub sprite's bounds grow downward by subHeightPadding and reuse cachedBounds
                // and the paint's current color filter.
                cachedBounds.set((int) (subX - subW), (int) (subY - subH), (int) (subX + subW), (int) (subY + subH + subHeightPadding));
                drawBitmapClipped(subSprite, cachedBounds, canvas, paint);
                if (rotates) canvas.restore();
                // Alpha and the filter are reset because the same Paint is passed on to
                // super.draw.
                paint.setAlpha(255);
                clearColorFilter(paint);
            });
        }
        super.draw(queue, canvas, paint);
    }

    @Override
    public void setChargeTime(int time) {
        // This also makes timer restart at 0 when the charge time is reached, so fireGap counts
        // from the moment of firing.
        this.chargeTime = time;
        this.resetTimerOnCharge = true;
    }
}
