/*
 * Hands out the Tornelia NEO images by loading three sprite sheets (wings, body and attacks) and
 * cutting fixed rectangles or frame lists out of them on first request. Each getter except
 * getRandomAttackFrame checks its own field and, only while that field is null, asks a private
 * sheet getter for the sheet, crops or slices it with inherited helpers, stores the result and
 * returns it, so later calls get the stored object. Mirrored getters first call an unmirrored
 * getter and flip its result, which caches the source as a side effect. The stars sheet is the one
 * sheet not kept in a field. No call order is needed, since any getter pulls in the sheet it
 * depends on.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Lazily crops and caches the Tornelia NEO sprites from the wings, body and attack sheets.
 */
public class TorneliaNeoSprites extends SpriteLoader {
    /**
     * These five arm crops come from the row whose second crop argument is 532, which is 24 past
     * the frame strips at 508. Like every field in this class, they start null and are set only by
     * their own getter.
     */
    private Bitmap cannonArm, gunArm, torneliaArm, laserArm, rifleArm;
    /**
     * Stores the list that getFrames builds with sliceFrames at (1, 508). The declared element
     * type is Bitmap, so whatever sliceFrames returns must be assignable to ArrayList<Bitmap>.
     */
    private ArrayList<Bitmap> framesCrop;
    /**
     * Stores the second sliced list, which getSparks builds starting at first argument 109 on the
     * same 508 row as framesCrop.
     */
    private ArrayList<Bitmap> sparks;
    /**
     * Single 26 by 22 crop at (1, 484). It sits between the last grid row at 460 and the frame
     * strips at 508.
     */
    private Bitmap miniNeo;
    /**
     * From here through torneliaBullet, each field caches one 26 by 22 crop from the attacks sheet
     * grid that begins at second argument 207. A field is filled only by its own getter, never as
     * a side effect of another.
     */
    private Bitmap missileFrame1, missileFrame2, missileFrame3, featherCrop, gunBullet, bomb;
    private Bitmap bombAlt, leftHandFrame1, rightHandFrame1, statusIdle, leftHandFrame2, rightHandFrame2;
    private Bitmap leftHandFrame3, rightHandFrame3, topRightPart2, topLeftPart2, topRightPart3, topRightPart4;
    private Bitmap topLeftPart3, topLeftPart4, pulseSpent, statusBlink1, statusBlink2, statusSpin1;
    private Bitmap statusSpin2, statusSpin3, statusSpin4, statusSpin5, statusSpin6, statusSpin7;
    private Bitmap statusSpin8, statusSpin9, rightPanelEmpty, leftPanelEmpty, topRightPart1, topRightPart5;
    private Bitmap topRightPart6, topRightPart7, topRightPart8, topRightPart9, topRightPart10, topRightPart11;
    private Bitmap topRightPart12, topRightPart13, topLeftPart1, topLeftPart5, topLeftPart6, topLeftPart7;
    private Bitmap topLeftPart8, topLeftPart9, topLeftPart10, topLeftPart11, topLeftPart12, topLeftPart13;
    private Bitmap bottomPart1, bottomPart2, bottomPart3, bottomPart4, bodyCrop, leftTrim;
    private Bitmap rightTrim, bodyDefault, pulse, leftTrimDefault, rightTrimDefault, rightPanel;
    private Bitmap leftPanel, leftRingPart1, leftRingPart2, leftRingPart3, leftRingPart4, leftRingPart5;
    private Bitmap leftRingPart6, leftRingPart7, leftRingPart8, leftRingPart9, rightRingPart1, rightRingPart2;
    private Bitmap rightRingPart3, rightRingPart4, rightRingPart5, rightRingPart6, rightRingPart7, rightRingPart8;
    private Bitmap rightRingPart9, sawBlade, droneBody, droneRightGun0, droneLeftGun0, droneRightGun1;
    private Bitmap droneRightGun2, droneRightGun3, droneRightGun4, droneLeftGun1, droneLeftGun2, droneLeftGun3;
    private Bitmap droneLeftGun4, debrisImage, explosiveBullet, fireImage, gravityBullet, bulletPart;
    private Bitmap bulletPartMirrored, heavyMeteorSprite, mediumMeteorSprite, lightMeteorSprite, denseMeteorSprite, muzzleFlash;
    private Bitmap leftBlade1, rightBlade1, leftBlade2, rightBlade2, leftBlade3, rightBlade3;
    private Bitmap leftBladeLit, rightBladeLit, imageCrop, spinBullet, idleImage, windupImage;
    private Bitmap strikeImage, burstImage, rightIdleImage, rightWindupImage, rightStrikeImage, rightBurstImage;
    private Bitmap missileImage, missileFastImage, missileBurstImage, torneliaBullet;

    /**
     * Holds only the 512 by 512 crop. The stars sheet it is cut from is never stored, so the sheet
     * is loaded again on any call made while this field is still null.
     */
    private Bitmap starField;

    /**
     * Whole wings sheet as returned by loadSprite. Keeping it lets the four wing crops and their
     * mirrors share a single load, instead of each crop reading the sheet again.
     */
    private Bitmap wingsSheet;
    private Bitmap wingsFrameTop;
    private Bitmap wingsPlate;
    private Bitmap wingsCore;
    private Bitmap wingsFrameBottom;
    /**
     * The mirrored wing pieces sit in fields of their own. Filling one therefore never clears or
     * replaces the unmirrored crop it was made from.
     */
    private Bitmap wingsFrameTopFlipped;
    private Bitmap wingsPlateFlipped;
    private Bitmap wingsCoreFlipped;
    private Bitmap wingsFrameBottomFlipped;
    /**
     * All four feather fields are filled from the attacks sheet, not the wings sheet, by
     * getWingsFeatherA to D.
     */
    private Bitmap wingsFeatherA;
    private Bitmap wingsFeatherB;
    private Bitmap wingsFeatherC;
    private Bitmap wingsFeatherD;
    /**
     * The four flipped feather fields mirror different sources: wingsFeatherFlipped mirrors A,
     * wingsBackFlipped mirrors B, wingsTopFlipped mirrors C and wingsBottomFlipped mirrors D, as
     * their getters show.
     */
    private Bitmap wingsFeatherFlipped;
    private Bitmap wingsBackFlipped;
    private Bitmap wingsTopFlipped;
    private Bitmap wingsBottomFlipped;

    /**
     * Whole body sheet, loaded from the same folder as the wings sheet and shared by every body
     * crop and its mirror.
     */
    private Bitmap bodySheet;
    /**
     * bodyHead and bodyHeadUpper are both 115 by 80 crops on the top row. They differ only in the
     * first argument, 200 against 1.
     */
    private Bitmap bodyHead;
    private Bitmap bodyHeadUpper;
    private Bitmap bodyJaw;
    private Bitmap bodyJawFlipped;
    private Bitmap bodyShoulder;
    private Bitmap bodyShoulderFlipped;
    private Bitmap bodyShoulderTop;
    private Bitmap bodyShoulderTopFlipped;
    /**
     * Twelve ear crops, each 24 by 27, laid out in three columns of the body sheet at first
     * arguments 125, 150 and 175.
     */
    private Bitmap bodyEar;
    private Bitmap bodyEarB;
    private Bitmap bodyEarC;
    private Bitmap bodyEarD;
    private Bitmap bodyEarE;
    private Bitmap bodyEarF;
    private Bitmap bodyEarG;
    private Bitmap bodyEarH;
    private Bitmap bodyEarI;
    private Bitmap bodyEarJ;
    private Bitmap bodyEarK;
    private Bitmap bodyEarL;
    private Bitmap bodyArm;
    private Bitmap bodyArmFlipped;
    private Bitmap bodyJoint;
    private Bitmap bodyJointFlipped;
    private Bitmap bodyForearm;
    private Bitmap bodyForearmFlipped;
    private Bitmap bodyWrist;
    private Bitmap bodyWristFlipped;
    private Bitmap bodyHandFront;
    /**
     * bodyHandFlipped mirrors bodyHandFront. bodyHandBack has no mirrored field.
     */
    private Bitmap bodyHandFlipped;
    private Bitmap bodyHandBack;
    private Bitmap bodyPalm;
    private Bitmap bodyPalmFlipped;
    private Bitmap bodyKnuckle;
    private Bitmap bodyKnuckleFlipped;
    private Bitmap bodyChest;
    private Bitmap bodyChestFlipped;
    private Bitmap bodyShell;
    private Bitmap bodyRib;
    private Bitmap bodyRibLower;
    private Bitmap bodyPelvis;
    private Bitmap bodyPelvisLower;
    private Bitmap bodyHip;
    private Bitmap bodyHipFlipped;
    private Bitmap bodyThigh;
    private Bitmap bodyThighFlipped;
    private Bitmap bodyKnee;
    private Bitmap bodyKneeFlipped;
    private Bitmap bodyCalf;
    private Bitmap bodyCalfFlipped;
    private Bitmap bodyFoot;
    private Bitmap bodyFootFlipped;
    private Bitmap bodyHeel;
    private Bitmap bodyHeelFlipped;
    private Bitmap bodyBrow;
    private Bitmap bodyBrowFlipped;
    private Bitmap bodyCheek;
    private Bitmap bodyCheekFlipped;
    /**
     * bodyBack is the small 8 by 16 crop. The larger back pieces on the following lines are
     * separate crops and not mirrors of it.
     */
    private Bitmap bodyBack;
    private Bitmap bodyBackFlipped;
    private Bitmap bodyBackFront;
    private Bitmap bodyBackUpper;
    private Bitmap bodyBackLower;
    private Bitmap bodyBackPlate;
    private Bitmap bodyBackTop;
    /**
     * This field is filled by flipping bodyBackTop, not bodyBackUpper, so its size is 57 by 55
     * rather than 65 by 22.
     */
    private Bitmap bodyBackUpperFlipped;
    private Bitmap bodyNeck;
    private Bitmap bodyNeckFlipped;
    private Bitmap bodyTail;
    private Bitmap bodyTailFlipped;
    private Bitmap bodySpine;
    private Bitmap bodySpineFlipped;

    /**
     * Whole attacks sheet. Most getters in this class read from it, including the wing feathers
     * and the long 26 by 22 grid.
     */
    private Bitmap attacksSheet;
    private Bitmap attackFlash;
    private Bitmap attackBolt;
    private Bitmap attackOrb;
    private Bitmap attackPanel;
    private Bitmap attackSpark;
    private Bitmap attackBase;
    private Bitmap attackStrip;
    private Bitmap attackStripFlipped;
    private Bitmap attackBar;
    private Bitmap attackTileTop;
    private Bitmap attackTileBottom;
    /**
     * Cut with exactly the same arguments as attackTileBottom but cached in its own field. The two
     * getters therefore each run their own crop on first use.
     */
    private Bitmap attackTileBottomAlt;
    private Bitmap attackGem;
    private Bitmap attackGemB;
    private Bitmap attackGemC;
    private Bitmap attackGemD;
    private Bitmap attackGemE;
    private Bitmap attackGemFlipped;
    private Bitmap attackGemBFlipped;
    private Bitmap attackGemCFlipped;
    private Bitmap attackGemDFlipped;
    private Bitmap attackGemEFlipped;
    private Bitmap attackArc;
    private Bitmap attackBlade;
    private Bitmap attackBlast;
    private Bitmap attackSpikeLarge;
    private Bitmap attackRune;
    private Bitmap attackCannon;
    private Bitmap attackMissile;
    private Bitmap attackRocket;
    private Bitmap attackRocketB;
    private Bitmap attackLaser;
    private Bitmap attackLaserB;
    private Bitmap attackLaserC;
    private Bitmap attackBeamA;
    private Bitmap attackBeamB;
    private Bitmap attackBeamC;
    private Bitmap attackBeamD;

    /**
     * Declared as a raw ArrayList, unlike framesCrop and sparks. Because of that,
     * getRandomAttackFrame has to cast each element it reads back to Bitmap.
     */
    private ArrayList attackFrames;


    /**
     * Only forwards context and alignment to SpriteLoader. This constructor loads no sheet itself;
     * each sheet is loaded by the first getter call that needs it.
     */
    public TorneliaNeoSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }


    /**
     * Loads the wings image through loadSprite from the body folder. If loadSprite returns null,
     * the field stays null and the next call tries the load again.
     */
    private Bitmap getWingsSheet() {
        return (wingsSheet != null) ? wingsSheet : (wingsSheet = loadSprite("tornelia/neo2/body/", "wings"));
    }

    /**
     * First of four wing crops that share the size 176 by 86. Their second arguments go 1, 91,
     * 181, 271, each 90 apart, which is the 86 height plus 4.
     */
    public Bitmap getWingsFrameTop() {
        return (wingsFrameTop != null) ? wingsFrameTop : (wingsFrameTop = cropBitmap(getWingsSheet(), 1, 1, 176, 86));
    }


    /**
     * Second wing crop: same column and size as the frame top, 90 further along the second
     * argument.
     */
    public Bitmap getWingsPlate() {
        return (wingsPlate != null) ? wingsPlate : (wingsPlate = cropBitmap(getWingsSheet(), 1, 91, 176, 86));
    }


    /**
     * Third wing crop at second argument 181, that is 91 plus 90.
     */
    public Bitmap getWingsCore() {
        return (wingsCore != null) ? wingsCore : (wingsCore = cropBitmap(getWingsSheet(), 1, 181, 176, 86));
    }


    /**
     * Last wing crop at second argument 271, that is 181 plus 90.
     */
    public Bitmap getWingsFrameBottom() {
        return (wingsFrameBottom != null) ? wingsFrameBottom : (wingsFrameBottom = cropBitmap(getWingsSheet(), 1, 271, 176, 86));
    }


    /**
     * Calls getWingsFrameBottom before flipping, so this call also caches the unmirrored bottom
     * crop. Once set, the flipped field is returned without flipping again.
     */
    public Bitmap getWingsFrameBottomFlipped() {
        return (wingsFrameBottomFlipped != null) ? wingsFrameBottomFlipped : (wingsFrameBottomFlipped = flipHorizontal(getWingsFrameBottom()));
    }


    /**
     * Same pattern as the bottom mirror: the top crop is fetched or cached first, then flipped
     * once and kept.
     */
    public Bitmap getWingsFrameTopFlipped() {
        return (wingsFrameTopFlipped != null) ? wingsFrameTopFlipped : (wingsFrameTopFlipped = flipHorizontal(getWingsFrameTop()));
    }


    public Bitmap getWingsPlateFlipped() {
        return (wingsPlateFlipped != null) ? wingsPlateFlipped : (wingsPlateFlipped = flipHorizontal(getWingsPlate()));
    }


    public Bitmap getWingsCoreFlipped() {
        return (wingsCoreFlipped != null) ? wingsCoreFlipped : (wingsCoreFlipped = flipHorizontal(getWingsCore()));
    }


    /**
     * Reads the attacks sheet. Feathers A to D share column 185 and size 135 by 26, and their
     * second arguments 1, 28, 55, 82 step 27, which is one more than the height.
     */
    public Bitmap getWingsFeatherA() {
        return (wingsFeatherA != null) ? wingsFeatherA : (wingsFeatherA = cropBitmap(getAttacksSheet(), 185, 1, 135, 26));
    }


    /**
     * Mirrors feather B, the crop at second argument 28, so calling this first also fills
     * wingsFeatherB.
     */
    public Bitmap getWingsBackFlipped() {
        return (wingsBackFlipped != null) ? wingsBackFlipped : (wingsBackFlipped = flipHorizontal(getWingsFeatherB()));
    }


    public Bitmap getWingsFeatherB() {
        return (wingsFeatherB != null) ? wingsFeatherB : (wingsFeatherB = cropBitmap(getAttacksSheet(), 185, 28, 135, 26));
    }


    /**
     * Mirrors feather A, the crop at second argument 1.
     */
    public Bitmap getWingsFeatherFlipped() {
        return (wingsFeatherFlipped != null) ? wingsFeatherFlipped : (wingsFeatherFlipped = flipHorizontal(getWingsFeatherA()));
    }


    /**
     * Mirrors feather D, the crop at second argument 82, and caches D on the way.
     */
    public Bitmap getWingsBottomFlipped() {
        return (wingsBottomFlipped != null) ? wingsBottomFlipped : (wingsBottomFlipped = flipHorizontal(getWingsFeatherD()));
    }


    /**
     * Feather C at second argument 55, which is 28 plus 27.
     */
    public Bitmap getWingsFeatherC() {
        return (wingsFeatherC != null) ? wingsFeatherC : (wingsFeatherC = cropBitmap(getAttacksSheet(), 185, 55, 135, 26));
    }


    /**
     * Mirrors feather C, so this getter and getWingsFeatherC share the same source crop.
     */
    public Bitmap getWingsTopFlipped() {
        return (wingsTopFlipped != null) ? wingsTopFlipped : (wingsTopFlipped = flipHorizontal(getWingsFeatherC()));
    }

    /**
     * Feather D at second argument 82 is the last of the four. getAttackArc starts directly after
     * it at 109, which is 82 plus 26 plus 1.
     */
    public Bitmap getWingsFeatherD() {
        return (wingsFeatherD != null) ? wingsFeatherD : (wingsFeatherD = cropBitmap(getAttacksSheet(), 185, 82, 135, 26));
    }


    /**
     * Loads the body image from the same folder as the wings. Like the other sheet getters, a null
     * result is not cached and the load is retried.
     */
    private Bitmap getBodySheet() {
        return (bodySheet != null) ? bodySheet : (bodySheet = loadSprite("tornelia/neo2/body/", "body"));
    }

    /**
     * The 115 by 80 head crop at first argument 200. getBodyHeadUpper cuts a rectangle of the same
     * size at first argument 1.
     */
    public Bitmap getBodyHead() {
        return (bodyHead != null) ? bodyHead : (bodyHead = cropBitmap(getBodySheet(), 200, 1, 115, 80));
    }

    public Bitmap getBodyHeadUpper() {
        return (bodyHeadUpper != null) ? bodyHeadUpper : (bodyHeadUpper = cropBitmap(getBodySheet(), 1, 1, 115, 80));
    }

    /**
     * Small 34 by 16 crop. Its mirror in getBodyJawFlipped is built from this result.
     */
    public Bitmap getBodyJaw() {
        return (bodyJaw != null) ? bodyJaw : (bodyJaw = cropBitmap(getBodySheet(), 108, 187, 34, 16));
    }

    /**
     * 20 by 18 crop. getBodyShoulderFlipped flips this result, not a second rectangle.
     */
    public Bitmap getBodyShoulder() {
        return (bodyShoulder != null) ? bodyShoulder : (bodyShoulder = cropBitmap(getBodySheet(), 122, 168, 20, 18));
    }

    public Bitmap getBodyShoulderTop() {
        return (bodyShoulderTop != null) ? bodyShoulderTop : (bodyShoulderTop = cropBitmap(getBodySheet(), 278, 150, 12, 14));
    }

    /**
     * Ear in the column at 175, second argument 29. With EarC at 1 and EarB at 57, this column's
     * three crops step 28, the 27 height plus 1.
     */
    public Bitmap getBodyEar() {
        return (bodyEar != null) ? bodyEar : (bodyEar = cropBitmap(getBodySheet(), 175, 29, 24, 27));
    }

    public Bitmap getBodyArm() {
        return (bodyArm != null) ? bodyArm : (bodyArm = cropBitmap(getBodySheet(), 111, 159, 10, 12));
    }

    /**
     * 22 by 24 crop. getBodyJointFlipped mirrors it.
     */
    public Bitmap getBodyJoint() {
        return (bodyJoint != null) ? bodyJoint : (bodyJoint = cropBitmap(getBodySheet(), 122, 142, 22, 24));
    }

    public Bitmap getBodyForearm() {
        // 6 by 10 crop, the source for getBodyForearmFlipped.
        return (bodyForearm != null) ? bodyForearm : (bodyForearm = cropBitmap(getBodySheet(), 187, 165, 6, 10));
    }

    public Bitmap getBodyWrist() {
        return (bodyWrist != null) ? bodyWrist : (bodyWrist = cropBitmap(getBodySheet(), 174, 185, 6, 6));
    }

    public Bitmap getBodyHandFront() {
        // 10 by 16 crop. getBodyHandFlipped mirrors this front hand, while getBodyHandBack is a
        // separate crop with no mirror.
        return (bodyHandFront != null) ? bodyHandFront : (bodyHandFront = cropBitmap(getBodySheet(), 267, 148, 10, 16));
    }

    public Bitmap getBodyHandBack() {
        return (bodyHandBack != null) ? bodyHandBack : (bodyHandBack = cropBitmap(getBodySheet(), 193, 191, 8, 14));
    }

    public Bitmap getBodyPalm() {
        return (bodyPalm != null) ? bodyPalm : (bodyPalm = cropBitmap(getBodySheet(), 181, 183, 8, 8));
    }

    public Bitmap getBodyKnuckle() {
        return (bodyKnuckle != null) ? bodyKnuckle : (bodyKnuckle = cropBitmap(getBodySheet(), 182, 192, 8, 12));
    }

    /**
     * 57 by 55 crop at (200, 82). The second argument is 1 plus the 80 head height plus 1, so the
     * chest starts right after the head crop in that column.
     */
    public Bitmap getBodyChest() {
        return (bodyChest != null) ? bodyChest : (bodyChest = cropBitmap(getBodySheet(), 200, 82, 57, 55));
    }

    public Bitmap getBodyShell() {
        return (bodyShell != null) ? bodyShell : (bodyShell = cropBitmap(getBodySheet(), 194, 154, 6, 12));
    }

    public Bitmap getBodyRib() {
        return (bodyRib != null) ? bodyRib : (bodyRib = cropBitmap(getBodySheet(), 195, 167, 4, 8));
    }

    public Bitmap getBodyRibLower() {
        return (bodyRibLower != null) ? bodyRibLower : (bodyRibLower = cropBitmap(getBodySheet(), 190, 176, 14, 14));
    }

    public Bitmap getBodyPelvis() {
        // Second argument 82 matches the chest. First argument 258 is 200 plus the 57 chest width
        // plus 1, so the pelvis sits beside the chest.
        return (bodyPelvis != null) ? bodyPelvis : (bodyPelvis = cropBitmap(getBodySheet(), 258, 82, 65, 22));
    }

    public Bitmap getBodyPelvisLower() {
        // Second argument 105 is 82 plus the 22 pelvis height plus 1. The pair getBodyBackUpper
        // and getBodyBackLower repeat these sizes at first argument 59.
        return (bodyPelvisLower != null) ? bodyPelvisLower : (bodyPelvisLower = cropBitmap(getBodySheet(), 258, 105, 54, 16));
    }

    public Bitmap getBodySpine() {
        // 10 by 16 crop. getBodySpineFlipped mirrors it.
        return (bodySpine != null) ? bodySpine : (bodySpine = cropBitmap(getBodySheet(), 176, 160, 10, 16));
    }

    public Bitmap getBodyHip() {
        // Tall 14 by 34 crop, the source for getBodyHipFlipped.
        return (bodyHip != null) ? bodyHip : (bodyHip = cropBitmap(getBodySheet(), 143, 170, 14, 34));
    }

    public Bitmap getBodyThigh() {
        return (bodyThigh != null) ? bodyThigh : (bodyThigh = cropBitmap(getBodySheet(), 158, 170, 6, 22));
    }

    public Bitmap getBodyKnee() {
        return (bodyKnee != null) ? bodyKnee : (bodyKnee = cropBitmap(getBodySheet(), 237, 194, 22, 10));
    }

    public Bitmap getBodyCalf() {
        return (bodyCalf != null) ? bodyCalf : (bodyCalf = cropBitmap(getBodySheet(), 237, 156, 18, 16));
    }

    public Bitmap getBodyFoot() {
        return (bodyFoot != null) ? bodyFoot : (bodyFoot = cropBitmap(getBodySheet(), 260, 194, 8, 10));
    }

    public Bitmap getBodyHeel() {
        return (bodyHeel != null) ? bodyHeel : (bodyHeel = cropBitmap(getBodySheet(), 146, 151, 16, 18));
    }

    public Bitmap getBodyBrow() {
        // Brow and cheek are both 18 by 20 at second argument 173. Cheek's first argument 248 is
        // 229 plus 18 plus 1.
        return (bodyBrow != null) ? bodyBrow : (bodyBrow = cropBitmap(getBodySheet(), 229, 173, 18, 20));
    }

    public Bitmap getBodyCheek() {
        return (bodyCheek != null) ? bodyCheek : (bodyCheek = cropBitmap(getBodySheet(), 248, 173, 18, 20));
    }

    public Bitmap getBodyBackFront() {
        // Second argument 138 is 82 plus the 55 height of the back top crop plus 1.
        // getBodyBackPlate sits at 179, which is 138 plus 40 plus 1.
        return (bodyBackFront != null) ? bodyBackFront : (bodyBackFront = cropBitmap(getBodySheet(), 1, 138, 50, 40));
    }

    public Bitmap getBodyBackUpper() {
        // First argument 59 is 1 plus the 57 width of getBodyBackTop plus 1. The size 65 by 22
        // matches getBodyPelvis at first argument 258.
        return (bodyBackUpper != null) ? bodyBackUpper : (bodyBackUpper = cropBitmap(getBodySheet(), 59, 82, 65, 22));
    }

    public Bitmap getBodyBackLower() {
        return (bodyBackLower != null) ? bodyBackLower : (bodyBackLower = cropBitmap(getBodySheet(), 59, 105, 54, 16));
    }

    public Bitmap getBodyBackPlate() {
        // Same 50 by 40 size as getBodyBackFront, one crop further along the second argument.
        return (bodyBackPlate != null) ? bodyBackPlate : (bodyBackPlate = cropBitmap(getBodySheet(), 1, 179, 50, 40));
    }

    public Bitmap getBodyBackTop() {
        // 57 by 55 crop at column 1, the same size and second argument as getBodyChest at column
        // 200. getBodyBackUpperFlipped mirrors this crop.
        return (bodyBackTop != null) ? bodyBackTop : (bodyBackTop = cropBitmap(getBodySheet(), 1, 82, 57, 55));
    }

    public Bitmap getBodyNeck() {
        return (bodyNeck != null) ? bodyNeck : (bodyNeck = cropBitmap(getBodySheet(), 256, 146, 10, 26));
    }

    public Bitmap getBodyEarB() {
        // Column 175 at second argument 57, which is 29 plus 28.
        return (bodyEarB != null) ? bodyEarB : (bodyEarB = cropBitmap(getBodySheet(), 175, 57, 24, 27));
    }

    public Bitmap getBodyEarC() {
        return (bodyEarC != null) ? bodyEarC : (bodyEarC = cropBitmap(getBodySheet(), 175, 1, 24, 27));
    }

    public Bitmap getBodyEarD() {
        // Ears D to H share column 125 with second arguments 1, 29, 57, 85 and 113, each 28 apart.
        return (bodyEarD != null) ? bodyEarD : (bodyEarD = cropBitmap(getBodySheet(), 125, 1, 24, 27));
    }

    public Bitmap getBodyEarE() {
        return (bodyEarE != null) ? bodyEarE : (bodyEarE = cropBitmap(getBodySheet(), 125, 29, 24, 27));
    }

    public Bitmap getBodyEarF() {
        return (bodyEarF != null) ? bodyEarF : (bodyEarF = cropBitmap(getBodySheet(), 125, 57, 24, 27));
    }

    public Bitmap getBodyEarG() {
        return (bodyEarG != null) ? bodyEarG : (bodyEarG = cropBitmap(getBodySheet(), 125, 85, 24, 27));
    }

    public Bitmap getBodyEarH() {
        return (bodyEarH != null) ? bodyEarH : (bodyEarH = cropBitmap(getBodySheet(), 125, 113, 24, 27));
    }

    public Bitmap getBodyEarI() {
        return (bodyEarI != null) ? bodyEarI : (bodyEarI = cropBitmap(getBodySheet(), 150, 1, 24, 27));
    }

    public Bitmap getBodyEarJ() {
        return (bodyEarJ != null) ? bodyEarJ : (bodyEarJ = cropBitmap(getBodySheet(), 150, 29, 24, 27));
    }

    public Bitmap getBodyEarK() {
        return (bodyEarK != null) ? bodyEarK : (bodyEarK = cropBitmap(getBodySheet(), 150, 57, 24, 27));
    }

    public Bitmap getBodyEarL() {
        return (bodyEarL != null) ? bodyEarL : (bodyEarL = cropBitmap(getBodySheet(), 150, 85, 24, 27));
    }

    public Bitmap getBodyTail() {
        // 14 by 28 crop. getBodyTailFlipped mirrors it.
        return (bodyTail != null) ? bodyTail : (bodyTail = cropBitmap(getBodySheet(), 267, 165, 14, 28));
    }


    public Bitmap getBodyBack() {
        return (bodyBack != null) ? bodyBack : (bodyBack = cropBitmap(getBodySheet(), 167, 160, 8, 16));
    }


    public Bitmap getBodyBackFlipped() {
        // Fetches or caches the 8 by 16 back crop, then flips it once.
        return (bodyBackFlipped != null) ? bodyBackFlipped : (bodyBackFlipped = flipHorizontal(getBodyBack()));
    }


    public Bitmap getBodyTailFlipped() {
        return (bodyTailFlipped != null) ? bodyTailFlipped : (bodyTailFlipped = flipHorizontal(getBodyTail()));
    }


    public Bitmap getBodyShoulderFlipped() {
        return (bodyShoulderFlipped != null) ? bodyShoulderFlipped : (bodyShoulderFlipped = flipHorizontal(getBodyShoulder()));
    }



    public Bitmap getBodyShoulderTopFlipped() {
        return (bodyShoulderTopFlipped != null) ? bodyShoulderTopFlipped : (bodyShoulderTopFlipped = flipHorizontal(getBodyShoulderTop()));
    }


    public Bitmap getBodyJawFlipped() {
        return (bodyJawFlipped != null) ? bodyJawFlipped : (bodyJawFlipped = flipHorizontal(getBodyJaw()));
    }


    public Bitmap getBodyArmFlipped() {
        return (bodyArmFlipped != null) ? bodyArmFlipped : (bodyArmFlipped = flipHorizontal(getBodyArm()));
    }


    public Bitmap getBodyJointFlipped() {
        return (bodyJointFlipped != null) ? bodyJointFlipped : (bodyJointFlipped = flipHorizontal(getBodyJoint()));
    }


    public Bitmap getBodyChestFlipped() {
        return (bodyChestFlipped != null) ? bodyChestFlipped : (bodyChestFlipped = flipHorizontal(getBodyChest()));
    }


    public Bitmap getBodyNeckFlipped() {
        return (bodyNeckFlipped != null) ? bodyNeckFlipped : (bodyNeckFlipped = flipHorizontal(getBodyNeck()));
    }


    public Bitmap getBodyCheekFlipped() {
        return (bodyCheekFlipped != null) ? bodyCheekFlipped : (bodyCheekFlipped = flipHorizontal(getBodyCheek()));
    }


    public Bitmap getBodyHeelFlipped() {
        return (bodyHeelFlipped != null) ? bodyHeelFlipped : (bodyHeelFlipped = flipHorizontal(getBodyHeel()));
    }


    public Bitmap getBodyBrowFlipped() {
        return (bodyBrowFlipped != null) ? bodyBrowFlipped : (bodyBrowFlipped = flipHorizontal(getBodyBrow()));
    }


    public Bitmap getBodyKneeFlipped() {
        return (bodyKneeFlipped != null) ? bodyKneeFlipped : (bodyKneeFlipped = flipHorizontal(getBodyKnee()));
    }


    public Bitmap getBodyFootFlipped() {
        return (bodyFootFlipped != null) ? bodyFootFlipped : (bodyFootFlipped = flipHorizontal(getBodyFoot()));
    }


    public Bitmap getBodyHipFlipped() {
        return (bodyHipFlipped != null) ? bodyHipFlipped : (bodyHipFlipped = flipHorizontal(getBodyHip()));
    }


    public Bitmap getBodyThighFlipped() {
        return (bodyThighFlipped != null) ? bodyThighFlipped : (bodyThighFlipped = flipHorizontal(getBodyThigh()));
    }


    public Bitmap getBodyCalfFlipped() {
        return (bodyCalfFlipped != null) ? bodyCalfFlipped : (bodyCalfFlipped = flipHorizontal(getBodyCalf()));
    }


    public Bitmap getBodySpineFlipped() {
        return (bodySpineFlipped != null) ? bodySpineFlipped : (bodySpineFlipped = flipHorizontal(getBodySpine()));
    }


    public Bitmap getBodyWristFlipped() {
        return (bodyWristFlipped != null) ? bodyWristFlipped : (bodyWristFlipped = flipHorizontal(getBodyWrist()));
    }


    public Bitmap getBodyPalmFlipped() {
        return (bodyPalmFlipped != null) ? bodyPalmFlipped : (bodyPalmFlipped = flipHorizontal(getBodyPalm()));
    }


    public Bitmap getBodyKnuckleFlipped() {
        return (bodyKnuckleFlipped != null) ? bodyKnuckleFlipped : (bodyKnuckleFlipped = flipHorizontal(getBodyKnuckle()));
    }


    /**
     * Flips getBodyHandFront, so both the front hand and its mirror are cached after the first
     * call.
     */
    public Bitmap getBodyHandFlipped() {
        return (bodyHandFlipped != null) ? bodyHandFlipped : (bodyHandFlipped = flipHorizontal(getBodyHandFront()));
    }


    public Bitmap getBodyForearmFlipped() {
        return (bodyForearmFlipped != null) ? bodyForearmFlipped : (bodyForearmFlipped = flipHorizontal(getBodyForearm()));
    }


    /**
     * Flips getBodyBackTop, the 57 by 55 crop at (1, 82), not the 65 by 22 crop from
     * getBodyBackUpper.
     */
    public Bitmap getBodyBackUpperFlipped() {
        return (bodyBackUpperFlipped != null) ? bodyBackUpperFlipped : (bodyBackUpperFlipped = flipHorizontal(getBodyBackTop()));
    }


    /**
     * Loads the attacks image from its own folder. Nearly every getter below, plus the four wing
     * feathers, reaches the sheet through this method.
     */
    private Bitmap getAttacksSheet() {
        return (attacksSheet != null) ? attacksSheet : (attacksSheet = loadSprite("tornelia/neo2/attacks/", "attacks"));
    }

    public Bitmap getStarField() {
        // Loads the stars image inside the expression and keeps only the 512 by 512 crop from (0,
        // 0). The sheet is not stored, so a call made while starField is null loads it again.
        return (starField != null) ? starField : (starField = cropBitmap(loadSprite("tornelia/neo2/", "stars"), 0, 0, 512, 512));
    }

    public Bitmap getAttackFlash() {
        // 11 by 12 crop near the sheet origin. getAttackBase takes the 16 by 16 rectangle at (1,
        // 1) just before it.
        return (attackFlash != null) ? attackFlash : (attackFlash = cropBitmap(getAttacksSheet(), 18, 1, 11, 12));
    }

    public Bitmap getAttackBolt() {
        return (attackBolt != null) ? attackBolt : (attackBolt = cropBitmap(getAttacksSheet(), 19, 38, 8, 5));
    }

    public Bitmap getAttackArc() {
        // 49 by 45 crop below feather D. getAttackRune starts at first argument 235, which is 185
        // plus 49 plus 1.
        return (attackArc != null) ? attackArc : (attackArc = cropBitmap(getAttacksSheet(), 185, 109, 49, 45));
    }

    public Bitmap getAttackBlade() {
        return (attackBlade != null) ? attackBlade : (attackBlade = cropBitmap(getAttacksSheet(), 135, 167, 18, 5));
    }

    public Bitmap getAttackBlast() {
        return (attackBlast != null) ? attackBlast : (attackBlast = cropBitmap(getAttacksSheet(), 109, 83, 65, 60));
    }

    public Bitmap getAttackSpikeLarge() {
        return (attackSpikeLarge != null) ? attackSpikeLarge : (attackSpikeLarge = cropBitmap(getAttacksSheet(), 62, 42, 10, 9));
    }

    public Bitmap getAttackRune() {
        return (attackRune != null) ? attackRune : (attackRune = cropBitmap(getAttacksSheet(), 235, 109, 27, 38));
    }

    public Bitmap getAttackBar() {
        // Wide 79 by 32 crop in column 1 at second argument 59.
        return (attackBar != null) ? attackBar : (attackBar = cropBitmap(getAttacksSheet(), 1, 59, 79, 32));
    }

    public Bitmap getAttackOrb() {
        return (attackOrb != null) ? attackOrb : (attackOrb = cropBitmap(getAttacksSheet(), 81, 42, 37, 37));
    }

    public Bitmap getAttackPanel() {
        return (attackPanel != null) ? attackPanel : (attackPanel = cropBitmap(getAttacksSheet(), 67, 92, 41, 44));
    }

    public Bitmap getAttackSpark() {
        return (attackSpark != null) ? attackSpark : (attackSpark = cropBitmap(getAttacksSheet(), 50, 47, 11, 11));
    }

    public Bitmap getAttackBase() {
        return (attackBase != null) ? attackBase : (attackBase = cropBitmap(getAttacksSheet(), 1, 1, 16, 16));
    }

    public Bitmap getAttackStrip() {
        // 16 by 8 crop. getAttackStripFlipped mirrors this result.
        return (attackStrip != null) ? attackStrip : (attackStrip = cropBitmap(getAttacksSheet(), 1, 37, 16, 8));
    }

    public Bitmap getAttackStripFlipped() {
        return (attackStripFlipped != null) ? attackStripFlipped : (attackStripFlipped = flipHorizontal(getAttackStrip()));
    }

    public Bitmap getAttackTileTop() {
        // Tile top at second argument 1 and tile bottom at 16, which is 1 plus 14 plus 1. Both
        // tiles are 26 by 14.
        return (attackTileTop != null) ? attackTileTop : (attackTileTop = cropBitmap(getAttacksSheet(), 31, 1, 26, 14));
    }

    public Bitmap getAttackTileBottom() {
        return (attackTileBottom != null) ? attackTileBottom : (attackTileBottom = cropBitmap(getAttacksSheet(), 31, 16, 26, 14));
    }

    public Bitmap getAttackTileBottomAlt() {
        // Same rectangle as getAttackTileBottom but stored in its own field, so the crop runs once
        // per getter.
        return (attackTileBottomAlt != null) ? attackTileBottomAlt : (attackTileBottomAlt = cropBitmap(getAttacksSheet(), 31, 16, 26, 14));
    }

    public Bitmap getAttackGem() {
        // Gems A to E are each 17 by 21 at second argument 20. Their first arguments 58, 76, 94,
        // 112, 130 step 18, one more than the width.
        return (attackGem != null) ? attackGem : (attackGem = cropBitmap(getAttacksSheet(), 58, 20, 17, 21));
    }

    public Bitmap getAttackGemB() {
        return (attackGemB != null) ? attackGemB : (attackGemB = cropBitmap(getAttacksSheet(), 76, 20, 17, 21));
    }

    public Bitmap getAttackGemC() {
        return (attackGemC != null) ? attackGemC : (attackGemC = cropBitmap(getAttacksSheet(), 94, 20, 17, 21));
    }

    public Bitmap getAttackGemD() {
        return (attackGemD != null) ? attackGemD : (attackGemD = cropBitmap(getAttacksSheet(), 112, 20, 17, 21));
    }

    public Bitmap getAttackGemE() {
        return (attackGemE != null) ? attackGemE : (attackGemE = cropBitmap(getAttacksSheet(), 130, 20, 17, 21));
    }

    public Bitmap getAttackGemFlipped() {
        // Each gem mirror calls its unmirrored gem getter first, so it caches that gem as well.
        return (attackGemFlipped != null) ? attackGemFlipped : (attackGemFlipped = flipHorizontal(getAttackGem()));
    }

    public Bitmap getAttackGemBFlipped() {
        return (attackGemBFlipped != null) ? attackGemBFlipped : (attackGemBFlipped = flipHorizontal(getAttackGemB()));
    }

    public Bitmap getAttackGemCFlipped() {
        return (attackGemCFlipped != null) ? attackGemCFlipped : (attackGemCFlipped = flipHorizontal(getAttackGemC()));
    }

    public Bitmap getAttackGemDFlipped() {
        return (attackGemDFlipped != null) ? attackGemDFlipped : (attackGemDFlipped = flipHorizontal(getAttackGemD()));
    }

    public Bitmap getAttackGemEFlipped() {
        return (attackGemEFlipped != null) ? attackGemEFlipped : (attackGemEFlipped = flipHorizontal(getAttackGemE()));
    }

    public Bitmap getAttackLaser() {
        // Column 1 crops of 65 by 22 at second arguments 92, 115 and 138 step 23, one more than
        // the height, across getAttackLaser, getAttackLaserC and getAttackBeamB.
        return (attackLaser != null) ? attackLaser : (attackLaser = cropBitmap(getAttacksSheet(), 1, 92, 65, 22));
    }

    public Bitmap getAttackLaserB() {
        return (attackLaserB != null) ? attackLaserB : (attackLaserB = cropBitmap(getAttacksSheet(), 67, 156, 18, 19));
    }

    public Bitmap getAttackLaserC() {
        return (attackLaserC != null) ? attackLaserC : (attackLaserC = cropBitmap(getAttacksSheet(), 1, 115, 65, 22));
    }

    public Bitmap getAttackCannon() {
        return (attackCannon != null) ? attackCannon : (attackCannon = cropBitmap(getAttacksSheet(), 67, 137, 38, 18));
    }

    public Bitmap getAttackMissile() {
        // 32 by 24 crop at first argument 263, which is the rune's 235 plus 27 plus 1.
        return (attackMissile != null) ? attackMissile : (attackMissile = cropBitmap(getAttacksSheet(), 263, 109, 32, 24));
    }

    public Bitmap getAttackRocket() {
        // 66 by 22 crop in column 1 at second argument 181.
        return (attackRocket != null) ? attackRocket : (attackRocket = cropBitmap(getAttacksSheet(), 1, 181, 66, 22));
    }

    public Bitmap getAttackRocketB() {
        return (attackRocketB != null) ? attackRocketB : (attackRocketB = cropBitmap(getAttacksSheet(), 86, 167, 48, 39));
    }

    public Bitmap getAttackBeamA() {
        // First argument 148 is the last gem's 130 plus 17 plus 1. getAttackBeamC sits under it at
        // 51, which is 20 plus 30 plus 1.
        return (attackBeamA != null) ? attackBeamA : (attackBeamA = cropBitmap(getAttacksSheet(), 148, 20, 24, 30));
    }

    public Bitmap getAttackBeamB() {
        return (attackBeamB != null) ? attackBeamB : (attackBeamB = cropBitmap(getAttacksSheet(), 1, 138, 65, 22));
    }

    public Bitmap getAttackBeamC() {
        return (attackBeamC != null) ? attackBeamC : (attackBeamC = cropBitmap(getAttacksSheet(), 148, 51, 24, 30));
    }

    public Bitmap getAttackBeamD() {
        // 65 by 22 crop, the same size as the laser crops, but at (255, 157) instead of column 1.
        return (attackBeamD != null) ? attackBeamD : (attackBeamD = cropBitmap(getAttacksSheet(), 255, 157, 65, 22));
    }

    public ArrayList getAttackFrames() {
        // Builds the list once with sliceFrames and the fixed arguments shown, then always returns
        // that same list object. A caller that adds to or removes from it changes what every later
        // caller sees.
        return (attackFrames != null) ? attackFrames : (attackFrames = sliceFrames(getAttacksSheet(), 86, 159, 11, 1, 10, 7, 7));
    }

    /**
     * Picks an index from 0 up to size minus 1 with Random.nextInt(bound). For example, an
     * 11-element list gives nextInt(11), a value from 0 to 10. nextInt throws
     * IllegalArgumentException when the bound is 0, so an empty list fails here.
     */
    public Bitmap getRandomAttackFrame(Random random) {
        int index = random.nextInt(getAttackFrames().size());
        // The second getAttackFrames call returns the list cached by the first, so the index is
        // always in range for it. The cast throws ClassCastException if the raw list holds a
        // non-Bitmap element.
        return (Bitmap) getAttackFrames().get(index);
    }

    public Bitmap getMissileFrame1() {
        // Start of the 26 by 22 grid. First arguments run 1, 28, 55, up to 271 in steps of 27,
        // which is 11 cells per row; each row's second argument is 23 above the last, starting at
        // 207.
        return (missileFrame1 != null) ? missileFrame1 : (missileFrame1 = cropBitmap(getAttacksSheet(), 1, 207, 26, 22));
    }

    public Bitmap getMissileFrame2() {
        return (missileFrame2 != null) ? missileFrame2 : (missileFrame2 = cropBitmap(getAttacksSheet(), 28, 207, 26, 22));
    }

    public Bitmap getMissileFrame3() {
        return (missileFrame3 != null) ? missileFrame3 : (missileFrame3 = cropBitmap(getAttacksSheet(), 55, 207, 26, 22));
    }

    public Bitmap getFeather() {
        // This 26 by 22 crop at (82, 207) is a different rectangle and field from the four wing
        // feathers in column 185.
        return (featherCrop != null) ? featherCrop : (featherCrop = cropBitmap(getAttacksSheet(), 82, 207, 26, 22));
    }

    public Bitmap getGunBullet() {
        return (gunBullet != null) ? gunBullet : (gunBullet = cropBitmap(getAttacksSheet(), 109, 207, 26, 22));
    }

    public Bitmap getBomb() {
        return (bomb != null) ? bomb : (bomb = cropBitmap(getAttacksSheet(), 136, 207, 26, 22));
    }

    public Bitmap getBombAlt() {
        return (bombAlt != null) ? bombAlt : (bombAlt = cropBitmap(getAttacksSheet(), 163, 207, 26, 22));
    }

    public Bitmap getLeftHandFrame1() {
        return (leftHandFrame1 != null) ? leftHandFrame1 : (leftHandFrame1 = cropBitmap(getAttacksSheet(), 190, 207, 26, 22));
    }

    public Bitmap getRightHandFrame1() {
        // Sixth cell of row 207 at first argument 217, which is 1 plus 8 times 27.
        return (rightHandFrame1 != null) ? rightHandFrame1 : (rightHandFrame1 = cropBitmap(getAttacksSheet(), 217, 207, 26, 22));
    }

    public Bitmap getStatusIdle() {
        return (statusIdle != null) ? statusIdle : (statusIdle = cropBitmap(getAttacksSheet(), 244, 207, 26, 22));
    }

    public Bitmap getLeftHandFrame2() {
        return (leftHandFrame2 != null) ? leftHandFrame2 : (leftHandFrame2 = cropBitmap(getAttacksSheet(), 271, 207, 26, 22));
    }

    public Bitmap getRightHandFrame2() {
        // The row wraps here: after getLeftHandFrame2 at (271, 207), this cell returns to first
        // argument 1 with second argument 230, which is 207 plus 23.
        return (rightHandFrame2 != null) ? rightHandFrame2 : (rightHandFrame2 = cropBitmap(getAttacksSheet(), 1, 230, 26, 22));
    }

    public Bitmap getLeftHandFrame3() {
        return (leftHandFrame3 != null) ? leftHandFrame3 : (leftHandFrame3 = cropBitmap(getAttacksSheet(), 28, 230, 26, 22));
    }

    public Bitmap getRightHandFrame3() {
        return (rightHandFrame3 != null) ? rightHandFrame3 : (rightHandFrame3 = cropBitmap(getAttacksSheet(), 55, 230, 26, 22));
    }

    public Bitmap getTopRightPart2() {
        return (topRightPart2 != null) ? topRightPart2 : (topRightPart2 = cropBitmap(getAttacksSheet(), 82, 230, 26, 22));
    }

    public Bitmap getTopLeftPart2() {
        return (topLeftPart2 != null) ? topLeftPart2 : (topLeftPart2 = cropBitmap(getAttacksSheet(), 109, 230, 26, 22));
    }

    public Bitmap getTopRightPart3() {
        return (topRightPart3 != null) ? topRightPart3 : (topRightPart3 = cropBitmap(getAttacksSheet(), 136, 230, 26, 22));
    }

    public Bitmap getTopRightPart4() {
        return (topRightPart4 != null) ? topRightPart4 : (topRightPart4 = cropBitmap(getAttacksSheet(), 163, 230, 26, 22));
    }

    public Bitmap getTopLeftPart3() {
        return (topLeftPart3 != null) ? topLeftPart3 : (topLeftPart3 = cropBitmap(getAttacksSheet(), 190, 230, 26, 22));
    }

    public Bitmap getTopLeftPart4() {
        return (topLeftPart4 != null) ? topLeftPart4 : (topLeftPart4 = cropBitmap(getAttacksSheet(), 217, 230, 26, 22));
    }

    public Bitmap getPulseSpent() {
        // Cell at (244, 230), the tenth column of the second grid row.
        return (pulseSpent != null) ? pulseSpent : (pulseSpent = cropBitmap(getAttacksSheet(), 244, 230, 26, 22));
    }

    public Bitmap getStatusBlink1() {
        return (statusBlink1 != null) ? statusBlink1 : (statusBlink1 = cropBitmap(getAttacksSheet(), 271, 230, 26, 22));
    }

    public Bitmap getStatusBlink2() {
        // Another wrap: first argument back to 1 and second argument 253, which is 230 plus 23.
        return (statusBlink2 != null) ? statusBlink2 : (statusBlink2 = cropBitmap(getAttacksSheet(), 1, 253, 26, 22));
    }

    public Bitmap getStatusSpin1() {
        return (statusSpin1 != null) ? statusSpin1 : (statusSpin1 = cropBitmap(getAttacksSheet(), 28, 253, 26, 22));
    }

    public Bitmap getStatusSpin2() {
        return (statusSpin2 != null) ? statusSpin2 : (statusSpin2 = cropBitmap(getAttacksSheet(), 55, 253, 26, 22));
    }

    public Bitmap getStatusSpin3() {
        return (statusSpin3 != null) ? statusSpin3 : (statusSpin3 = cropBitmap(getAttacksSheet(), 82, 253, 26, 22));
    }

    public Bitmap getStatusSpin4() {
        return (statusSpin4 != null) ? statusSpin4 : (statusSpin4 = cropBitmap(getAttacksSheet(), 109, 253, 26, 22));
    }

    public Bitmap getStatusSpin5() {
        return (statusSpin5 != null) ? statusSpin5 : (statusSpin5 = cropBitmap(getAttacksSheet(), 136, 253, 26, 22));
    }

    public Bitmap getStatusSpin6() {
        return (statusSpin6 != null) ? statusSpin6 : (statusSpin6 = cropBitmap(getAttacksSheet(), 163, 253, 26, 22));
    }

    public Bitmap getStatusSpin7() {
        return (statusSpin7 != null) ? statusSpin7 : (statusSpin7 = cropBitmap(getAttacksSheet(), 190, 253, 26, 22));
    }

    public Bitmap getStatusSpin8() {
        return (statusSpin8 != null) ? statusSpin8 : (statusSpin8 = cropBitmap(getAttacksSheet(), 217, 253, 26, 22));
    }

    public Bitmap getStatusSpin9() {
        return (statusSpin9 != null) ? statusSpin9 : (statusSpin9 = cropBitmap(getAttacksSheet(), 244, 253, 26, 22));
    }

    public Bitmap getRightPanelEmpty() {
        // Last column of row 253, at first argument 271.
        return (rightPanelEmpty != null) ? rightPanelEmpty : (rightPanelEmpty = cropBitmap(getAttacksSheet(), 271, 253, 26, 22));
    }

    public Bitmap getLeftPanelEmpty() {
        return (leftPanelEmpty != null) ? leftPanelEmpty : (leftPanelEmpty = cropBitmap(getAttacksSheet(), 1, 276, 26, 22));
    }

    public Bitmap getTopRightPart1() {
        // Row 276 starts here at first argument 1. getLeftPanelEmpty, which is not a top-right
        // part, comes first in that row.
        return (topRightPart1 != null) ? topRightPart1 : (topRightPart1 = cropBitmap(getAttacksSheet(), 28, 276, 26, 22));
    }

    public Bitmap getTopRightPart5() {
        return (topRightPart5 != null) ? topRightPart5 : (topRightPart5 = cropBitmap(getAttacksSheet(), 55, 276, 26, 22));
    }

    public Bitmap getTopRightPart6() {
        return (topRightPart6 != null) ? topRightPart6 : (topRightPart6 = cropBitmap(getAttacksSheet(), 82, 276, 26, 22));
    }

    public Bitmap getTopRightPart7() {
        return (topRightPart7 != null) ? topRightPart7 : (topRightPart7 = cropBitmap(getAttacksSheet(), 109, 276, 26, 22));
    }

    public Bitmap getTopRightPart8() {
        return (topRightPart8 != null) ? topRightPart8 : (topRightPart8 = cropBitmap(getAttacksSheet(), 136, 276, 26, 22));
    }

    public Bitmap getTopRightPart9() {
        return (topRightPart9 != null) ? topRightPart9 : (topRightPart9 = cropBitmap(getAttacksSheet(), 163, 276, 26, 22));
    }

    public Bitmap getTopRightPart10() {
        return (topRightPart10 != null) ? topRightPart10 : (topRightPart10 = cropBitmap(getAttacksSheet(), 190, 276, 26, 22));
    }

    public Bitmap getTopRightPart11() {
        return (topRightPart11 != null) ? topRightPart11 : (topRightPart11 = cropBitmap(getAttacksSheet(), 217, 276, 26, 22));
    }

    public Bitmap getTopRightPart12() {
        return (topRightPart12 != null) ? topRightPart12 : (topRightPart12 = cropBitmap(getAttacksSheet(), 244, 276, 26, 22));
    }

    public Bitmap getTopRightPart13() {
        return (topRightPart13 != null) ? topRightPart13 : (topRightPart13 = cropBitmap(getAttacksSheet(), 271, 276, 26, 22));
    }

    public Bitmap getTopLeftPart1() {
        // Row 299 begins with this cell. topLeftPart1 sits apart from topLeftPart2 to 4, which are
        // on rows 230 and earlier.
        return (topLeftPart1 != null) ? topLeftPart1 : (topLeftPart1 = cropBitmap(getAttacksSheet(), 1, 299, 26, 22));
    }

    public Bitmap getTopLeftPart5() {
        return (topLeftPart5 != null) ? topLeftPart5 : (topLeftPart5 = cropBitmap(getAttacksSheet(), 28, 299, 26, 22));
    }

    public Bitmap getTopLeftPart6() {
        return (topLeftPart6 != null) ? topLeftPart6 : (topLeftPart6 = cropBitmap(getAttacksSheet(), 55, 299, 26, 22));
    }

    public Bitmap getTopLeftPart7() {
        return (topLeftPart7 != null) ? topLeftPart7 : (topLeftPart7 = cropBitmap(getAttacksSheet(), 82, 299, 26, 22));
    }

    public Bitmap getTopLeftPart8() {
        return (topLeftPart8 != null) ? topLeftPart8 : (topLeftPart8 = cropBitmap(getAttacksSheet(), 109, 299, 26, 22));
    }

    public Bitmap getTopLeftPart9() {
        return (topLeftPart9 != null) ? topLeftPart9 : (topLeftPart9 = cropBitmap(getAttacksSheet(), 136, 299, 26, 22));
    }

    public Bitmap getTopLeftPart10() {
        return (topLeftPart10 != null) ? topLeftPart10 : (topLeftPart10 = cropBitmap(getAttacksSheet(), 163, 299, 26, 22));
    }

    public Bitmap getTopLeftPart11() {
        return (topLeftPart11 != null) ? topLeftPart11 : (topLeftPart11 = cropBitmap(getAttacksSheet(), 190, 299, 26, 22));
    }

    public Bitmap getTopLeftPart12() {
        return (topLeftPart12 != null) ? topLeftPart12 : (topLeftPart12 = cropBitmap(getAttacksSheet(), 217, 299, 26, 22));
    }

    public Bitmap getTopLeftPart13() {
        return (topLeftPart13 != null) ? topLeftPart13 : (topLeftPart13 = cropBitmap(getAttacksSheet(), 244, 299, 26, 22));
    }

    public Bitmap getBottomPart1() {
        // Last column of row 299. getBottomPart2 wraps to (1, 322).
        return (bottomPart1 != null) ? bottomPart1 : (bottomPart1 = cropBitmap(getAttacksSheet(), 271, 299, 26, 22));
    }

    public Bitmap getBottomPart2() {
        return (bottomPart2 != null) ? bottomPart2 : (bottomPart2 = cropBitmap(getAttacksSheet(), 1, 322, 26, 22));
    }

    public Bitmap getBottomPart3() {
        return (bottomPart3 != null) ? bottomPart3 : (bottomPart3 = cropBitmap(getAttacksSheet(), 28, 322, 26, 22));
    }

    public Bitmap getBottomPart4() {
        return (bottomPart4 != null) ? bottomPart4 : (bottomPart4 = cropBitmap(getAttacksSheet(), 55, 322, 26, 22));
    }

    public Bitmap getBody() {
        // Despite its name, this getter crops the attacks sheet at (82, 322), not the body sheet,
        // and stores the result in bodyCrop.
        return (bodyCrop != null) ? bodyCrop : (bodyCrop = cropBitmap(getAttacksSheet(), 82, 322, 26, 22));
    }

    public Bitmap getLeftTrim() {
        return (leftTrim != null) ? leftTrim : (leftTrim = cropBitmap(getAttacksSheet(), 109, 322, 26, 22));
    }

    public Bitmap getRightTrim() {
        return (rightTrim != null) ? rightTrim : (rightTrim = cropBitmap(getAttacksSheet(), 136, 322, 26, 22));
    }

    public Bitmap getBodyDefault() {
        return (bodyDefault != null) ? bodyDefault : (bodyDefault = cropBitmap(getAttacksSheet(), 163, 322, 26, 22));
    }

    public Bitmap getPulse() {
        return (pulse != null) ? pulse : (pulse = cropBitmap(getAttacksSheet(), 190, 322, 26, 22));
    }

    public Bitmap getLeftTrimDefault() {
        return (leftTrimDefault != null) ? leftTrimDefault : (leftTrimDefault = cropBitmap(getAttacksSheet(), 217, 322, 26, 22));
    }

    public Bitmap getRightTrimDefault() {
        return (rightTrimDefault != null) ? rightTrimDefault : (rightTrimDefault = cropBitmap(getAttacksSheet(), 244, 322, 26, 22));
    }

    public Bitmap getRightPanel() {
        // Last column of row 322. getLeftPanel then wraps to (1, 345).
        return (rightPanel != null) ? rightPanel : (rightPanel = cropBitmap(getAttacksSheet(), 271, 322, 26, 22));
    }

    public Bitmap getLeftPanel() {
        return (leftPanel != null) ? leftPanel : (leftPanel = cropBitmap(getAttacksSheet(), 1, 345, 26, 22));
    }

    public Bitmap getLeftRingPart1() {
        return (leftRingPart1 != null) ? leftRingPart1 : (leftRingPart1 = cropBitmap(getAttacksSheet(), 28, 345, 26, 22));
    }

    public Bitmap getLeftRingPart2() {
        return (leftRingPart2 != null) ? leftRingPart2 : (leftRingPart2 = cropBitmap(getAttacksSheet(), 55, 345, 26, 22));
    }

    public Bitmap getLeftRingPart3() {
        return (leftRingPart3 != null) ? leftRingPart3 : (leftRingPart3 = cropBitmap(getAttacksSheet(), 82, 345, 26, 22));
    }

    public Bitmap getLeftRingPart4() {
        return (leftRingPart4 != null) ? leftRingPart4 : (leftRingPart4 = cropBitmap(getAttacksSheet(), 109, 345, 26, 22));
    }

    public Bitmap getLeftRingPart5() {
        return (leftRingPart5 != null) ? leftRingPart5 : (leftRingPart5 = cropBitmap(getAttacksSheet(), 136, 345, 26, 22));
    }

    public Bitmap getLeftRingPart6() {
        return (leftRingPart6 != null) ? leftRingPart6 : (leftRingPart6 = cropBitmap(getAttacksSheet(), 163, 345, 26, 22));
    }

    public Bitmap getLeftRingPart7() {
        return (leftRingPart7 != null) ? leftRingPart7 : (leftRingPart7 = cropBitmap(getAttacksSheet(), 190, 345, 26, 22));
    }

    public Bitmap getLeftRingPart8() {
        return (leftRingPart8 != null) ? leftRingPart8 : (leftRingPart8 = cropBitmap(getAttacksSheet(), 217, 345, 26, 22));
    }

    public Bitmap getLeftRingPart9() {
        return (leftRingPart9 != null) ? leftRingPart9 : (leftRingPart9 = cropBitmap(getAttacksSheet(), 244, 345, 26, 22));
    }

    public Bitmap getRightRingPart1() {
        // The nine left ring parts fill row 345 from first argument 28 to 244. Right ring part 1
        // takes the last column, 271, and parts 2 to 9 continue on row 368.
        return (rightRingPart1 != null) ? rightRingPart1 : (rightRingPart1 = cropBitmap(getAttacksSheet(), 271, 345, 26, 22));
    }

    public Bitmap getRightRingPart2() {
        return (rightRingPart2 != null) ? rightRingPart2 : (rightRingPart2 = cropBitmap(getAttacksSheet(), 1, 368, 26, 22));
    }

    public Bitmap getRightRingPart3() {
        return (rightRingPart3 != null) ? rightRingPart3 : (rightRingPart3 = cropBitmap(getAttacksSheet(), 28, 368, 26, 22));
    }

    public Bitmap getRightRingPart4() {
        return (rightRingPart4 != null) ? rightRingPart4 : (rightRingPart4 = cropBitmap(getAttacksSheet(), 55, 368, 26, 22));
    }

    public Bitmap getRightRingPart5() {
        return (rightRingPart5 != null) ? rightRingPart5 : (rightRingPart5 = cropBitmap(getAttacksSheet(), 82, 368, 26, 22));
    }

    public Bitmap getRightRingPart6() {
        return (rightRingPart6 != null) ? rightRingPart6 : (rightRingPart6 = cropBitmap(getAttacksSheet(), 109, 368, 26, 22));
    }

    public Bitmap getRightRingPart7() {
        return (rightRingPart7 != null) ? rightRingPart7 : (rightRingPart7 = cropBitmap(getAttacksSheet(), 136, 368, 26, 22));
    }

    public Bitmap getRightRingPart8() {
        return (rightRingPart8 != null) ? rightRingPart8 : (rightRingPart8 = cropBitmap(getAttacksSheet(), 163, 368, 26, 22));
    }

    public Bitmap getRightRingPart9() {
        return (rightRingPart9 != null) ? rightRingPart9 : (rightRingPart9 = cropBitmap(getAttacksSheet(), 190, 368, 26, 22));
    }

    public Bitmap getSawBlade() {
        // Cell at (217, 368), after the right ring parts end at 190.
        return (sawBlade != null) ? sawBlade : (sawBlade = cropBitmap(getAttacksSheet(), 217, 368, 26, 22));
    }

    public Bitmap getDroneBody() {
        return (droneBody != null) ? droneBody : (droneBody = cropBitmap(getAttacksSheet(), 244, 368, 26, 22));
    }

    public Bitmap getDroneRightGun0() {
        // Drone gun crops are split across rows: right gun 0 at (271, 368), left gun 0 wrapping to
        // (1, 391), then right guns 1 to 4 and left guns 1 to 4 in order on row 391.
        return (droneRightGun0 != null) ? droneRightGun0 : (droneRightGun0 = cropBitmap(getAttacksSheet(), 271, 368, 26, 22));
    }

    public Bitmap getDroneLeftGun0() {
        return (droneLeftGun0 != null) ? droneLeftGun0 : (droneLeftGun0 = cropBitmap(getAttacksSheet(), 1, 391, 26, 22));
    }

    public Bitmap getDroneRightGun1() {
        return (droneRightGun1 != null) ? droneRightGun1 : (droneRightGun1 = cropBitmap(getAttacksSheet(), 28, 391, 26, 22));
    }

    public Bitmap getDroneRightGun2() {
        return (droneRightGun2 != null) ? droneRightGun2 : (droneRightGun2 = cropBitmap(getAttacksSheet(), 55, 391, 26, 22));
    }

    public Bitmap getDroneRightGun3() {
        return (droneRightGun3 != null) ? droneRightGun3 : (droneRightGun3 = cropBitmap(getAttacksSheet(), 82, 391, 26, 22));
    }

    public Bitmap getDroneRightGun4() {
        return (droneRightGun4 != null) ? droneRightGun4 : (droneRightGun4 = cropBitmap(getAttacksSheet(), 109, 391, 26, 22));
    }

    public Bitmap getDroneLeftGun1() {
        return (droneLeftGun1 != null) ? droneLeftGun1 : (droneLeftGun1 = cropBitmap(getAttacksSheet(), 136, 391, 26, 22));
    }

    public Bitmap getDroneLeftGun2() {
        return (droneLeftGun2 != null) ? droneLeftGun2 : (droneLeftGun2 = cropBitmap(getAttacksSheet(), 163, 391, 26, 22));
    }

    public Bitmap getDroneLeftGun3() {
        return (droneLeftGun3 != null) ? droneLeftGun3 : (droneLeftGun3 = cropBitmap(getAttacksSheet(), 190, 391, 26, 22));
    }

    public Bitmap getDroneLeftGun4() {
        return (droneLeftGun4 != null) ? droneLeftGun4 : (droneLeftGun4 = cropBitmap(getAttacksSheet(), 217, 391, 26, 22));
    }

    public Bitmap getDebrisImage() {
        return (debrisImage != null) ? debrisImage : (debrisImage = cropBitmap(getAttacksSheet(), 244, 391, 26, 22));
    }

    public Bitmap getExplosiveBullet() {
        return (explosiveBullet != null) ? explosiveBullet : (explosiveBullet = cropBitmap(getAttacksSheet(), 271, 391, 26, 22));
    }

    public Bitmap getFireImage() {
        // Row 414 starts here at first argument 1, the row after explosive bullet at (271, 391).
        return (fireImage != null) ? fireImage : (fireImage = cropBitmap(getAttacksSheet(), 1, 414, 26, 22));
    }

    public Bitmap getGravityBullet() {
        return (gravityBullet != null) ? gravityBullet : (gravityBullet = cropBitmap(getAttacksSheet(), 28, 414, 26, 22));
    }

    public Bitmap getBulletPart() {
        return (bulletPart != null) ? bulletPart : (bulletPart = cropBitmap(getAttacksSheet(), 55, 414, 26, 22));
    }

    public Bitmap getBulletPartMirrored() {
        // A plain crop at (82, 414), like its neighbours. No flipHorizontal call is made, so this
        // is not built from getBulletPart.
        return (bulletPartMirrored != null) ? bulletPartMirrored : (bulletPartMirrored = cropBitmap(getAttacksSheet(), 82, 414, 26, 22));
    }

    public Bitmap getHeavyMeteorSprite() {
        // The four meteor crops lie next to each other on row 414 at first arguments 109, 136, 163
        // and 190.
        return (heavyMeteorSprite != null) ? heavyMeteorSprite : (heavyMeteorSprite = cropBitmap(getAttacksSheet(), 109, 414, 26, 22));
    }

    public Bitmap getMediumMeteorSprite() {
        return (mediumMeteorSprite != null) ? mediumMeteorSprite : (mediumMeteorSprite = cropBitmap(getAttacksSheet(), 136, 414, 26, 22));
    }

    public Bitmap getLightMeteorSprite() {
        return (lightMeteorSprite != null) ? lightMeteorSprite : (lightMeteorSprite = cropBitmap(getAttacksSheet(), 163, 414, 26, 22));
    }

    public Bitmap getDenseMeteorSprite() {
        return (denseMeteorSprite != null) ? denseMeteorSprite : (denseMeteorSprite = cropBitmap(getAttacksSheet(), 190, 414, 26, 22));
    }

    public Bitmap getMuzzleFlash() {
        return (muzzleFlash != null) ? muzzleFlash : (muzzleFlash = cropBitmap(getAttacksSheet(), 217, 414, 26, 22));
    }

    public Bitmap getLeftBlade1() {
        // Blade crops alternate left and right: left 1 at (244, 414), right 1 at (271, 414), then
        // pairs 2 and 3 wrapping onto row 437.
        return (leftBlade1 != null) ? leftBlade1 : (leftBlade1 = cropBitmap(getAttacksSheet(), 244, 414, 26, 22));
    }

    public Bitmap getRightBlade1() {
        return (rightBlade1 != null) ? rightBlade1 : (rightBlade1 = cropBitmap(getAttacksSheet(), 271, 414, 26, 22));
    }

    public Bitmap getLeftBlade2() {
        return (leftBlade2 != null) ? leftBlade2 : (leftBlade2 = cropBitmap(getAttacksSheet(), 1, 437, 26, 22));
    }

    public Bitmap getRightBlade2() {
        return (rightBlade2 != null) ? rightBlade2 : (rightBlade2 = cropBitmap(getAttacksSheet(), 28, 437, 26, 22));
    }

    public Bitmap getLeftBlade3() {
        return (leftBlade3 != null) ? leftBlade3 : (leftBlade3 = cropBitmap(getAttacksSheet(), 55, 437, 26, 22));
    }

    public Bitmap getRightBlade3() {
        return (rightBlade3 != null) ? rightBlade3 : (rightBlade3 = cropBitmap(getAttacksSheet(), 82, 437, 26, 22));
    }

    public Bitmap getLeftBladeLit() {
        return (leftBladeLit != null) ? leftBladeLit : (leftBladeLit = cropBitmap(getAttacksSheet(), 109, 437, 26, 22));
    }

    public Bitmap getRightBladeLit() {
        return (rightBladeLit != null) ? rightBladeLit : (rightBladeLit = cropBitmap(getAttacksSheet(), 136, 437, 26, 22));
    }

    public Bitmap getImage() {
        // Cell at (163, 437), stored in imageCrop. The getter name carries no other meaning in
        // this code.
        return (imageCrop != null) ? imageCrop : (imageCrop = cropBitmap(getAttacksSheet(), 163, 437, 26, 22));
    }

    public Bitmap getSpinBullet() {
        return (spinBullet != null) ? spinBullet : (spinBullet = cropBitmap(getAttacksSheet(), 190, 437, 26, 22));
    }

    public Bitmap getIdleImage() {
        return (idleImage != null) ? idleImage : (idleImage = cropBitmap(getAttacksSheet(), 217, 437, 26, 22));
    }

    public Bitmap getWindupImage() {
        return (windupImage != null) ? windupImage : (windupImage = cropBitmap(getAttacksSheet(), 244, 437, 26, 22));
    }

    public Bitmap getStrikeImage() {
        return (strikeImage != null) ? strikeImage : (strikeImage = cropBitmap(getAttacksSheet(), 271, 437, 26, 22));
    }

    public Bitmap getBurstImage() {
        // Row 460 starts here at first argument 1, the row after getStrikeImage at (271, 437).
        return (burstImage != null) ? burstImage : (burstImage = cropBitmap(getAttacksSheet(), 1, 460, 26, 22));
    }

    public Bitmap getRightIdleImage() {
        return (rightIdleImage != null) ? rightIdleImage : (rightIdleImage = cropBitmap(getAttacksSheet(), 28, 460, 26, 22));
    }

    public Bitmap getRightWindupImage() {
        return (rightWindupImage != null) ? rightWindupImage : (rightWindupImage = cropBitmap(getAttacksSheet(), 55, 460, 26, 22));
    }

    public Bitmap getRightStrikeImage() {
        return (rightStrikeImage != null) ? rightStrikeImage : (rightStrikeImage = cropBitmap(getAttacksSheet(), 82, 460, 26, 22));
    }

    public Bitmap getRightBurstImage() {
        return (rightBurstImage != null) ? rightBurstImage : (rightBurstImage = cropBitmap(getAttacksSheet(), 109, 460, 26, 22));
    }

    public Bitmap getMissileImage() {
        return (missileImage != null) ? missileImage : (missileImage = cropBitmap(getAttacksSheet(), 136, 460, 26, 22));
    }

    public Bitmap getMissileFastImage() {
        return (missileFastImage != null) ? missileFastImage : (missileFastImage = cropBitmap(getAttacksSheet(), 163, 460, 26, 22));
    }

    public Bitmap getMissileBurstImage() {
        return (missileBurstImage != null) ? missileBurstImage : (missileBurstImage = cropBitmap(getAttacksSheet(), 190, 460, 26, 22));
    }

    public Bitmap getTorneliaBullet() {
        // Last grid crop at (217, 460). Row 460 uses first arguments up to 217 only, and no 460
        // crop is taken at 244 or 271.
        return (torneliaBullet != null) ? torneliaBullet : (torneliaBullet = cropBitmap(getAttacksSheet(), 217, 460, 26, 22));
    }

    public Bitmap getMiniNeo() {
        // Second argument 484 is 460 plus 24, one more than the 23 step used between grid rows, so
        // this row sits one unit further down.
        return (miniNeo != null) ? miniNeo : (miniNeo = cropBitmap(getAttacksSheet(), 1, 484, 26, 22));
    }

    public ArrayList<Bitmap> getFrames() {
        // Slices at (1, 508), which is 484 plus 24. The arguments 4, 1, 4, 26, 22 are passed as
        // shown, and the 26 and 22 match the grid cell size.
        return (framesCrop != null) ? framesCrop : (framesCrop = sliceFrames(getAttacksSheet(), 1, 508, 4, 1, 4, 26, 22));
    }

    public ArrayList<Bitmap> getSparks() {
        // Same slice arguments as getFrames apart from the first, 109, which is 1 plus 4 times 27.
        // The list is cached in sparks and the same object is returned afterwards.
        return (sparks != null) ? sparks : (sparks = sliceFrames(getAttacksSheet(), 109, 508, 4, 1, 4, 26, 22));
    }

    public Bitmap getCannonArm() {
        // Arm row at second argument 532, which is 508 plus 24. The five arm getters use first
        // arguments 1, 28, 55, 82 and 109, 27 apart.
        return (cannonArm != null) ? cannonArm : (cannonArm = cropBitmap(getAttacksSheet(), 1, 532, 26, 22));
    }

    public Bitmap getGunArm() {
        return (gunArm != null) ? gunArm : (gunArm = cropBitmap(getAttacksSheet(), 28, 532, 26, 22));
    }

    public Bitmap getTorneliaArm() {
        return (torneliaArm != null) ? torneliaArm : (torneliaArm = cropBitmap(getAttacksSheet(), 55, 532, 26, 22));
    }

    public Bitmap getLaserArm() {
        return (laserArm != null) ? laserArm : (laserArm = cropBitmap(getAttacksSheet(), 82, 532, 26, 22));
    }

    public Bitmap getRifleArm() {
        // Fifth and last arm crop at (109, 532), the highest first argument used on this row.
        return (rifleArm != null) ? rifleArm : (rifleArm = cropBitmap(getAttacksSheet(), 109, 532, 26, 22));
    }
}
