/*
 * Lazily loads three Jevil sprite sheets (body, attacks and background) and cuts named bitmaps out
 * of them. Each piece is kept in its own field once it is non-null. Each public getter first
 * checks its field. On a miss it pulls the needed sheet through a private loader, then either
 * crops a fixed rectangle or mirrors another getter's result, and stores what it got. A mirror
 * getter calls its source getter, so asking for a mirror first also crops and caches the source
 * and loads its sheet. Getters can be called in any order, and the cached fields are the only
 * state they share.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

/**
 * Sprite cache for the Jevil battle.
 * This class loads and crops all sprite images used by the battle environment.
 *
 * Sheets:
 * - jevil/body/body
 * - jevil/attacks/attacks
 * - jevil/jevil_background
 */
public class JevilSprites extends SpriteLoader {
    /**
     * Cache fields for the get-prefixed getters at the end of the class; each stays null until its
     * getter first runs.
     */
    private Bitmap jevilFrame4, jevilFrame1, jevilFrame2, jevilFrame3, jevilFrame5, jevilFrame6;
    private Bitmap jevilFrame7, jevilFrame8, club, spade, fallingDiamond, diamond;
    private Bitmap heart, teleportLeftStart, teleportLeftEnd, teleportRightStart, teleportRightEnd, heartBomb1;
    private Bitmap diamondImage, horseFront, horseBack, clubBomb1, clubBomb2, diamondBomb1;
    private Bitmap diamondBomb2, heartBomb2, scythe, spadeBomb1, spadeBomb2, spadeImage;
    /**
     * Cached body sheet; read it only through bodySheet(), which fills it on first use.
     */
    private Bitmap bodySheet;
    /**
     * Crop caches for the four 46 by 48 cells on the body sheet's top row, filled by armLeftUpper
     * through armRightLower.
     */
    private Bitmap armLeftUpper;
    private Bitmap armRightUpper;
    private Bitmap armLeftLower;
    private Bitmap armRightLower;
    private Bitmap chestA;
    private Bitmap chestB;
    /**
     * These four hold flipHorizontal results of the four top-row arm crops, not crops of their
     * own.
     */
    private Bitmap handLeft;
    private Bitmap handRight;
    private Bitmap footLeft;
    private Bitmap footRight;

    /**
     * Cached attacks and background sheets, filled only by attacksSheet() and backgroundSheet().
     */
    private Bitmap attacksSheet;
    private Bitmap backgroundSheet;

    // =========================
    // BODY PARTS
    // =========================
    private Bitmap wingA;
    private Bitmap wingB;
    /**
     * handRightFlip and handLeftFlip hold mirrors of chestB and chestA respectively.
     */
    private Bitmap handRightFlip;
    private Bitmap handLeftFlip;

    // =========================
    // ATTACK / VISUAL PARTS
    // =========================
    private Bitmap eyeA;
    /**
     * One field per eye getter; all eight come from the attacks sheet row at y 70.
     */
    private Bitmap eyeB;
    private Bitmap eyeC;
    private Bitmap eyeD;
    private Bitmap eyeE;
    private Bitmap eyeF;
    private Bitmap eyeG;
    private Bitmap eyeH;

    private Bitmap mouth;
    private Bitmap attackOrb;
    private Bitmap orbMid;
    private Bitmap orbSmall;
    /**
     * Holds the mirror of mouth(), cached apart from the unmirrored crop.
     */
    private Bitmap mouthFlip;

    private Bitmap hat;
    private Bitmap backdrop;

    /**
     * Builds the Jevil sprite cache source.
     */
    public JevilSprites(Context c,SoulRenderer.Alignment a) {
        // Only forwards the context and alignment to SpriteLoader; no sheet is read until a getter
        // asks for one.
        super(c,a);
    }

    /**
     * Loads and caches the jevil body sprite sheet.
     */

    private Bitmap bodySheet() {
        // A null field means not loaded yet; if loadSprite returns null nothing is cached, so the
        // next call tries the load again.
        if (bodySheet != null) return bodySheet;
        bodySheet = loadSprite("jevil/body/", "body");
        return bodySheet;
    }

    /**
     * Loads and caches the jevil attacks sprite sheet.
     */

    private Bitmap attacksSheet() {
        if (attacksSheet != null) return attacksSheet;
        // Path is the attacks subfolder; the loader is shared by orb, wing, eye, mouth, hat and
        // bomb getters.
        attacksSheet = loadSprite("jevil/attacks/", "attacks");
        return attacksSheet;
    }

    /**
     * Loads and caches the jevil background sprite sheet.
     */

    private Bitmap backgroundSheet() {
        if (backgroundSheet != null) return backgroundSheet;
        // Unlike the other two sheets, this one sits directly under jevil/ rather than in a
        // subfolder.
        backgroundSheet = loadSprite("jevil/", "jevil_background");
        return backgroundSheet;
    }

    // =========================
    // ATTACK ORBS AND BODY
    // =========================
    /**
     * Returns the shared jevil attack orb frame.
     */
    public Bitmap attackOrb() {
        if (attackOrb != null) return attackOrb;
        // The three orb crops sit near rows y 131 to 184 of the attacks sheet and differ in size:
        // 33 by 32 here, 30 by 33 for orbMid, 18 by 18 for orbSmall.
        attackOrb = cropBitmap(attacksSheet(), 37, 131, 33, 32);
        return attackOrb;
    }

    /**
     * Returns the shared jevil attack orb frame.
     */
    public Bitmap orbMid() {
        if (orbMid != null) return orbMid;
        orbMid = cropBitmap(attacksSheet(), 1, 131, 30, 33);
        return orbMid;
    }

    /**
     * Returns the shared jevil attack orb frame.
     */
    public Bitmap orbSmall() {
        if (orbSmall != null) return orbSmall;
        orbSmall = cropBitmap(attacksSheet(), 38, 166, 18, 18);
        return orbSmall;
    }

    /**
     * Returns the left jevil limb sprite.
     */
    public Bitmap handLeft() {
        if (handLeft != null) return handLeft;
        // Mirrors armLeftUpper rather than cropping; the first call here also crops armLeftUpper
        // and loads the body sheet if needed, and both results stay cached.
        handLeft = flipHorizontal(armLeftUpper());
        return handLeft;
    }

    /**
     * Returns the right jevil limb sprite.
     */
    public Bitmap handRight() {
        if (handRight != null) return handRight;
        // Mirror of armRightUpper, built and cached the same way as handLeft.
        handRight = flipHorizontal(armRightUpper());
        return handRight;
    }

    /**
     * Returns the left jevil limb sprite.
     */
    public Bitmap footLeft() {
        if (footLeft != null) return footLeft;
        // Mirror of armLeftLower; the lower-arm crop is produced first if it is not cached yet.
        footLeft = flipHorizontal(armLeftLower());
        return footLeft;
    }

    /**
     * Returns the right jevil limb sprite.
     */
    public Bitmap footRight() {
        if (footRight != null) return footRight;
        // Mirror of armRightLower, cached separately from it.
        footRight = flipHorizontal(armRightLower());
        return footRight;
    }

    /**
     * Returns the top-left jevil arm sprite.
     */
    public Bitmap armLeftUpper() {
        if (armLeftUpper != null) return armLeftUpper;
        // Top-row cells step 47 pixels: x 1, 48, 95, 142, each 46 wide, so 1 + 46 = 47 leaves a
        // 1-pixel gap before the next cell.
        armLeftUpper = cropBitmap(bodySheet(), 1, 1, 46, 48);
        return armLeftUpper;
    }

    /**
     * Returns the top-right jevil arm sprite.
     */
    public Bitmap armRightUpper() {
        if (armRightUpper != null) return armRightUpper;
        armRightUpper = cropBitmap(bodySheet(), 48, 1, 46, 48);
        return armRightUpper;
    }

    /**
     * Returns the bottom-left jevil limb sprite.
     */
    public Bitmap armLeftLower() {
        if (armLeftLower != null) return armLeftLower;
        armLeftLower = cropBitmap(bodySheet(), 95, 1, 46, 48);
        return armLeftLower;
    }

    /**
     * Returns the bottom-right jevil limb sprite.
     */
    public Bitmap armRightLower() {
        if (armRightLower != null) return armRightLower;
        armRightLower = cropBitmap(bodySheet(), 142, 1, 46, 48);
        return armRightLower;
    }

    /**
     * Returns the first jevil chest sprite.
     */
    public Bitmap chestA() {
        if (chestA != null) return chestA;
        // Second body row starts at y 50, one pixel below the 48-high top row (1 + 48 = 49);
        // chestB starts at x 44 = 1 + 42 + 1.
        chestA = cropBitmap(bodySheet(), 1, 50, 42, 41);
        return chestA;
    }

    /**
     * Returns the second jevil chest sprite.
     */
    public Bitmap chestB() {
        if (chestB != null) return chestB;
        chestB = cropBitmap(bodySheet(), 44, 50, 42, 41);
        return chestB;
    }

    // =========================
    // BODY PARTS
    // =========================

    /**
     * Returns the left jevil wing sprite.
     */
    public Bitmap wingA() {
        if (wingA != null) return wingA;
        // Comes from the attacks sheet even though it sits under the body-parts heading.
        wingA = cropBitmap(attacksSheet(), 75, 1, 48, 45);
        return wingA;
    }

    /**
     * Returns the right jevil wing sprite.
     */
    public Bitmap wingB() {
        if (wingB != null) return wingB;
        // Sits at x 1 on row y 166, just left of orbSmall at x 38 (1 + 36 = 37).
        wingB = cropBitmap(attacksSheet(), 1, 166, 36, 34);
        return wingB;
    }

    /**
     * Returns the mirrored first jevil chest sprite.
     */
    public Bitmap handLeftFlip() {
        if (handLeftFlip != null) return handLeftFlip;
        // Mirrors chestA, so the first call also crops chestA and may load the body sheet.
        handLeftFlip = flipHorizontal(chestA());
        return handLeftFlip;
    }

    /**
     * Returns the mirrored second jevil chest sprite.
     */
    public Bitmap handRightFlip() {
        if (handRightFlip != null) return handRightFlip;
        handRightFlip = flipHorizontal(chestB());
        return handRightFlip;
    }

    // =========================
    // ATTACK VISUALS
    // =========================

    /**
     * Returns the full jevil battle backdrop artwork.
     */
    public Bitmap backdrop() {
        if (backdrop != null) return backdrop;
        // The rectangle is fixed at 320 by 320 from the origin instead of following the sheet's
        // own width and height, so a background image of another size changes what is cut.
        backdrop = cropBitmap(backgroundSheet(), 0, 0, 320, 320);
        return backdrop;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeA() {
        if (eyeA != null) return eyeA;
        // Eye cells are 23 wide on a 25-pixel step along y 70 (x 26, 51, 76, 101, 126, 151, 176);
        // getters A to H do not take them in left-to-right order.
        eyeA = cropBitmap(attacksSheet(), 101, 70, 23, 23);
        return eyeA;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeB() {
        if (eyeB != null) return eyeB;
        eyeB = cropBitmap(attacksSheet(), 26, 70, 23, 23);
        return eyeB;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeC() {
        if (eyeC != null) return eyeC;
        eyeC = cropBitmap(attacksSheet(), 126, 70, 23, 23);
        return eyeC;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeD() {
        if (eyeD != null) return eyeD;
        eyeD = cropBitmap(attacksSheet(), 26, 70, 23, 23);
        return eyeD;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeE() {
        if (eyeE != null) return eyeE;
        eyeE = cropBitmap(attacksSheet(), 151, 70, 23, 23);
        return eyeE;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeF() {
        if (eyeF != null) return eyeF;
        eyeF = cropBitmap(attacksSheet(), 51, 70, 23, 23);
        return eyeF;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeG() {
        if (eyeG != null) return eyeG;
        eyeG = cropBitmap(attacksSheet(), 176, 70, 23, 23);
        return eyeG;
    }

    /**
     * Returns one jevil eye animation frame.
     */
    public Bitmap eyeH() {
        if (eyeH != null) return eyeH;
        eyeH = cropBitmap(attacksSheet(), 76, 70, 23, 23);
        return eyeH;
    }

    /**
     * Returns the jevil mouth artwork for the chest.
     */
    public Bitmap mouth() {
        if (mouth != null) return mouth;
        // The 36 by 29 mouth sits at x 72 on row y 131, right of attackOrb, which ends at 37 + 33
        // = 70.
        mouth = cropBitmap(attacksSheet(), 72, 131, 36, 29);
        return mouth;
    }

    /**
     * Returns a horizontally mirrored jevil mouth frame.
     */
    public Bitmap mouthFlip() {
        if (mouthFlip != null) return mouthFlip;
        // Mirror of mouth(); calling this first also crops and caches mouth.
        mouthFlip = flipHorizontal(mouth());
        return mouthFlip;
    }

    /**
     * Returns the jevil top-hat sprite.
     */
    public Bitmap hat() {
        if (hat != null) return hat;
        // 33 by 33 crop from the attacks sheet at row y 95.
        hat = cropBitmap(attacksSheet(), 1, 95, 33, 33);
        return hat;
    }

    public Bitmap getJevilFrame4() {
        if (jevilFrame4 != null) return jevilFrame4;
        // The get-prefixed body crops form a grid of 46 by 48 cells from y 92, stepping 47 across
        // (x 1, 48, 95, 142) and 49 down (y 92, 141, 190, 239, 288); frame 4 takes the first cell,
        // ahead of frames 1 to 3.
        jevilFrame4 = cropBitmap(bodySheet(), 1, 92, 46, 48);
        return jevilFrame4;
    }

    public Bitmap getJevilFrame1() {
        if (jevilFrame1 != null) return jevilFrame1;
        jevilFrame1 = cropBitmap(bodySheet(), 48, 92, 46, 48);
        return jevilFrame1;
    }

    public Bitmap getJevilFrame2() {
        if (jevilFrame2 != null) return jevilFrame2;
        jevilFrame2 = cropBitmap(bodySheet(), 95, 92, 46, 48);
        return jevilFrame2;
    }

    public Bitmap getJevilFrame3() {
        if (jevilFrame3 != null) return jevilFrame3;
        jevilFrame3 = cropBitmap(bodySheet(), 142, 92, 46, 48);
        return jevilFrame3;
    }

    public Bitmap getJevilFrame5() {
        if (jevilFrame5 != null) return jevilFrame5;
        // Second grid row, y 141 = 92 + 49, holds frames 5 to 8 left to right.
        jevilFrame5 = cropBitmap(bodySheet(), 1, 141, 46, 48);
        return jevilFrame5;
    }

    public Bitmap getJevilFrame6() {
        if (jevilFrame6 != null) return jevilFrame6;
        jevilFrame6 = cropBitmap(bodySheet(), 48, 141, 46, 48);
        return jevilFrame6;
    }

    public Bitmap getJevilFrame7() {
        if (jevilFrame7 != null) return jevilFrame7;
        jevilFrame7 = cropBitmap(bodySheet(), 95, 141, 46, 48);
        return jevilFrame7;
    }

    public Bitmap getJevilFrame8() {
        if (jevilFrame8 != null) return jevilFrame8;
        jevilFrame8 = cropBitmap(bodySheet(), 142, 141, 46, 48);
        return jevilFrame8;
    }

    public Bitmap getClub() {
        if (club != null) return club;
        // Row y 190 of the same grid: club, spade, fallingDiamond, diamond from left to right.
        club = cropBitmap(bodySheet(), 1, 190, 46, 48);
        return club;
    }

    public Bitmap getSpade() {
        if (spade != null) return spade;
        spade = cropBitmap(bodySheet(), 48, 190, 46, 48);
        return spade;
    }

    public Bitmap getFallingDiamond() {
        if (fallingDiamond != null) return fallingDiamond;
        fallingDiamond = cropBitmap(bodySheet(), 95, 190, 46, 48);
        return fallingDiamond;
    }

    public Bitmap getDiamond() {
        if (diamond != null) return diamond;
        diamond = cropBitmap(bodySheet(), 142, 190, 46, 48);
        return diamond;
    }

    public Bitmap getHeart() {
        if (heart != null) return heart;
        // Row y 239 holds heart then three teleport cells; the fourth teleport cell wraps to x 1
        // on row y 288.
        heart = cropBitmap(bodySheet(), 1, 239, 46, 48);
        return heart;
    }

    public Bitmap getTeleportLeftStart() {
        if (teleportLeftStart != null) return teleportLeftStart;
        teleportLeftStart = cropBitmap(bodySheet(), 48, 239, 46, 48);
        return teleportLeftStart;
    }

    public Bitmap getTeleportLeftEnd() {
        if (teleportLeftEnd != null) return teleportLeftEnd;
        teleportLeftEnd = cropBitmap(bodySheet(), 95, 239, 46, 48);
        return teleportLeftEnd;
    }

    public Bitmap getTeleportRightStart() {
        if (teleportRightStart != null) return teleportRightStart;
        teleportRightStart = cropBitmap(bodySheet(), 142, 239, 46, 48);
        return teleportRightStart;
    }

    public Bitmap getTeleportRightEnd() {
        if (teleportRightEnd != null) return teleportRightEnd;
        teleportRightEnd = cropBitmap(bodySheet(), 1, 288, 46, 48);
        return teleportRightEnd;
    }

    public Bitmap getHeartBomb1() {
        if (heartBomb1 != null) return heartBomb1;
        // From here the getters read the attacks sheet: 23 by 23 cells on a 24-pixel step from x
        // 1, eight per row on y 201 (the last at 1 + 7 × 24 = 169), continuing on y 225.
        heartBomb1 = cropBitmap(attacksSheet(), 1, 201, 23, 23);
        return heartBomb1;
    }

    public Bitmap getDiamondImage() {
        if (diamondImage != null) return diamondImage;
        diamondImage = cropBitmap(attacksSheet(), 25, 201, 23, 23);
        return diamondImage;
    }

    public Bitmap getHorseFront() {
        if (horseFront != null) return horseFront;
        horseFront = cropBitmap(attacksSheet(), 49, 201, 23, 23);
        return horseFront;
    }

    public Bitmap getHorseBack() {
        if (horseBack != null) return horseBack;
        horseBack = cropBitmap(attacksSheet(), 73, 201, 23, 23);
        return horseBack;
    }

    public Bitmap getClubBomb1() {
        if (clubBomb1 != null) return clubBomb1;
        clubBomb1 = cropBitmap(attacksSheet(), 97, 201, 23, 23);
        return clubBomb1;
    }

    public Bitmap getClubBomb2() {
        if (clubBomb2 != null) return clubBomb2;
        clubBomb2 = cropBitmap(attacksSheet(), 121, 201, 23, 23);
        return clubBomb2;
    }

    public Bitmap getDiamondBomb1() {
        if (diamondBomb1 != null) return diamondBomb1;
        diamondBomb1 = cropBitmap(attacksSheet(), 145, 201, 23, 23);
        return diamondBomb1;
    }

    public Bitmap getDiamondBomb2() {
        if (diamondBomb2 != null) return diamondBomb2;
        diamondBomb2 = cropBitmap(attacksSheet(), 169, 201, 23, 23);
        return diamondBomb2;
    }

    public Bitmap getHeartBomb2() {
        if (heartBomb2 != null) return heartBomb2;
        // First cell of the second bomb row, y 225 = 201 + 24.
        heartBomb2 = cropBitmap(attacksSheet(), 1, 225, 23, 23);
        return heartBomb2;
    }

    public Bitmap getScythe() {
        if (scythe != null) return scythe;
        scythe = cropBitmap(attacksSheet(), 25, 225, 23, 23);
        return scythe;
    }

    public Bitmap getSpadeBomb1() {
        if (spadeBomb1 != null) return spadeBomb1;
        spadeBomb1 = cropBitmap(attacksSheet(), 49, 225, 23, 23);
        return spadeBomb1;
    }

    public Bitmap getSpadeBomb2() {
        if (spadeBomb2 != null) return spadeBomb2;
        spadeBomb2 = cropBitmap(attacksSheet(), 73, 225, 23, 23);
        return spadeBomb2;
    }

    public Bitmap getSpadeImage() {
        if (spadeImage != null) return spadeImage;
        spadeImage = cropBitmap(attacksSheet(), 97, 225, 23, 23);
        // Last cell used on row y 225, at x 97 = 1 + 4 × 24.
        return spadeImage;
    }
}
