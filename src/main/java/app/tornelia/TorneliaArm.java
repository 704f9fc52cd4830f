/*
 * Draws and animates a segmented boss figure built from separate head, face, body, upper-arm, wing
 * and hand bitmaps, each placed at an offset from the entity's position. update() advances two
 * small circular wobbles and picks sprites from the numbered attack pattern. It then derives hand
 * positions and a vertical lift from the hand sprites. Once startAttack or startExit is called, it
 * drops the arm and wing or the hands off screen, while startAttack also fires pairs of
 * RotatingBullet objects from a reused pool. Offsets and flip flags are looked up by comparing the
 * current bitmap references, so sprite selection must run before updateArmExtension and
 * applyArmOffsets each frame. draw() layers the parts in a fixed order.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Entity;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class TorneliaArm extends Entity {

    private Bitmap headSprite;
    private Bitmap faceSprite;
    private Bitmap upperArmSprite;
    private Bitmap wingSprite;
    private Bitmap leftHandSprite;
    private Bitmap rightHandSprite;
    private Bitmap bodySprite;
    /**
     * Pool of RotatingBullet instances; spawnBullet recycles a finished one before growing the
     * list, and update and draw only touch it while attacking is set.
     */
    private ArrayList bullets;
    /**
     * Set by startExit; while it and rightHandActive are true, update drops both hands until the
     * left one passes the screen bottom, which clears this flag again.
     */
    boolean leaving;
    /**
     * Counts down by getDelta inside applyAttackPattern; while positive and not hurt, the struck
     * face replaces the pattern's face.
     */
    private float attackTimer;
    boolean attacking;
    /**
     * Set by applyArmOffsets only for the fourth upper-arm sprite; draw then paints the arm a
     * second time after the head and face.
     */
    private boolean flipArm;
    private boolean flipWing;
    /**
     * True while the hands are attached; it is cleared only when the hands finish falling, after
     * which draw skips them and updateArmExtension sinks both extensions.
     */
    private boolean rightHandActive;
    /**
     * Added to dropVelocity once per update during the arm drop, so the fall speeds up per update
     * rather than per unit of delta.
     */
    private float dropAcceleration;
    private float dropVelocity;
    private float rightAcceleration;
    private float rightVelocity;
    /**
     * True from startAttack until the arm and wing pass the screen bottom; it blocks a second
     * startAttack and keeps applyArmOffsets from resetting the accumulating drop offsets.
     */
    private boolean launched;
    private float savedArmOffsetX;
    private float savedArmOffsetY;
    private float headOffsetY;
    private float faceOffsetY;
    private float handOffsetY;
    /**
     * orbitX and orbitY form a small offset on a circle of radius orbitRadiusX, recomputed each
     * update and added to the head, body, arm and wing positions.
     */
    private float orbitX;
    private float orbitAngleLimit;
    private float orbitRadiusX;
    private float orbitAngle;
    private float orbitY;
    private float spinSpeed;
    private float handAngle;
    private float hand2Angle;
    private float hand3Angle;

    private float faceOffsetX;
    private float headOffsetX;
    private float armOffsetX;
    private float armOffsetY;
    private float wingOffsetX;
    private float wingOffsetY;
    private float rightHandX;
    private float leftHandX;
    private float rightHandY;
    private float leftHandY;
    /**
     * extendLeft and extendRight lift the whole figure: getY subtracts the larger of the two, so
     * hand pivots, drop checks and bullet spawns all move with them.
     */
    float extendLeft;
    float extendRight;
    /**
     * Direction flag for the hand sway in drawHands; true means swayAngle is rising.
     */
    boolean swayReversed;
    private boolean bodyVisible;
    /**
     * Values 1 to 20 select a sprite set in applyAttackPattern; any other value, such as 30 from
     * chooseAttack, leaves the current sprites in place.
     */
    private int attackPattern;
    private float patternInterval;
    /**
     * Accumulates delta for the timed pattern cycle; patternInterval is subtracted rather than
     * zeroing it, so leftover time carries into the next step.
     */
    private float shotTimer;
    private int bulletInterval;
    private boolean patternActive;

    float swayAngle;
    float swayCenter;
    float swaySpeed;
    private float bodyOffsetY;
    private float spawnTimer;
    private boolean dropping;
    private float handOffsetX;
    /**
     * Loaded into attackTimer by startAttack and startExit, giving that many delta units of struck
     * face.
     */
    int attackCooldown = 90;
    private int maxBullets;
    /**
     * Recomputed every update by updateArmExtension; drawHands rotates a hand only when its own
     * flag alone is set, so both true means neither hand rotates.
     */
    boolean leftRotating;
    boolean rightRotating;
    /**
     * Set by setHurtState and setDownedState; it stops chooseAttack and skips the struck and
     * broken face overrides.
     */
    boolean hurt;

    /**
     * Only starting values are set here; the first update replaces the face, wing, arm and hand
     * sprites with pattern 1's set and recomputes every offset from them.
     */
    public TorneliaArm(float startX, float startY, BattleState battleState, float size) {
        super(startX, startY, battleState, size);
        // swayAngle starts outside the swayCenter ±5 band, so drawHands first walks it down to at
        // most -1 before the back-and-forth begins.
        swayAngle = 20f;
        swayCenter = 4f;
        swaySpeed = 3f;
        attackPattern = 1;
        patternInterval = 30f;
        patternActive = false;
        rightRotating = true;
        dropVelocity = 0f;
        dropAcceleration = 1.0f;
        dropping = true;
        bodyVisible = true;
        rightHandActive = true;
        orbitAngleLimit = 360f;
        maxBullets = 5;
        rightAcceleration = 1.0f;
        rightVelocity = 0f;
        bulletInterval = 15;
        faceOffsetY = -29.0f;
        faceOffsetX = -1.0f;
        armOffsetX = -35.0f;
        armOffsetY = 2.0f;
        wingOffsetX = 35.0f;
        wingOffsetY = 2.0f;
        rightHandX = 11.0f;
        rightHandY = 47.0f;
        leftHandX = -11.0f;
        leftHandY = 47.0f;
        orbitRadiusX = 1.5f;
        spinSpeed = 120.0f;
        handAngle = 1.5f;
        hand2Angle = 1.5f;
        hand3Angle = 5.0f;
        bodyOffsetY = 10.0f;
        drawRect3 = new Rect();
        // The stored y sits 30 * size lower on screen than startY; getY later subtracts the hand
        // extension from this raw value.
        y = startY + (size * 30.0f);
        headSprite = battleState.getViewport().getTorneliaNeoBodySprites().getHead();
        faceSprite = battleState.getViewport().getTorneliaSpriteLoader().getFace1();
        upperArmSprite = battleState.getViewport().getTorneliaSpriteLoader().getUpperArm6();
        wingSprite = battleState.getViewport().getTorneliaSpriteLoader().getWing6();
        rightHandSprite = battleState.getViewport().getTorneliaSpriteLoader().getRightHand1();
        leftHandSprite = battleState.getViewport().getTorneliaSpriteLoader().getLeftHand1();
        bodySprite = battleState.getViewport().getTorneliaSpriteLoader().getBody();
        bullets = new ArrayList();
    }

    /**
     * Reuses the first bullet whose isFinished() is true, resetting it to the new position and
     * side, so the list only grows when every existing bullet is still in flight.
     */
    private void spawnBullet(float bulletX, float bulletY, boolean rightSide) {
        Iterator bulletIter = bullets.iterator();
        while (bulletIter.hasNext()) {
            RotatingBullet bullet = (RotatingBullet) bulletIter.next();
            if (bullet.isFinished()) {
                bullet.reset(bulletX, bulletY, rightSide);
                return;
            }
        }
        bullets.add(new RotatingBullet(bulletX, bulletY, battle, scale, rightSide));
    }

    private void drawHead(Canvas canvas, Paint paint) {
        drawAligned(canvas, paint, headSprite, orbitX + headOffsetX, orbitY + headOffsetY);
    }

    /**
     * Unlike the head, the face ignores orbitX and orbitY and bobs with handOffsetY from the
     * second wobble in update.
     */
    private void drawFace(Canvas canvas, Paint paint) {
        drawAligned(canvas, paint, faceSprite, faceOffsetX, handOffsetY + faceOffsetY);
    }

    private void drawBody(Canvas canvas, Paint paint) {
        drawAligned(canvas, paint, bodySprite, orbitX, orbitY + bodyOffsetY);
    }

    private void drawUpperArm(Canvas canvas, Paint paint) {
        drawAligned(canvas, paint, upperArmSprite, orbitX + armOffsetX, orbitY + armOffsetY);
    }

    /**
     * The sway advances here rather than in update, so its speed follows the draw rate; swayAngle
     * moves by scaleWidth(swaySpeed) per call and turns round once it passes swayCenter ±5,
     * overshooting by up to one step, so with swayCenter 4 it swings between about -1 and 9.
     */
    private void drawHands(Canvas canvas, Paint paint) {
        if (swayReversed) {
            swayAngle += scaleWidth(swaySpeed);
            if (swayAngle >= swayCenter + 5.0f) {
                swayReversed = false;
            }
        }
        else {
            swayAngle -= scaleWidth(swaySpeed);
            if (swayAngle <= swayCenter - 5.0f) {
                swayReversed = true;
            }
        }

        // The pivot is the same offset drawAligned receives, moved right by half the scaled sprite
        // width, at the hand's y offset; save and restore use identical conditions so the canvas
        // matrix stays balanced.
        if (leftRotating && !rightRotating) {
            canvas.save();
            canvas.rotate(swayAngle,
                    getX() + leftHandX + ((leftHandSprite.getWidth() / 2.0f) * scale),
                    getY() + leftHandY);
        }

        drawAligned(canvas, paint, leftHandSprite, leftHandX, leftHandY);

        if (leftRotating && !rightRotating) {
            canvas.restore();
        }

        // The right hand mirrors the left: it turns by -swayAngle around a pivot moved left by
        // half its scaled width.
        if (rightRotating && !leftRotating) {
            canvas.save();
            canvas.rotate(-swayAngle,
                    getX() + rightHandX - ((rightHandSprite.getWidth() / 2.0f) * scale),
                    getY() + rightHandY);
        }

        drawAligned(canvas, paint, rightHandSprite, rightHandX, rightHandY);

        if (rightRotating && !leftRotating) {
            canvas.restore();
        }
    }

    private void drawWing(Canvas canvas, Paint paint) {
        drawAligned(canvas, paint, wingSprite, orbitX + wingOffsetX, orbitY + wingOffsetY);
    }

    private void drawBullets(Canvas canvas, Paint paint) {
        Iterator bulletIter = bullets.iterator();
        while (bulletIter.hasNext()) {
            ((Sprite2) bulletIter.next()).draw(canvas, paint);
        }
    }

    /**
     * Places the wing and upper arm by comparing the current bitmap references against each loader
     * sprite; the arm table mirrors the wing table in x, and only the fourth sprite of each sets
     * its flip flag. A sprite that matches no entry keeps the previous offsets and flag.
     */
    private void applyArmOffsets() {
        if (wingSprite == battle.getViewport().getTorneliaSpriteLoader().getWing1()) {
            wingOffsetX = 35.0f;
            wingOffsetY = 2.0f;
            flipWing = false;
        }
        if (wingSprite == battle.getViewport().getTorneliaSpriteLoader().getWing2()) {
            wingOffsetX = 35.0f;
            wingOffsetY = -19.0f;
            flipWing = false;
        }
        if (wingSprite == battle.getViewport().getTorneliaSpriteLoader().getWing3()) {
            wingOffsetX = 35.0f;
            wingOffsetY = -16.0f;
            flipWing = false;
        }
        if (wingSprite == battle.getViewport().getTorneliaSpriteLoader().getWing4()) {
            wingOffsetX = 20f;
            wingOffsetY = -6.0f;
            flipWing = true;
        }
        if (wingSprite == battle.getViewport().getTorneliaSpriteLoader().getWing5()) {
            wingOffsetX = 18f;
            wingOffsetY = -38.0f;
            flipWing = false;
        }
        if (wingSprite == battle.getViewport().getTorneliaSpriteLoader().getWing6()) {
            wingOffsetX = 32f;
            wingOffsetY = -3.0f;
            flipWing = false;
        }
        if (upperArmSprite == battle.getViewport().getTorneliaSpriteLoader().getUpperArm1()) {
            armOffsetX = -35.0f;
            armOffsetY = 2.0f;
            flipArm = false;
        }
        if (upperArmSprite == battle.getViewport().getTorneliaSpriteLoader().getUpperArm2()) {
            armOffsetX = -35.0f;
            armOffsetY = -19.0f;
            flipArm = false;
        }
        if (upperArmSprite == battle.getViewport().getTorneliaSpriteLoader().getUpperArm3()) {
            armOffsetX = -35.0f;
            armOffsetY = -16.0f;
            flipArm = false;
        }
        if (upperArmSprite == battle.getViewport().getTorneliaSpriteLoader().getUpperArm4()) {
            armOffsetX = -20f;
            armOffsetY = -6.0f;
            flipArm = true;
        }
        if (upperArmSprite == battle.getViewport().getTorneliaSpriteLoader().getUpperArm5()) {
            armOffsetX = -18f;
            armOffsetY = -38.0f;
            flipArm = false;
        }
        if (upperArmSprite == battle.getViewport().getTorneliaSpriteLoader().getUpperArm6()) {
            armOffsetX = -32f;
            armOffsetY = -3.0f;
            flipArm = false;
        }
        savedArmOffsetY = armOffsetY;
        savedArmOffsetX = armOffsetX;
    }

    /**
     * Clearing both rotation flags first means they end up true only for the third and fifth hand
     * sprites while the hands are attached, and false in every other case.
     */
    private void updateArmExtension() {
        leftRotating = false;
        rightRotating = false;

        // Hands attached: offsets depend on the current hand sprites
        if (rightHandActive && !leaving) {
            if (rightHandSprite == battle.getViewport().getTorneliaSpriteLoader().getRightHand1()) {
                rightHandX = 11.0f;
                extendRight = 30.0f * scale;
            }
            if (rightHandSprite == battle.getViewport().getTorneliaSpriteLoader().getRightHand2()) {
                rightHandX = 6.0f;
                extendRight = 60.0f * scale;
            }
            if (rightHandSprite == battle.getViewport().getTorneliaSpriteLoader().getRightHand3()) {
                rightHandX = 11.0f;
                extendRight = 40.0f * scale;
                rightRotating = true;
            }
            if (rightHandSprite == battle.getViewport().getTorneliaSpriteLoader().getRightHand4()) {
                rightHandX = 8f;
                extendRight = 30.0f * scale;
            }
            if (rightHandSprite == battle.getViewport().getTorneliaSpriteLoader().getRightHand5()) {
                rightHandX = 35.0f;
                extendRight = 5.0f;
                rightRotating = true;
            }
            if (leftHandSprite == battle.getViewport().getTorneliaSpriteLoader().getLeftHand1()) {
                leftHandX = -11.0f;
                extendLeft = 30.0f * scale;
            }
            if (leftHandSprite == battle.getViewport().getTorneliaSpriteLoader().getLeftHand2()) {
                leftHandX = -6.0f;
                extendLeft = 60.0f * scale;
            }
            if (leftHandSprite == battle.getViewport().getTorneliaSpriteLoader().getLeftHand3()) {
                leftHandX = -11.0f;
                extendLeft = 40.0f * scale;
                leftRotating = true;
            }
            if (leftHandSprite == battle.getViewport().getTorneliaSpriteLoader().getLeftHand4()) {
                leftHandX = -8f;
                extendLeft = 30.0f * scale;
            }
            if (leftHandSprite == battle.getViewport().getTorneliaSpriteLoader().getLeftHand5()) {
                leftHandX = -35.0f;
                extendLeft = 5.0f * scale;
                leftRotating = true;
            }
        } else {
            // Hands gone: sink the extension down to its minimum
            if (extendLeft > -5.0f * scale) {
                // Drops by scaleWidth(50) per update and clamps at -5 * scale, so getY settles at
                // y + 5 * scale; this branch also runs while the hands are falling, which keeps
                // the sprite table from overwriting rightHandX and leftHandX mid-fall.
                extendLeft -= scaleWidth(50.0f);
                if (extendLeft <= -5.0f * scale) {
                    extendLeft = -5.0f * scale;
                }
            }
            if (extendRight > -5.0f * scale) {
                extendRight -= scaleWidth(50.0f);
                if (extendRight <= -5.0f * scale) {
                    extendRight = -5.0f * scale;
                }
            }
            // With spinSpeed at zero both wobbles in update freeze, and nothing in this class
            // raises it again.
            spinSpeed = 0.0f;
        }
    }

    /**
     * Only patterns 1 to 20 have cases; patterns 4, 7, 9 and 13 leave the face unchanged, and
     * values outside the range, such as 30, keep whatever sprites were last set, including the
     * special set.
     */
    private void applyAttackPattern() {
        switch (attackPattern) {
            default:
                break;
            case 1:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace1();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing1();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm1();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand1();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand1();
                break;
            case 2:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace2();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing5();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm3();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand3();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand4();
                break;
            case 3:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace3();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing6();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm1();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand3();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand2();
                break;
            case 4:
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing6();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm6();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand1();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand3();
                break;
            case 5:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace4();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing6();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm4();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand1();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand5();
                break;
            case 6:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace5();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing1();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm6();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand1();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand3();
                break;
            case 7:
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing2();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm4();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand2();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand3();
                break;
            case 8:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace6();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing2();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm2();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand3();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand5();
                break;
            case 9:
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing2();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm6();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand4();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand4();
                break;
            case 10:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace7();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing2();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm4();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand5();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand4();
                break;
            case 11:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace1();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing4();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm1();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand5();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand4();
                break;
            case 12:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace2();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing4();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm2();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand3();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand1();
                break;
            case 13:
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing6();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm5();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand2();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand2();
                break;
            case 14:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace4();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing2();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm4();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand2();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand2();
                break;
            case 15:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace3();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing1();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm5();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand5();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand1();
                break;
            case 16:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace7();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing3();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm3();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand3();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand3();
                break;
            case 17:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace6();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing4();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm4();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand3();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand3();
                break;
            case 18:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace3();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing4();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm6();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand5();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand5();
                break;
            case 19:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace2();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing5();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm6();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand5();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand5();
                break;
            case 20:
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFace4();
                wingSprite = battle.getViewport().getTorneliaSpriteLoader().getWing1();
                upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getUpperArm5();
                rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getRightHand1();
                leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getLeftHand3();
                break;
        }

        // When hurt, these overrides are skipped and the switch's face stands, so a hurt or downed
        // face survives only while the pattern leaves faceSprite untouched.
        if (!hurt) {
            // The struck face wins while attackTimer is positive, and the early return skips the
            // broken-face check for that update; because the timer only counts down here, it stays
            // frozen while hurt.
            if (attackTimer > 0f) {
                attackTimer -= getDelta();
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFaceStruck();
                return;
            }
            // Once the arm has dropped or the hands are gone, the broken face replaces the pattern
            // face on every update.
            if (!dropping || !rightHandActive) {
                faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFaceBroken();
            }
        }
    }

    // Public API

    public void hideBody() {
        // Hides the body sprite and swaps to the loader's no-body head; showBody reverses both.
        bodyVisible = false;
        headSprite = battle.getViewport().getTorneliaSpriteLoader().getHeadNoBody();
    }

    /**
     * Trigger for the arm drop and bullet fire: it is ignored while launched or attacking, and it
     * zeroes dropVelocity so the fall starts from rest and arms the struck face for
     * attackCooldown.
     */
    public void startAttack() {
        if (launched || attacking) {
            return;
        }

        savedArmOffsetY = armOffsetY;
        savedArmOffsetX = armOffsetX;
        dropVelocity = 0f;
        launched = true;
        attacking = true;
        battle.getEffectsEngine().playSound646();
        attackTimer = attackCooldown;
    }

    /**
     * Starts the hands falling; update does the motion while rightHandActive is true and clears
     * leaving once the left hand passes the screen bottom.
     */
    public void startExit() {
        if (leaving) {
            return;
        }

        leaving = true;
        battle.getEffectsEngine().playSound646();
        attackTimer = attackCooldown;
    }

    /**
     * Swaps in the special sprite set; applyAttackPattern keeps it only while attackPattern is
     * outside 1 to 20, since any case in that range overwrites these fields.
     */
    public void setSpecialSprites() {
        faceSprite = battle.getViewport().getTorneliaSpriteLoader().getSpecialFace();
        wingSprite = battle.getViewport().getTorneliaSpriteLoader().getSpecialWing();
        upperArmSprite = battle.getViewport().getTorneliaSpriteLoader().getSpecialUpperArm();
        rightHandSprite = battle.getViewport().getTorneliaSpriteLoader().getSpecialRightHand();
        leftHandSprite = battle.getViewport().getTorneliaSpriteLoader().getSpecialLeftHand();
    }

    public void setHurtState() {
        hurt = true;
        faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFaceHurt();
    }

    /**
     * Turns on the timed pattern cycle in update; interval is measured in the same units getDelta
     * returns.
     */
    public void enableShotPattern(float interval) {
        patternActive = true;
        patternInterval = interval;
    }

    public void resetPattern() {
        attackPattern = 1;
    }

    /**
     * Picks a random pattern from 1 to 20 unless launched, then on a one-in-three roll overrides
     * it with 30 and the special sprites, which last until the pattern changes again; a hurt
     * figure keeps its pattern.
     */
    public void chooseAttack() {
        if (hurt) {
            return;
        }

        if (!launched) {
            attackPattern = battle.getRandom().nextInt(20) + 1;
        }

        if (battle.getRandom().nextInt(3) == 0) {
            attackPattern = 30;
            setSpecialSprites();
        }
    }

    public void setDownedState() {
        hurt = true;
        faceSprite = battle.getViewport().getTorneliaSpriteLoader().getFaceDowned();
    }

    public void showBody() {
        bodyVisible = true;
        headSprite = battle.getViewport().getTorneliaNeoBodySprites().getHead();
    }

    @Override
    public void resetState() {
        // The body is restored after the base reset, so a hidden body does not carry over.
        super.resetState();
        showBody();
    }

    /**
     * Order matters: sprites are chosen first, hand extension and arm offsets are then read from
     * those sprites, and the drop and bullet steps use the resulting getY().
     */
    @Override
    public void update(float delta) {
        // Orbit offset shared by head, body, arms and wings
        orbitAngle -= scaleWidth(spinSpeed);
        // The angle resets to 360 instead of wrapping, so the remainder below zero is dropped;
        // from the initial 0, the first step lands below zero and snaps to 360.
        if (orbitAngle < 0f) {
            orbitAngle = 360f;
        }
        // Subtracting the centre passed in leaves only the small orbit offset that the draw
        // helpers add to each part.
        orbitX = MathUtil.circleX(orbitAngle, orbitRadiusX, getX()) - getX();
        orbitY = MathUtil.circleY(orbitAngle, orbitRadiusX, getY()) - getY();

        // Second orbit, used for the face offset
        handAngle -= scaleWidth(spinSpeed);
        if (handAngle < 0f) {
            handAngle = orbitAngleLimit;
        }
        // hand2Angle and hand3Angle are passed where orbitRadiusX is passed above; handOffsetY
        // drives the face bob in drawFace.
        handOffsetY = MathUtil.circleY(handAngle, hand2Angle, getY()) - getY();
        handOffsetX = MathUtil.circleY(handAngle, hand3Angle, getY()) - getY();

        applyAttackPattern();
        updateArmExtension();

        // Skipped during the drop so the accumulated fall offsets are not reset to the table
        // values.
        if (!launched) {
            applyArmOffsets();
        }

        if (patternActive) {
            shotTimer += getDelta();
            // Subtracting keeps the leftover: with interval 30 and delta 1, the pattern steps on
            // the 31st update and every 30th after, wrapping from 20, or from 30, back to 1.
            if (shotTimer > patternInterval) {
                shotTimer -= patternInterval;
                if (++attackPattern > 20) {
                    attackPattern = 1;
                }
            }
        }

        // Arms fall away: accelerate downward until below the screen
        if (dropping && launched) {
            // Velocity grows by dropAcceleration per update, so after n updates the arm has fallen
            // n(n+1)/2, for example 55 after 10; the arm and wing also spread 4 apart each update.
            dropVelocity += dropAcceleration;
            wingOffsetY += dropVelocity;
            wingOffsetX += 4.0f;
            armOffsetY += dropVelocity;
            armOffsetX -= 4.0f;
            // Ending the drop clears both dropping and launched, so draw stops painting the arm
            // and wing and applyArmOffsets runs again.
            if (getY() + armOffsetY > battle.getScreenHeight()) {
                dropping = false;
                launched = false;
            }
        }

        // Hands fall away the same way
        if (rightHandActive && leaving) {
            // Both hands share one velocity, and only the left hand is tested against the screen
            // bottom; getY also grows here as the extensions sink, so that edge is reached sooner.
            rightVelocity += rightAcceleration;
            leftHandY += rightVelocity;
            leftHandX -= 4.0f;
            rightHandY += rightVelocity;
            rightHandX += 4.0f;
            if (getY() + leftHandY > battle.getScreenHeight()) {
                rightHandActive = false;
                leaving = false;
            }
        }

        // Spawn attack bullets each interval
        if (attacking) {
            // Fires a mirrored pair every bulletInterval delta units, 13 * scale either side of
            // getX() and 8 * scale above getY() minus headOffsetY, reusing finished bullets
            // through spawnBullet.
            spawnTimer += getDelta();
            if (spawnTimer > bulletInterval) {
                spawnTimer -= bulletInterval;
                spawnBullet(
                        getX() + headOffsetX + (13f * scale),
                        (getY() - headOffsetY) - (8.0f * scale),
                        true);
                spawnBullet(
                        (getX() - headOffsetX) - (13f * scale),
                        (getY() - headOffsetY) - (8.0f * scale),
                        false);
            }

            // Bullets advance only while attacking, which matches draw, since it also shows them
            // only then.
            Iterator bulletIter = bullets.iterator();
            while (bulletIter.hasNext()) {
                ((RotatingBullet) bulletIter.next()).update(delta);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!renderEnabled) {
            return;
        }

        // Painting order sets the layering: bullets at the back, then the hands, then the arm and
        // wing behind the head and face, and the body last on top.
        if (attacking) {
            drawBullets(canvas, paint);
        }
        if (rightHandActive) {
            drawHands(canvas, paint);
        }
        // The arm and wing are gated on the inherited updateEnabled and collidable flags
        // respectively, and are drawn only until they have fallen.
        if (dropping) {
            if (updateEnabled) {
                drawUpperArm(canvas, paint);
            }
            if (collidable) {
                drawWing(canvas, paint);
            }
        }
        drawHead(canvas, paint);
        drawFace(canvas, paint);
        // A flipped limb is painted again here, so it appears both behind and in front of the head
        // and face.
        if (dropping) {
            if (flipWing && collidable) {
                drawWing(canvas, paint);
            }
            if (flipArm && updateEnabled) {
                drawUpperArm(canvas, paint);
            }
        }
        if (bodyVisible) {
            drawBody(canvas, paint);
        }
    }

    /**
     * Lifts the reported position by the larger hand extension and lowers it when both sink below
     * zero; in this class the raw y is set only in the constructor.
     */
    @Override
    public float getY() {
        return y - Math.max(extendLeft, extendRight);
    }
}
