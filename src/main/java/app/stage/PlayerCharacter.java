/*
 * A character body built from many bitmaps layered around (x, y), with a sway offset, a fade of
 * its alpha, a pool of 20 colored drop particles and projectiles fired from key presses. In
 * update, while chasing it moves along two looping animators and leaves drops behind. If
 * markFinished arrives during a chase, it switches to dashing: stepping straight toward the start
 * point until within 7*scale, then snapping onto it. startX is reset to half the screen width on
 * each update. The hit box and centre use startX except when the body is neither dashing nor at
 * the start point. markActive resets the body and sets chasing from restartRequested.
 */
package app.stage;

import app.actor.Entity;
import app.actor.Sprite2;
import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.audio.BattleState;
import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class PlayerCharacter extends Entity
{
    private Bitmap dropBitmap, bodyBitmap, bottomBitmap, topBitmap, leftFeelerBitmap, rightFeelerBitmap,
                   leftLowerFeelerBitmap, rightLowerFeelerBitmap, headBitmap, leftHandBitmap, rightHandBitmap;
    /* keeps swaying after the entity has finished */
    public boolean swayWhenFinished = false;
    private Rect handRect;
    private boolean ready = false;
    /**
     * springSpeed sets the x animator's speed. resetSprings halves it, and it caps the random y
     * speed.
     */
    private float springSpeed = 3.0f, swayOffset;
    private Animator2 xSpring;
    private Animator2 ySpring;
    private boolean restartRequested;
    /* half width of the hit box */
    private float hitHalfWidth = 17.0f;
    private float hitTopOffset = 16.0f;
    /* time left before the attack ends once the arms are fully raised */
    private float holdTime = 30.0f;
    private float armRotation = 0;
    private int armRotationSpeed = 100;
    private float handOffsetX = 20.0f, handOffsetY = 3.0f;
    private float bodyAlpha = 255;
    private int fadeSpeed = 200;
    private float bodyOffsetY = 10;
    /* channel range of the cycling drop color */
    private int maxChannel = 206;
    private int minChannel = 60;
    private int red = 255, blue = 0, green = 0;
    /* which channel is currently rising */
    private int colorPhase = 0;
    private float colorSpeed = 1000;
    private int currentColor;
    private float bottomOffsetY = 25 + 22, headOffsetY = -39;
    private boolean swayEnabled = true;
    private int maxArmRotation = 100, baseSpeed = 40;
    private float topOffsetY = -20;
    /**
     * This list holds the SpinningStar and SpinBullet shots. They are updated and drawn by this
     * body and cleared in resetState.
     */
    private List projectiles = new ArrayList();
    private boolean shotEffectPlayed, dashEffectPlayed;
    private int speedMultiplier = 7;
    /* moving toward the target until close enough */
    private boolean dashing = false;
    private boolean chasing;
    /**
     * The pool is filled once with 20 particles and then recycled. spawnParticle never adds to it.
     */
    private List particles = new ArrayList();
    private float feelerOffsetX = 18f, feelerOffsetY = -30f;
    private Animator2 swaySpring;
    private boolean armsShown = true;
    private boolean leftArmVisible = true, rightArmVisible = true;
    private boolean brightening = true;
    private float lowerFeelerOffsetX = 20, lowerFeelerOffsetY = -22;

    public PlayerCharacter(float x, float y, BattleState battle, float scale)
    {
        super(x, y, battle, scale);
        dropBitmap = battle.getViewport().getAsrielSprites().getBodySprite1x68();
        bodyBitmap = battle.getViewport().getAsrielSprites().getBodySprite1x1();
        bottomBitmap = battle.getViewport().getAsrielSprites().getBodySprite42x44();
        topBitmap = battle.getViewport().getAsrielSprites().getBodySprite42x57();
        leftFeelerBitmap = battle.getViewport().getAsrielSprites().getBodySprite78x1();
        rightFeelerBitmap = battle.getViewport().getAsrielSprites().getMirroredBodySprite78x1();
        rightLowerFeelerBitmap = battle.getViewport().getAsrielSprites().getMirroredBodySprite64x57();
        leftLowerFeelerBitmap = battle.getViewport().getAsrielSprites().getBodySprite64x57();
        headBitmap = battle.getViewport().getAsrielSprites().getBodySprite127x1();
        leftHandBitmap = battle.getViewport().getAsrielSprites().getMirroredBodySprite80x17();
        rightHandBitmap = battle.getViewport().getAsrielSprites().getBodySprite80x17();
        depth = dropBitmap.getHeight();
        solid = false;
        updateColor();
        this.handRect = new Rect(0, 0, 0, 0);
        // Each particle takes the next color from advancePhase, so building the pool advances the
        // color cycle 20 times. The particles start off-screen at (-500, -500).
        for (int i = 0; i < 20; i++)
            particles.add(new FadingParticle(-500, -500, advancePhase(), scale, battle));

        swaySpring = new LoopAnimator(1, -2, 2, true, true);

        float margin = 25 * scale;
        // The x animator swings halfRange either side of x. For example, x = 400 and scale = 1
        // give halfRange = 225 and a range of 175..625.
        float halfRange = x / 2 + margin;
        xSpring = new LoopAnimator(
            springSpeed,
            x - halfRange, x + halfRange,
            true, true
        );

        // Vertical travel is lopsided: from 5*scale above y to 25*scale below it.
        ySpring = new LoopAnimator(
            springSpeed / 2,
            y - 5 * scale , y + margin,
            true, true
        );

        // resetSprings replaces the speeds given above: x moves at springSpeed/2, and y moves at a
        // random speed in [0, springSpeed/2).
        resetSprings();
    }

    private void drawBody(Canvas canvas, Paint paint)
    {
        // The fade advances inside drawing, so its rate follows draw calls rather than updates.
        updateBrightness();
        paint.setColor(Color.BLACK);

        if (bodyAlpha > 0) {
            paint.setAlpha((int)bodyAlpha);
            // The black backing rectangle is drawn only when there is no horizontal draw offset.
            if (drawOffsetX == 0) {
                canvas.drawRect(
                    x - 15 * scale, y - 30 * scale,
                    x + 15 * scale, y + 5 * scale,
                    paint
                );
            }
            // Layer order matters: body and bottom first, then arms, then top, feelers and head
            // over the arms.
            drawAligned(canvas, paint, bodyBitmap, 0, bodyOffsetY + swayOffset);
            drawAligned(canvas, paint, bottomBitmap, 0, bottomOffsetY + swayOffset);
            if (hasArms()) {
                if (leftArmVisible) { // left hand
                    canvas.save();
                    // The hand's bounding box gives the rotation pivot. The left hand turns about
                    // its top-right corner, the right hand about its top-left corner, with
                    // opposite angles so the arms mirror.
                    handRect = getBoundsRect(leftHandBitmap, -handOffsetX, handOffsetY + swayOffset);
                    canvas.rotate(armRotation,  handRect.right, handRect.top);
                    drawAligned(canvas, paint, leftHandBitmap, -handOffsetX, handOffsetY + swayOffset);
                    canvas.restore();
                }

                if (rightArmVisible) { // right hand
                    canvas.save();
                    handRect = getBoundsRect(leftHandBitmap, handOffsetX, handOffsetY + swayOffset);
                    canvas.rotate(-armRotation, handRect.left, handRect.top);
                    drawAligned(canvas, paint, rightHandBitmap, handOffsetX, handOffsetY + swayOffset);
                    canvas.restore();
                }
            }
            drawAligned(canvas, paint, topBitmap, 0, topOffsetY + swayOffset);
            drawAligned(canvas, paint, rightFeelerBitmap, -feelerOffsetX, feelerOffsetY + swayOffset);
            drawAligned(canvas, paint, leftFeelerBitmap, feelerOffsetX, feelerOffsetY + swayOffset);
            drawAligned(canvas, paint, rightLowerFeelerBitmap, -lowerFeelerOffsetX, lowerFeelerOffsetY + swayOffset);
            drawAligned(canvas, paint, leftLowerFeelerBitmap, lowerFeelerOffsetX, lowerFeelerOffsetY + swayOffset);
            drawAligned(canvas, paint, headBitmap,0, headOffsetY + swayOffset);
        }
    }

    private void drawDrops(Canvas canvas, Paint paint)
    {
        // When the body has fully faded, its drops are hidden too, though they keep fading in
        // update.
        if (bodyAlpha <= 0) return;
        for (FadingParticle fP : (List<FadingParticle>)particles)
            fP.draw(canvas, paint);
    }

    private void moveTowardTarget(float scale)
    {
        // A drop is left at the old position before the animators move the body.
        spawnParticle(x, y);
        // The argument passed in is update's delta, which advances each animator.
        x = xSpring.update(scale);
        y = ySpring.update(scale);
    }

    /* cycles the drop color through red, green and blue */
    private int advancePhase()
    {
        // Each phase lowers one channel toward minChannel (60) and raises the next toward
        // maxChannel (206). The phase changes only when the rising channel hits the maximum,
        // giving red to green to blue and back to red. Red starts at 255, above the maximum, and
        // falls in phase 0.
        if (colorPhase == 0) {
            red -= scaleWidth(colorSpeed);
            if (red < minChannel) red = minChannel;

            green += scaleWidth(colorSpeed);
            if (green >= maxChannel) {
                green = maxChannel;
                colorPhase = 1;
            }
        } else if (colorPhase == 1) {
            green -= scaleWidth(colorSpeed);
            if (green < minChannel) green = minChannel;

            blue += scaleWidth(colorSpeed);
            if (blue > maxChannel) {
                blue = maxChannel;
                colorPhase = 2;
            }
        } else if (colorPhase == 2) {
            blue -= scaleWidth(colorSpeed);
            if (blue < minChannel) blue = minChannel;

            red += scaleWidth(colorSpeed);
            if (red > maxChannel) {
                red = maxChannel;
                colorPhase = 0;
            }
        }

        updateColor();
        return currentColor;
    }

    private void updateBrightness()
    {
        // The assignment inside the condition adds only while alpha is below 255, then clamps any
        // overshoot to 255. The fade-out branch mirrors this down to 0.
        if (brightening && bodyAlpha < 255 && (bodyAlpha += unscaleValue(fadeSpeed)) > 255)
            bodyAlpha = 255;

        if (!brightening && bodyAlpha > 0 && (bodyAlpha -= unscaleValue(fadeSpeed)) < 0)
            bodyAlpha = 0;
    }

    private boolean isAtTarget() {
        // This exact comparison becomes true because stepMovement snaps x and y onto the start
        // point.
        return x == getStartX() &&
               y == getStartY();
    }

    private void stepMovement()
    {
        // The angle is measured from a point 5*scale below the body toward the start point. Each
        // step moves unscaleValue(40 * 7 = 280) along it.
        double rad = MathUtil.angleBetween(
            x, y + 5 * scale,
            getStartX(), getStartY()
        );
        setX(x + unscaleValue(baseSpeed * speedMultiplier) * (float)Math.sin(rad));
        setY(y + unscaleValue(baseSpeed * speedMultiplier) * (float)Math.cos(rad));
        double approxDistance = MathUtil.distance(
            x, y,
            getStartX(), getStartY()
        );
        // Within 7*scale, the body snaps onto the target and ends the dash. Otherwise each step
        // leaves a drop.
        if (approxDistance < (7 * scale)) {
            x = startX;
            y = startY;
            dashing = false;
        } else {
            spawnParticle(x, y);
        }
    }

    private void updateColor() {
        currentColor = Color.rgb(red, green, blue);
    }

    @Override public void enableDraw()
    {
        restart();
    }

    public void resetSprings()
    {
        this.xSpring.reset();
        this.xSpring.setSpeed(springSpeed / 2, false);
        this.ySpring.reset();
        this.ySpring.setSpeed(battle.getRandom().nextFloat() * (springSpeed / 2), false);
    }

    @Override
    public float getHitLeft() {
        // In the nested condition, the current x is used only when the body is neither dashing nor
        // at the target. In every other case the box is centred on startX.
        return (!dashing ? !isAtTarget() ? getX() : startX : startX) - hitHalfWidth * scale;
    }

    public void spawnParticle(float x, float y) {
        // No drops are spawned while the battle's time limit is below 50.
        if (battle.getTimeLimit() < 50) return;
        // Only the first faded particle is reused. If all 20 are still active, no drop appears.
        for (FadingParticle p : (List<FadingParticle>)particles) {
            if (!p.isFaded()) continue;
            // drawOffsetX is added so drops line up with the shifted drawing.
            p.respawn(x + drawOffsetX, y, advancePhase());
            break;
        }
    }

    @Override
    public float getHitTop() {
        return getHitBottom();
    }

    @Override
    public float getHitRight() {
        return (!dashing ? !isAtTarget() ? getX() : startX : startX) + hitHalfWidth * scale;
    }

    @Override
    public float getHitBottom() {
        // The bottom edge sits hitTopOffset*scale (16*scale) above y.
        return getY() - hitTopOffset * scale;
    }

    @Override
    public float getCenterX() {
        return !dashing && !isAtTarget() ? getX() : startX;
    }

    public void stopBrightening()
    {
        brightening = false;
    }

    public boolean isReady()
    {
        return isAtTarget();
    }

    public boolean hasArms()
    {
        return armsShown;
    }

    public boolean handleKey(int keyCode)
    {
        // While the arms are below maxArmRotation and the body is at the target, each call raises
        // them and may fire, then returns false. In any other case, the call counts holdTime down
        // and returns true once it reaches 0.
        if (armRotation < maxArmRotation && isAtTarget()) {
            armRotation += unscaleValue(armRotationSpeed);

            // Each volume-down press fires a pair of SpinningStars, one on each side at twice the
            // hand offset. Volume-up or A fires a pair of SpinBullets instead.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                projectiles.add(new SpinningStar(
                        x - unscaleValue(handOffsetX * 2), y + unscaleValue(feelerOffsetY * 1 + swayOffset),
                        battle
                ));
                projectiles.add(new SpinningStar(
                        x + unscaleValue(handOffsetX * 2), y +  unscaleValue(feelerOffsetY * 1 + swayOffset),
                        battle
                ));

                // The shot sound plays once per resetArms cycle, however many pairs are fired.
                if (!shotEffectPlayed) {
                    shotEffectPlayed = true;
                    battle.getEffectsEngine().playSound677();
                }
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                    keyCode == KeyEvent.KEYCODE_A) {
                projectiles.add(new SpinBullet(
                                x - unscaleValue(handOffsetX * 2), y + unscaleValue(feelerOffsetY * 1 + swayOffset),
                                battle
                        )
                );
                projectiles.add(new SpinBullet(
                        x + unscaleValue(handOffsetX * 2), y + unscaleValue(feelerOffsetY * 1 + swayOffset),
                        battle
                ));
                if (!shotEffectPlayed) {
                    shotEffectPlayed = true;
                    battle.getEffectsEngine().playSound677();
                }
            }

            return false;
        } else {
            // holdTime also runs down when the body is away from the target, not only when the
            // arms are fully raised. resetArms puts it back to 30.
            holdTime -= getDelta();
            return holdTime <= 0;
        }
    }

    public void resetArms()
    {
        shotEffectPlayed = false;
        armRotation = 0;
        holdTime = 30;
    }

    /** Reloads the body images from the viewport, as the constructor does. */
    public void prepareSkin()
    {
        dropBitmap = battle.getViewport().getAsrielSprites().getBodySprite1x68();
        bodyBitmap = battle.getViewport().getAsrielSprites().getBodySprite1x1();
        bottomBitmap = battle.getViewport().getAsrielSprites().getBodySprite42x44();
        topBitmap = battle.getViewport().getAsrielSprites().getBodySprite42x57();
        leftFeelerBitmap = battle.getViewport().getAsrielSprites().getBodySprite78x1();
        rightFeelerBitmap = battle.getViewport().getAsrielSprites().getMirroredBodySprite78x1();
        rightLowerFeelerBitmap = battle.getViewport().getAsrielSprites().getMirroredBodySprite64x57();
        leftLowerFeelerBitmap = battle.getViewport().getAsrielSprites().getBodySprite64x57();
        headBitmap = battle.getViewport().getAsrielSprites().getBodySprite127x1();
        leftHandBitmap = battle.getViewport().getAsrielSprites().getMirroredBodySprite80x17();
        rightHandBitmap = battle.getViewport().getAsrielSprites().getBodySprite80x17();
    }

    public void markReady()
    {
        ready = true;
    }

    @Override
    public void onReady()
    {
        markReady();
    }

    public void requestRestart()
    {
        restartRequested = true;
    }

    public void setChasing(boolean bool)
    {
        chasing = bool;
    }

    @Override
    public void resetState()
    {
        // This puts back the arms, the arm cycle and the brightening fade, and removes all
        // projectiles.
        super.resetState();
        setArmsShown(true);
        resetArms();
        restart();
        projectiles.clear();
    }

    public void setArmsShown(boolean bool)
    {
        armsShown = bool;
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        // The target x follows the screen width on every update. startY is not changed here.
        startX = (float)battle.getScreenWidth() / 2f;

        if (dashing)
            stepMovement();

        // Once finished, the sway holds its last offset unless swayWhenFinished is set.
        if (swayEnabled && (!finished || swayWhenFinished))
            swayOffset = this.swaySpring.update(delta);

        if (chasing)
            moveTowardTarget(delta);

        // Every particle is faded on each update, including those already faded, which only lose
        // alpha.
        for (FadingParticle fP : (List<FadingParticle>)particles)
            fP.updateFade();

        for (Sprite2 sprite : (List<Sprite2>)projectiles)
            sprite.update(delta);
    }

    public void setSwayEnabled(boolean sway)
    {
        swayEnabled = sway;
        // Sway is zeroed so the layered parts come back to rest when swaying is turned off.
        if (!sway) swayOffset = 0;
    }

    public void restart()
    {
        brightening = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        image += getDelta();
        drawDrops(canvas, paint);
        drawBody(canvas, paint);
        for (Sprite2 sprite : (List<Sprite2>)projectiles)
            sprite.draw(canvas, paint);
        // The paint's alpha is put back after all layers, drops and shots are drawn.
        paint.setAlpha(255);
    }

    @Override
    public void disableDraw()
    {
        // Disabling drawing starts a fade-out rather than hiding the body at once.
        stopBrightening();
    }

    @Override
    public void markFinished()
    {
        super.markFinished();
        // Finishing during a chase turns into a dash back to the start point. The dash sound plays
        // once until markActive clears the flag.
        if (chasing) {
            dashing = true;
            chasing = false;
            if (!dashEffectPlayed) {
                dashEffectPlayed = true;
                battle.getEffectsEngine().playSound737();
            }
        }
    }

    @Override
    public void markActive()
    {
        super.markActive();
        // Only a body that is not chasing is reset. Once restartRequested has been set, each such
        // markActive starts a new chase.
        if (!chasing) {
            resetSprings();
            resetState();
            chasing = restartRequested;
            dashEffectPlayed = false;
        }
    }
}
