/*
 * Builds the boss's on-screen figure from many bitmaps taken from the viewport's sprite set, each
 * drawn at a fixed offset from the entity position. update pins y to the combat box height and,
 * while repeating is true, advances five LoopAnimators whose values drive the arm wobble, the hand
 * swing and direction, and phase. draw layers the parts back to front and picks front or back
 * variants according to armsVisible. test maps string cues onto pose and face changes. The speed
 * cues rewrite all five animators' speeds together so they stay matched.
 */
package doodle.entities;

import app.actor.Entity;
import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Layered sprite body for SoSorryBoss. update here steps the looping animators each frame.
 */
public class BossBody extends Entity {
    /**
     * Initial arm bitmaps; the constructor copies them into leftArmBitmap and rightArmBitmap,
     * which the pose cues later replace.
     */
    private Bitmap leftArmNormal;
    private Bitmap rightArmNormal;
    private Animator2 flickAnim;
    /**
     * Picked once in the constructor, uniformly at random from frameList, and drawn on every frame
     * afterwards.
     */
    private Bitmap randomPart;
    private float randomPartY;
    private float randomPartX;
    private Bitmap faceBitmap;
    private boolean armsVisible = true;
    /**
     * Latest wobbleAnim value, between wobbleBase and wobbleRange (0 to 3). It is subtracted from
     * the left arm offset and added to the right, so both arms move outward and back by the same
     * amount.
     */
    private float wobbleX = 0f;
    private float wobbleRange = 3f;
    private float wobbleBase = 0f;
    private float wobbleSpeed = 1f;
    private float bounceSpeed = 2f;
    private float bounceMax = 1.2f;
    private float bounceMin = -1.2f;
    private boolean handVisible = true;
    /**
     * Set each update from directionAnim, which runs between bounceMin and bounceMax. Only its
     * sign matters in drawHand: a negative value picks ringA, a positive value picks ringB and
     * mirrors the hand, and exactly 0 keeps the bitmap that was passed in.
     */
    private float swingDirection = -1f;
    private Animator2 wobbleAnim;
    private Animator2 swingAnim;
    /**
     * swingAnim value, between -32 and 32. It is the horizontal offset of the first of the three
     * hand copies.
     */
    private float armSwing;
    private Animator2 directionAnim;
    private Bitmap headBitmap;
    private Bitmap headBackBitmap;
    private float headX;
    private float headY;
    private Bitmap leftHandBitmap;
    private Bitmap rightHandBitmap;
    private float handX;
    private float handY;
    private Bitmap bellyBitmap;
    private Bitmap bellyBackBitmap;
    private float bellyX;
    private float bellyY;
    private Bitmap rightShoulderBitmap;
    private Bitmap leftShoulderBitmap;
    private float shoulderX;
    private float shoulderY;
    private Bitmap leftArmBitmap;
    private Bitmap rightArmBitmap;
    private float rightArmY;
    private float leftArmY;
    private float rightArmReach;
    private float leftArmReach;
    private Bitmap handOpenBitmap;
    private Bitmap handClosedBitmap;
    private float openHandX;
    private float handOffsetY;
    private Bitmap faceNormal;
    private float faceX;
    private float faceY;
    private Animator2 bobAnim;
    private float restY;
    /**
     * Set only by enterPanic and cleared only by resetArms. resetArms is reached only while this
     * flag is false, so once it is set the RESETEVERYTHING cue does nothing.
     */
    private boolean panicMode;

    /**
     * Every sprite is fetched from battle.getViewport().getSoSorrySprites() here, so the battle's
     * viewport and sprite set must exist before a body is built. handY centers the small hands
     * vertically by using half the flipped bitmap's height.
     */
    public BossBody(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        leftHandBitmap = battle.getViewport().getSoSorrySprites().bodyTinyFlipped();
        rightHandBitmap = battle.getViewport().getSoSorrySprites().bodyTiny();
        handX = 13f;
        handY = -leftHandBitmap.getHeight()/2f;
        headBitmap = battle.getViewport().getSoSorrySprites().bodyFrameLeft();
        headBackBitmap =  battle.getViewport().getSoSorrySprites().bodyFrameRight();
        headX = 0f;
        headY = -39f;
        bellyBitmap = battle.getViewport().getSoSorrySprites().bodyLargeAlt();
        bellyBackBitmap =  battle.getViewport().getSoSorrySprites().bodyLarge();
        bellyX = 0f;
        bellyY = -72f;
        rightShoulderBitmap =  battle.getViewport().getSoSorrySprites().orb();
        leftShoulderBitmap =  battle.getViewport().getSoSorrySprites().orbFlipped();
        shoulderX = 27f;
        shoulderY = -75f;
        handOpenBitmap =  battle.getViewport().getSoSorrySprites().ringB();
        handClosedBitmap =  battle.getViewport().getSoSorrySprites().ringA();
        openHandX = 30f;
        handOffsetY = -35f;
        // These three animators share bounceSpeed so that enterPanic, faster and resetArms can
        // retune them together. The swing runs 32 to -32, direction runs bounceMin to bounceMax,
        // and flick runs 1 to -1.
        swingAnim = new LoopAnimator(bounceSpeed,32f,-32f,true,true);
        directionAnim = new LoopAnimator(bounceSpeed,bounceMin,bounceMax,true,true);
        flickAnim = new LoopAnimator(bounceSpeed,1f,-1f,true,true);
        ArrayList faces =  battle.getViewport().getSoSorrySprites().frameList();
        // Random.nextInt throws IllegalArgumentException for a bound of 0, so frameList must hold
        // at least one bitmap.
        randomPart = (Bitmap) faces.get(battle.getRandom().nextInt(faces.size()));
        randomPartX = 0f;
        randomPartY = -92f;
        leftArmNormal = battle.getViewport().getSoSorrySprites().bodyWideFlipped();
        rightArmNormal =  battle.getViewport().getSoSorrySprites().bodyWide();
        leftArmBitmap = leftArmNormal;
        rightArmBitmap = rightArmNormal;
        rightArmReach = 16;
        leftArmReach =16;
        rightArmY = -47;
        leftArmY = -47;
        // wobbleSpeed is used only as this animator's speed value; it does not scale the sprite
        // horizontally.
        wobbleAnim = new LoopAnimator(wobbleSpeed,wobbleBase,wobbleRange,true,true);
        faceNormal =  battle.getViewport().getSoSorrySprites().faceSmallA();
        faceBitmap = faceNormal;
        faceX = 0;
        faceY = -65;
        // These are inherited fields. repeating gates the animator stepping in update, while
        // maxValue and speed configure bobAnim below; enterPanic and faster later rescale speed.
        repeating = true;
        maxValue =5;
        speed = 1f;
        // restY is never assigned, so it stays 0f and the bob loops between 0 and maxValue = 5.
        // disableArms snaps back to it.
        bobAnim = new LoopAnimator(1f, restY, maxValue, true, true);
    }

    private void drawArms(Canvas c, Paint p) {
        // The left arm is placed at the negative reach and the right at the positive one, and
        // wobbleX widens both by the same amount.
        if(updateEnabled) drawHeightScaled(c,p, leftArmBitmap,-leftArmReach - wobbleX,leftArmY);
        if(collidable) drawHeightScaled(c,p, rightArmBitmap,rightArmReach + wobbleX,rightArmY);
    }

    /**
     * The sign of swingDirection replaces the passed bitmap. For example, -0.7 gives ringA with
     * the flick value as horizontal scale, and 0.7 gives ringB with the flick value negated, so
     * the hand mirrors as the direction crosses zero. Three copies are drawn 2 units apart,
     * starting at armSwing.
     */
    private void drawHand(Canvas c, Paint paint, Bitmap bitmap) {
        if(!handVisible) return;
        float handScaleX = flickAnim.getValue();
        if(swingDirection < 0) bitmap = battle.getViewport().getSoSorrySprites().ringA();
        if(swingDirection > 0) {
            handScaleX = -1f*handScaleX;
            bitmap = battle.getViewport().getSoSorrySprites().ringB();
        }
        drawHandPart(c,paint,bitmap, handScaleX, armSwing);
        drawHandPart(c,paint,bitmap, handScaleX, armSwing + 2f);
        drawHandPart(c,paint,bitmap, handScaleX, armSwing + 4f);
    }

    /**
     * The vertical extent is centered on getY() + getDefaultSize() + the scaled handOffsetY and is
     * unaffected by handScaleX. The int casts truncate toward zero. drawRect3 is reused for every
     * copy, so each call overwrites the previous rectangle.
     */
    private void drawHandPart(Canvas canvas, Paint paint, Bitmap bitmap, float handScaleX, float offsetX) {
        // Both horizontal edges are scaled by handScaleX around getX(). For example, an offset of 10, half
        // width 5 and handScaleX = 0.5 give left getX()+2.5 and right getX()+7.5.
        drawRect3.set((int) (getX() + (getOffset(offsetX) - getHalfBitmapWidth(bitmap))*handScaleX), (int) (getY() + getDefaultSize() + scaleValue(handOffsetY) - getHalfBitmapHeight(bitmap)),
                (int) (getX() + (getOffset(offsetX) + getHalfBitmapWidth(bitmap)) *handScaleX), (int) (getY() + getDefaultSize() + scaleValue(handOffsetY) + getHalfBitmapHeight(bitmap)));
        drawInRect(canvas,paint,bitmap,drawRect3);
    }

    /**
     * Halves wobbleSpeed, bounceSpeed and speed and pushes them to all five animators, then shows
     * the faceSmallD face. Each further call halves again, so bounceSpeed goes 2, then 1, then
     * 0.5.
     */
    private void enterPanic() {
        panicMode = true;
        faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallD();
        wobbleSpeed = wobbleSpeed * 0.5f;
        bounceSpeed = bounceSpeed *0.5f;
        speed *= 0.5f;
        wobbleAnim.setSpeed(wobbleSpeed,false);
        swingAnim.setSpeed(bounceSpeed, false);
        directionAnim.setSpeed(bounceSpeed,false);
        flickAnim.setSpeed(bounceSpeed, false);
        bobAnim.setSpeed(speed,false);
    }

    /**
     * Clears only armsVisible and leaves the hand flag alone. draw then uses the back head and
     * belly bitmaps and skips the arms and face.
     */
    public void hideBody() {
        this.armsVisible = false;
    }



    @Override
    public float getHitLeft() {
        return getX() - scale*20;
    }



    public void showBody() {
        this.armsVisible = true;
        this.handVisible = true;
    }

    /**
     * This uses the overridden getCenterY, so the edge lies 44 + 5 = 49 times scale above the
     * inherited center.
     */
    @Override
    public float getHitTop() {
        return getCenterY() - scale*5;
    }

    @Override
    public float getHitRight() {
        return getX() + scale*20;
    }

    @Override
    public float getHitBottom() {
        return getCenterY() - scale*5;
    }

    @Override
    public void update(float delta) {

        // y is reset from the combat box on every frame, so any other assignment to y lasts only
        // until the next update.
        this.y = battle.getCombatBox().getBoxHeight();
        if(repeating) {
            wobbleX = wobbleAnim.update(delta);
            swingDirection = directionAnim.update(delta);
            phase = bobAnim.update(delta);
            // The returned value is not stored because drawHand reads flickAnim.getValue()
            // directly.
            flickAnim.update(delta);
            armSwing = swingAnim.update(delta);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // When drawing goes ahead, the shoulders, the small hands and randomPart are drawn in
        // either state. With armsVisible, the front hand and head come first and the arms and face
        // go on top. Without it, the back head and belly and the hand are drawn after the small
        // hands.
        if(visible||!renderEnabled) return;
        if(armsVisible) {
            drawHand(canvas,paint,handOpenBitmap);
            drawHeightScaled(canvas,paint,headBitmap,headX,headY);
        }
        drawHeightScaled(canvas,paint,leftShoulderBitmap, -shoulderX, shoulderY);
        drawHeightScaled(canvas,paint,rightShoulderBitmap, shoulderX, shoulderY);
        if(armsVisible) drawHeightScaled(canvas,paint,bellyBitmap, bellyX,bellyY);
        drawCentered(canvas,paint,rightHandBitmap,handX,handY);
        drawCentered(canvas,paint,leftHandBitmap, -handX,handY);
        if(!armsVisible) {
            drawHeightScaled(canvas,paint,headBackBitmap,headX,headY);
            drawHeightScaled(canvas,paint,bellyBackBitmap, bellyX,bellyY);
            drawHand(canvas,paint,handOpenBitmap);
        }
        drawHeightScaled(canvas,paint, randomPart, randomPartX,randomPartY);
        if(armsVisible){
            drawArms(canvas,paint);
            drawHeightScaled(canvas,paint,faceBitmap, faceX, faceY);
        }
    }

    /**
     * Places the top 35*scale above getY(); SoSorryBoss returns it from getDisplayHealth.
     */
    @Override
    public float getTopY2() {
        return getY() - scale*35;
    }

    @Override
    public float getCenterY() {
        // Shifts the center 44*scale upward; getLeftSideY and getRightSideY apply the same shift
        // so all three stay aligned.
        return super.getCenterY() - scale*44;
    }

    public void enableArms() {
        this.repeating = true;
    }

    public void disableArms() {
        // After this, update stops stepping the animators, so wobbleX, swingDirection and armSwing
        // keep their last values and the pose freezes where it was.
        this.repeating = false;
        this.phase = restY;
    }

    @Override
    public float getLeftSideY() {
        return super.getLeftSideY() - scale*44;
    }

    @Override
    public float getRightSideY() {
        return super.getRightSideY() - scale*44;
    }



    /**
     * Makes the body and hand visible and resumes animation. It does not touch panicMode or the
     * animator speeds.
     */
    @Override
    public void resetState() {
        super.resetState();
        showBody();
        this.enableArms();
    }

    /**
     * Matches exact, case-sensitive cue strings and returns true for each recognized one, so a
     * caller can tell handled cues from unknown ones. "pen" and "iknow" change only the left arm,
     * "armhead" changes both arms, and the face cues change only faceBitmap.
     */
    @Override
    public boolean test(String id) {
        switch (id) {
            case "faster":
                faster();
                return true;
            case "pen":
                leftArmY = -60;
                leftArmReach = 30;
                leftArmBitmap = battle.getViewport().getSoSorrySprites().getArmsPen();
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallB();
                return true;
            case "iknow":
                leftArmY = -60;
                leftArmReach = 30;
                leftArmBitmap = battle.getViewport().getSoSorrySprites().getArmsIknow();
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallC();
                return true;
            case "armhead":
                rightArmY = -60;
                leftArmY = -60;
                rightArmReach = 22;
                leftArmReach = 22;
                leftArmBitmap = battle.getViewport().getSoSorrySprites().getArmsRaised();
                rightArmBitmap = battle.getViewport().getSoSorrySprites().getHandsRaised();
                return true;
            case "normal":
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallA();
                return true;
            case "shock":
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallD();
                return true;
            case "happy":
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallC();
                return true;
            case "grin":
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallB();
                return true;
            // This restores the same pose as resetArms but leaves the animator speeds and
            // panicMode as they are.
            case "normalarms":
                rightArmY = -47f;
                leftArmY = -47f;
                rightArmReach = 16;
                leftArmReach = 16;
                faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallA();
                leftArmBitmap = battle.getViewport().getSoSorrySprites().bodyWideFlipped();
                rightArmBitmap = battle.getViewport().getSoSorrySprites().bodyWide();
                return true;
            case "RESETEVERYTHING":
                if(!panicMode) resetArms();
                return true;
            case "panic":
                enterPanic();
                return true;

        }
        return false;
    }

    /**
     * Ends with faceNormal, the face captured from faceSmallA in the constructor. It reapplies the
     * current speed values without resetting them, so any reduction made by faster stays in
     * effect.
     */
    private void resetArms() {
        rightArmY = -47f;
        leftArmY = -47f;
        rightArmReach = 16;
        leftArmReach = 16;
        faceBitmap = battle.getViewport().getSoSorrySprites().faceSmallA();
        leftArmBitmap = battle.getViewport().getSoSorrySprites().bodyWideFlipped();
        rightArmBitmap = battle.getViewport().getSoSorrySprites().bodyWide();
        panicMode = false;
        faceBitmap = faceNormal;
        wobbleAnim.setSpeed(wobbleSpeed,false);
        swingAnim.setSpeed(bounceSpeed, false);
        directionAnim.setSpeed(bounceSpeed, false);
        flickAnim.setSpeed(bounceSpeed, false);
        bobAnim.setSpeed(speed,false);
    }

    /**
     * Each call multiplies all three speed values by 0.8 and compounds with earlier calls, so
     * bounceSpeed goes 2, then 1.6, then 1.28.
     */
    private void faster() {
        wobbleSpeed = wobbleSpeed * 0.8f;
        bounceSpeed = bounceSpeed *0.8f;
        speed *= 0.8f;
        wobbleAnim.setSpeed(wobbleSpeed,false);
        swingAnim.setSpeed(bounceSpeed, false);
        directionAnim.setSpeed(bounceSpeed, false);
        flickAnim.setSpeed(bounceSpeed, false);
        bobAnim.setSpeed(speed,false);
    }

    /**
     * Only showBody sets the flag back to true.
     */
    public void hideHand() {
        handVisible = false;
    }
}
