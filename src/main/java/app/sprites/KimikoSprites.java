/*
 * Lazily loads the Kimiko sprite sheets under kimiko/kimiko/ and hands out single crops, mirrored
 * crops and lists of animation frames cut from them, each kept in its own field after the first
 * non-null result. Most getters read the kimikoparts sheet; others read the tree, assets, hair and
 * smoke sheets, and three frame lists load their sheet inline without keeping it. Single images
 * come from cropBitmap with a fixed rectangle, frame lists from sliceFrames with fixed numeric
 * arguments, and the index helpers pick entries out of those cached lists. No call order is
 * needed: each getter pulls in the sheet it uses.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.geom.SoulRenderer;

/**
 * Central place for every Kimiko sprite.
 * Its job is simple: load the sheets once, cut out the parts the code
 * needs, and hand those bitmaps back to whatever view needs them.
 */
public class KimikoSprites extends SpriteLoader {
    /**
     * Single-image and frame-list caches for the get-prefixed getters near the end of the class,
     * each null until its getter first runs.
     */
    private Bitmap tuning, leftWing, leftFoot, backFoot, frontFoot, tail;
    private ArrayList<Bitmap> particleFrames;
    private ArrayList<Bitmap> noteImages, mouthFrames, eyeFrames, waveFrames, bodyFrames, sparkFrames;
    private ArrayList<Bitmap> fadeFrames, koiFrames, koiJumpFrames;
    private Bitmap fadingEmblem, bellyImage, hatImage, handLeftImage, handRightImage, footRightImage;
    private Bitmap footLeftImage, shinLeftImage, torsoImage, capeImage, thighLeftImage, thighRightImage;
    private Bitmap armImage, elbowImage, kneeImage, hairBackImage, hairFrontImage, headAltImage;
    /**
     * Holds the bubble crop from the assets sheet.
     */
    private Bitmap bubble;
    /**
     * Cache for the kimikoparts sheet, the source of most crops; fill it only through
     * partsSheetParts().
     */
    private Bitmap partsSheet;
    /**
     * Caches for the other sheets; each is set by its own loader method on first use.
     */
    private Bitmap kimikoHairAnim;
    private Bitmap smokeAnim;
    private Bitmap assetsSheet;
    private Bitmap treeSheet;
    private Bitmap pentagramSheet;

    /**
     * Package-private, unlike the other caches: other code in app.sprites can read these directly,
     * and they stay null until tailFrames(), smokeFrames() or flameFrames() runs.
     */
    ArrayList tailFrames;
    ArrayList smokeFrames;
    ArrayList flameFrames;

    /**
     * Raw ArrayList fields; their getters return raw lists, so callers must cast each element to
     * Bitmap, as gaugeFrame does.
     */
    private ArrayList punchFrames;
    private ArrayList slashFrames;
    private ArrayList kickFrames;
    private ArrayList dashFrames;
    private ArrayList hairFrames;
    private ArrayList burstFrames;
    private ArrayList dragonFrames;
    private ArrayList wingFrames;
    private ArrayList sashFrames;
    private ArrayList moonFrames;
    private ArrayList coatFrames;
    private ArrayList shieldFrames;
    private ArrayList gaugeFrames;
    private ArrayList leafFrames;

    private Bitmap chestPanel;
    private Bitmap beltPiece;
    private Bitmap guard;
    private Bitmap shoulderPiece;
    private Bitmap smallGlow;
    private Bitmap castPose;
    private Bitmap kneelPose;
    private Bitmap armPatch;
    private Bitmap fistGlow;
    private Bitmap orbGlow;
    private Bitmap clawA;
    private Bitmap clawB;
    private Bitmap bootA;
    private Bitmap bootB;
    private Bitmap bladeA;
    private Bitmap bladeB;
    private Bitmap sidePiece;
    private Bitmap tailA;
    private Bitmap footSprite;
    private Bitmap pillar;
    private Bitmap pillarMirrored;
    private Bitmap hoodPiece;
    private Bitmap tree;
    private Bitmap portrait;
    private Bitmap hipCoat;
    private Bitmap hipFlare;
    private Bitmap glove;
    private Bitmap kneeFlare;
    private Bitmap ribbon;
    private Bitmap strap;
    private Bitmap emblem;
    private Bitmap headPiece;
    private Bitmap fullBody;
    private Bitmap hipPiece;
    private Bitmap sleeveLeft;
    private Bitmap sleeveRight;

    /**
     * Only passes the context and alignment to SpriteLoader; no sheet is read here.
     */
    public KimikoSprites(Context c, SoulRenderer.Alignment a) {
        super(c, a);
    }

    private Bitmap loadKimikoHairAnim() {
        if (kimikoHairAnim != null) return kimikoHairAnim;
        // If loadSprite returns null the field stays null and the next call loads again; the same
        // holds for every cache in this class.
        kimikoHairAnim = loadSprite("kimiko/kimiko/", "kimikohairanimation");
        return kimikoHairAnim;
    }

    private Bitmap loadSmokeAnimation() {
        if (smokeAnim != null) return smokeAnim;
        smokeAnim = loadSprite("kimiko/kimiko/", "smokeanimation");
        return smokeAnim;
    }

    private Bitmap loadAssetsSheet() {
        if (assetsSheet != null) return assetsSheet;
        assetsSheet = loadSprite("kimiko/kimiko/", "assets");
        return assetsSheet;
    }

    /**
     * Public, so callers can also draw from the raw tree sheet; the crops below reuse this cached
     * copy.
     */
    public Bitmap treeSheet() {
        if (treeSheet != null) return treeSheet;
        treeSheet = loadSprite("kimiko/kimiko/", "treesheet");
        return treeSheet;
    }

    /**
     * Public loader for the pentagram music sheet; no getter in this class crops from it.
     */
    public Bitmap pentagramSheet() {
        if (pentagramSheet != null) return pentagramSheet;
        pentagramSheet = loadSprite("kimiko/kimiko/", "pentagrammusic");
        return pentagramSheet;
    }

    private Bitmap partsSheetParts() {
        if (partsSheet != null) return partsSheet;
        partsSheet = loadSprite("kimiko/kimiko/", "kimikoparts");
        return partsSheet;
    }

    public Bitmap chestPanel() {
        if (chestPanel != null) return chestPanel;
        // First use of partsSheetParts() from any getter loads the whole parts sheet for all later
        // crops.
        chestPanel = cropBitmap(partsSheetParts(), 92, 10, 53, 94);
        return chestPanel;
    }

    public ArrayList slashFrames() {
        if (slashFrames != null) return slashFrames;
        // Slash and kick both start on row y 328 of the parts sheet, at x 523 and 560 (523 + 36 +
        // 1 = 560).
        slashFrames = sliceFrames(partsSheetParts(), 523, 328, 1, 2, 2, 36, 40);
        return slashFrames;
    }

    public ArrayList kickFrames() {
        if (kickFrames != null) return kickFrames;
        kickFrames = sliceFrames(partsSheetParts(), 560, 328, 1, 2, 2, 50, 53);
        return kickFrames;
    }

    public ArrayList punchFrames() {
        if (punchFrames != null) return punchFrames;
        // Punch frames start at x 557, the same column as kneelPose and armPatch higher up the
        // sheet.
        punchFrames = sliceFrames(partsSheetParts(), 557, 244, 1, 2, 2, 78, 35);
        return punchFrames;
    }

    public Bitmap shoulderPiece() {
        if (shoulderPiece != null) return shoulderPiece;
        shoulderPiece = cropBitmap(partsSheetParts(), 118, 161, 36, 23);
        return shoulderPiece;
    }

    public ArrayList dashFrames() {
        if (dashFrames != null) return dashFrames;
        // Dash strip starts at x 39, y 200, one row below guard, which spans y 170 to 198.
        dashFrames = sliceFrames(partsSheetParts(), 39, 200, 4, 1, 4, 25, 10);
        return dashFrames;
    }

    public ArrayList flameFrames() {
        if (flameFrames != null) return flameFrames;
        // Shares the parts sheet's row y 328 with sash, coat, slash and kick.
        flameFrames = sliceFrames(partsSheetParts(), 1, 328, 3, 1, 3, 53, 55);
        return flameFrames;
    }

    public Bitmap hipPiece() {
        if (hipPiece != null) return hipPiece;
        hipPiece = cropBitmap(partsSheetParts(), 76, 161, 41, 27);
        return hipPiece;
    }

    public Bitmap fistGlow() {
        if (fistGlow != null) return fistGlow;
        fistGlow = cropBitmap(partsSheetParts(), 76, 189, 48, 10);
        return fistGlow;
    }

    public ArrayList burstFrames() {
        if (burstFrames != null) return burstFrames;
        burstFrames = sliceFrames(partsSheetParts(), 415, 383, 1, 3, 3, 86, 40);
        return burstFrames;
    }

    public Bitmap orbGlow() {
        if (orbGlow != null) return orbGlow;
        // Tiny 8 by 8 crop at y 374, above burstFrames, which start at y 383.
        orbGlow = cropBitmap(partsSheetParts(), 424, 374, 8, 8);
        return orbGlow;
    }

    public ArrayList hairFrames() {
        if (hairFrames != null) return hairFrames;
        // Uses the separate hair animation sheet, loaded and cached by loadKimikoHairAnim.
        hairFrames = sliceFrames(loadKimikoHairAnim(), 1, 1, 3, 1, 3, 159, 158);
        return hairFrames;
    }

    public Bitmap clawA() {
        if (clawA != null) return clawA;
        clawA = cropBitmap(partsSheetParts(), 167, 190, 24, 25);
        return clawA;
    }

    public Bitmap clawB() {
        if (clawB != null) return clawB;
        clawB = cropBitmap(partsSheetParts(), 192, 190, 24, 25);
        return clawB;
    }

    public Bitmap bootA() {
        if (bootA != null) return bootA;
        bootA = cropBitmap(partsSheetParts(), 1, 1, 32, 35);
        return bootA;
    }

    public Bitmap bootB() {
        if (bootB != null) return bootB;
        bootB = cropBitmap(partsSheetParts(), 1, 145, 32, 35);
        return bootB;
    }

    public ArrayList sashFrames() {
        if (sashFrames != null) return sashFrames;
        sashFrames = sliceFrames(partsSheetParts(), 415, 328, 2, 1, 2, 53, 45);
        return sashFrames;
    }

    public Bitmap bladeA() {
        if (bladeA != null) return bladeA;
        bladeA = cropBitmap(partsSheetParts(), 64, 44, 27, 60);
        return bladeA;
    }

    public Bitmap bladeB() {
        if (bladeB != null) return bladeB;
        bladeB = cropBitmap(partsSheetParts(), 353, 73, 44, 70);
        return bladeB;
    }

    public Bitmap sidePiece() {
        if (sidePiece != null) return sidePiece;
        sidePiece = cropBitmap(partsSheetParts(), 353, 144, 44, 77);
        return sidePiece;
    }

    public ArrayList shieldFrames() {
        if (shieldFrames != null) return shieldFrames;
        // The spirit shield sheet is loaded inline and not stored: only the sliced list is cached,
        // so the sheet is read on the first call and again only if slicing returned null.
        shieldFrames = sliceFrames(loadSprite("kimiko/kimiko/", "spiritshieldanimation"), 1, 1, 1, 14, 14, 78, 78);
        return shieldFrames;
    }

    public ArrayList wingFrames() {
        if (wingFrames != null) return wingFrames;
        // Reads the parts sheet from x 402, y 1, with frame size 58 by 100.
        wingFrames = sliceFrames(partsSheetParts(), 402, 1, 2, 2, 4, 58, 100);
        return wingFrames;
    }

    public ArrayList smokeFrames() {
        if (smokeFrames != null) return smokeFrames;
        // Here the fourth and fifth arguments give 5 × 2 = 10 while the sixth is 5; in the other
        // sliceFrames calls in this class the sixth equals that product.
        smokeFrames = sliceFrames(loadSmokeAnimation(), 1, 1, 5, 2, 5, 54, 57);
        return smokeFrames;
    }

    public Bitmap hipCoat() {
        if (hipCoat != null) return hipCoat;
        // Tree-sheet pieces such as this one start at x 164 or beyond, to the right of the tree
        // crop.
        hipCoat = cropBitmap(treeSheet(), 164, 99, 83, 40);
        return hipCoat;
    }

    public Bitmap hipFlare() {
        if (hipFlare != null) return hipFlare;
        hipFlare = cropBitmap(treeSheet(), 164, 70, 33, 28);
        return hipFlare;
    }

    public Bitmap kneeFlare() {
        if (kneeFlare != null) return kneeFlare;
        kneeFlare = cropBitmap(treeSheet(), 164, 0, 68, 37);
        return kneeFlare;
    }

    public Bitmap ribbon() {
        if (ribbon != null) return ribbon;
        // Widest tree-sheet piece, 86 by 59, at x 214 beside strap, which ends at 164 + 49 = 213.
        ribbon = cropBitmap(treeSheet(), 214, 38, 86, 59);
        return ribbon;
    }

    public Bitmap hoodPiece() {
        if (hoodPiece != null) return hoodPiece;
        hoodPiece = cropBitmap(partsSheetParts(), 520, 1, 35, 59);
        return hoodPiece;
    }

    public Bitmap strap() {
        if (strap != null) return strap;
        strap = cropBitmap(treeSheet(), 164, 38, 49, 31);
        return strap;
    }

    public ArrayList leafFrames() {
        if (leafFrames != null) return leafFrames;
        leafFrames = sliceFrames(treeSheet(), 164, 140, 1, 4, 4, 9, 7);
        return leafFrames;
    }

    public Bitmap tree() {
        if (tree != null) return tree;
        // The tree fills the sheet's left part, 163 by 176 from the origin, so crops that start at
        // x 164 sit right of it.
        tree = cropBitmap(treeSheet(), 0, 0, 163, 176);
        return tree;
    }

    public Bitmap glove() {
        if (glove != null) return glove;
        glove = cropBitmap(partsSheetParts(), 505, 383, 13, 18);
        return glove;
    }

    public ArrayList coatFrames() {
        if (coatFrames != null) return coatFrames;
        coatFrames = sliceFrames(partsSheetParts(), 344, 328, 1, 3, 3, 70, 50);
        return coatFrames;
    }

    public ArrayList dragonFrames() {
        if (dragonFrames != null) return dragonFrames;
        // Dragon fire sheet loaded inline and not stored; 6 × 4 = 24 cells of 109 by 181 make this
        // the largest frame list here.
        dragonFrames = sliceFrames(loadSprite("kimiko/kimiko/", "dragonfireanimation"), 1, 1, 6, 4, 24, 109, 181);
        return dragonFrames;
    }

    public ArrayList moonFrames() {
        if (moonFrames != null) return moonFrames;
        // Moon sheet also loaded inline; only the four-frame list is kept.
        moonFrames = sliceFrames(loadSprite("kimiko/kimiko/", "moonsheet"), 1, 1, 2, 2, 4, 103, 106);
        return moonFrames;
    }

    public Bitmap tailA() {
        if (tailA != null) return tailA;
        tailA = cropBitmap(partsSheetParts(), 147, 187, 19, 36);
        return tailA;
    }

    public ArrayList tailFrames() {
        if (tailFrames != null) return tailFrames;
        // Fills the package-private tailFrames field, which other classes in the package may read
        // before this runs.
        tailFrames = sliceFrames(partsSheetParts(), 1, 224, 4, 1, 4, 109, 103);
        return tailFrames;
    }

    public Bitmap fullBody() {
        if (fullBody != null) return fullBody;
        fullBody = cropBitmap(partsSheetParts(), 155, 85, 108, 101);
        return fullBody;
    }

    public Bitmap armPatch() {
        if (armPatch != null) return armPatch;
        armPatch = cropBitmap(partsSheetParts(), 557, 137, 102, 106);
        return armPatch;
    }

    public Bitmap smallGlow() {
        if (smallGlow != null) return smallGlow;
        smallGlow = cropBitmap(partsSheetParts(), 125, 189, 17, 10);
        return smallGlow;
    }

    public ArrayList gaugeFrames() {
        if (gaugeFrames != null) return gaugeFrames;
        gaugeFrames = sliceFrames(partsSheetParts(), 1, 384, 4, 1, 4, 26, 33);
        return gaugeFrames;
    }

    /** Returns the gauge frame at the given index, clamped to the available frames. */
    public Bitmap gaugeFrame(int index) {
        // Negative indexes are raised to 0, so -2 picks the first frame.
        if (index < 0) {
            index = 0;
        }
        // Upper clamp: with four frames, index 7 becomes 3 and index 2 stays 2. gaugeFrames() is
        // called up to three times but slices only once. If the list were empty, size - 1 is -1,
        // so clamped becomes -1 and get throws.
        int clamped = index > gaugeFrames().size() - 1 ? gaugeFrames().size() - 1 : index;
        // The cast is needed because gaugeFrames() returns a raw list.
        return (Bitmap) gaugeFrames().get(clamped);
    }

    public Bitmap footSprite() {
        if (footSprite != null) return footSprite;
        footSprite = cropBitmap(partsSheetParts(), 39, 106, 24, 63);
        return footSprite;
    }

    public Bitmap pillar() {
        if (pillar != null) return pillar;
        // Assets sheet column: pillar at y 1 is 218 high, bubble starts at 220 = 1 + 218 + 1, koi
        // at 285 = 220 + 64 + 1, koi jump at 350.
        pillar = cropBitmap(loadAssetsSheet(), 1, 1, 100, 218);
        return pillar;
    }

    public Bitmap pillarMirrored() {
        if (pillarMirrored != null) return pillarMirrored;
        // Mirror of pillar(); the first call also crops and caches the pillar and may load the
        // assets sheet.
        pillarMirrored = flipHorizontal(pillar());
        return pillarMirrored;
    }

    public Bitmap portrait() {
        if (portrait != null) return portrait;
        portrait = cropBitmap(partsSheetParts(), 264, 1, 70, 82);
        return portrait;
    }

    public Bitmap beltPiece() {
        if (beltPiece != null) return beltPiece;
        beltPiece = cropBitmap(partsSheetParts(), 64, 106, 36, 25);
        return beltPiece;
    }

    public Bitmap sleeveLeft() {
        if (sleeveLeft != null) return sleeveLeft;
        sleeveLeft = cropBitmap(partsSheetParts(), 146, 1, 46, 80);
        return sleeveLeft;
    }

    public Bitmap sleeveRight() {
        if (sleeveRight != null) return sleeveRight;
        sleeveRight = cropBitmap(partsSheetParts(), 193, 1, 52, 80);
        return sleeveRight;
    }

    public Bitmap guard() {
        if (guard != null) return guard;
        guard = cropBitmap(partsSheetParts(), 39, 170, 36, 29);
        return guard;
    }

    public Bitmap emblem() {
        if (emblem != null) return emblem;
        emblem = cropBitmap(partsSheetParts(), 335, 1, 59, 58);
        return emblem;
    }

    public Bitmap headPiece() {
        if (headPiece != null) return headPiece;
        headPiece = cropBitmap(partsSheetParts(), 43, 1, 45, 42);
        return headPiece;
    }

    public Bitmap castPose() {
        if (castPose != null) return castPose;
        castPose = cropBitmap(partsSheetParts(), 163, 328, 180, 130);
        return castPose;
    }

    public Bitmap kneelPose() {
        if (kneelPose != null) return kneelPose;
        kneelPose = cropBitmap(partsSheetParts(), 557, 1, 137, 135);
        return kneelPose;
    }

    public ArrayList<Bitmap> getNoteImages() {
        if (noteImages != null) return noteImages;
        // Row y 506: four 38 by 50 note cells from x 1, then fadingEmblem at 157 = 1 + 4 × 39,
        // leaving room for four 38-wide cells with 1-pixel gaps; the same 39-pixel step places the
        // crops on rows 506, 557, 608 and 660.
        noteImages = sliceFrames(partsSheetParts(), 1, 506, 4, 1, 4, 38, 50);
        return noteImages;
    }

    public Bitmap getFadingEmblem() {
        if (fadingEmblem != null) return fadingEmblem;
        fadingEmblem = cropBitmap(partsSheetParts(), 157, 506, 38, 50);
        return fadingEmblem;
    }

    public ArrayList<Bitmap> getMouthFrames() {
        if (mouthFrames != null) return mouthFrames;
        // Starts at 196 = 157 + 39, right after fadingEmblem; bellyImage follows at 352 = 196 + 4
        // × 39.
        mouthFrames = sliceFrames(partsSheetParts(), 196, 506, 4, 1, 4, 38, 50);
        return mouthFrames;
    }

    public Bitmap getBellyImage() {
        if (bellyImage != null) return bellyImage;
        bellyImage = cropBitmap(partsSheetParts(), 352, 506, 38, 50);
        return bellyImage;
    }

    public Bitmap getHatImage() {
        if (hatImage != null) return hatImage;
        hatImage = cropBitmap(partsSheetParts(), 391, 506, 38, 50);
        return hatImage;
    }

    public Bitmap getHandLeftImage() {
        if (handLeftImage != null) return handLeftImage;
        handLeftImage = cropBitmap(partsSheetParts(), 430, 506, 38, 50);
        return handLeftImage;
    }

    public Bitmap getHandRightImage() {
        if (handRightImage != null) return handRightImage;
        handRightImage = cropBitmap(partsSheetParts(), 469, 506, 38, 50);
        return handRightImage;
    }

    public Bitmap getFootRightImage() {
        if (footRightImage != null) return footRightImage;
        footRightImage = cropBitmap(partsSheetParts(), 508, 506, 38, 50);
        return footRightImage;
    }

    public Bitmap getFootLeftImage() {
        if (footLeftImage != null) return footLeftImage;
        footLeftImage = cropBitmap(partsSheetParts(), 547, 506, 38, 50);
        return footLeftImage;
    }

    public Bitmap getShinLeftImage() {
        if (shinLeftImage != null) return shinLeftImage;
        shinLeftImage = cropBitmap(partsSheetParts(), 586, 506, 38, 50);
        return shinLeftImage;
    }

    public Bitmap getTorsoImage() {
        if (torsoImage != null) return torsoImage;
        torsoImage = cropBitmap(partsSheetParts(), 625, 506, 38, 50);
        return torsoImage;
    }

    public Bitmap getCapeImage() {
        if (capeImage != null) return capeImage;
        capeImage = cropBitmap(partsSheetParts(), 1, 557, 38, 50);
        return capeImage;
    }

    public ArrayList<Bitmap> getEyeFrames() {
        if (eyeFrames != null) return eyeFrames;
        // Eye frames start at x 40 on row y 557, one 39-pixel step after capeImage at x 1.
        eyeFrames = sliceFrames(partsSheetParts(), 40, 557, 4, 1, 4, 38, 50);
        return eyeFrames;
    }

    public ArrayList<Bitmap> getWaveFrames() {
        if (waveFrames != null) return waveFrames;
        waveFrames = sliceFrames(partsSheetParts(), 196, 557, 4, 1, 4, 38, 50);
        return waveFrames;
    }

    public Bitmap getThighLeftImage() {
        if (thighLeftImage != null) return thighLeftImage;
        thighLeftImage = cropBitmap(partsSheetParts(), 352, 557, 38, 50);
        return thighLeftImage;
    }

    public Bitmap getThighRightImage() {
        if (thighRightImage != null) return thighRightImage;
        thighRightImage = cropBitmap(partsSheetParts(), 391, 557, 38, 50);
        return thighRightImage;
    }

    public Bitmap getArmImage() {
        if (armImage != null) return armImage;
        armImage = cropBitmap(partsSheetParts(), 430, 557, 38, 50);
        return armImage;
    }

    public Bitmap getElbowImage() {
        if (elbowImage != null) return elbowImage;
        elbowImage = cropBitmap(partsSheetParts(), 469, 557, 38, 50);
        return elbowImage;
    }

    public Bitmap getKneeImage() {
        if (kneeImage != null) return kneeImage;
        kneeImage = cropBitmap(partsSheetParts(), 508, 557, 38, 50);
        return kneeImage;
    }

    public Bitmap getHairBackImage() {
        if (hairBackImage != null) return hairBackImage;
        hairBackImage = cropBitmap(partsSheetParts(), 547, 557, 38, 50);
        return hairBackImage;
    }

    public Bitmap getHairFrontImage() {
        if (hairFrontImage != null) return hairFrontImage;
        hairFrontImage = cropBitmap(partsSheetParts(), 586, 557, 38, 50);
        return hairFrontImage;
    }

    public Bitmap getHeadAltImage() {
        if (headAltImage != null) return headAltImage;
        headAltImage = cropBitmap(partsSheetParts(), 625, 557, 38, 50);
        return headAltImage;
    }

    public ArrayList<Bitmap> getBodyFrames() {
        if (bodyFrames != null) return bodyFrames;
        // Row y 608 begins with four body frames, then spark frames at 157 and fade frames at 313,
        // each 4 × 39 apart.
        bodyFrames = sliceFrames(partsSheetParts(), 1, 608, 4, 1, 4, 38, 50);
        return bodyFrames;
    }

    public ArrayList<Bitmap> getSparkFrames() {
        if (sparkFrames != null) return sparkFrames;
        sparkFrames = sliceFrames(partsSheetParts(), 157, 608, 4, 1, 4, 38, 50);
        return sparkFrames;
    }

    public ArrayList<Bitmap> getFadeFrames() {
        if (fadeFrames != null) return fadeFrames;
        fadeFrames = sliceFrames(partsSheetParts(), 313, 608, 4, 1, 4, 38, 50);
        return fadeFrames;
    }

    // The twins are the first two fade frames.
    public Bitmap getLeftTwinBitmap() {
        // Needs at least two fade frames, or ArrayList.get throws IndexOutOfBoundsException;
        // returns the same object held in the fade list, not a separate crop.
        return getFadeFrames().get(0);
    }

    public Bitmap getRightTwinBitmap() {
        return getFadeFrames().get(1);
    }

    public Bitmap getNoteImage(int index) {
        // No clamping, unlike gaugeFrame: an index outside 0 to size - 1 makes ArrayList.get
        // throw.
        return getNoteImages().get(index);
    }

    public Bitmap getBubble() {
        if (bubble != null) return bubble;
        // 64 by 64 crop from the assets sheet, directly below the pillar.
        bubble = cropBitmap(loadAssetsSheet(), 1, 220, 64, 64);
        return bubble;
    }

    public ArrayList<Bitmap> getKoiFrames() {
        if (koiFrames != null) return koiFrames;
        // Koi and koi-jump strips sit on consecutive assets-sheet rows at y 285 and 350, with 64
        // by 64 frames.
        koiFrames = sliceFrames(loadAssetsSheet(), 1, 285, 4, 1, 4, 64, 64);
        return koiFrames;
    }

    public ArrayList<Bitmap> getKoiJumpFrames() {
        if (koiJumpFrames != null) return koiJumpFrames;
        koiJumpFrames = sliceFrames(loadAssetsSheet(), 1, 350, 4, 1, 4, 64, 64);
        return koiJumpFrames;
    }

    public Bitmap getTuning() {
        if (tuning != null) return tuning;
        // Row y 660 of the parts sheet holds tuning at x 1, then particle frames, wing, feet and
        // tail on the 39-pixel step.
        tuning = cropBitmap(partsSheetParts(), 1, 660, 38, 50);
        return tuning;
    }

    public ArrayList<Bitmap> getParticleFrames() {
        if (particleFrames != null) return particleFrames;
        particleFrames = sliceFrames(partsSheetParts(), 40, 660, 4, 1, 4, 38, 50);
        return particleFrames;
    }

    public Bitmap getLeftWing() {
        if (leftWing != null) return leftWing;
        leftWing = cropBitmap(partsSheetParts(), 196, 660, 38, 50);
        return leftWing;
    }

    public Bitmap getLeftFoot() {
        if (leftFoot != null) return leftFoot;
        leftFoot = cropBitmap(partsSheetParts(), 235, 660, 38, 50);
        return leftFoot;
    }

    public Bitmap getBackFoot() {
        if (backFoot != null) return backFoot;
        backFoot = cropBitmap(partsSheetParts(), 274, 660, 38, 50);
        return backFoot;
    }

    public Bitmap getFrontFoot() {
        if (frontFoot != null) return frontFoot;
        frontFoot = cropBitmap(partsSheetParts(), 313, 660, 38, 50);
        return frontFoot;
    }

    public Bitmap getTail() {
        if (tail != null) return tail;
        tail = cropBitmap(partsSheetParts(), 352, 660, 38, 50);
        return tail;
    }
}
