/*
 * Each update first runs the step queue, which moves the base position or picks a gesture through
 * faceMode, then matches the sweat and arm/overlay bitmaps to the current state, bounces phase
 * between 0 and maxValue, bobs arm and face, flickers the face while speechTimer runs and jitters
 * getX while shakeTimer runs. setAttackMode replaces the queue with one of four scripted
 * sequences, test maps command strings to face, arm, stand and sweat changes, and bloodMode stops
 * updateBody from putting the arm back into the pocket pose.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;
import app.audio.BattleState;

import java.util.LinkedList;

/**
 * Draws the character from separate parts (legs, body/arm, face, sweat, gesture overlay). update
 * drives the step queue, bob, speech and shake timers each frame.
 */
public class SansActor extends Entity {

    /**
     * Delay argument given to the held step of every scripted sequence.
     */
    private int stepSize = 10;
    /**
     * Once set, faceMode 0 leaves armBitmap alone instead of restoring pocketBitmap; only
     * resetFace clears it.
     */
    private boolean bloodMode;
    private float standX;
    private float standY;
    private Bitmap standBitmap;
    private float faceOffsetY;
    /**
     * baseX and baseY shift the arm, face, sweat and overlay but not the stand.
     */
    private float baseY;
    private float baseX;
    private float sweatX;
    private Bitmap faceBitmap;
    private Bitmap defaultFace;
    private Bitmap pocketBitmap;
    private Bitmap armBitmap;
    private float bodyOffsetX;
    private float overlayOffsetY;
    private Bitmap overlayBitmap;
    private Bitmap sweatBitmap;
    private float sweatOffsetY;
    private float speechTimer = 0.0f;
    private boolean idleEnabled = true;
    private LinkedList stepQueue = new LinkedList();
    private float stepTimer;
    private float stepDelay;
    private TimedStep currentStep;
    /**
     * Gesture chosen by the latest frame step and read by updateBody; 0 means no overlay, and
     * advanceQueue forces 0 whenever the queue is empty.
     */
    private int faceMode = 0;
    private int sweatLevel = 0;
    /**
     * Time bobTimer must pass before bobOffset moves one step.
     */
    private float bobRange = 5.0f;
    private float bobTimer;
    private boolean bobUp = true;
    private float bobOffset = 0.0f;
    private float shakeTimer;
    private float shakeOffset = 0.0f;

    public SansActor(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        sweatBitmap = battle.getViewport().getSansSprites().getBodyStrip1();
        sweatOffsetY = -32.0f;
        defaultFace = battle.getViewport().getSansSprites().getPartR();
        faceBitmap = defaultFace;
        sweatX = 0.0f;
        faceOffsetY = -22.0f;
        armBitmap = battle.getViewport().getSansSprites().getPartB();
        pocketBitmap = battle.getViewport().getSansSprites().getPartB();
        standBitmap = battle.getViewport().getSansSprites().getPartL();
        standX = 0.3f;
        standY = 24;
        maxValue = 0.5f;
        speed = 0.25f;
    }

    /**
     * A count of -1 marks a position step, which sets both base offsets, so ofVertical also puts
     * baseX back to 0 and ofHorizontal puts baseY back to 0; any other count is a frame step
     * stored in faceMode.
     */
    private void applyStep(TimedStep step) {
        if (step.getCount() == -1) {
            baseX = step.getOffsetX();
            baseY = step.getOffsetY();
        } else {
            faceMode = step.getCount();
        }
    }

    /**
     * In order: frame 2, base moved vertically to 6, frame 4, frame 3 with the stepSize delay,
     * then base and frame back to 0.
     */
    private void queueSetA() {
        stepQueue.add(TimedStep.ofFrames(2, 3));
        stepQueue.add(TimedStep.ofVertical(6, 0));
        stepQueue.add(TimedStep.ofFrames(4, 1));
        stepQueue.add(TimedStep.ofFrames(3, stepSize));
        stepQueue.add(TimedStep.ofVertical(0, 0));
        stepQueue.add(TimedStep.ofFrames(0, 0));
    }

    private void drawOverlay(Canvas c, Paint p, Bitmap b) {
        drawAligned(c, p, b, baseX + bodyOffsetX,
                baseY + getDefaultSize() + overlayOffsetY);
    }

    private void drawArm(Canvas c, Paint p, Bitmap b) {
        drawAligned(c, p, b, baseX + bobOffset, baseY + getDefaultSize());
    }

    /**
     * Face and sweat follow 90% of the bob, e.g. bobOffset 1 shifts the arm by 1 and the face by
     * 0.9; sweat is drawn only at a positive sweatLevel.
     */
    private void drawFace(Canvas c, Paint p, Bitmap b) {
        drawAligned(c, p, b, bobOffset * 0.9f + baseX + sweatX,
                baseY + getDefaultSize() + faceOffsetY);
        if (sweatLevel > 0) drawAligned(c, p, sweatBitmap,
                baseX + bobOffset * 0.9f, baseY + getDefaultSize() + sweatOffsetY);
    }

    private void drawStand(Canvas c, Paint p, Bitmap b) {
        drawAligned(c, p, b, standX, standY);
    }

    /**
     * Pops queued steps once the current delay has elapsed, applying zero-delay steps at once.
     */
    private void advanceQueue() {
        stepTimer += getDelta();
        if (stepTimer > stepDelay && !stepQueue.isEmpty()) {
            // Subtracting the delay keeps any overshoot for the next wait. The loop then keeps
            // popping while the step just applied has a value of 0, so zero-value steps take
            // effect in the same update as the step after them.
            stepTimer -= stepDelay;
            do {
                currentStep = (TimedStep) stepQueue.pop();
                stepDelay = currentStep.getValue();
                applyStep(currentStep);
            } while (!stepQueue.isEmpty() && currentStep.getValue() == 0);
        }
        // This also overwrites the faceMode of a sequence's last step in the same update, and once
        // the queue is drained stepDelay keeps the last popped value.
        if (stepQueue.isEmpty()) faceMode = 0;
    }

    private void queueSetB() {
        stepQueue.add(TimedStep.ofFrames(1, 3));
        stepQueue.add(TimedStep.ofHorizontal(-6, 0));
        stepQueue.add(TimedStep.ofFrames(7, stepSize));
        stepQueue.add(TimedStep.ofHorizontal(0, 0));
        stepQueue.add(TimedStep.ofFrames(0, 0));
    }

    private void resetFace() {
        faceBitmap = defaultFace;
        bloodMode = false;
    }

    private void queueSetC() {
        stepQueue.add(TimedStep.ofFrames(1, 5));
        stepQueue.add(TimedStep.ofHorizontal(5, stepSize));
        stepQueue.add(TimedStep.ofHorizontal(0, 0));
        stepQueue.add(TimedStep.ofFrames(0, 0));
    }

    /**
     * Called each update; faceModes 1 to 7 switch the arm bitmap and choose an overlay with its
     * offsets, 4/5 and 6/7 sharing one, while 0 drops the overlay and restores the pocket arm
     * unless bloodMode is set; other values change nothing.
     */
    private void updateBody() {
        switch (faceMode) {
            case 0:
                if (!bloodMode) armBitmap = pocketBitmap;
                overlayBitmap = null;
                break;
            case 1:
                loadArm();
                overlayBitmap = battle.getViewport().getSansSprites().getPartF();
                overlayOffsetY = -7.0f;
                bodyOffsetX = 33;
                break;
            case 2:
                loadArm();
                overlayBitmap = battle.getViewport().getSansSprites().getPartH();
                overlayOffsetY = -5.0f;
                bodyOffsetX = 19;
                break;
            case 3:
                loadArm();
                overlayBitmap = battle.getViewport().getSansSprites().getControlCton();
                overlayOffsetY = 3.0f;
                bodyOffsetX = 32;
                break;
            case 4:
            case 5:
                loadArm();
                overlayBitmap = battle.getViewport().getSansSprites().getPartG();
                overlayOffsetY = -7.0f;
                bodyOffsetX = 23;
                break;
            case 6:
            case 7:
                loadArm();
                overlayBitmap = battle.getViewport().getSansSprites().getPartI();
                overlayOffsetY = 0.0f;
                bodyOffsetX = 32;
                break;
        }
    }

    private void loadArm() {
        armBitmap = battle.getViewport().getSansSprites().getPartA();
    }

    /**
     * Levels 1 to 3 pick a strip; 0 or larger values keep the current one, and level 0 is not
     * drawn anyway.
     */
    private void updateSweat() {
        switch (sweatLevel) {
            case 1:
                sweatBitmap = battle.getViewport().getSansSprites().getBodyStrip1();
                break;
            case 2:
                sweatBitmap = battle.getViewport().getSansSprites().getBodyStrip2();
                break;
            case 3:
                sweatBitmap = battle.getViewport().getSansSprites().getBodyStrip3();
        }
    }

    private void queueSetD() {
        stepQueue.add(TimedStep.ofFrames(3, 3));
        stepQueue.add(TimedStep.ofVertical(-2, 0));
        stepQueue.add(TimedStep.ofFrames(4, 1));
        stepQueue.add(TimedStep.ofFrames(2, stepSize));
        stepQueue.add(TimedStep.ofVertical(0, 0));
        stepQueue.add(TimedStep.ofFrames(0, 0));
    }

    public void startSpeech() {
        setSpeechTimer(13.0f);
    }

    /**
     * Sets the amount of time to spend using the speaking face.
     *
     * @param timer remaining time
     */
    public void setSpeechTimer(float timer) {
        speechTimer = timer;
    }

    /**
     * Clears the running sequence, timer and overlay offsets before queuing mode 1, 2, 3 or 8; any
     * other mode leaves the queue empty, so faceMode stays 0. stepDelay is left as it was, so the
     * first new step pops once stepTimer passes it.
     */
    public void setAttackMode(int thisMode) {
        stepTimer = 0.0f;
        stepQueue.clear();
        faceMode = 0;
        overlayOffsetY = 0.0f;
        bodyOffsetX = 0.0f;
        switch (thisMode) {
            case 1:
                queueSetC();
                break;
            case 2:
                queueSetD();
                break;
            case 3:
                queueSetA();
                break;
            case 8:
                queueSetB();
        }
    }

    /**
     * Picks one of three face-and-arm pairs with equal odds, e.g. roll 0 shows the blink face and
     * the shrug arm; shrug also sets bloodMode, so faceMode 0 no longer returns that arm to the
     * pocket.
     */
    public void playRandomIdle() {
        int roll = battle.getRandom().nextInt(3);
        if (roll == 0) {
            test("blink");
            test("shrug");
        } else if (roll == 1) {
            test("no");
            test("pocket");
        } else if (roll == 2) {
            test("closed");
            test("pocket");
        }

    }

    /**
     * Turns the idle bob off for good, as nothing in this class sets idleEnabled back to true;
     * each case also sets speed, the per-update phase step, and other values only stop the bob.
     */
    public void setFaceExpression(int newFaceMode) {
        idleEnabled = false;
        switch (newFaceMode) {
            case 0:
                faceBitmap = defaultFace;
                speed = 0.5f;
                break;
            case 1:
                speed = 0.2f;
                faceBitmap = battle.getViewport().getSansSprites().getPartX();
                break;
            case 2:
                speed = 0.1f;
                faceBitmap = battle.getViewport().getSansSprites().getPartP();
                break;
            case 3:
                speed = 0.1f;
                faceBitmap = battle.getViewport().getSansSprites().getPartU();
                break;
        }
    }

    public void setSweatLevel(int i) {
        sweatLevel = i;
    }

    @Override
    public void update(float delta) {
        // The queue runs first so updateBody sees the faceMode set during this update.
        advanceQueue();
        updateSweat();
        updateBody();
        // phase bounces between 0 and maxValue (0.5 from the constructor) in steps of
        // unscaleValue(speed), clamped at each end before turning.
        if (increasing) {
            phase += unscaleValue(speed);
            if (phase >= maxValue) {
                phase = maxValue;
                increasing = false;
            }
        } else {
            phase -= unscaleValue(speed);
            if (phase <= 0.0f) {
                phase = 0.0f;
                increasing = true;
            }
        }
        if (idleEnabled) {
            bobTimer += getDelta();
            // Each time bobTimer passes bobRange, bobOffset moves by unscaleValue(2) and reverses
            // after leaving -1..1, so it can overshoot the bound by up to one step.
            if (bobTimer > bobRange) {
                bobTimer -= bobRange;
                if (bobUp) {
                    bobOffset += unscaleValue(2);
                    if (bobOffset > 1.0f) {
                        bobUp = false;
                    }
                } else {
                    bobOffset -= unscaleValue(2);
                    if (bobOffset < -1.0f) {
                        bobUp = true;
                    }
                }
            }
        }
        // While speaking, the face picks between two bitmaps at random every update, overriding
        // any face set meanwhile, and returns to defaultFace when the timer ends.
        if (speechTimer > 0) {
            speechTimer -= getDelta();
            faceBitmap = battle.getViewport().getSansSprites().getPartQ();
            if (battle.getRandom().nextBoolean()) faceBitmap = battle.getViewport().getSansSprites().getPartT();
            if (speechTimer <= 0.0f) {
                speechTimer = 0.0f;
                faceBitmap = defaultFace;
            }
        }
        // Each update picks +10 or -10 times scale at random, e.g. 20 either way at scale 2, which
        // getX adds to x; the offset returns to 0 when the timer ends.
        if (shakeTimer > 0) {
            shakeTimer -= getDelta();
            if (battle.getRandom().nextBoolean()) {
                shakeOffset = scale * 10;
            } else {
                shakeOffset = scale * 10 * -1;
            }
            if (shakeTimer <= 0) {
                shakeTimer = 0;
                shakeOffset = 0.0f;
            }
        }
    }

    public void setShakeTimer(float timer) {
        shakeTimer = timer;
    }

    @Override
    public void draw(Canvas c, Paint p) {
        // Parts draw only when visible is false and renderEnabled is true, in the order stand,
        // arm, face, overlay, so the overlay lands on top.
        if (!visible && renderEnabled) {
            drawStand(c, p, standBitmap);
            drawArm(c, p, armBitmap);
            drawFace(c, p, faceBitmap);
            if (overlayBitmap != null) drawOverlay(c, p, overlayBitmap);
        }
    }

    @Override
    public float getX() {
        return x + shakeOffset;
    }

    /**
     * Matches the command exactly and returns true; an unrecognised one resets the face and
     * bloodMode and returns false.
     */
    @Override
    public boolean test(String test) {
        switch (test) {
            case "RESETEVERYTHING":
                resetFace();
                return true;
            case "no":
                faceBitmap = battle.getViewport().getSansSprites().getPartM();
                return true;
            case "closed":
                faceBitmap = battle.getViewport().getSansSprites().getPartU();
                return true;
            case "blink":
                faceBitmap = battle.getViewport().getSansSprites().getPartO();
                return true;
            case "left":
                faceBitmap = battle.getViewport().getSansSprites().getPartW();
                return true;
            case "right":
                faceBitmap = battle.getViewport().getSansSprites().getPartY();
                return true;
            case "shrug":
                // The shrug, bloodShrug, blood and bodyBloodHold commands set bloodMode so
                // updateBody's faceMode 0 stops putting pocketBitmap back.
                bloodMode = true;
                armBitmap = battle.getViewport().getSansSprites().getPartZ();
                return true;
            case "bloodShrug":
                bloodMode = true;
                armBitmap = battle.getViewport().getSansSprites().getPartC();
                return true;
            case "normal":
                faceBitmap = defaultFace;
                return true;
            case "pocket":
                armBitmap = pocketBitmap;
                return true;
            case "sad":
                faceBitmap = battle.getViewport().getSansSprites().getPartV();
                return true;
            case "stand":
                standBitmap = battle.getViewport().getSansSprites().getPartL();
                return true;
            case "sitting":
                standBitmap = battle.getViewport().getSansSprites().getPartK();
                return true;
            case "blue":
                faceBitmap = battle.getViewport().getSansSprites().getPartQ();
                return true;
            case "yellow":
                faceBitmap = battle.getViewport().getSansSprites().getPartT();
                return true;
            case "blood":
                bloodMode = true;
                pocketBitmap = battle.getViewport().getSansSprites().getPartD();
                armBitmap = pocketBitmap;
                return true;
            case "bodyBloodHold":
                bloodMode = true;
                pocketBitmap = battle.getViewport().getSansSprites().getPartE();
                armBitmap = pocketBitmap;
                // These offsets stay until a position step changes baseY; faceOffsetY is not set
                // back anywhere else in this class.
                faceOffsetY = -25;
                baseY = 5;
                setSweatLevel(0);
                return true;
            case "surprise":
                faceBitmap = battle.getViewport().getSansSprites().getPartS();
                // Changing defaultFace means resetFace, "normal", the end of speech and
                // setFaceExpression(0) all show the new face afterwards.
                defaultFace = battle.getViewport().getSansSprites().getPartN();
                return true;
            case "sweat_1":
                setSweatLevel(1);
                return true;
            case "sweat_2":
                setSweatLevel(2);
                return true;
            case "sweat_3":
                setSweatLevel(3);
                return true;
            case "sweat_off":
                setSweatLevel(0);
                return true;
        }
        resetFace();
        return false;
    }

}
