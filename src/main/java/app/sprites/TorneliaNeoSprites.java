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
     * Holds only the crop. The stars sheet it comes from has no field of its own.
     */
    private Bitmap starField;

    /**
     * Each field below caches one getter's result. It stays null until that getter first runs, and
     * the getter reuses it from then on instead of cropping again. Because every getter fetches
     * its own sheet, getters may be called in any order.
     */
    private Bitmap wingsSheet;
    private Bitmap wingsFrameTop;
    private Bitmap wingsPlate;
    private Bitmap wingsCore;
    private Bitmap wingsFrameBottom;
    private Bitmap wingsFrameTopFlipped;
    private Bitmap wingsPlateFlipped;
    private Bitmap wingsCoreFlipped;
    private Bitmap wingsFrameBottomFlipped;
    /**
     * These four feather fields are filled from the attacks sheet, not from wingsSheet.
     */
    private Bitmap wingsFeatherA;
    private Bitmap wingsFeatherB;
    private Bitmap wingsFeatherC;
    private Bitmap wingsFeatherD;
    private Bitmap wingsFeatherFlipped;
    private Bitmap wingsBackFlipped;
    private Bitmap wingsTopFlipped;
    private Bitmap wingsBottomFlipped;

    private Bitmap bodySheet;
    private Bitmap bodyHead;
    private Bitmap bodyHeadUpper;
    private Bitmap bodyJaw;
    private Bitmap bodyJawFlipped;
    private Bitmap bodyShoulder;
    private Bitmap bodyShoulderFlipped;
    private Bitmap bodyShoulderTop;
    private Bitmap bodyShoulderTopFlipped;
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
    private Bitmap bodyBack;
    private Bitmap bodyBackFlipped;
    private Bitmap bodyBackFront;
    private Bitmap bodyBackUpper;
    private Bitmap bodyBackLower;
    private Bitmap bodyBackPlate;
    private Bitmap bodyBackTop;
    private Bitmap bodyBackUpperFlipped;
    private Bitmap bodyNeck;
    private Bitmap bodyNeckFlipped;
    private Bitmap bodyTail;
    private Bitmap bodyTailFlipped;
    private Bitmap bodySpine;
    private Bitmap bodySpineFlipped;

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
     * Raw list whose elements are cast to Bitmap in getRandomAttackFrame, so anything else placed
     * in it fails there with ClassCastException.
     */
    private ArrayList attackFrames;


    /**
     * Nothing is loaded here. Every sheet and crop is produced only on first request.
     */
    public TorneliaNeoSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }


    /**
     * Loaded on first request and kept for every later wing crop. The wings image lives in the
     * body folder.
     */
    private Bitmap getWingsSheet() {
        return (wingsSheet != null) ? wingsSheet : (wingsSheet = loadSprite("tornelia/neo2/body/", "wings"));
    }

    /**
     * The four wing frames share the size 176 by 86 and step down the sheet by 90, at 1, 91, 181
     * and 271, which leaves 4 rows between them.
     */
    public Bitmap getWingsFrameTop() {
        return (wingsFrameTop != null) ? wingsFrameTop : (wingsFrameTop = cropBitmap(getWingsSheet(), 1, 1, 176, 86));
    }


    public Bitmap getWingsPlate() {
        return (wingsPlate != null) ? wingsPlate : (wingsPlate = cropBitmap(getWingsSheet(), 1, 91, 176, 86));
    }


    public Bitmap getWingsCore() {
        return (wingsCore != null) ? wingsCore : (wingsCore = cropBitmap(getWingsSheet(), 1, 181, 176, 86));
    }


    public Bitmap getWingsFrameBottom() {
        return (wingsFrameBottom != null) ? wingsFrameBottom : (wingsFrameBottom = cropBitmap(getWingsSheet(), 1, 271, 176, 86));
    }


    /**
     * A flipped getter also crops and caches its unflipped source, so both bitmaps stay held by
     * this object afterwards.
     */
    public Bitmap getWingsFrameBottomFlipped() {
        return (wingsFrameBottomFlipped != null) ? wingsFrameBottomFlipped : (wingsFrameBottomFlipped = flipHorizontal(getWingsFrameBottom()));
    }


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
     * Cut from the attacks sheet rather than wingsSheet, so the first call loads that whole sheet
     * even if no attack sprite is used. Feathers A to D are all 135 by 26 and start 27 rows apart,
     * at 1, 28, 55 and 82.
     */
    public Bitmap getWingsFeatherA() {
        return (wingsFeatherA != null) ? wingsFeatherA : (wingsFeatherA = cropBitmap(getAttacksSheet(), 185, 1, 135, 26));
    }


    /**
     * Mirrors feather B rather than a separate wings crop.
     */
    public Bitmap getWingsBackFlipped() {
        return (wingsBackFlipped != null) ? wingsBackFlipped : (wingsBackFlipped = flipHorizontal(getWingsFeatherB()));
    }


    public Bitmap getWingsFeatherB() {
        return (wingsFeatherB != null) ? wingsFeatherB : (wingsFeatherB = cropBitmap(getAttacksSheet(), 185, 28, 135, 26));
    }


    /**
     * Mirrors feather A.
     */
    public Bitmap getWingsFeatherFlipped() {
        return (wingsFeatherFlipped != null) ? wingsFeatherFlipped : (wingsFeatherFlipped = flipHorizontal(getWingsFeatherA()));
    }


    /**
     * Mirrors feather D.
     */
    public Bitmap getWingsBottomFlipped() {
        return (wingsBottomFlipped != null) ? wingsBottomFlipped : (wingsBottomFlipped = flipHorizontal(getWingsFeatherD()));
    }


    public Bitmap getWingsFeatherC() {
        return (wingsFeatherC != null) ? wingsFeatherC : (wingsFeatherC = cropBitmap(getAttacksSheet(), 185, 55, 135, 26));
    }


    /**
     * Mirrors feather C.
     */
    public Bitmap getWingsTopFlipped() {
        return (wingsTopFlipped != null) ? wingsTopFlipped : (wingsTopFlipped = flipHorizontal(getWingsFeatherC()));
    }

    public Bitmap getWingsFeatherD() {
        return (wingsFeatherD != null) ? wingsFeatherD : (wingsFeatherD = cropBitmap(getAttacksSheet(), 185, 82, 135, 26));
    }


    private Bitmap getBodySheet() {
        return (bodySheet != null) ? bodySheet : (bodySheet = loadSprite("tornelia/neo2/body/", "body"));
    }

    /**
     * Same 115 by 80 size as getBodyHeadUpper, which uses x 1 on the same row instead of 200.
     */
    public Bitmap getBodyHead() {
        return (bodyHead != null) ? bodyHead : (bodyHead = cropBitmap(getBodySheet(), 200, 1, 115, 80));
    }

    public Bitmap getBodyHeadUpper() {
        return (bodyHeadUpper != null) ? bodyHeadUpper : (bodyHeadUpper = cropBitmap(getBodySheet(), 1, 1, 115, 80));
    }

    public Bitmap getBodyJaw() {
        return (bodyJaw != null) ? bodyJaw : (bodyJaw = cropBitmap(getBodySheet(), 108, 187, 34, 16));
    }

    public Bitmap getBodyShoulder() {
        return (bodyShoulder != null) ? bodyShoulder : (bodyShoulder = cropBitmap(getBodySheet(), 122, 168, 20, 18));
    }

    public Bitmap getBodyShoulderTop() {
        return (bodyShoulderTop != null) ? bodyShoulderTop : (bodyShoulderTop = cropBitmap(getBodySheet(), 278, 150, 12, 14));
    }

    /**
     * The ear crops are all 24 by 27 on a grid with columns 125, 150 and 175 and rows 1, 29, 57,
     * 85 and 113. This one takes column 175, row 29.
     */
    public Bitmap getBodyEar() {
        return (bodyEar != null) ? bodyEar : (bodyEar = cropBitmap(getBodySheet(), 175, 29, 24, 27));
    }

    public Bitmap getBodyArm() {
        return (bodyArm != null) ? bodyArm : (bodyArm = cropBitmap(getBodySheet(), 111, 159, 10, 12));
    }

    public Bitmap getBodyJoint() {
        return (bodyJoint != null) ? bodyJoint : (bodyJoint = cropBitmap(getBodySheet(), 122, 142, 22, 24));
    }

    public Bitmap getBodyForearm() {
        return (bodyForearm != null) ? bodyForearm : (bodyForearm = cropBitmap(getBodySheet(), 187, 165, 6, 10));
    }

    public Bitmap getBodyWrist() {
        return (bodyWrist != null) ? bodyWrist : (bodyWrist = cropBitmap(getBodySheet(), 174, 185, 6, 6));
    }

    public Bitmap getBodyHandFront() {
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
     * Same 57 by 55 size as getBodyBackTop, which uses x 1 on the same row.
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

    /**
     * Same 65 by 22 size as getBodyBackUpper at x 59. getBodyPelvisLower and getBodyBackLower pair
     * the same way at 54 by 16, one row band lower.
     */
    public Bitmap getBodyPelvis() {
        return (bodyPelvis != null) ? bodyPelvis : (bodyPelvis = cropBitmap(getBodySheet(), 258, 82, 65, 22));
    }

    public Bitmap getBodyPelvisLower() {
        return (bodyPelvisLower != null) ? bodyPelvisLower : (bodyPelvisLower = cropBitmap(getBodySheet(), 258, 105, 54, 16));
    }

    public Bitmap getBodySpine() {
        return (bodySpine != null) ? bodySpine : (bodySpine = cropBitmap(getBodySheet(), 176, 160, 10, 16));
    }

    public Bitmap getBodyHip() {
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
        return (bodyBrow != null) ? bodyBrow : (bodyBrow = cropBitmap(getBodySheet(), 229, 173, 18, 20));
    }

    public Bitmap getBodyCheek() {
        return (bodyCheek != null) ? bodyCheek : (bodyCheek = cropBitmap(getBodySheet(), 248, 173, 18, 20));
    }

    /**
     * Same 50 by 40 size as getBodyBackPlate. The two start 41 rows apart, at 138 and 179.
     */
    public Bitmap getBodyBackFront() {
        return (bodyBackFront != null) ? bodyBackFront : (bodyBackFront = cropBitmap(getBodySheet(), 1, 138, 50, 40));
    }

    public Bitmap getBodyBackUpper() {
        return (bodyBackUpper != null) ? bodyBackUpper : (bodyBackUpper = cropBitmap(getBodySheet(), 59, 82, 65, 22));
    }

    public Bitmap getBodyBackLower() {
        return (bodyBackLower != null) ? bodyBackLower : (bodyBackLower = cropBitmap(getBodySheet(), 59, 105, 54, 16));
    }

    public Bitmap getBodyBackPlate() {
        return (bodyBackPlate != null) ? bodyBackPlate : (bodyBackPlate = cropBitmap(getBodySheet(), 1, 179, 50, 40));
    }

    public Bitmap getBodyBackTop() {
        return (bodyBackTop != null) ? bodyBackTop : (bodyBackTop = cropBitmap(getBodySheet(), 1, 82, 57, 55));
    }

    public Bitmap getBodyNeck() {
        return (bodyNeck != null) ? bodyNeck : (bodyNeck = cropBitmap(getBodySheet(), 256, 146, 10, 26));
    }

    public Bitmap getBodyEarB() {
        return (bodyEarB != null) ? bodyEarB : (bodyEarB = cropBitmap(getBodySheet(), 175, 57, 24, 27));
    }

    public Bitmap getBodyEarC() {
        return (bodyEarC != null) ? bodyEarC : (bodyEarC = cropBitmap(getBodySheet(), 175, 1, 24, 27));
    }

    public Bitmap getBodyEarD() {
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
        return (bodyTail != null) ? bodyTail : (bodyTail = cropBitmap(getBodySheet(), 267, 165, 14, 28));
    }


    public Bitmap getBodyBack() {
        return (bodyBack != null) ? bodyBack : (bodyBack = cropBitmap(getBodySheet(), 167, 160, 8, 16));
    }


    public Bitmap getBodyBackFlipped() {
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
     * Mirrors getBodyHandFront. getBodyHandBack has no mirrored getter.
     */
    public Bitmap getBodyHandFlipped() {
        return (bodyHandFlipped != null) ? bodyHandFlipped : (bodyHandFlipped = flipHorizontal(getBodyHandFront()));
    }


    public Bitmap getBodyForearmFlipped() {
        return (bodyForearmFlipped != null) ? bodyForearmFlipped : (bodyForearmFlipped = flipHorizontal(getBodyForearm()));
    }


    /**
     * Mirrors getBodyBackTop rather than getBodyBackUpper, so the result is 57 by 55, not 65 by
     * 22.
     */
    public Bitmap getBodyBackUpperFlipped() {
        return (bodyBackUpperFlipped != null) ? bodyBackUpperFlipped : (bodyBackUpperFlipped = flipHorizontal(getBodyBackTop()));
    }


    /**
     * Loaded once and shared by the attack crops, the four wing feathers and the frame list.
     */
    private Bitmap getAttacksSheet() {
        return (attacksSheet != null) ? attacksSheet : (attacksSheet = loadSprite("tornelia/neo2/attacks/", "attacks"));
    }

    /**
     * The stars sheet is loaded again on each call until the crop is cached, and never after that.
     * Only the 512 by 512 crop is kept, not the sheet.
     */
    public Bitmap getStarField() {
        return (starField != null) ? starField : (starField = cropBitmap(loadSprite("tornelia/neo2/", "stars"), 0, 0, 512, 512));
    }

    public Bitmap getAttackFlash() {
        return (attackFlash != null) ? attackFlash : (attackFlash = cropBitmap(getAttacksSheet(), 18, 1, 11, 12));
    }

    public Bitmap getAttackBolt() {
        return (attackBolt != null) ? attackBolt : (attackBolt = cropBitmap(getAttacksSheet(), 19, 38, 8, 5));
    }

    public Bitmap getAttackArc() {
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

    /**
     * getAttackBase and getAttackStrip share x 1 and width 16. The strip starts at y 37 and is 8
     * tall.
     */
    public Bitmap getAttackBase() {
        return (attackBase != null) ? attackBase : (attackBase = cropBitmap(getAttacksSheet(), 1, 1, 16, 16));
    }

    public Bitmap getAttackStrip() {
        return (attackStrip != null) ? attackStrip : (attackStrip = cropBitmap(getAttacksSheet(), 1, 37, 16, 8));
    }

    public Bitmap getAttackStripFlipped() {
        return (attackStripFlipped != null) ? attackStripFlipped : (attackStripFlipped = flipHorizontal(getAttackStrip()));
    }

    public Bitmap getAttackTileTop() {
        return (attackTileTop != null) ? attackTileTop : (attackTileTop = cropBitmap(getAttacksSheet(), 31, 1, 26, 14));
    }

    public Bitmap getAttackTileBottom() {
        return (attackTileBottom != null) ? attackTileBottom : (attackTileBottom = cropBitmap(getAttacksSheet(), 31, 16, 26, 14));
    }

    /**
     * Takes the same arguments as getAttackTileBottom but has its own cache field, so the region
     * is cropped once for each of the two getters.
     */
    public Bitmap getAttackTileBottomAlt() {
        return (attackTileBottomAlt != null) ? attackTileBottomAlt : (attackTileBottomAlt = cropBitmap(getAttacksSheet(), 31, 16, 26, 14));
    }

    /**
     * The five gems are 17 by 21 and sit 18 apart along one row, at x 58, 76, 94, 112 and 130.
     */
    public Bitmap getAttackGem() {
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

    /**
     * Each gem mirror crops its source first if needed, so it also caches the unflipped gem.
     */
    public Bitmap getAttackGemFlipped() {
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

    /**
     * getAttackLaser, getAttackLaserC and getAttackBeamB share x 1 and the size 65 by 22, stepping
     * down by 23 at y 92, 115 and 138. getAttackBeamD has the same size at x 255.
     */
    public Bitmap getAttackLaser() {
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
        return (attackMissile != null) ? attackMissile : (attackMissile = cropBitmap(getAttacksSheet(), 263, 109, 32, 24));
    }

    /**
     * One column wider than the 65 by 22 laser crops and starting at the same x of 1.
     */
    public Bitmap getAttackRocket() {
        return (attackRocket != null) ? attackRocket : (attackRocket = cropBitmap(getAttacksSheet(), 1, 181, 66, 22));
    }

    public Bitmap getAttackRocketB() {
        return (attackRocketB != null) ? attackRocketB : (attackRocketB = cropBitmap(getAttacksSheet(), 86, 167, 48, 39));
    }

    /**
     * Same 24 by 30 size as getAttackBeamC, which sits 31 rows lower at y 51.
     */
    public Bitmap getAttackBeamA() {
        return (attackBeamA != null) ? attackBeamA : (attackBeamA = cropBitmap(getAttacksSheet(), 148, 20, 24, 30));
    }

    public Bitmap getAttackBeamB() {
        return (attackBeamB != null) ? attackBeamB : (attackBeamB = cropBitmap(getAttacksSheet(), 1, 138, 65, 22));
    }

    public Bitmap getAttackBeamC() {
        return (attackBeamC != null) ? attackBeamC : (attackBeamC = cropBitmap(getAttacksSheet(), 148, 51, 24, 30));
    }

    public Bitmap getAttackBeamD() {
        return (attackBeamD != null) ? attackBeamD : (attackBeamD = cropBitmap(getAttacksSheet(), 255, 157, 65, 22));
    }

    /**
     * The first call slices the attacks sheet and keeps the whole list. Later calls return that
     * same list object, so a change made by one caller is seen by every other.
     */
    public ArrayList getAttackFrames() {
        return (attackFrames != null) ? attackFrames : (attackFrames = sliceFrames(getAttacksSheet(), 86, 159, 11, 1, 10, 7, 7));
    }

    /**
     * The frame list must not be empty, because Random.nextInt throws IllegalArgumentException for
     * a bound of zero. For a list of size n, the index runs from 0 to n minus 1.
     */
    public Bitmap getRandomAttackFrame(Random random) {
        int index = random.nextInt(getAttackFrames().size());
        // This second getAttackFrames call returns the list cached by the first, so the index is
        // checked against the same list it reads.
        return (Bitmap) getAttackFrames().get(index);
    }

}
