/*
 * Supplies sprite bitmaps for one character from two lazily loaded sheets and one separately
 * decoded blur image. The blur image is the only asset read eagerly, in the constructor. Every
 * other bitmap is cropped on first request and stored in its own field, so later calls return that
 * stored object. The get-prefixed getters read a regular grid of 39 by 31 cells on the body sheet,
 * six to a row, while the earlier getters use hand-placed regions of varying size. No setup beyond
 * construction is needed, because each getter fetches its own sheet.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

public class SoldazoSprites extends SpriteLoader {
    /**
     * Caches for the get-prefixed getters below. Each stays null until its getter first runs.
     */
    private Bitmap bonusImageOne, bonusImageTwo, spinImage, soldazoNeutralFace, soldazoAltFace, soldazoBody;
    private Bitmap soldazoPendant, soldazoLeftArm, soldazoRightArm, soldazoChest, soldazoFrame1, soldazoFrame2;
    private Bitmap soldazoFrame3, soldazoFrame4, soldazoLeftSleeve, soldazoRightSleeve, soldazoAngryFace, soldazoSpecialBody;
    private Bitmap soldazoSpecialFace, soldazoSpecialAltFace, soldazoSpecialPendant, soldazoSpecialLeftArm, soldazoSpecialRightArm, soldazoSpecialChest;
    private Bitmap soldazoSpecialFrame, soldazoSpecialHead, spear, greenSoulSpear, greenSoulSpearAlt, greenSoulSpearYellow;
    private Bitmap overlayBitmap, arrow;

    /**
     * Unlike the sheets, the blur image is decoded here at construction through decodeAsset with a
     * full asset path. It is therefore held for the life of the object even if blurSprite is never
     * called.
     */
    public SoldazoSprites(Context context, final SoulRenderer.Alignment offset) {
        super(context, offset);
        // blurSprite crops this field directly and has no loader of its own, so it relies on this
        // assignment having run.
        blackBlur = decodeAsset(context, "soldazo/black_blur.png");
    }

    private Bitmap blackBlur;
    private float slideOffset = -30;

    /**
     * Filled on first use by bodySheet() and attacksSheet(). Every crop from these sheets goes
     * through those methods rather than the fields, so none sees an unloaded sheet.
     */
    private Bitmap bodySheet, attacksSheet;

    /**
     * Loads from the soldazo/body/ folder once. If loadSprite returned null, the field would stay
     * null and the next call would try again.
     */
    private Bitmap bodySheet() {
        if (bodySheet != null) return bodySheet;
        return bodySheet = loadSprite("soldazo/body/", "body");
    }

    /**
     * The attack sheet lives in its own soldazo/attacks/ folder and is read only when an attack
     * crop or getArrow first needs it.
     */
    private Bitmap attacksSheet() {
        if (attacksSheet != null) return attacksSheet;
        return attacksSheet = loadSprite("soldazo/attacks/", "attacks");
    }

    /**
     * Top crop of column 177, 66 by 33 at row 1. bodyPartI, J, N and B through E share this column
     * further down.
     */
    public Bitmap bodyPartA() {
        if (bodyPartA != null) return bodyPartA;
        return bodyPartA = cropBitmap(bodySheet(), 177, 1, 66, 33);
    }
    private Bitmap bodyPartA;

    /**
     * bodyPartB through bodyPartE are 44 by 24 at rows 146, 171, 196 and 221. Each is 25 (the
     * height plus one) below the last.
     */
    public Bitmap bodyPartB() {
        if (bodyPartB != null) return bodyPartB;
        return bodyPartB = cropBitmap(bodySheet(), 177, 146, 44, 24);
    }
    private Bitmap bodyPartB;

    public Bitmap bodyPartC() {
        if (bodyPartC != null) return bodyPartC;
        return bodyPartC = cropBitmap(bodySheet(), 177, 171, 44, 24);
    }
    private Bitmap bodyPartC;

    public Bitmap bodyPartD() {
        if (bodyPartD != null) return bodyPartD;
        return bodyPartD = cropBitmap(bodySheet(), 177, 196, 44, 24);
    }
    private Bitmap bodyPartD;

    public Bitmap bodyPartE() {
        if (bodyPartE != null) return bodyPartE;
        return bodyPartE = cropBitmap(bodySheet(), 177, 221, 44, 24);
    }
    private Bitmap bodyPartE;

    /**
     * bodyBlockA (85 by 119 at 1, 1) and bodyMain (87 by 119 at 89, 1) share the top edge.
     * bodyMain starts at 89, past bodyBlockA's right edge at 1 + 85 = 86.
     */
    public Bitmap bodyBlockA() {
        if (bodyBlockA != null) return bodyBlockA;
        return bodyBlockA = cropBitmap(bodySheet(), 1, 1, 85, 119);
    }
    private Bitmap bodyBlockA;

    /**
     * bodyPartF and bodyPartQ are both 32 by 28 on row 198, at columns 35 and 68 (35 + 32 + 1 =
     * 68). bodyPartH sits beside them at column 1, two units taller and one row higher.
     */
    public Bitmap bodyPartF() {
        if (bodyPartF != null) return bodyPartF;
        return bodyPartF = cropBitmap(bodySheet(), 35, 198, 32, 28);
    }
    private Bitmap bodyPartF;

    /**
     * bodyPartG (39 by 37) and bodyPartP (39 by 27) share column 215. P's top of 73 is G's top of
     * 35 plus 37 plus one.
     */
    public Bitmap bodyPartG() {
        if (bodyPartG != null) return bodyPartG;
        return bodyPartG = cropBitmap(bodySheet(), 215, 35, 39, 37);
    }
    private Bitmap bodyPartG;

    public Bitmap bodyPartH() {
        if (bodyPartH != null) return bodyPartH;
        return bodyPartH = cropBitmap(bodySheet(), 1, 197, 32, 30);
    }
    private Bitmap bodyPartH;

    /**
     * Sits directly under bodyPartA in column 177: 1 + 33 + 1 = 35.
     */
    public Bitmap bodyPartI() {
        if (bodyPartI != null) return bodyPartI;
        return bodyPartI = cropBitmap(bodySheet(), 177, 35, 37, 24);
    }
    private Bitmap bodyPartI;

    /**
     * attackPartA, attackPartC and attackPartD share column 305 and the size 28 by 17, at rows 51,
     * 33 and 15, which are 18 apart (17 plus one). attackPartB sits above them at row 1 with a
     * wider 40 by 13 crop.
     */
    public Bitmap attackPartA() {
        if (attackPartA != null) return attackPartA;
        return attackPartA = cropBitmap(attacksSheet(), 305, 51, 28, 17);
    }
    private Bitmap attackPartA;

    /**
     * bodyPartJ (15 by 37) and bodyPartL (17 by 30) share row 60. L's column of 193 is J's 177
     * plus 15 plus one.
     */
    public Bitmap bodyPartJ() {
        if (bodyPartJ != null) return bodyPartJ;
        return bodyPartJ = cropBitmap(bodySheet(), 177, 60, 15, 37);
    }
    private Bitmap bodyPartJ;

    public Bitmap attackPartB() {
        if (attackPartB != null) return attackPartB;
        return attackPartB = cropBitmap(attacksSheet(), 305, 1, 40, 13);
    }
    private Bitmap attackPartB;

    /**
     * Begins at row 121, one below bodyBlockA's bottom edge at 1 + 119 = 120, in the same column.
     */
    public Bitmap bodyBlockB() {
        if (bodyBlockB != null) return bodyBlockB;
        return bodyBlockB = cropBitmap(bodySheet(), 1, 121, 46, 71);
    }
    private Bitmap bodyBlockB;

    /**
     * attackBig and attackBig2 are the same 284 by 127 size and share column 1, at rows 137 and 1.
     */
    public Bitmap attackBig() {
        if (attackBig != null) return attackBig;
        return attackBig = cropBitmap(attacksSheet(), 1, 137, 284, 127);
    }
    private Bitmap attackBig;

    public Bitmap attackBig2() {
        if (attackBig2 != null) return attackBig2;
        return attackBig2 = cropBitmap(attacksSheet(), 1, 1, 284, 127);
    }
    private Bitmap attackBig2;

    /**
     * Package-private and declared above its getter, unlike its neighbours, so other classes in
     * app.sprites can read or overwrite this cached crop directly.
     */
    Bitmap attackPartC;
    public Bitmap attackPartC() {
        if (attackPartC != null) return attackPartC;
        return attackPartC = cropBitmap(attacksSheet(), 305, 33, 28, 17);
    }

    /**
     * Crops blackBlur, the image decoded in the constructor, instead of a sheet. The crop is the
     * 100 by 100 region at its origin.
     */
    public Bitmap blurSprite() {
        if (blurSprite != null) return blurSprite;
        return blurSprite = cropBitmap(blackBlur , 0, 0, 100, 100);
    }
    private Bitmap blurSprite;

    public Bitmap bodyPartK() {
        if (bodyPartK != null) return bodyPartK;
        return bodyPartK = cropBitmap(bodySheet(), 218, 101, 19, 44);
    }
    private Bitmap bodyPartK;

    /**
     * The widest body crop, 151 by 23, at row 229, below bodyPartH, which covers rows 197 up to
     * 226.
     */
    public Bitmap bodyBar() {
        if (bodyBar != null) return bodyBar;
        return bodyBar = cropBitmap(bodySheet(), 1, 229, 151, 23);
    }
    private Bitmap bodyBar;

    public Bitmap bodyWide() {
        if (bodyWide != null) return bodyWide;
        return bodyWide = cropBitmap(bodySheet(), 96, 121, 79, 58);
    }
    private Bitmap bodyWide;

    public Bitmap bodyPartL() {
        if (bodyPartL != null) return bodyPartL;
        return bodyPartL = cropBitmap(bodySheet(), 193, 60, 17, 30);
    }
    private Bitmap bodyPartL;

    /**
     * bodyPartM and bodyPartO are both 37 by 31 on row 180, at columns 139 and 101, which are 38
     * apart (the width plus one).
     */
    public Bitmap bodyPartM() {
        if (bodyPartM != null) return bodyPartM;
        return bodyPartM = cropBitmap(bodySheet(), 139, 180, 37, 31);
    }
    private Bitmap bodyPartM;

    public Bitmap bodyPartN() {
        if (bodyPartN != null) return bodyPartN;
        return bodyPartN = cropBitmap(bodySheet(), 177, 101, 39, 42);
    }
    private Bitmap bodyPartN;

    public Bitmap bodyPartO() {
        if (bodyPartO != null) return bodyPartO;
        return bodyPartO = cropBitmap(bodySheet(), 101, 180, 37, 31);
    }
    private Bitmap bodyPartO;

    public Bitmap bodyPartP() {
        if (bodyPartP != null) return bodyPartP;
        return bodyPartP = cropBitmap(bodySheet(), 215, 73, 39, 27);
    }
    private Bitmap bodyPartP;

    /**
     * At 45 by 76 from (49, 121), it lies between bodyBlockB, which ends at column 47, and
     * bodyWide, which starts at column 96.
     */
    public Bitmap bodyTall() {
        if (bodyTall != null) return bodyTall;
        return bodyTall = cropBitmap(bodySheet(), 49, 121, 45, 76);
    }
    private Bitmap bodyTall;

    public Bitmap bodyPartQ() {
        if (bodyPartQ != null) return bodyPartQ;
        return bodyPartQ = cropBitmap(bodySheet(), 68, 198, 32, 28);
    }
    private Bitmap bodyPartQ;

    public Bitmap bodyMain() {
        if (bodyMain != null) return bodyMain;
        return bodyMain = cropBitmap(bodySheet(), 89, 1, 87, 119);
    }
    private Bitmap bodyMain;

    public Bitmap attackPartD() {
        if (attackPartD != null) return attackPartD;
        return attackPartD = cropBitmap(attacksSheet(), 305, 15, 28, 17);
    }
    private Bitmap attackPartD;

    /**
     * From here through getOverlayBitmap, the nth getter in file order (n = 0 here) reads a 39 by
     * 31 cell at column 1 + 40 × (n mod 6) and row 253 + 32 × (n div 6). For example,
     * getSoldazoFrame3 is n = 12, which gives column 1 and row 253 + 64 = 317. getOverlayBitmap is
     * n = 30, which gives column 1 and row 253 + 160 = 413.
     */
    public Bitmap getBonusImageOne() {
        if (bonusImageOne != null) return bonusImageOne;
        return bonusImageOne = cropBitmap(bodySheet(), 1, 253, 39, 31);
    }

    public Bitmap getBonusImageTwo() {
        if (bonusImageTwo != null) return bonusImageTwo;
        return bonusImageTwo = cropBitmap(bodySheet(), 41, 253, 39, 31);
    }

    public Bitmap getSpinImage() {
        if (spinImage != null) return spinImage;
        return spinImage = cropBitmap(bodySheet(), 81, 253, 39, 31);
    }

    /**
     * Row 253 holds the first six cells, at columns 1, 41, 81, 121, 161 and 201.
     */
    public Bitmap getSoldazoNeutralFace() {
        if (soldazoNeutralFace != null) return soldazoNeutralFace;
        return soldazoNeutralFace = cropBitmap(bodySheet(), 121, 253, 39, 31);
    }

    public Bitmap getSoldazoAltFace() {
        if (soldazoAltFace != null) return soldazoAltFace;
        return soldazoAltFace = cropBitmap(bodySheet(), 161, 253, 39, 31);
    }

    public Bitmap getSoldazoBody() {
        if (soldazoBody != null) return soldazoBody;
        return soldazoBody = cropBitmap(bodySheet(), 201, 253, 39, 31);
    }

    /**
     * n = 6, the first cell of row 285, so the column wraps back to 1.
     */
    public Bitmap getSoldazoPendant() {
        if (soldazoPendant != null) return soldazoPendant;
        return soldazoPendant = cropBitmap(bodySheet(), 1, 285, 39, 31);
    }

    public Bitmap getSoldazoLeftArm() {
        if (soldazoLeftArm != null) return soldazoLeftArm;
        return soldazoLeftArm = cropBitmap(bodySheet(), 41, 285, 39, 31);
    }

    public Bitmap getSoldazoRightArm() {
        if (soldazoRightArm != null) return soldazoRightArm;
        return soldazoRightArm = cropBitmap(bodySheet(), 81, 285, 39, 31);
    }

    public Bitmap getSoldazoChest() {
        if (soldazoChest != null) return soldazoChest;
        return soldazoChest = cropBitmap(bodySheet(), 121, 285, 39, 31);
    }

    public Bitmap getSoldazoFrame1() {
        if (soldazoFrame1 != null) return soldazoFrame1;
        return soldazoFrame1 = cropBitmap(bodySheet(), 161, 285, 39, 31);
    }

    public Bitmap getSoldazoFrame2() {
        if (soldazoFrame2 != null) return soldazoFrame2;
        return soldazoFrame2 = cropBitmap(bodySheet(), 201, 285, 39, 31);
    }

    /**
     * n = 12, wrapping to column 1 on row 317 after getSoldazoFrame2 filled column 201 of row 285.
     */
    public Bitmap getSoldazoFrame3() {
        if (soldazoFrame3 != null) return soldazoFrame3;
        return soldazoFrame3 = cropBitmap(bodySheet(), 1, 317, 39, 31);
    }

    public Bitmap getSoldazoFrame4() {
        if (soldazoFrame4 != null) return soldazoFrame4;
        return soldazoFrame4 = cropBitmap(bodySheet(), 41, 317, 39, 31);
    }

    public Bitmap getSoldazoLeftSleeve() {
        if (soldazoLeftSleeve != null) return soldazoLeftSleeve;
        return soldazoLeftSleeve = cropBitmap(bodySheet(), 81, 317, 39, 31);
    }

    public Bitmap getSoldazoRightSleeve() {
        if (soldazoRightSleeve != null) return soldazoRightSleeve;
        return soldazoRightSleeve = cropBitmap(bodySheet(), 121, 317, 39, 31);
    }

    public Bitmap getSoldazoAngryFace() {
        if (soldazoAngryFace != null) return soldazoAngryFace;
        return soldazoAngryFace = cropBitmap(bodySheet(), 161, 317, 39, 31);
    }

    public Bitmap getSoldazoSpecialBody() {
        if (soldazoSpecialBody != null) return soldazoSpecialBody;
        return soldazoSpecialBody = cropBitmap(bodySheet(), 201, 317, 39, 31);
    }

    /**
     * n = 18, at column 1 of row 349 (253 + 32 × 3).
     */
    public Bitmap getSoldazoSpecialFace() {
        if (soldazoSpecialFace != null) return soldazoSpecialFace;
        return soldazoSpecialFace = cropBitmap(bodySheet(), 1, 349, 39, 31);
    }

    public Bitmap getSoldazoSpecialAltFace() {
        if (soldazoSpecialAltFace != null) return soldazoSpecialAltFace;
        return soldazoSpecialAltFace = cropBitmap(bodySheet(), 41, 349, 39, 31);
    }

    public Bitmap getSoldazoSpecialPendant() {
        if (soldazoSpecialPendant != null) return soldazoSpecialPendant;
        return soldazoSpecialPendant = cropBitmap(bodySheet(), 81, 349, 39, 31);
    }

    public Bitmap getSoldazoSpecialLeftArm() {
        if (soldazoSpecialLeftArm != null) return soldazoSpecialLeftArm;
        return soldazoSpecialLeftArm = cropBitmap(bodySheet(), 121, 349, 39, 31);
    }

    public Bitmap getSoldazoSpecialRightArm() {
        if (soldazoSpecialRightArm != null) return soldazoSpecialRightArm;
        return soldazoSpecialRightArm = cropBitmap(bodySheet(), 161, 349, 39, 31);
    }

    public Bitmap getSoldazoSpecialChest() {
        if (soldazoSpecialChest != null) return soldazoSpecialChest;
        return soldazoSpecialChest = cropBitmap(bodySheet(), 201, 349, 39, 31);
    }

    /**
     * n = 24, at column 1 of row 381.
     */
    public Bitmap getSoldazoSpecialFrame() {
        if (soldazoSpecialFrame != null) return soldazoSpecialFrame;
        return soldazoSpecialFrame = cropBitmap(bodySheet(), 1, 381, 39, 31);
    }

    public Bitmap getSoldazoSpecialHead() {
        if (soldazoSpecialHead != null) return soldazoSpecialHead;
        return soldazoSpecialHead = cropBitmap(bodySheet(), 41, 381, 39, 31);
    }

    public Bitmap getSpear() {
        if (spear != null) return spear;
        return spear = cropBitmap(bodySheet(), 81, 381, 39, 31);
    }

    public Bitmap getGreenSoulSpear() {
        if (greenSoulSpear != null) return greenSoulSpear;
        return greenSoulSpear = cropBitmap(bodySheet(), 121, 381, 39, 31);
    }

    public Bitmap getGreenSoulSpearAlt() {
        if (greenSoulSpearAlt != null) return greenSoulSpearAlt;
        return greenSoulSpearAlt = cropBitmap(bodySheet(), 161, 381, 39, 31);
    }

    public Bitmap getGreenSoulSpearYellow() {
        if (greenSoulSpearYellow != null) return greenSoulSpearYellow;
        return greenSoulSpearYellow = cropBitmap(bodySheet(), 201, 381, 39, 31);
    }

    /**
     * n = 30, the only cell on row 413 and the last cell of the grid.
     */
    public Bitmap getOverlayBitmap() {
        if (overlayBitmap != null) return overlayBitmap;
        return overlayBitmap = cropBitmap(bodySheet(), 1, 413, 39, 31);
    }

    /**
     * The only get-prefixed crop taken from the attack sheet. At (1, 265) and 34 by 17, it sits
     * just below attackBig, which covers rows 137 up to 263 in the same column.
     */
    public Bitmap getArrow() {
        if (arrow != null) return arrow;
        return arrow = cropBitmap(attacksSheet(), 1, 265, 34, 17);
    }
}
