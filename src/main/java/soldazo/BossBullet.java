/*
 * Draws a boss figure as layered bitmaps around the entity position and animates it from a tick
 * counter. update adds to frameTime and, at integer tick multiples, cycles the frame bitmaps and
 * swings the arm, leg, body, side and pendant offsets back and forth. It also sways the frame
 * angle, fades the head sparkle and, in special mode, restarts the sparkle. draw reads those
 * offsets. While neither sleeve flag is set, it paints the parts in a fixed order from frame to
 * head, and each sleeve flag paints just its own sleeve. enterSpecialMode swaps the sprite set and
 * layout and turns on rotation and the head sparkle, while test maps two text commands to face
 * changes.
 */
package soldazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Entity;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-part sprite drawn from separate bitmaps, each placed by its own offset. Swing and sparkle
 * state is advanced in update and read by the draw methods.
 */
public class BossBullet extends Entity {
    /**
     * headBitmap stays null until enterSpecialMode sets it, so drawHead draws nothing before then.
     * drawFace reassigns currentBitmap on every call from either altBitmap or defaultBitmap.
     */
    private Bitmap
            currentBitmap,
            altBitmap,
            defaultBitmap,
            bodyBitmap,
            pendantBitmap,
            leftArmBitmap,
            rightArmBitmap,
            chestBitmap,
            frameBitmap,
            leftSleeveBitmap,
            rightSleeveBitmap,
            headBitmap;
    /**
     * Layout offsets in unscaled units, which the rotation pivots multiply by scale. The
     * constructor and enterSpecialMode each set their own layout. Each offset is used as the draw
     * methods show: for example, chestX and chestY place the right arm bitmap, and tailX and tailY
     * place the chest bitmap.
     */
    private float
            bodyX,
            headY,
            headX,
            chestY,
            chestX,
            tailY,
            tailX,
            pendantX,
            pendantY,
            leftArmX,
            leftArmY,
            rightArmX,
            rightArmY;
    boolean frontVisible = false;
    boolean backVisible;
    /**
     * The start value of -50 is in the middle of the sway range, and because swayingRight starts
     * true the angle decreases first.
     */
    int headAngle = -50;
    boolean swayingRight = true;
    /**
     * The per-step growth of headStretch while the sparkle is visible, multiplied by motionScale
     * before unscaleValue.
     */
    float fadeSpeed = 0.09f;
    float driftSpeed = 1;
    boolean driftRight = true;
    /**
     * Starts at 255, so one sparkle fade runs from construction. resetSparkle refills it only
     * after it has reached 0.
     */
    int sparkleAlpha = 255;
    int sparkleFade = 5;
    /**
     * In special mode, update calls resetSparkle whenever the integer tick is a multiple of 90.
     */
    int resetInterval = 90;
    /**
     * Both sleeves use the same offset, so they draw at the same spot.
     */
    int handOffsetX = -15;
    int handOffsetY = 13;
    float rotation = 0;
    private float sideOffset = 0;
    private float sideSpeed = 0.7f;
    private float spinAngle = 0;
    private float headStretch = 1.0f;
    /**
     * The head offset. It stays at zero until enterSpecialMode sets it.
     */
    private float baseX = 0, baseY = 0;
    private float armSwing = 0.0f;
    /**
     * armSwing moves back and forth between about 0 and armSwingMax. Its direction flag
     * armSwingDown also drives legSwing, bodyOffset and sideOffset, which move with it by their
     * own step sizes.
     */
    private float armSwingMax = 3;
    private int swingPeriod = 5;
    private float armSpeed = 0.5f;
    private boolean armSwingDown = false;
    /**
     * Accumulated delta. Truncated to an int, it serves as the tick counter for every modulo check
     * in update.
     */
    private float frameTime = 0;
    private int frameIndex = 0;
    private float bodyOffset = 0.0f;
    private float bodyAmplitude = 0.3f;

    private boolean swinging = true;
    private float legSwing = 0.0f;
    private float legSwingMax = 2;
    private float legSpeed = 0.3f;

    /**
     * Raw list of Bitmaps that update cycles through. It holds four frames normally and one after
     * enterSpecialMode.
     */
    private List frames;
    boolean animating;
    private boolean tailMoving = false;
    private boolean showPendant = true;
    /**
     * Pendant offset added to both coordinates in drawPendant. It swings between about 0 and
     * pendantSwingMax on its own direction flag.
     */
    private float pendantSwing = 0, pendantSwingMax = 3;
    private float pendantPeriod = 3;
    private float pendantSpeed = 0.4f;
    private boolean pendantDown = true;
    /**
     * A common multiplier applied to every speed before unscaleValue.
     */
    private float motionScale = 20;

    /**
     * drawHead reuses this Rect on each call instead of allocating a new one.
     */
    private Rect headRect = new Rect();

    /**
     * Loads the normal sprite set from the viewport and sets the starting layout. frameBitmap is
     * the first of four frames, so update cycles frameIndex through 0 to 3.
     */
    public BossBullet(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);
        currentBitmap = state.getViewport().getSoldazoSprites().getSoldazoNeutralFace();
        altBitmap = state.getViewport().getSoldazoSprites().getSoldazoAltFace();
        defaultBitmap = currentBitmap;
        bodyBitmap = state.getViewport().getSoldazoSprites().getSoldazoBody();
        pendantBitmap = state.getViewport().getSoldazoSprites().getSoldazoPendant();
        leftArmBitmap = state.getViewport().getSoldazoSprites().getSoldazoLeftArm();
        rightArmBitmap = state.getViewport().getSoldazoSprites().getSoldazoRightArm();
        chestBitmap = state.getViewport().getSoldazoSprites().getSoldazoChest();
        frameBitmap = state.getViewport().getSoldazoSprites().getSoldazoFrame1();
        frames = new ArrayList();
        frames.add(frameBitmap);
        frames.add(state.getViewport().getSoldazoSprites().getSoldazoFrame2());
        frames.add(state.getViewport().getSoldazoSprites().getSoldazoFrame3());
        frames.add(state.getViewport().getSoldazoSprites().getSoldazoFrame4());
        leftSleeveBitmap = state.getViewport().getSoldazoSprites().getSoldazoLeftSleeve();
        rightSleeveBitmap = state.getViewport().getSoldazoSprites().getSoldazoRightSleeve();
        this.bodyX = 1;
        headY = 27;
        headX = -2;
        chestY = 26;
        chestX = 0;
        tailY = 48;
        tailX = 0;
        this.pendantX = 30;
        pendantY = 29;
        leftArmX = 23;
        leftArmY = 13;
        rightArmX = 30;
        rightArmY = 25;
    }

    private void drawHead(Canvas canvas, Paint paint) {
        if (this.headBitmap == null) {
            return;
        }
        // The width scales with headStretch. resetSparkle sets it to 0 and update grows it each
        // tick, so the rect widens from nothing while the sparkle fades.
        this.headRect.set((int) (this.getX() + baseX * this.scale + this.radius), (int) (this.getY() + this.baseY * this.scale), (int) (this.getX() + baseX * this.scale + (float) this.headBitmap.getWidth() * this.headStretch * this.scale), (int) (this.getY() + baseY * this.scale + (float) this.headBitmap.getHeight() * this.scale));
        // The alpha applies only to the head and is set back to 255 afterwards, because the same
        // paint then draws other parts.
        paint.setAlpha(this.sparkleAlpha);
        canvas.save();
        // The pivot is the rect's top-left point (with radius added to the left edge), so
        // spinAngle turns the head around that corner.
        canvas.rotate(spinAngle, this.getX() + baseX * this.scale + this.radius, this.getY() + baseY * this.scale);
        this.drawBitmapClipped(this.headBitmap, this.headRect, canvas, paint);
        canvas.restore();
        paint.setAlpha(255);
    }

    private void drawLeftSleeve(Canvas canvas, Paint paint) {
        this.drawAligned(canvas, paint, this.leftSleeveBitmap, this.handOffsetX, this.handOffsetY);
    }

    private void drawRightSleeve(Canvas canvas, Paint paint) {
        this.drawAligned(canvas, paint, this.rightSleeveBitmap, this.handOffsetX, this.handOffsetY);
    }

    /**
     * Rotation happens only in special mode. Outside it, the body still shifts vertically by
     * armSwing.
     */
    private void drawBody(Canvas canvas, Paint paint) {
        if (this.animating) {
            canvas.save();
            canvas.rotate(this.armSwing, this.getX() + this.bodyX, this.getY());
        }
        this.drawAligned(canvas, paint, this.bodyBitmap, this.bodyX, this.armSwing);
        if (this.animating) {
            canvas.restore();
        }
    }

    private void drawFrame(Canvas canvas, Paint paint) {
        if (this.animating) {
            canvas.save();
            // Pivots around the centre of the frame bitmap at its drawn position, shifted down by
            // bodyOffset. The angle is headAngle, which update keeps swaying.
            canvas.rotate(headAngle, this.getX() - this.rightArmX * this.scale + (float) this.frameBitmap.getWidth() / 2 * this.scale + this.radius, this.getY() - this.rightArmY * this.scale + (float) this.frameBitmap.getHeight() / 2 * this.scale + this.bodyOffset * this.scale);
        }
        this.drawAligned(canvas, paint, this.frameBitmap, -this.rightArmX, -this.rightArmY + this.armSwing);
        if (this.animating) {
            canvas.restore();
        }
    }

    private void drawFace(Canvas canvas, Paint paint) {
        // a horizontal offset swaps in the alternate face
        if (this.cropY != 0.0f) {
            currentBitmap = altBitmap;
        } else {
            currentBitmap = defaultBitmap;
        }
        // The face moves vertically with bodyOffset, so it rises and falls together with the
        // swing.
        this.drawAligned(canvas, paint, currentBitmap, headX + this.radius + this.cropY, -headY + this.bodyOffset);
    }

    private void drawPendant(Canvas canvas, Paint paint) {
        canvas.save();
        // rotation comes only from setRotation and resetPose. The int casts snap the pivot to
        // whole pixels.
        canvas.rotate(rotation, (int) (getX() - pendantX + (pendantBitmap.getWidth() / 2) * scale), (int) (getY() + pendantY - (pendantBitmap.getHeight() / 2) * scale));
        // Adding pendantSwing to both coordinates moves the pendant diagonally as it swings.
        this.drawAligned(canvas, paint, pendantBitmap, -pendantX + pendantSwing, pendantY + pendantSwing);
        canvas.restore();
    }

    private void drawChest(Canvas canvas, Paint paint) {
        this.drawAligned(canvas, paint, this.chestBitmap, this.tailX, this.tailY);
    }

    private void drawRightArm(Canvas canvas, Paint paint) {
        if (this.animating) {
            canvas.save();
            // In special mode, legSwing both shifts the arm down and, tripled, rotates it. For
            // example, legSwing 2 gives 6 degrees.
            canvas.rotate(legSwing * 3, this.getX() + this.chestX, this.getY() + this.chestY);
        }
        this.drawAligned(canvas, paint, this.rightArmBitmap, this.chestX, this.chestY + this.legSwing);
        if (this.animating) {
            canvas.restore();
        }
    }

    private void drawLeftArm(Canvas canvas, Paint paint) {
        // As sideOffset grows, the left arm moves left and down by the same amount.
        this.drawAligned(canvas, paint, this.leftArmBitmap, leftArmX - sideOffset, leftArmY + sideOffset);
    }

    /**
     * Does nothing while a sparkle is still fading. Otherwise it resets the width to 0, picks a
     * start angle from -25 to 24 degrees (nextInt(50) gives 0 to 49), picks a random drift
     * direction and restores full alpha.
     */
    private void resetSparkle() {
        if (this.sparkleAlpha > 0) {
            return;
        }
        headStretch = 0;
        spinAngle = battle.getRandom().nextInt(50) - 25;
        driftRight = battle.getRandom().nextBoolean();
        sparkleAlpha = 255;
    }

    public void switchToAngry() {
        // Changes only defaultBitmap, so drawFace shows the new face on the next draw in which
        // cropY is 0.
        defaultBitmap = battle.getViewport().getSoldazoSprites().getSoldazoAngryFace();
    }

    public void disablePendant() {
        showPendant = false;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setFrontVisible(boolean visible) {
        this.frontVisible = visible;
    }

    public void setBackVisible(boolean visible) {
        this.backVisible = visible;
    }

    public void switchToNeutral() {
        defaultBitmap = battle.getViewport().getSoldazoSprites().getSoldazoNeutralFace();
    }

    public void enterSpecialMode() {
        // Turning on animating enables the rotations in drawBody, drawFrame and drawRightArm and
        // the periodic sparkle restart in update.
        animating = true;
        bodyBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialBody();
        defaultBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialFace();
        currentBitmap = defaultBitmap;
        altBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialAltFace();
        pendantBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialPendant();
        leftArmBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialLeftArm();
        rightArmBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialRightArm();
        chestBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialChest();

        bodyX = -2;
        headY = 22;
        headX = -2;
        chestY = 37;
        tailY = 52;
        pendantX = 30;
        pendantY = 29;
        leftArmX = 23;
        leftArmY = 13;
        chestX = -2;
        tailX = -4;

        pendantPeriod = 2;
        swingPeriod = 3;
        frameIndex = 0;
        // After this, frames holds one bitmap, so every frame tick resets frameIndex to 0.
        // frameBitmap keeps its old bitmap until the next tick divisible by 7.
        frames.clear();
        frames.add(battle.getViewport().getSoldazoSprites().getSoldazoSpecialFrame());
        rightArmX = 15;
        rightArmY = 50;
        baseX = 5;
        baseY = -34;
        headBitmap = battle.getViewport().getSoldazoSprites().getSoldazoSpecialHead();
    }

    /**
     * Leaves the offsets as they are, so swaying resumes from their current values.
     */
    public void resetPose() {
        showPendant = true;
        swinging = true;
        rotation = 0;
    }

    public void startSwaying() {
        swinging = true;
    }

    /**
     * Zeroes every swing offset so the figure rests in its base layout. The direction flags and
     * headAngle keep their values.
     */
    public void stopSwaying() {
        swinging = false;
        bodyOffset = 0;
        sideOffset = 0;
        pendantSwing = 0;
        armSwing = 0;
        legSwing = 0;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // advance the frame animation every 7 ticks
        if ((int) (frameTime += this.getDelta()) % 7 == 0) {
            frameIndex++;
            if (frameIndex >= frames.size()) {
                frameIndex = 0;
            }
            frameBitmap = (Bitmap) frames.get(frameIndex);
        }
        if (swinging) {
            // swingPeriod is 5 normally and 3 in special mode.
            if ((int) frameTime % swingPeriod == 0) {
                if (armSwingDown) {
                    armSwing -= unscaleValue(armSpeed * motionScale);
                    legSwing -= unscaleValue(legSpeed * motionScale);
                    bodyOffset -= unscaleValue(bodyAmplitude * motionScale);
                    sideOffset -= unscaleValue(sideSpeed * motionScale);
                    // The direction flips only after armSwing has crossed 0 or armSwingMax, so
                    // each swing overshoots by up to one step.
                    if (armSwing < 0) {
                        armSwingDown = false;
                    }
                } else {
                    armSwing += unscaleValue(armSpeed * motionScale);
                    legSwing += unscaleValue(legSpeed * motionScale);
                    bodyOffset += unscaleValue(bodyAmplitude * motionScale);
                    sideOffset += unscaleValue(sideSpeed * motionScale);
                    if (armSwing > armSwingMax) {
                        armSwingDown = true;
                    }
                }
            }
            // pendantPeriod is a float, so the modulo is computed in float. It matches when the
            // tick is a whole multiple of 3, or of 2 in special mode.
            if ((int) frameTime % pendantPeriod == 0) {
                if (pendantDown) {
                    pendantSwing -= unscaleValue(pendantSpeed * motionScale);
                    if (pendantSwing < 0) {
                        pendantDown = false;
                    }
                } else {
                    pendantSwing += unscaleValue(pendantSpeed * motionScale);
                    if (pendantSwing > pendantSwingMax) {
                        pendantDown = true;
                    }
                }
            }
            // frame angle sways between -60 and -40 degrees
            if (swayingRight) {
                headAngle = (int) (headAngle - this.getDelta());
                if (headAngle < -60) {
                    swayingRight = false;
                }
            } else {
                headAngle = (int) (headAngle + this.getDelta());
                if (headAngle > -40) {
                    swayingRight = true;
                }
            }
        }
        // the head sparkle stretches, spins and fades out
        if (this.sparkleAlpha > 0) {
            // The head rect widens at this rate while the alpha falls, so drawHead shows a
            // growing, fading shape.
            headStretch += unscaleValue(fadeSpeed * motionScale);
            if (driftRight) {
                spinAngle += unscaleValue(driftSpeed * motionScale);
            } else {
                spinAngle -= unscaleValue(driftSpeed * motionScale);
            }
            // sparkleAlpha is an int, so the compound subtraction truncates the result. The clamp
            // below keeps negative values out of paint.setAlpha.
            sparkleAlpha -= unscaleValue(this.sparkleFade * motionScale);
            if (this.sparkleAlpha <= 0) {
                this.sparkleAlpha = 0;
            }
        }
        if (animating) {
            // resetSparkle returns early while a fade is still running. A multiple of 90 that
            // lands during a fade is skipped, and the restart waits for the next multiple.
            if ((int) frameTime % this.resetInterval == 0) {
                this.resetSparkle();
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The body parts are skipped whenever either sleeve flag is set. In that case only the
        // sleeves are drawn.
        if (renderEnabled && !frontVisible && !backVisible) {
            drawFrame(canvas, paint);
            if (showPendant) {
                drawPendant(canvas, paint);
            }
            drawChest(canvas, paint);
            drawRightArm(canvas, paint);
            drawLeftArm(canvas, paint);
            drawBody(canvas, paint);
            drawFace(canvas, paint);
            drawHead(canvas, paint);
        }
        if (frontVisible) {
            drawLeftSleeve(canvas, paint);
        }
        if (backVisible) {
            drawRightSleeve(canvas, paint);
        }
    }

    @Override
    public float getX() {
        // Shifts by cropY every part and pivot that is placed from getX. drawFace also adds cropY
        // to its own offset.
        return x + cropY;
    }

    @Override
    public boolean test(String s) {
        // Returns true only for the two face commands. Any other string changes nothing and
        // returns false.
        switch (s) {
            case "undyneneutral":
                switchToNeutral();
                return true;
            case "undyneangry":
                switchToAngry();
                return true;
        }
        return false;
    }
}
