/*
 * Draws a multi-part boss figure: torso, head, legs, two arms, a pair of eyes and a mirrored
 * mouth, each a bitmap from the viewport's body sprite set at a fixed offset. update advances two
 * timers only while visible is false; one cycles the mouth frame and the other the eye frame, each
 * through three frames. draw uses the same visible gate and layers eyes under the body, so the
 * torso covers part of them. The arm and eye flags are cleared by disableUpdate, disableCollision
 * and hideEyes and restored together by resetState. startTalking is the only thing that turns on
 * mouth drawing.
 */
package game.battle2;

import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;

public class TorneliaSprite extends Entity {

    private Bitmap faceBitmap;
    private Bitmap bodyBitmap;
    private Bitmap leftArmBitmap;
    private Bitmap rightArmBitmap;
    private Bitmap leftLegBitmap;
    private Bitmap rightLegBitmap;
    private Bitmap leftEyeBitmap;
    private Bitmap rightEyeBitmap;
    private Bitmap mouthBitmap;

    /**
     * Mouth frame index, always kept in 1..3 so updateMouth matches a case.
     */
    private int bodyFrame = 1;
    private int eyeFrame = 1;
    /**
     * The mouth frame changes once frameTimer exceeds this value.
     */
    private float frameDuration = 5f;
    private float frameTimer;
    private boolean showLeftArm = true;
    private boolean showRightArm = true;
    private boolean showEyes = true;
    private float faceX;
    private float faceY;
    private float bodyX;
    private float bodyY;
    private float leftArmX;
    private float leftArmY;
    private float rightArmX;
    private float rightArmY;
    private float legX;
    private float legY;
    private float eyeX;
    private float eyeY;
    /**
     * The eye frame changes once the inherited image counter exceeds this value.
     */
    private float eyeDuration = 10f;

    /**
     * Set only by startTalking; while true, draw adds the two mouth bitmaps.
     */
    private boolean flashing;


    private float mouthX;
    private float mouthY;

    public TorneliaSprite(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        maxValue = 4f;
        speed = 3f;
        increasing = true;
        // Offsets below are the x/y values passed to the draw helpers relative to the sprite's
        // position; left and right parts use mirrored signs.
        bodyBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorso();
        bodyX = 0f;
        bodyY = 0f;
        faceBitmap = battle.getViewport().getTorneliaNeoBodySprites().getHead();
        faceX = -4f;
        faceY = -19f;
        leftArmBitmap = battle.getViewport().getTorneliaNeoBodySprites().getArmLeft();
        leftArmX = -50f;
        leftArmY = 10f;
        rightArmBitmap = battle.getViewport().getTorneliaNeoBodySprites().getArmRight();
        rightArmX = 48f;
        rightArmY = 10f;
        leftLegBitmap = battle.getViewport().getTorneliaNeoBodySprites().getLeg();
        rightLegBitmap = battle.getViewport().getTorneliaNeoBodySprites().getMirroredLeg();
        legX = 28f;
        legY = 50f;
        leftEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaLeftEye1();
        rightEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaRightEye1();
        eyeX = 63f;
        eyeY = 30f;
        mouthBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaMouth1();
        mouthX = 31f;
        mouthY = 85f;
        repeating = true;
        solid = true;
    }


    @Override
    public float getHitLeft() {
        // The hit box spans 23 units each side of x, scaled, so at scale 2 it is 92 pixels wide.
        return getX() - 23f * scale;
    }

    @Override
    public float getHitTop() {
        return getY() + 8f * scale;
    }

    @Override
    public float getHitRight() {
        return getX() + 23f * scale;
    }

    public float getHeightLimit() {
        return getHeight2();
    }

    @Override
    public float getHitBottom() {
        return getY() + 8f * scale;
    }

    public void onIdle() {
    }

    @Override
    public void disableUpdate() {
        // Overridden here to hide only the left arm; resetState shows it again.
        showLeftArm = false;
    }

    @Override
    public void disableCollision() {
        // Overridden here to hide only the right arm; resetState shows it again.
        showRightArm = false;
    }

    public void hideEyes() {
        showEyes = false;
    }

    public void switchFaceNormal() {
        faceBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaFaceNormal();
    }

    public void switchFaceAlt() {
        faceBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaFaceAlt();
    }

    @Override
    public void resetState() {
        // Undoes disableUpdate, disableCollision and hideEyes in one call.
        showRightArm = true;
        showLeftArm = true;
        showEyes = true;
    }

    public void startTalking() {
        // Zeroing speed and enabling the mouth layer happen together; nothing here reverses
        // either.
        speed = 0f;
        flashing =  true;
    }

    /**
     * Advances only while visible is false. The timers grow by getDelta per call and
     * reset to 0, dropping any excess. If that returns 2, the mouth changes every 3rd call (6 > 5)
     * and the eyes every 6th (12 > 10).
     */
    @Override
    public void update(float dt) {
        if (!visible) {
            image += getDelta();
            frameTimer += getDelta();
            super.update(dt);
            if (frameTimer > frameDuration) {
                frameTimer = 0f;
                bodyFrame++;
                // Wraps 3 back to 1, so frames run 1, 2, 3, 1.
                if (bodyFrame > 3) {
                    bodyFrame = 1;
                }
                // The mouth bitmap is swapped only when its frame advances, not every call.
                updateMouth();
            }
            if (image > eyeDuration) {
                image = 0f;
                eyeFrame++;
                // The eye frame wraps the same way as the mouth frame, but on its own timer.
                if (eyeFrame > 3) {
                    eyeFrame = 1;
                }
                updateEyes();
            }
        }
    }

    private void updateEyes() {
        switch (eyeFrame) {
            case 1: {
                leftEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaLeftEye1();
                rightEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaRightEye1();
                break;
            }
            case 2: {
                leftEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaLeftEye2();
                rightEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaRightEye2();
                break;
            }
            case 3: {
                leftEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaLeftEye3();
                rightEyeBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaRightEye3();
                break;
            }
        }
    }

    private void updateMouth() {
        switch(bodyFrame) {
            case 1: {
                mouthBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaMouth1();
                break;
            }
            case 2: {
                mouthBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaMouth2();
                break;
            }
            case 3: {
                mouthBitmap = battle.getViewport().getTorneliaNeoBodySprites().getTorneliaMouth3();
                break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!visible) {
            if (renderEnabled) {
                if (showEyes) {
                    // The eyes are placed at -eyeX and +eyeX and drawn before the torso, so the
                    // body is painted over them.
                    drawHeightScaled(canvas, paint, leftEyeBitmap, -eyeX, eyeY);
                    drawHeightScaled(canvas, paint, rightEyeBitmap, eyeX, eyeY);
                }
                drawHeightScaled(canvas, paint, bodyBitmap, bodyX, bodyY);
                drawHeightScaled(canvas, paint, faceBitmap, faceX, faceY);
                drawLeg(canvas, paint, leftLegBitmap, -legX, legY);
                drawLeg(canvas, paint, rightLegBitmap, legX, legY);
                if (showLeftArm) {
                    drawLeftArm(canvas, paint, leftArmBitmap, leftArmX, leftArmY);
                }
                if (showRightArm) {
                    drawRightArm(canvas, paint, rightArmBitmap, rightArmX, rightArmY);
                }
                if (flashing) {
                    // One mouth bitmap is drawn at both -mouthX and +mouthX; the same bitmap
                    // appears twice.
                    drawAligned(canvas, paint, mouthBitmap, -mouthX, mouthY);
                    drawAligned(canvas, paint, mouthBitmap, mouthX, mouthY);
                }
            }
        }
    }

    private void drawLeg(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y) {
        drawCentered(canvas, paint, bitmap, x, y);
    }

    private void drawRightArm(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y) {
        // The right arm moves outward by getDefaultSize() divided by scale, added to its base
        // offset.
        drawHeightScaled(canvas, paint, bitmap, x + getDefaultSize() / scale, y);
    }

    private void drawLeftArm(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y) {
        // The left arm moves outward by the same amount, subtracted here to mirror the right arm.
        drawHeightScaled(canvas, paint, bitmap, x - getDefaultSize() / scale, y);
    }

}
