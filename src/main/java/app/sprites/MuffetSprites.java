/*
 * Serves one character's sprites by cutting them out of two sheet images, one for the body and one
 * for attacks, that are loaded only when a getter first needs them. Each public getter checks its
 * own field, and on a miss crops a fixed region from a sheet, or flips another getter's result
 * horizontally, then stores and returns it. The sheets and every crop are kept for the life of the
 * instance, so repeated calls hand back the same Bitmap object. No call order is required, because
 * a mirrored getter fills the plain sprite's cache itself and a crop loads its sheet on demand.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import app.geom.SoulRenderer;

/**
 * The Context and alignment go straight to SpriteLoader, which supplies loadSprite, cropBitmap and
 * flipHorizontal. This subclass adds only the per-sprite fields and the check-then-fill caching
 * around those calls.
 */
public class MuffetSprites extends SpriteLoader {
    /**
     * Like every Bitmap field here, this stays null until its getter first runs. A null result
     * from cropBitmap leaves it null, so the next call tries the crop again.
     */
    private Bitmap leftArm;
    /**
     * The fields on this line and the next eight lines all come from the body sheet, in regions
     * that share one size and are laid out in rows.
     */
    private Bitmap biscutImage, gapSprite, jumpFrame0, jumpFrame1, jumpFrame2, jumpFrame3;
    private Bitmap holdSprite, donutImage, flowerImage, spiderImage, bodyCore, upperBack;
    private Bitmap lowerBack, base, rightFace, leftFace, rightArm, rearShape;
    private Bitmap frontShape, rightHip, leftHip, headShape, leftEar, rightEar;
    private Bitmap leftLeg, rightLeg, leftFoot, rightFoot, leftHorn, rightHorn;
    private Bitmap leftLowerLeg, rightLowerLeg, raisedRightArm, raisedLeftArm, frontShapeA, frontShapeB;
    private Bitmap frontShapeC, rearShapeA, rearShapeB, rearShapeC, leftHipA, leftHipB;
    private Bitmap leftHipC, rightHipA, rightHipB, rightHipC, headShapeA, headShapeB;
    private Bitmap headShapeC, spiderSprite, spiderSpriteAlt, throwSprite;

    /**
     * Each sheet is decoded once and reused for every crop taken from it. A null load is not
     * remembered, so it is retried on the next request.
     */
    private Bitmap bodySheet, attackSheet;
    /**
     * The mirrored fields hold flipped copies and are kept apart from the unflipped ones, so both
     * orientations stay cached side by side.
     */
    private Bitmap hatBase, bell, mirroredBell, mouth, mirroredMouth, jaw, mirroredJaw;
    private Bitmap eyeSmall, eyeBig, eyeA, mirroredEyeA, headShell, mirroredHeadShell;
    private Bitmap legLeft, legRight, mirroredLegRight, legMid, mirroredLegMid;
    private Bitmap armLeft, mirroredArmLeft;
    private Bitmap smallSpiderA, spiderB, spiderC, spiderD, mirroredSmallSpiderA, mirroredSpiderB, mirroredSpiderC, mirroredSpiderD;
    private Bitmap gemA, gemB, gemC, gemD, mirroredGemA, mirroredGemB, mirroredGemC, mirroredGemD;
    private Bitmap dotA, dotB, dotC, dotD;
    private Bitmap webA, webB, webC, webD, webE, webF, webG;
    /**
     * All of these are cut from the attack sheet. The body sheet is never loaded for them.
     */
    private Bitmap attackA, attackB, attackC, attackD, attackE, attackF, attackBig, attackMid, attackTall;

    /**
     * Nothing is loaded here. Building an instance costs no image decoding until the first getter
     * call.
     */
    public MuffetSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    /**
     * Reads the sheet under the "muffet/attacks/" path with the name "attacks". Whatever
     * loadSprite returns is stored, and only a non-null value stops later reloads.
     */
    private Bitmap loadAttackSheet() {
        if (attackSheet != null) return attackSheet;
        attackSheet = loadSprite("muffet/attacks/", "attacks");
        return attackSheet;
    }

    /**
     * Loads the body sheet from "muffet/body/" with the name "body" on first use. It follows the
     * same caching rule as loadAttackSheet.
     */
    private Bitmap loadBodySheet() {
        if (bodySheet != null) return bodySheet;
        bodySheet = loadSprite("muffet/body/", "body");
        return bodySheet;
    }

    /**
     * Goes through getBell rather than cropping again, so a first call here fills both bell
     * caches, and the flip runs only once.
     */
    public Bitmap getMirroredBell() {
        if (mirroredBell != null) return mirroredBell;
        mirroredBell = flipHorizontal(getBell());
        return mirroredBell;
    }

    public Bitmap getBell() {
        if (bell != null) return bell;
        bell = cropBitmap(loadBodySheet(), 48, 25, 15, 15);
        return bell;
    }

    /**
     * This is the largest body-sheet crop, starting at the first offset (1, 1) with extents 46 and
     * 49.
     */
    public Bitmap getHatBase() {
        if (hatBase != null) return hatBase;
        hatBase = cropBitmap(loadBodySheet(), 1, 1, 46, 49);
        return hatBase;
    }

    /**
     * The small spiders sit on one row at 99, and their letters do not follow position. D is at 1
     * with extents 7 by 9, then B at 9, C at 17 and A at 25, each 5 by 5. Reading the numbers as
     * left, top, width, height, D ends at 8 and B starts one past that.
     */
    public Bitmap getSmallSpiderA() {
        if (smallSpiderA != null) return smallSpiderA;
        smallSpiderA = cropBitmap(loadBodySheet(), 25, 99, 5, 5);
        return smallSpiderA;
    }

    public Bitmap getMirroredSmallSpiderA() {
        if (mirroredSmallSpiderA != null) return mirroredSmallSpiderA;
        mirroredSmallSpiderA = flipHorizontal(getSmallSpiderA());
        return mirroredSmallSpiderA;
    }

    public Bitmap getSpiderB() {
        if (spiderB != null) return spiderB;
        spiderB = cropBitmap(loadBodySheet(), 9, 99, 5, 5);
        return spiderB;
    }

    public Bitmap getMirroredSpiderB() {
        if (mirroredSpiderB != null) return mirroredSpiderB;
        mirroredSpiderB = flipHorizontal(getSpiderB());
        return mirroredSpiderB;
    }

    public Bitmap getSpiderC() {
        if (spiderC != null) return spiderC;
        spiderC = cropBitmap(loadBodySheet(), 17, 99, 5, 5);
        return spiderC;
    }

    public Bitmap getMirroredSpiderC() {
        if (mirroredSpiderC != null) return mirroredSpiderC;
        mirroredSpiderC = flipHorizontal(getSpiderC());
        return mirroredSpiderC;
    }

    public Bitmap getSpiderD() {
        if (spiderD != null) return spiderD;
        spiderD = cropBitmap(loadBodySheet(), 1, 99, 7, 9);
        return spiderD;
    }

    public Bitmap getMirroredSpiderD() {
        if (mirroredSpiderD != null) return mirroredSpiderD;
        mirroredSpiderD = flipHorizontal(getSpiderD());
        return mirroredSpiderD;
    }

    /**
     * Unlike the other two legs, this one has no mirrored getter. legRight and legMid share
     * extents 14 by 30, at 48 and 63 on row 41.
     */
    public Bitmap getLegLeft() {
        if (legLeft != null) return legLeft;
        legLeft = cropBitmap(loadBodySheet(), 48, 1, 15, 23);
        return legLeft;
    }

    public Bitmap getLegMid() {
        if (legMid != null) return legMid;
        legMid = cropBitmap(loadBodySheet(), 63, 41, 14, 30);
        return legMid;
    }

    public Bitmap getMirroredLegMid() {
        if (mirroredLegMid != null) return mirroredLegMid;
        mirroredLegMid = flipHorizontal(getLegMid());
        return mirroredLegMid;
    }

    public Bitmap getLegRight() {
        if (legRight != null) return legRight;
        legRight = cropBitmap(loadBodySheet(), 48, 41, 14, 30);
        return legRight;
    }

    public Bitmap getMirroredLegRight() {
        if (mirroredLegRight != null) return mirroredLegRight;
        mirroredLegRight = flipHorizontal(getLegRight());
        return mirroredLegRight;
    }

    /**
     * The gems occupy row 109 with width 5 and a step of 6: D at 1, B at 7, C at 13, A at 19. So
     * the letter again does not give the order on the sheet.
     */
    public Bitmap getGemA() {
        if (gemA != null) return gemA;
        gemA = cropBitmap(loadBodySheet(), 19, 109, 5, 5);
        return gemA;
    }

    public Bitmap getMirroredGemA() {
        if (mirroredGemA != null) return mirroredGemA;
        mirroredGemA = flipHorizontal(getGemA());
        return mirroredGemA;
    }

    public Bitmap getGemB() {
        if (gemB != null) return gemB;
        gemB = cropBitmap(loadBodySheet(), 7, 109, 5, 5);
        return gemB;
    }

    public Bitmap getMirroredGemB() {
        if (mirroredGemB != null) return mirroredGemB;
        mirroredGemB = flipHorizontal(getGemB());
        return mirroredGemB;
    }

    public Bitmap getGemC() {
        if (gemC != null) return gemC;
        gemC = cropBitmap(loadBodySheet(), 13, 109, 5, 5);
        return gemC;
    }

    public Bitmap getMirroredGemC() {
        if (mirroredGemC != null) return mirroredGemC;
        mirroredGemC = flipHorizontal(getGemC());
        return mirroredGemC;
    }

    public Bitmap getGemD() {
        if (gemD != null) return gemD;
        gemD = cropBitmap(loadBodySheet(), 1, 109, 5, 5);
        return gemD;
    }

    public Bitmap getMirroredGemD() {
        if (mirroredGemD != null) return mirroredGemD;
        mirroredGemD = flipHorizontal(getGemD());
        return mirroredGemD;
    }

    public Bitmap getArmLeft() {
        if (armLeft != null) return armLeft;
        armLeft = cropBitmap(loadBodySheet(), 64, 1, 15, 17);
        return armLeft;
    }

    public Bitmap getMirroredArmLeft() {
        if (mirroredArmLeft != null) return mirroredArmLeft;
        mirroredArmLeft = flipHorizontal(getArmLeft());
        return mirroredArmLeft;
    }

    /**
     * Shares row 78 with the mouth, jaw and head shell. That keeps these face parts in one band of
     * the body sheet.
     */
    public Bitmap getEyeA() {
        if (eyeA != null) return eyeA;
        eyeA = cropBitmap(loadBodySheet(), 67, 78, 10, 10);
        return eyeA;
    }

    public Bitmap getMirroredEyeA() {
        if (mirroredEyeA != null) return mirroredEyeA;
        mirroredEyeA = flipHorizontal(getEyeA());
        return mirroredEyeA;
    }

    public Bitmap getHeadShell() {
        if (headShell != null) return headShell;
        headShell = cropBitmap(loadBodySheet(), 44, 78, 22, 15);
        return headShell;
    }

    public Bitmap getMirroredHeadShell() {
        if (mirroredHeadShell != null) return mirroredHeadShell;
        mirroredHeadShell = flipHorizontal(getHeadShell());
        return mirroredHeadShell;
    }

    /**
     * F sits at (1, 1) and A directly below it at (1, 130), both 116 by 128. 1 plus 128 reaches
     * 129, one short of A's top.
     */
    public Bitmap getAttackA() {
        if (attackA != null) return attackA;
        attackA = cropBitmap(loadAttackSheet(), 1, 130, 116, 128);
        return attackA;
    }

    public Bitmap getAttackB() {
        if (attackB != null) return attackB;
        // B to E form a column at 118, which is 1 + 116 + 1, just right of A and F. Each is 196 by
        // 100, and the tops step by 101: 1, 102, 203, 304.
        attackB = cropBitmap(loadAttackSheet(), 118, 1, 196, 100);
        return attackB;
    }

    public Bitmap getAttackC() {
        if (attackC != null) return attackC;
        attackC = cropBitmap(loadAttackSheet(), 118, 102, 196, 100);
        return attackC;
    }

    public Bitmap getAttackD() {
        if (attackD != null) return attackD;
        attackD = cropBitmap(loadAttackSheet(), 118, 203, 196, 100);
        return attackD;
    }

    public Bitmap getAttackE() {
        if (attackE != null) return attackE;
        attackE = cropBitmap(loadAttackSheet(), 118, 304, 196, 100);
        return attackE;
    }

    public Bitmap getAttackF() {
        if (attackF != null) return attackF;
        attackF = cropBitmap(loadAttackSheet(), 1, 1, 116, 128);
        return attackF;
    }

    /**
     * The dots lie on row 115 with width 4 and a step of 5: D at 1, B at 6, C at 11, A at 16.
     */
    public Bitmap getDotA() {
        if (dotA != null) return dotA;
        dotA = cropBitmap(loadBodySheet(), 16, 115, 4, 6);
        return dotA;
    }

    public Bitmap getDotB() {
        if (dotB != null) return dotB;
        dotB = cropBitmap(loadBodySheet(), 6, 115, 4, 6);
        return dotB;
    }

    public Bitmap getDotC() {
        if (dotC != null) return dotC;
        dotC = cropBitmap(loadBodySheet(), 11, 115, 4, 6);
        return dotC;
    }

    public Bitmap getDotD() {
        if (dotD != null) return dotD;
        dotD = cropBitmap(loadBodySheet(), 1, 115, 4, 6);
        return dotD;
    }

    public Bitmap getWebA() {
        if (webA != null) return webA;
        // A and B are both 7 by 5 and stacked, B's top at 290 being 284 + 5 + 1. C below starts at
        // 9 = 1 + 7 + 1, to their right.
        webA = cropBitmap(loadAttackSheet(), 1, 284, 7, 5);
        return webA;
    }

    public Bitmap getWebB() {
        if (webB != null) return webB;
        webB = cropBitmap(loadAttackSheet(), 1, 290, 7, 5);
        return webB;
    }

    public Bitmap getWebC() {
        if (webC != null) return webC;
        webC = cropBitmap(loadAttackSheet(), 9, 284, 20, 9);
        return webC;
    }

    /**
     * Row 259 holds attackTall at 1, attackMid at 26 = 1 + 24 + 1, and this 20 by 24 crop at 76.
     */
    public Bitmap getAttackBig() {
        if (attackBig != null) return attackBig;
        attackBig = cropBitmap(loadAttackSheet(), 76, 259, 20, 24);
        return attackBig;
    }

    public Bitmap getAttackTall() {
        if (attackTall != null) return attackTall;
        attackTall = cropBitmap(loadAttackSheet(), 1, 259, 24, 24);
        return attackTall;
    }

    /**
     * eyeSmall follows at 27 = 1 + 25 + 1 on the same row 51.
     */
    public Bitmap getEyeBig() {
        if (eyeBig != null) return eyeBig;
        eyeBig = cropBitmap(loadBodySheet(), 1, 51, 25, 26);
        return eyeBig;
    }

    public Bitmap getMirroredMouth() {
        if (mirroredMouth != null) return mirroredMouth;
        mirroredMouth = flipHorizontal(getMouth());
        return mirroredMouth;
    }

    public Bitmap getMouth() {
        if (mouth != null) return mouth;
        mouth = cropBitmap(loadBodySheet(), 1, 78, 26, 20);
        return mouth;
    }

    public Bitmap getEyeSmall() {
        if (eyeSmall != null) return eyeSmall;
        eyeSmall = cropBitmap(loadBodySheet(), 27, 51, 18, 16);
        return eyeSmall;
    }

    public Bitmap getMirroredJaw() {
        if (mirroredJaw != null) return mirroredJaw;
        mirroredJaw = flipHorizontal(getJaw());
        return mirroredJaw;
    }

    /**
     * D to G share row 352 at 17 by 14 with a step of 18: 1, 19, 37, 55. Their getters are
     * interleaved with others, but the offsets stay in that order.
     */
    public Bitmap getWebD() {
        if (webD != null) return webD;
        webD = cropBitmap(loadAttackSheet(), 1, 352, 17, 14);
        return webD;
    }

    /**
     * Starts at 28, which is 1 + 26 + 1, just past the mouth on row 78. getMirroredJaw builds on
     * this crop.
     */
    public Bitmap getJaw() {
        if (jaw != null) return jaw;
        jaw = cropBitmap(loadBodySheet(), 28, 78, 15, 17);
        return jaw;
    }

    public Bitmap getWebE() {
        if (webE != null) return webE;
        webE = cropBitmap(loadAttackSheet(), 19, 352, 17, 14);
        return webE;
    }

    public Bitmap getWebF() {
        if (webF != null) return webF;
        webF = cropBitmap(loadAttackSheet(), 37, 352, 17, 14);
        return webF;
    }

    public Bitmap getWebG() {
        if (webG != null) return webG;
        webG = cropBitmap(loadAttackSheet(), 55, 352, 17, 14);
        return webG;
    }

    public Bitmap getAttackMid() {
        if (attackMid != null) return attackMid;
        attackMid = cropBitmap(loadAttackSheet(), 26, 259, 24, 24);
        return attackMid;
    }

    /**
     * From here the small parts use an 8 by 9 grid with columns at 1, 10, 19, 28, 37, 46, 55, 64
     * (step 9) and rows starting at 122 and stepping by 10. So this is row 122, column 1.
     */
    public Bitmap getBiscutImage() {
        if (biscutImage != null) return biscutImage;
        biscutImage = cropBitmap(loadBodySheet(), 1, 122, 8, 9);
        return biscutImage;
    }

    public Bitmap getGapSprite() {
        if (gapSprite != null) return gapSprite;
        gapSprite = cropBitmap(loadBodySheet(), 10, 122, 8, 9);
        return gapSprite;
    }

    public Bitmap getJumpFrame0() {
        if (jumpFrame0 != null) return jumpFrame0;
        jumpFrame0 = cropBitmap(loadBodySheet(), 19, 122, 8, 9);
        return jumpFrame0;
    }

    public Bitmap getJumpFrame1() {
        if (jumpFrame1 != null) return jumpFrame1;
        jumpFrame1 = cropBitmap(loadBodySheet(), 28, 122, 8, 9);
        return jumpFrame1;
    }

    public Bitmap getJumpFrame2() {
        if (jumpFrame2 != null) return jumpFrame2;
        jumpFrame2 = cropBitmap(loadBodySheet(), 37, 122, 8, 9);
        return jumpFrame2;
    }

    public Bitmap getJumpFrame3() {
        if (jumpFrame3 != null) return jumpFrame3;
        jumpFrame3 = cropBitmap(loadBodySheet(), 46, 122, 8, 9);
        return jumpFrame3;
    }

    public Bitmap getHoldSprite() {
        if (holdSprite != null) return holdSprite;
        holdSprite = cropBitmap(loadBodySheet(), 55, 122, 8, 9);
        return holdSprite;
    }

    public Bitmap getDonutImage() {
        if (donutImage != null) return donutImage;
        // Column 64 ends the first grid row. The next getter wraps to column 1 of row 132.
        donutImage = cropBitmap(loadBodySheet(), 64, 122, 8, 9);
        return donutImage;
    }

    public Bitmap getFlowerImage() {
        if (flowerImage != null) return flowerImage;
        flowerImage = cropBitmap(loadBodySheet(), 1, 132, 8, 9);
        return flowerImage;
    }

    public Bitmap getSpiderImage() {
        if (spiderImage != null) return spiderImage;
        spiderImage = cropBitmap(loadBodySheet(), 10, 132, 8, 9);
        return spiderImage;
    }

    public Bitmap getBodyCore() {
        if (bodyCore != null) return bodyCore;
        bodyCore = cropBitmap(loadBodySheet(), 19, 132, 8, 9);
        return bodyCore;
    }

    public Bitmap getUpperBack() {
        if (upperBack != null) return upperBack;
        upperBack = cropBitmap(loadBodySheet(), 28, 132, 8, 9);
        return upperBack;
    }

    public Bitmap getLowerBack() {
        if (lowerBack != null) return lowerBack;
        lowerBack = cropBitmap(loadBodySheet(), 37, 132, 8, 9);
        return lowerBack;
    }

    public Bitmap getBase() {
        if (base != null) return base;
        base = cropBitmap(loadBodySheet(), 46, 132, 8, 9);
        return base;
    }

    public Bitmap getRightFace() {
        if (rightFace != null) return rightFace;
        rightFace = cropBitmap(loadBodySheet(), 55, 132, 8, 9);
        return rightFace;
    }

    public Bitmap getLeftFace() {
        if (leftFace != null) return leftFace;
        leftFace = cropBitmap(loadBodySheet(), 64, 132, 8, 9);
        return leftFace;
    }

    public Bitmap getRightArm() {
        if (rightArm != null) return rightArm;
        // Third grid row, at 142. Any new part added to the grid must use the next free column or
        // row, or its crop would overlap one of these.
        rightArm = cropBitmap(loadBodySheet(), 1, 142, 8, 9);
        return rightArm;
    }

    public Bitmap getRearShape() {
        if (rearShape != null) return rearShape;
        rearShape = cropBitmap(loadBodySheet(), 10, 142, 8, 9);
        return rearShape;
    }

    public Bitmap getFrontShape() {
        if (frontShape != null) return frontShape;
        frontShape = cropBitmap(loadBodySheet(), 19, 142, 8, 9);
        return frontShape;
    }

    public Bitmap getRightHip() {
        if (rightHip != null) return rightHip;
        rightHip = cropBitmap(loadBodySheet(), 28, 142, 8, 9);
        return rightHip;
    }

    public Bitmap getLeftHip() {
        if (leftHip != null) return leftHip;
        leftHip = cropBitmap(loadBodySheet(), 37, 142, 8, 9);
        return leftHip;
    }

    public Bitmap getHeadShape() {
        if (headShape != null) return headShape;
        headShape = cropBitmap(loadBodySheet(), 46, 142, 8, 9);
        return headShape;
    }

    public Bitmap getLeftEar() {
        if (leftEar != null) return leftEar;
        leftEar = cropBitmap(loadBodySheet(), 55, 142, 8, 9);
        return leftEar;
    }

    public Bitmap getRightEar() {
        if (rightEar != null) return rightEar;
        rightEar = cropBitmap(loadBodySheet(), 64, 142, 8, 9);
        return rightEar;
    }

    public Bitmap getLeftLeg() {
        if (leftLeg != null) return leftLeg;
        // Fourth grid row, at 152, filled across all eight columns.
        leftLeg = cropBitmap(loadBodySheet(), 1, 152, 8, 9);
        return leftLeg;
    }

    public Bitmap getRightLeg() {
        if (rightLeg != null) return rightLeg;
        rightLeg = cropBitmap(loadBodySheet(), 10, 152, 8, 9);
        return rightLeg;
    }

    public Bitmap getLeftFoot() {
        if (leftFoot != null) return leftFoot;
        leftFoot = cropBitmap(loadBodySheet(), 19, 152, 8, 9);
        return leftFoot;
    }

    public Bitmap getRightFoot() {
        if (rightFoot != null) return rightFoot;
        rightFoot = cropBitmap(loadBodySheet(), 28, 152, 8, 9);
        return rightFoot;
    }

    public Bitmap getLeftHorn() {
        if (leftHorn != null) return leftHorn;
        leftHorn = cropBitmap(loadBodySheet(), 37, 152, 8, 9);
        return leftHorn;
    }

    public Bitmap getRightHorn() {
        if (rightHorn != null) return rightHorn;
        rightHorn = cropBitmap(loadBodySheet(), 46, 152, 8, 9);
        return rightHorn;
    }

    public Bitmap getLeftLowerLeg() {
        if (leftLowerLeg != null) return leftLowerLeg;
        leftLowerLeg = cropBitmap(loadBodySheet(), 55, 152, 8, 9);
        return leftLowerLeg;
    }

    public Bitmap getRightLowerLeg() {
        if (rightLowerLeg != null) return rightLowerLeg;
        rightLowerLeg = cropBitmap(loadBodySheet(), 64, 152, 8, 9);
        return rightLowerLeg;
    }

    public Bitmap getRaisedRightArm() {
        if (raisedRightArm != null) return raisedRightArm;
        // Fifth grid row, at 162.
        raisedRightArm = cropBitmap(loadBodySheet(), 1, 162, 8, 9);
        return raisedRightArm;
    }

    public Bitmap getRaisedLeftArm() {
        if (raisedLeftArm != null) return raisedLeftArm;
        raisedLeftArm = cropBitmap(loadBodySheet(), 10, 162, 8, 9);
        return raisedLeftArm;
    }

    public Bitmap getFrontShapeA() {
        if (frontShapeA != null) return frontShapeA;
        frontShapeA = cropBitmap(loadBodySheet(), 19, 162, 8, 9);
        return frontShapeA;
    }

    public Bitmap getFrontShapeB() {
        if (frontShapeB != null) return frontShapeB;
        frontShapeB = cropBitmap(loadBodySheet(), 28, 162, 8, 9);
        return frontShapeB;
    }

    public Bitmap getFrontShapeC() {
        if (frontShapeC != null) return frontShapeC;
        frontShapeC = cropBitmap(loadBodySheet(), 37, 162, 8, 9);
        return frontShapeC;
    }

    public Bitmap getRearShapeA() {
        if (rearShapeA != null) return rearShapeA;
        rearShapeA = cropBitmap(loadBodySheet(), 46, 162, 8, 9);
        return rearShapeA;
    }

    public Bitmap getRearShapeB() {
        if (rearShapeB != null) return rearShapeB;
        rearShapeB = cropBitmap(loadBodySheet(), 55, 162, 8, 9);
        return rearShapeB;
    }

    public Bitmap getRearShapeC() {
        if (rearShapeC != null) return rearShapeC;
        rearShapeC = cropBitmap(loadBodySheet(), 64, 162, 8, 9);
        return rearShapeC;
    }

    public Bitmap getLeftHipA() {
        if (leftHipA != null) return leftHipA;
        // Sixth grid row, at 172, which wraps after headShapeB at column 64.
        leftHipA = cropBitmap(loadBodySheet(), 1, 172, 8, 9);
        return leftHipA;
    }

    public Bitmap getLeftHipB() {
        if (leftHipB != null) return leftHipB;
        leftHipB = cropBitmap(loadBodySheet(), 10, 172, 8, 9);
        return leftHipB;
    }

    public Bitmap getLeftHipC() {
        if (leftHipC != null) return leftHipC;
        leftHipC = cropBitmap(loadBodySheet(), 19, 172, 8, 9);
        return leftHipC;
    }

    public Bitmap getRightHipA() {
        if (rightHipA != null) return rightHipA;
        rightHipA = cropBitmap(loadBodySheet(), 28, 172, 8, 9);
        return rightHipA;
    }

    public Bitmap getRightHipB() {
        if (rightHipB != null) return rightHipB;
        rightHipB = cropBitmap(loadBodySheet(), 37, 172, 8, 9);
        return rightHipB;
    }

    public Bitmap getRightHipC() {
        if (rightHipC != null) return rightHipC;
        rightHipC = cropBitmap(loadBodySheet(), 46, 172, 8, 9);
        return rightHipC;
    }

    public Bitmap getHeadShapeA() {
        if (headShapeA != null) return headShapeA;
        headShapeA = cropBitmap(loadBodySheet(), 55, 172, 8, 9);
        return headShapeA;
    }

    public Bitmap getHeadShapeB() {
        if (headShapeB != null) return headShapeB;
        headShapeB = cropBitmap(loadBodySheet(), 64, 172, 8, 9);
        return headShapeB;
    }

    public Bitmap getHeadShapeC() {
        if (headShapeC != null) return headShapeC;
        // Row 182 holds only four cells, from 1 to 28.
        headShapeC = cropBitmap(loadBodySheet(), 1, 182, 8, 9);
        return headShapeC;
    }

    public Bitmap getSpiderSprite() {
        if (spiderSprite != null) return spiderSprite;
        spiderSprite = cropBitmap(loadBodySheet(), 10, 182, 8, 9);
        return spiderSprite;
    }

    public Bitmap getSpiderSpriteAlt() {
        if (spiderSpriteAlt != null) return spiderSpriteAlt;
        spiderSpriteAlt = cropBitmap(loadBodySheet(), 19, 182, 8, 9);
        return spiderSpriteAlt;
    }

    public Bitmap getThrowSprite() {
        if (throwSprite != null) return throwSprite;
        throwSprite = cropBitmap(loadBodySheet(), 28, 182, 8, 9);
        return throwSprite;
    }

    public Bitmap getLeftArm() {
        if (leftArm != null) return leftArm;
        // Stands alone at row 193. That is 11 below the row at 182, where the grid rows above step
        // by 10.
        leftArm = cropBitmap(loadBodySheet(), 1, 193, 8, 9);
        return leftArm;
    }
}
