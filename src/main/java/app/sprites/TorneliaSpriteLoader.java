/*
 * Builds Tornelia sprite frames on demand and caches each one, taking them from twelve sheets that
 * loadSprite reads from a body folder and an attacks folder. On a cache miss, each public getter
 * takes its sheet from a private sheet getter and cuts a fixed rectangle from it with cropBitmap.
 * Some getters instead pass another getter's frame to flipHorizontal, and one passes a crop to
 * scaleToFit. Any getter can be called first, because a miss pulls in the sheet or source frame it
 * needs through that source's own cached getter. Five random pickers draw an index from one shared
 * Random, store it in lastAttackIndex and return the cached frame mapped to that index.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

import java.util.Random;

/**
 * Hands out Tornelia sprites. Each sheet is loaded on its first request, and each frame is
 * cropped, flipped or scaled on its first request. After that, every call returns the same Bitmap
 * object for the life of this loader. Nothing here releases or clears a cached bitmap.
 */
public class TorneliaSpriteLoader extends SpriteLoader {
    /**
     * Cache slots for the named frames. Each field is written only by its matching getter further
     * down, and stays null until that getter is first called. The getter's null check is the only
     * guard, so setting a field back to null makes the next call crop a fresh Bitmap from the
     * sheet.
     */
    private Bitmap armSegment, leftArmHand, rightArmHand, armBitmap, leftCapBitmap, rightCapBitmap;
    private Bitmap destroyableBlock, blockPieceTopLeft, blockPieceTopRight, blockPieceBottomRight, blockPieceBottomLeft, heartBulletImage;
    private Bitmap blockBitmap, shardA, shardB, shardC, shardD, bulletBitmap;
    private Bitmap discoBulletImage, discoBitmap, discoBitmapAlt, legsMirroredSwing, legsSwing, legsMirroredIdle;
    private Bitmap legsIdle;
    /**
     * blockSprite through explosion5 are read from the 24x24 bomb sheet grid, walked row by row
     * from y = 146 in the getters below.
     */
    private Bitmap blockSprite, bombCrop, bombFlash, verticalBeam1, horizontalBeam1, explosion1;
    private Bitmap explosion2, verticalBeam2, horizontalBeam2, explosion3, verticalBeam3, horizontalBeam3;
    private Bitmap explosion4, verticalBeam4, horizontalBeam4, explosion5, verticalBeam5, horizontalBeam5;
    /**
     * Several of these slots take their bitmaps from other sheets. armPartImage comes from the arm
     * sheet, spotlightLeft from the spotlight sheet, and face1 and upperArm6 from the body sheet,
     * even though their declarations are grouped with the bomb sheet frames.
     */
    private Bitmap columnBitmap, warningBitmap, angryWarningBitmap, shieldBitmap, shieldFlashBitmap, rotatingImage;
    private Bitmap blockImage, heartLegRight, heartLegLeft, legsLeftActive, legsRightActive, legsLeft;
    private Bitmap legsRight, miniImage1, miniImage2, miniImage3, miniImage4, miniImage5;
    private Bitmap miniImage6, miniImage7, miniImage8, miniImage9, miniImage0, heartA;
    private Bitmap heartB, heartC, heartImage, heartCrop, heartFlash, armPartImage;
    private Bitmap armPartDoneImage, spotlightLeft, spotlightRight, armImage, face1, upperArm6;
    private Bitmap wing6, rightHand1, leftHand1, bodyCrop, wing1, wing2;
    private Bitmap wing3, wing4, wing5, upperArm1, upperArm2, upperArm3;
    private Bitmap upperArm4, upperArm5, rightHand2, rightHand3, rightHand4, rightHand5;
    private Bitmap leftHand2, leftHand3, leftHand4, leftHand5, face2, face3;
    private Bitmap face4, face5, face6, face7, faceStruck, faceBroken;
    private Bitmap headNoBody, specialFace, specialWing, specialUpperArm, specialRightHand, specialLeftHand;
    private Bitmap faceHurt, faceDowned;

    /**
     * Holds the raw value drawn by whichever random picker ran last. Nothing in this class reads
     * it. After getRandomLegFrame it can be 7, even though 7 returns the same frame as 0.
     */
    int lastAttackIndex;
    /**
     * One generator per loader, created with the default Random constructor. All five pickers draw
     * from it, so every pick advances the same sequence.
     */
    Random random = new Random();

    /**
     * Only passes context and alignment to SpriteLoader. No sheet is read here, so building a
     * loader costs nothing until the first getter call.
     */
    public TorneliaSpriteLoader(Context context, SoulRenderer.Alignment alignment){
        super(context, alignment);
    }

    private Bitmap cachedMiniTorneliaSheet;
    /**
     * Same pattern as every sheet getter below: a null check, then loadSprite with a folder and a
     * sheet name, then store. If loadSprite ever returned null, the field would stay null and the
     * next call would load again.
     */
    private Bitmap getMiniTorneliaSheet() {
        if (cachedMiniTorneliaSheet != null) return cachedMiniTorneliaSheet;
        cachedMiniTorneliaSheet = loadSprite("tornelia/attacks/", "miniTornelia");
        return cachedMiniTorneliaSheet;
    }

    private Bitmap cachedBodySheet;
    /**
     * The body sheet feeds getBodyPartI0, getBodyPartJ0Src and the 64x33 grid that runs from
     * getFace1 to getFaceDowned. That grid's columns sit at x = 1, 66, 131, 196 and its rows at y
     * = 69, 103, ..., 375, so the step is 65 across and 34 down.
     */
    private Bitmap getBodySheet() {
        if (cachedBodySheet != null) return cachedBodySheet;
        // Body, smoke, head, leg, light and arm sheets come from "tornelia/ex/body/"; the mini,
        // bomb, discoball, heart, leg attack and spotlight sheets come from "tornelia/attacks/".
        cachedBodySheet = loadSprite("tornelia/ex/body/", "bodys");
        return cachedBodySheet;
    }

    private Bitmap cachedSmokeSheet;
    /**
     * Read only by getSmokeBackdropH0 and getSmokePuff.
     */
    private Bitmap getSmokeSheet(){
        if (cachedSmokeSheet != null) return cachedSmokeSheet;
        cachedSmokeSheet = loadSprite("tornelia/ex/body/", "smoke");
        return cachedSmokeSheet;
    }

    private Bitmap cachedBombSheet;
    /**
     * The most shared sheet. It holds the 24x30 and 20x24 bomb columns, the small icons and bars,
     * and a 24x24 grid with columns at x = 1, 26, 51, 76, 101 from y = 146 down to y = 322.
     */
    private Bitmap getBombSheet() {
        if (cachedBombSheet != null) return cachedBombSheet;
        cachedBombSheet = loadSprite("tornelia/attacks/", "bombs");
        return cachedBombSheet;
    }

    private Bitmap cachedHeadSheet;
    /**
     * Head frames are 36x35 cells. The sheet is also cropped by getLegFrameV0.
     */
    private Bitmap getHeadSheet() {
        if (cachedHeadSheet != null) return cachedHeadSheet;
        cachedHeadSheet = loadSprite("tornelia/ex/body/", "heads");
        return cachedHeadSheet;
    }

    private Bitmap cachedDiscoballSheet;
    /**
     * Discoball cells are 40 wide, in columns at x = 1, 42, 83 (1 + 40 + 1 = 42). Row heights are
     * 60, 39 and 49.
     */
    private Bitmap getDiscoballSheet() {
        if (cachedDiscoballSheet != null) return cachedDiscoballSheet;
        cachedDiscoballSheet = loadSprite("tornelia/attacks/", "discoball");
        return cachedDiscoballSheet;
    }

    private Bitmap cachedHeartSheet;
    /**
     * Heart cells are 24 high. The top row starts at y = 1 and the second at y = 26.
     */
    private Bitmap getHeartSheet() {
        if (cachedHeartSheet != null) return cachedHeartSheet;
        cachedHeartSheet = loadSprite("tornelia/attacks/", "heart");
        return cachedHeartSheet;
    }

    private Bitmap cachedLegSheet;
    /**
     * Besides the leg frames, this sheet also feeds getFlippedArmFrameZ0 and through it
     * getArmFrameY0, so the two arm-pick methods draw from it as well.
     */
    private Bitmap getLegSheet(){
        if (cachedLegSheet != null) return cachedLegSheet;
        cachedLegSheet = loadSprite("tornelia/ex/body/", "legs");
        return cachedLegSheet;
    }

    private Bitmap cachedLightSheet;
    /**
     * Read only by getArmPartJ1, whose mirror is getFlippedArmPartK1.
     */
    private Bitmap getLightSheet(){
        if (cachedLightSheet != null) return cachedLightSheet;
        cachedLightSheet = loadSprite("tornelia/ex/body/", "light");
        return cachedLightSheet;
    }

    private Bitmap cachedLegAttackSheet;
    /**
     * Holds two 216x26 strips at y = 1 and y = 28, then 64x26 cells at y = 55 and y = 82. Each row
     * starts 27 below the last, since 26 + 1 = 27.
     */
    private Bitmap getLegAttackSheet(){
        if (cachedLegAttackSheet != null) return cachedLegAttackSheet;
        cachedLegAttackSheet = loadSprite("tornelia/attacks/", "leg");
        return cachedLegAttackSheet;
    }

    private Bitmap cachedSpotlightSheet;
    /**
     * Holds one 300x671 image at the origin, then 64x64 cells on the row just below it at y = 672.
     */
    private Bitmap getSpotlightSheet() {
        if (cachedSpotlightSheet != null) return cachedSpotlightSheet;
        cachedSpotlightSheet = loadSprite("tornelia/attacks/", "spotlight");
        return cachedSpotlightSheet;
    }

    private Bitmap cachedArmSheet;
    /**
     * Arm cells are 39x57, in columns at x = 1, 41, 81, 121 (1 + 39 + 1 = 41) and rows at y = 1,
     * 59, 117, 176, 234.
     */
    private Bitmap getArmSheet() {
        if (cachedArmSheet != null) return cachedArmSheet;
        cachedArmSheet = loadSprite("tornelia/ex/body/", "arms");
        return cachedArmSheet;
    }

    private Bitmap cachedBombFrameA2;
    /**
     * A 20x20 cell at (124, 103), the one right of getBombSquareFrame. That frame starts at x =
     * 103 and is 20 wide, and 103 + 20 + 1 = 124.
     */
    public Bitmap getBombFrameASrc(){
        if (cachedBombFrameA2 != null) return cachedBombFrameA2;
        cachedBombFrameA2 = cropBitmap(getBombSheet(), 124, 103, 20, 20);
        return cachedBombFrameA2;
    }

    private Bitmap cachedBombSquareFrame;
    /**
     * Shares its row at y = 103 with getBombFrameASrc, starting 21 pixels to the left of it.
     */
    public Bitmap getBombSquareFrame(){
        if (cachedBombSquareFrame != null) return cachedBombSquareFrame;
        cachedBombSquareFrame = cropBitmap(getBombSheet(), 103, 103, 20, 20);
        return cachedBombSquareFrame;
    }

    private Bitmap cachedMiniTorneliaFrameA0;
    public Bitmap getMiniTorneliaFrameASrc() {
        if (cachedMiniTorneliaFrameA0 != null) return cachedMiniTorneliaFrameA0;
        // Starts at (178, 99), the cell after getMiniTorneliaFrameZ0 in the 58x48 grid, and takes
        // only its top-left 24x24.
        cachedMiniTorneliaFrameA0 = cropBitmap(getMiniTorneliaSheet(), 178, 99, 24, 24);
        return cachedMiniTorneliaFrameA0;
    }

    private Bitmap cachedBombFrameB;
    /**
     * First cell of the 24x30 bomb block. Its column repeats downward at y = 1, 32, 63 (1 + 30 + 1
     * = 32), and the second column starts at x = 26 (1 + 24 + 1).
     */
    public Bitmap getBombFrameB(){
        if (cachedBombFrameB != null) return cachedBombFrameB;
        cachedBombFrameB = cropBitmap(getBombSheet(), 1, 1, 24, 30);
        return cachedBombFrameB;
    }

    private Bitmap cachedMiniTorneliaFrameA;
    /**
     * Crops the bomb sheet, not the mini Tornelia sheet. It takes the 24x30 cell at (26, 1), right
     * beside getBombFrameB.
     */
    public Bitmap getMiniTorneliaFrameA(){
        if (cachedMiniTorneliaFrameA != null) return cachedMiniTorneliaFrameA;
        cachedMiniTorneliaFrameA = cropBitmap(getBombSheet(), 26, 1, 24, 30);
        return cachedMiniTorneliaFrameA;
    }

    private Bitmap cachedBombFrameC0;
    /**
     * Sits on the y = 101 row right of getBombFrameT. That cell starts at x = 52 and is 24 wide,
     * and 52 + 24 + 1 = 77.
     */
    public Bitmap getBombFrameC0(){
        if (cachedBombFrameC0 != null) return cachedBombFrameC0;
        cachedBombFrameC0 = cropBitmap(getBombSheet(), 77, 101, 24, 24);
        return cachedBombFrameC0;
    }

    private Bitmap cachedBombFrameD;
    /**
     * Second row of the first 24x30 column, at y = 32.
     */
    public Bitmap getBombFrameD(){
        if (cachedBombFrameD != null) return cachedBombFrameD;
        cachedBombFrameD = cropBitmap(getBombSheet(), 1, 32, 24, 30);
        return cachedBombFrameD;
    }

    private Bitmap cachedBombBarD0;
    /**
     * A 51x19 bar at (1, 126). getBombBarE0 starts at x = 53, since 1 + 51 + 1 = 53.
     */
    public Bitmap getBombBarD0(){
        if (cachedBombBarD0 != null) return cachedBombBarD0;
        cachedBombBarD0 = cropBitmap(getBombSheet(), 1, 126, 51, 19);
        return cachedBombBarD0;
    }

    private Bitmap cachedBombFrameE;
    /**
     * Third row of the first 24x30 column, at y = 63.
     */
    public Bitmap getBombFrameE(){
        if (cachedBombFrameE != null) return cachedBombFrameE;
        cachedBombFrameE = cropBitmap(getBombSheet(), 1, 63, 24, 30);
        return cachedBombFrameE;
    }

    private Bitmap cachedBombBarE0;
    /**
     * Second bar on the y = 126 row. It is the same 51x19 size as getBombBarD0.
     */
    public Bitmap getBombBarE0(){
        if (cachedBombBarE0 != null) return cachedBombBarE0;
        cachedBombBarE0 = cropBitmap(getBombSheet(), 53, 126, 51, 19);
        return cachedBombBarE0;
    }

    private Bitmap cachedBombFrameF;
    /**
     * Second column of the 24x30 block, at the y = 32 row.
     */
    public Bitmap getBombFrameF(){
        if (cachedBombFrameF != null) return cachedBombFrameF;
        cachedBombFrameF = cropBitmap(getBombSheet(), 26, 32, 24, 30);
        return cachedBombFrameF;
    }

    private Bitmap cachedBombSmallF0;
    /**
     * A 19x20 cell on the y = 80 row. getBombSmallG0 is the other cell on this row, at x = 92.
     */
    public Bitmap getBombSmallF0(){
        if (cachedBombSmallF0 != null) return cachedBombSmallF0;
        cachedBombSmallF0 = cropBitmap(getBombSheet(), 52, 80, 19, 20);
        return cachedBombSmallF0;
    }

    private Bitmap cachedBombFrameG;
    /**
     * Second column of the 24x30 block, at the y = 63 row.
     */
    public Bitmap getBombFrameG(){
        if (cachedBombFrameG != null) return cachedBombFrameG;
        cachedBombFrameG = cropBitmap(getBombSheet(), 26, 63, 24, 30);
        return cachedBombFrameG;
    }

    private Bitmap cachedBombSmallG0;
    /**
     * Same 19x20 size as getBombSmallF0, 40 pixels further right.
     */
    public Bitmap getBombSmallG0(){
        if (cachedBombSmallG0 != null) return cachedBombSmallG0;
        cachedBombSmallG0 = cropBitmap(getBombSheet(), 92, 80, 19, 20);
        return cachedBombSmallG0;
    }

    private Bitmap cachedBombFrameH;
    /**
     * Lowest cell of the second 24x30 column, at y = 94 (63 + 30 + 1). The column steps 1, 32, 63,
     * 94.
     */
    public Bitmap getBombFrameH(){
        if (cachedBombFrameH != null) return cachedBombFrameH;
        cachedBombFrameH = cropBitmap(getBombSheet(), 26, 94, 24, 30);
        return cachedBombFrameH;
    }

    private Bitmap cachedSmokeBackdropH0;
    /**
     * A 138x117 crop starting at y = 25, just below getSmokePuff. The puff spans y = 1 to 23, so
     * the next free row is 25.
     */
    public Bitmap getSmokeBackdropH0(){
        if (cachedSmokeBackdropH0 != null) return cachedSmokeBackdropH0;
        cachedSmokeBackdropH0 = cropBitmap(getSmokeSheet(), 1, 25, 138, 117);
        return cachedSmokeBackdropH0;
    }

    private Bitmap cachedSmokePuff;
    /**
     * The small 29x23 cell at the sheet's top-left corner.
     */
    public Bitmap getSmokePuff(){
        if (cachedSmokePuff != null) return cachedSmokePuff;
        cachedSmokePuff = cropBitmap(getSmokeSheet(), 1, 1, 29, 23);
        return cachedSmokePuff;
    }

    private Bitmap cachedBombFrameI;
    /**
     * First of the 20x24 cells in the x = 53 column. getBombFrameK and getBombFrameM follow at y =
     * 27 and y = 53, a step of 26.
     */
    public Bitmap getBombFrameI(){
        if (cachedBombFrameI != null) return cachedBombFrameI;
        cachedBombFrameI = cropBitmap(getBombSheet(), 53, 1, 20, 24);
        return cachedBombFrameI;
    }

    private Bitmap cachedBodyPartI0;
    /**
     * A 75x33 crop from the body sheet's top-left corner. It is wider than the 64x33 cells used by
     * the face, wing and hand getters.
     */
    public Bitmap getBodyPartI0(){
        if (cachedBodyPartI0 != null) return cachedBodyPartI0;
        cachedBodyPartI0 = cropBitmap(getBodySheet(), 1, 1, 75, 33);
        return cachedBodyPartI0;
    }

    private Bitmap cachedBombFrameJ;
    /**
     * First of the 24x20 cells in the x = 95 column. getBombFrameL and getBombFrameN follow at y =
     * 22 and y = 43, a step of 21.
     */
    public Bitmap getBombFrameJ(){
        if (cachedBombFrameJ != null) return cachedBombFrameJ;
        cachedBombFrameJ = cropBitmap(getBombSheet(), 95, 1, 24, 20);
        return cachedBombFrameJ;
    }

    private Bitmap cachedBodyPartJ0;
    /**
     * Same 75x33 size as getBodyPartI0, at (153, 35), the row just below it (1 + 33 + 1 = 35).
     */
    public Bitmap getBodyPartJ0Src(){
        if (cachedBodyPartJ0 != null) return cachedBodyPartJ0;
        cachedBodyPartJ0 = cropBitmap(getBodySheet(), 153, 35, 75, 33);
        return cachedBodyPartJ0;
    }

    private Bitmap cachedBombFrameK;
    /**
     * Second cell of the 20x24 column at x = 53, at y = 27.
     */
    public Bitmap getBombFrameK(){
        if (cachedBombFrameK != null) return cachedBombFrameK;
        cachedBombFrameK = cropBitmap(getBombSheet(), 53, 27, 20, 24);
        return cachedBombFrameK;
    }

    private Bitmap cachedBombFrameL;
    /**
     * Second cell of the 24x20 column at x = 95, at y = 22.
     */
    public Bitmap getBombFrameL(){
        if (cachedBombFrameL != null) return cachedBombFrameL;
        cachedBombFrameL = cropBitmap(getBombSheet(), 95, 22, 24, 20);
        return cachedBombFrameL;
    }

    private Bitmap cachedBombFrameM;
    /**
     * Third and last cell of the x = 53 column, at y = 53.
     */
    public Bitmap getBombFrameM(){
        if (cachedBombFrameM != null) return cachedBombFrameM;
        cachedBombFrameM = cropBitmap(getBombSheet(), 53, 53, 20, 24);
        return cachedBombFrameM;
    }

    private Bitmap cachedHeadFrameM0;
    /**
     * A head cell at (77, 37), on the second head row. Head rows are at y = 1, 37, 73, 109, a step
     * of 36 for the 35-pixel-high cells.
     */
    public Bitmap getHeadFrameM0(){
        if (cachedHeadFrameM0 != null) return cachedHeadFrameM0;
        cachedHeadFrameM0 = cropBitmap(getHeadSheet(), 77, 37, 36, 35);
        return cachedHeadFrameM0;
    }

    private Bitmap cachedBombFrameN;
    /**
     * Last cell of the x = 95 column, at y = 43.
     */
    public Bitmap getBombFrameN(){
        if (cachedBombFrameN != null) return cachedBombFrameN;
        cachedBombFrameN = cropBitmap(getBombSheet(), 95, 43, 24, 20);
        return cachedBombFrameN;
    }

    private Bitmap cachedHeadFrameN0;
    /**
     * The first head cell, at the sheet's origin. getRandomLegFrame returns it for index 0 and for
     * the default branch.
     */
    public Bitmap getHeadFrameN0(){
        if (cachedHeadFrameN0 != null) return cachedHeadFrameN0;
        cachedHeadFrameN0 = cropBitmap(getHeadSheet(), 1, 1, 36, 35);
        return cachedHeadFrameN0;
    }

    private Bitmap cachedBombFrameO;
    /**
     * A 20x24 cell in the x = 74 column. getBombFrameQ sits below it at y = 27.
     */
    public Bitmap getBombFrameO(){
        if (cachedBombFrameO != null) return cachedBombFrameO;
        cachedBombFrameO = cropBitmap(getBombSheet(), 74, 1, 20, 24);
        return cachedBombFrameO;
    }

    private Bitmap cachedHeadFrameO0;
    /**
     * Index 1 in getRandomLegFrame.
     */
    public Bitmap getHeadFrameO0(){
        if (cachedHeadFrameO0 != null) return cachedHeadFrameO0;
        cachedHeadFrameO0 = cropBitmap(getHeadSheet(), 77, 1, 36, 35);
        return cachedHeadFrameO0;
    }

    private Bitmap cachedBombFrameP;
    /**
     * A 24x20 cell in the x = 120 column. getBombFrameR sits below it at y = 22.
     */
    public Bitmap getBombFrameP(){
        if (cachedBombFrameP != null) return cachedBombFrameP;
        cachedBombFrameP = cropBitmap(getBombSheet(), 120, 1, 24, 20);
        return cachedBombFrameP;
    }

    private Bitmap cachedHeadFrameP0;
    /**
     * Index 2 in getRandomLegFrame.
     */
    public Bitmap getHeadFrameP0(){
        if (cachedHeadFrameP0 != null) return cachedHeadFrameP0;
        cachedHeadFrameP0 = cropBitmap(getHeadSheet(), 115, 1, 36, 35);
        return cachedHeadFrameP0;
    }

    private Bitmap cachedBombFrameQ;
    /**
     * Second cell of the x = 74 column.
     */
    public Bitmap getBombFrameQ(){
        if (cachedBombFrameQ != null) return cachedBombFrameQ;
        cachedBombFrameQ = cropBitmap(getBombSheet(), 74, 27, 20, 24);
        return cachedBombFrameQ;
    }

    private Bitmap cachedHeadFrameQ0;
    /**
     * Index 3 in getRandomLegFrame. It is on the third head row, at y = 73.
     */
    public Bitmap getHeadFrameQ0(){
        if (cachedHeadFrameQ0 != null) return cachedHeadFrameQ0;
        cachedHeadFrameQ0 = cropBitmap(getHeadSheet(), 1, 73, 36, 35);
        return cachedHeadFrameQ0;
    }

    private Bitmap cachedBombFrameR;
    /**
     * Second cell of the x = 120 column.
     */
    public Bitmap getBombFrameR(){
        if (cachedBombFrameR != null) return cachedBombFrameR;
        cachedBombFrameR = cropBitmap(getBombSheet(), 120, 22, 24, 20);
        return cachedBombFrameR;
    }

    private Bitmap cachedHeadFrameR0;
    /**
     * Index 4 in getRandomLegFrame, at x = 154 on the y = 73 row.
     */
    public Bitmap getHeadFrameR0(){
        if (cachedHeadFrameR0 != null) return cachedHeadFrameR0;
        cachedHeadFrameR0 = cropBitmap(getHeadSheet(), 154, 73, 36, 35);
        return cachedHeadFrameR0;
    }

    private Bitmap cachedHeadFrameS0;
    /**
     * Index 5 in getRandomLegFrame.
     */
    public Bitmap getHeadFrameS0(){
        if (cachedHeadFrameS0 != null) return cachedHeadFrameS0;
        cachedHeadFrameS0 = cropBitmap(getHeadSheet(), 77, 73, 36, 35);
        return cachedHeadFrameS0;
    }

    private Bitmap cachedBombFrameT;
    /**
     * A 24x24 cell at (52, 101). getBombFrameC0 starts one cell width plus one pixel to its right.
     */
    public Bitmap getBombFrameT(){
        if (cachedBombFrameT != null) return cachedBombFrameT;
        cachedBombFrameT = cropBitmap(getBombSheet(), 52, 101, 24, 24);
        return cachedBombFrameT;
    }

    private Bitmap cachedHeadFrameT0;
    /**
     * Index 6 in getRandomLegFrame, the last case listed.
     */
    public Bitmap getHeadFrameT0(){
        if (cachedHeadFrameT0 != null) return cachedHeadFrameT0;
        cachedHeadFrameT0 = cropBitmap(getHeadSheet(), 40, 73, 36, 35);
        return cachedHeadFrameT0;
    }

    private Bitmap cachedSmallBombIconU;
    /**
     * An 11x11 icon at (52, 113), directly below getSmallBombIconV at y = 101 (101 + 11 + 1 =
     * 113). getFlippedSmallBombIconW mirrors it.
     */
    public Bitmap getSmallBombIconU(){
        if (cachedSmallBombIconU != null) return cachedSmallBombIconU;
        cachedSmallBombIconU = cropBitmap(getBombSheet(), 52, 113, 11, 11);
        return cachedSmallBombIconU;
    }

    private Bitmap cachedHeadFrameU0;
    /**
     * A head cell at (39, 1). None of the random pickers reach it.
     */
    public Bitmap getHeadFrameU0(){
        if (cachedHeadFrameU0 != null) return cachedHeadFrameU0;
        cachedHeadFrameU0 = cropBitmap(getHeadSheet(), 39, 1, 36, 35);
        return cachedHeadFrameU0;
    }

    private Bitmap cachedSmallBombIconV;
    /**
     * Source for getFlippedSmallBombIconX.
     */
    public Bitmap getSmallBombIconV(){
        if (cachedSmallBombIconV != null) return cachedSmallBombIconV;
        cachedSmallBombIconV = cropBitmap(getBombSheet(), 52, 101, 11, 11);
        return cachedSmallBombIconV;
    }

    private Bitmap cachedLegFrameV0;
    /**
     * Crops the head sheet at (39, 109), on its fourth row, not the leg sheet. It is the same
     * 36x35 size as the head frames.
     */
    public Bitmap getLegFrameV0(){
        if (cachedLegFrameV0 != null) return cachedLegFrameV0;
        cachedLegFrameV0 = cropBitmap(getHeadSheet(), 39, 109, 36, 35);
        return cachedLegFrameV0;
    }

    private Bitmap cachedFlippedSmallBombIconW;
    /**
     * Calls getSmallBombIconU for its source, so the unflipped icon is cropped and cached first.
     * Both stay cached afterwards.
     */
    public Bitmap getFlippedSmallBombIconW(){
        if (cachedFlippedSmallBombIconW != null) return cachedFlippedSmallBombIconW;
        cachedFlippedSmallBombIconW = flipHorizontal(getSmallBombIconU());
        return cachedFlippedSmallBombIconW;
    }

    private Bitmap cachedFlippedSmallBombIconX;
    /**
     * Mirror of getSmallBombIconV, built the same way as getFlippedSmallBombIconW.
     */
    public Bitmap getFlippedSmallBombIconX(){
        if (cachedFlippedSmallBombIconX != null) return cachedFlippedSmallBombIconX;
        cachedFlippedSmallBombIconX = flipHorizontal(getSmallBombIconV());
        return cachedFlippedSmallBombIconX;
    }

    private Bitmap cachedHeadFrameX0;
    /**
     * Another head cell on the y = 109 row, at x = 153.
     */
    public Bitmap getHeadFrameX0(){
        if (cachedHeadFrameX0 != null) return cachedHeadFrameX0;
        cachedHeadFrameX0 = cropBitmap(getHeadSheet(), 153, 109, 36, 35);
        return cachedHeadFrameX0;
    }

    private Bitmap cachedDiscoballFrameY;
    /**
     * A 40x60 cell in the discoball sheet's second column. getDiscoballFrameZ is the first column
     * of the same row.
     */
    public  Bitmap getDiscoballFrameY(){
        if (cachedDiscoballFrameY != null) return cachedDiscoballFrameY;
        cachedDiscoballFrameY = cropBitmap(getDiscoballSheet(), 42, 1, 40, 60);
        return cachedDiscoballFrameY;
    }

    private Bitmap cachedArmFrameY0;
    /**
     * Mirrors getFlippedArmFrameZ0, which itself is an unflipped crop of the leg sheet. The result
     * is the mirrored image despite the names. It is index 0 and the default in getRandomArmPick.
     */
    public Bitmap getArmFrameY0(){
        if (cachedArmFrameY0 != null) return cachedArmFrameY0;
        cachedArmFrameY0 = flipHorizontal(getFlippedArmFrameZ0());
        return cachedArmFrameY0;
    }

    private Bitmap cachedDiscoballFrameZ;
    /**
     * The 40x60 cell at the discoball sheet's origin.
     */
    public  Bitmap getDiscoballFrameZ(){
        if (cachedDiscoballFrameZ != null) return cachedDiscoballFrameZ;
        cachedDiscoballFrameZ = cropBitmap(getDiscoballSheet(), 1, 1, 40, 60);
        return cachedDiscoballFrameZ;
    }

    private Bitmap cachedFlippedArmFrameZ0;
    /**
     * No flip happens here. It is a plain 81x68 crop at (83, 1), next to getLegFrameA1, since 1 +
     * 81 + 1 = 83. getRandomHeadPick returns it for index 0 and the default, and getArmFrameY0
     * mirrors it.
     */
    public Bitmap getFlippedArmFrameZ0(){
        if (cachedFlippedArmFrameZ0 != null) return cachedFlippedArmFrameZ0;
        cachedFlippedArmFrameZ0 = cropBitmap(getLegSheet(), 83, 1, 81, 68);
        return cachedFlippedArmFrameZ0;
    }

    private Bitmap cachedDiscoballFrameA0;
    /**
     * A 40x39 cell on the second discoball row at y = 62 (1 + 60 + 1), second column.
     */
    public Bitmap getDiscoballFrameA0(){
        if (cachedDiscoballFrameA0 != null) return cachedDiscoballFrameA0;
        cachedDiscoballFrameA0 = cropBitmap(getDiscoballSheet(), 42, 62, 40, 39);
        return cachedDiscoballFrameA0;
    }

    private Bitmap cachedLegFrameA1;
    /**
     * An 81x68 cell at the leg sheet's origin. It is index 1 in getRandomArmPick, and
     * getFlippedLegFrameB1 mirrors it for getRandomHeadPick.
     */
    public Bitmap getLegFrameA1(){
        if (cachedLegFrameA1 != null) return cachedLegFrameA1;
        cachedLegFrameA1 = cropBitmap(getLegSheet(), 1, 1, 81, 68);
        return cachedLegFrameA1;
    }

    private Bitmap cachedDiscoballFrameB0;
    /**
     * First column of the y = 62 discoball row.
     */
    public Bitmap getDiscoballFrameB0(){
        if (cachedDiscoballFrameB0 != null) return cachedDiscoballFrameB0;
        cachedDiscoballFrameB0 = cropBitmap(getDiscoballSheet(), 1, 62, 40, 39);
        return cachedDiscoballFrameB0;
    }

    private Bitmap cachedFlippedLegFrameB1;
    /**
     * Mirror of getLegFrameA1. It sits at index 1 of getRandomHeadPick, the same index its source
     * holds in getRandomArmPick.
     */
    public Bitmap getFlippedLegFrameB1(){
        if (cachedFlippedLegFrameB1 != null) return cachedFlippedLegFrameB1;
        cachedFlippedLegFrameB1 = flipHorizontal(getLegFrameA1());
        return cachedFlippedLegFrameB1;
    }

    private Bitmap cachedFlippedLegFrameC1;
    /**
     * Mirror of getLegFrameD1, which is defined further down. Declaration order does not matter,
     * because the source getter crops on demand. This frame is index 2 of getRandomArmPick.
     */
    public Bitmap getFlippedLegFrameC1(){
        if (cachedFlippedLegFrameC1 != null) return cachedFlippedLegFrameC1;
        cachedFlippedLegFrameC1 = flipHorizontal(getLegFrameD1());
        return cachedFlippedLegFrameC1;
    }

    private Bitmap cachedBombFrameD0;
    /**
     * Reads the heart sheet, not the bomb sheet, at (24, 1). getHeartScaledG0 crops the same
     * rectangle separately and does not reuse this cache.
     */
    public Bitmap getBombFrameD0(){
        if (cachedBombFrameD0 != null) return cachedBombFrameD0;
        cachedBombFrameD0 = cropBitmap(getHeartSheet(), 24, 1, 24, 24);
        return cachedBombFrameD0;
    }

    private Bitmap cachedLegFrameD1;
    /**
     * A 79x68 leg cell at (167, 1), two pixels narrower than getLegFrameA1. It is index 2 of
     * getRandomHeadPick and the source for getFlippedLegFrameC1.
     */
    public Bitmap getLegFrameD1(){
        if (cachedLegFrameD1 != null) return cachedLegFrameD1;
        cachedLegFrameD1 = cropBitmap(getLegSheet(), 167, 1, 79, 68);
        return cachedLegFrameD1;
    }

    private Bitmap cachedHeartFrameE0;
    /**
     * A 24x24 heart cell at (49, 1), the third cell on the top row (24 + 24 + 1 = 49).
     */
    public Bitmap getHeartFrameE0(){
        if (cachedHeartFrameE0 != null) return cachedHeartFrameE0;
        cachedHeartFrameE0 = cropBitmap(getHeartSheet(), 49, 1, 24, 24);
        return cachedHeartFrameE0;
    }

    private Bitmap cachedLegFrameE1;
    /**
     * A 79x68 cell at (1, 70), the leg sheet's second row (1 + 68 + 1 = 70). It is index 3 of
     * getRandomArmPick.
     */
    public Bitmap getLegFrameE1(){
        if (cachedLegFrameE1 != null) return cachedLegFrameE1;
        cachedLegFrameE1 = cropBitmap(getLegSheet(), 1, 70, 79, 68);
        return cachedLegFrameE1;
    }

    private Bitmap cachedHeartFrameF0;
    /**
     * The first top-row heart cell. It is 22 wide instead of 24, which leaves x = 23 free before
     * the next cell at x = 24.
     */
    public Bitmap getHeartFrameF0(){
        if (cachedHeartFrameF0 != null) return cachedHeartFrameF0;
        cachedHeartFrameF0 = cropBitmap(getHeartSheet(), 1, 1, 22, 24);
        return cachedHeartFrameF0;
    }

    private Bitmap cachedFlippedLegFrameF1;
    /**
     * Mirror of getLegFrameE1, placed at index 3 of getRandomHeadPick.
     */
    public Bitmap getFlippedLegFrameF1(){
        if (cachedFlippedLegFrameF1 != null) return cachedFlippedLegFrameF1;
        cachedFlippedLegFrameF1 = flipHorizontal(getLegFrameE1());
        return cachedFlippedLegFrameF1;
    }

    private Bitmap cachedHeartScaledG0;
    /**
     * Crops the 24x24 cell at (24, 1) directly rather than calling getBombFrameD0, then passes it
     * to scaleToFit with 12 and 12. Only the scaled result is cached here, so each getter makes
     * its own crop of that cell.
     */
    public Bitmap getHeartScaledG0(){
        if (cachedHeartScaledG0 != null) return cachedHeartScaledG0;
        cachedHeartScaledG0 = scaleToFit(cropBitmap(getHeartSheet(), 24, 1, 24, 24), 12, 12);
        return cachedHeartScaledG0;
    }

    private Bitmap cachedLegFrameG1;
    /**
     * A 79x68 cell at (83, 70) on the second leg row. It is index 4 of getRandomArmPick.
     */
    public Bitmap getLegFrameG1(){
        if (cachedLegFrameG1 != null) return cachedLegFrameG1;
        cachedLegFrameG1 = cropBitmap(getLegSheet(), 83, 70, 79, 68);
        return cachedLegFrameG1;
    }

    private Bitmap cachedFlippedLegFrameH1;
    /**
     * Mirror of getLegFrameG1, placed at index 4 of getRandomHeadPick.
     */
    public Bitmap getFlippedLegFrameH1(){
        if (cachedFlippedLegFrameH1 != null) return cachedFlippedLegFrameH1;
        cachedFlippedLegFrameH1 = flipHorizontal(getLegFrameG1());
        return cachedFlippedLegFrameH1;
    }

    private Bitmap cachedBodyPartK0;
    /**
     * The first 216x26 strip of the leg attack sheet, at y = 1. getFlippedBodyPartI0 mirrors it.
     */
    public Bitmap getBodyPartK0Src(){
        if (cachedBodyPartK0 != null) return cachedBodyPartK0;
        cachedBodyPartK0 = cropBitmap(getLegAttackSheet(), 1, 1, 216, 26);
        return cachedBodyPartK0;
    }

    private Bitmap cachedArmPartJ1;
    /**
     * A 33x45 crop at the light sheet's origin.
     */
    public Bitmap getArmPartJ1(){
        if (cachedArmPartJ1 != null) return cachedArmPartJ1;
        cachedArmPartJ1 = cropBitmap(getLightSheet(), 1, 1, 33, 45);
        return cachedArmPartJ1;
    }

    private Bitmap cachedMiniTorneliaFrameL0;
    /**
     * The second 216x26 strip, at y = 28 (1 + 26 + 1), on the leg attack sheet.
     */
    public Bitmap getMiniTorneliaFrameLSrc(){
        if (cachedMiniTorneliaFrameL0 != null) return cachedMiniTorneliaFrameL0;
        cachedMiniTorneliaFrameL0 = cropBitmap(getLegAttackSheet(), 1, 28, 216, 26);
        return cachedMiniTorneliaFrameL0;
    }

    private Bitmap cachedArmFrameM;
    /**
     * A 38x56 crop at (1, 1), one pixel smaller each way than the 39x57 arm cells beside it. It is
     * index 0 of getRandomArmFrame.
     */
    public Bitmap getArmFrameM(){
        if (cachedArmFrameM != null) return cachedArmFrameM;
        cachedArmFrameM = cropBitmap(getArmSheet(), 1, 1, 38, 56);
        return cachedArmFrameM;
    }

    private Bitmap cachedArmFrameS;
    /**
     * The first column of the arm sheet's second row, at y = 59 (1 + 57 + 1). It is index 3 of
     * getRandomArmFrame.
     */
    public Bitmap getArmFrameS(){
        if (cachedArmFrameS != null) return cachedArmFrameS;
        cachedArmFrameS = cropBitmap(getArmSheet(), 1, 59, 39, 57);
        return cachedArmFrameS;
    }

    private Bitmap cachedArmFrameO;
    /**
     * Second column, top row, at x = 41. It is index 1 of getRandomArmFrame.
     */
    public Bitmap getArmFrameO(){
        if (cachedArmFrameO != null) return cachedArmFrameO;
        cachedArmFrameO = cropBitmap(getArmSheet(), 41, 1, 39, 57);
        return cachedArmFrameO;
    }

    private Bitmap cachedArmFrameQ;
    /**
     * Third column, top row, at x = 81. It is index 2 of getRandomArmFrame.
     */
    public Bitmap getArmFrameQ(){
        if (cachedArmFrameQ != null) return cachedArmFrameQ;
        cachedArmFrameQ = cropBitmap(getArmSheet(), 81, 1, 39, 57);
        return cachedArmFrameQ;
    }

    private Bitmap cachedArmFrameU;
    /**
     * Second column, second row. It is index 4 of getRandomArmFrame.
     */
    public Bitmap getArmFrameU(){
        if (cachedArmFrameU != null) return cachedArmFrameU;
        cachedArmFrameU = cropBitmap(getArmSheet(), 41, 59, 39, 57);
        return cachedArmFrameU;
    }

    private Bitmap cachedArmFrameW;
    /**
     * Third column, second row. It is index 5 of getRandomArmFrame.
     */
    public Bitmap getArmFrameW(){
        if (cachedArmFrameW != null) return cachedArmFrameW;
        cachedArmFrameW = cropBitmap(getArmSheet(), 81, 59, 39, 57);
        return cachedArmFrameW;
    }

    private Bitmap cachedFlippedArmFrameX;
    /**
     * Mirror of getArmFrameW. It holds index 5 in getRandomBodyFrame, the same index W holds in
     * getRandomArmFrame.
     */
    public Bitmap getFlippedArmFrameX(){
        if (cachedFlippedArmFrameX != null) return cachedFlippedArmFrameX;
        cachedFlippedArmFrameX = flipHorizontal(getArmFrameW());
        return cachedFlippedArmFrameX;
    }

    private Bitmap cachedFlippedArmFrameV;
    /**
     * Mirror of getArmFrameU, used at index 4 of getRandomBodyFrame.
     */
    public Bitmap getFlippedArmFrameV(){
        if (cachedFlippedArmFrameV != null) return cachedFlippedArmFrameV;
        cachedFlippedArmFrameV = flipHorizontal(getArmFrameU());
        return cachedFlippedArmFrameV;
    }

    private Bitmap cachedFlippedArmFrameR;
    /**
     * Mirror of getArmFrameQ, used at index 2 of getRandomBodyFrame.
     */
    public Bitmap getFlippedArmFrameR(){
        if (cachedFlippedArmFrameR != null) return cachedFlippedArmFrameR;
        cachedFlippedArmFrameR = flipHorizontal(getArmFrameQ());
        return cachedFlippedArmFrameR;
    }

    private Bitmap cachedFlippedArmFrameP;
    /**
     * Mirror of getArmFrameO, used at index 1 of getRandomBodyFrame.
     */
    public Bitmap getFlippedArmFrameP(){
        if (cachedFlippedArmFrameP != null) return cachedFlippedArmFrameP;
        cachedFlippedArmFrameP = flipHorizontal(getArmFrameO());
        return cachedFlippedArmFrameP;
    }

    private Bitmap cachedFlippedArmFrameN;
    /**
     * Mirror of getArmFrameM, used at index 0 and as the default in getRandomBodyFrame.
     */
    public Bitmap getFlippedArmFrameN(){
        if (cachedFlippedArmFrameN != null) return cachedFlippedArmFrameN;
        cachedFlippedArmFrameN = flipHorizontal(getArmFrameM());
        return cachedFlippedArmFrameN;
    }

    private Bitmap cachedFlippedBodyPartT;
    /**
     * Mirror of getArmFrameS, not of a body sheet crop. It fills index 3 of getRandomBodyFrame.
     */
    public Bitmap getFlippedBodyPartT(){
        if (cachedFlippedBodyPartT != null) return cachedFlippedBodyPartT;
        cachedFlippedBodyPartT = flipHorizontal(getArmFrameS());
        return cachedFlippedBodyPartT;
    }

    private Bitmap cachedFlippedBodyPartI0;
    /**
     * Mirrors getBodyPartK0Src, the first leg attack strip, not getBodyPartI0 from the body sheet.
     */
    public Bitmap getFlippedBodyPartI0(){
        if (cachedFlippedBodyPartI0 != null) return cachedFlippedBodyPartI0;
        cachedFlippedBodyPartI0 = flipHorizontal(getBodyPartK0Src());
        return cachedFlippedBodyPartI0;
    }

    private Bitmap cachedFlippedArmPartK1;
    /**
     * Mirror of getArmPartJ1 from the light sheet.
     */
    public Bitmap getFlippedArmPartK1(){
        if (cachedFlippedArmPartK1 != null) return cachedFlippedArmPartK1;
        cachedFlippedArmPartK1 = flipHorizontal(getArmPartJ1());
        return cachedFlippedArmPartK1;
    }

    private Bitmap cachedFlippedMiniTorneliaFrameJ0;
    public Bitmap getFlippedMiniTorneliaFrameJ0(){
        if (cachedFlippedMiniTorneliaFrameJ0 != null) return cachedFlippedMiniTorneliaFrameJ0;
        // Mirror of getMiniTorneliaFrameLSrc, the second leg attack strip at y = 28.
        cachedFlippedMiniTorneliaFrameJ0 = flipHorizontal(getMiniTorneliaFrameLSrc());
        return cachedFlippedMiniTorneliaFrameJ0;
    }

    private Bitmap cachedMiniTorneliaFrameN0;
    public Bitmap getMiniTorneliaFrameN0(){
        if (cachedMiniTorneliaFrameN0 != null) return cachedMiniTorneliaFrameN0;
        // Mini Tornelia cells are 58x48, in columns at x = 1, 60, 119, 178, 237 (step 59) and rows
        // at y = 1, 50, 99, 148, ... (step 49). This one is the first cell.
        cachedMiniTorneliaFrameN0 = cropBitmap(getMiniTorneliaSheet(), 1, 1, 58, 48);
        return cachedMiniTorneliaFrameN0;
    }

    private Bitmap cachedMiniTorneliaFrameO0;
    public Bitmap getMiniTorneliaFrameO0(){
        if (cachedMiniTorneliaFrameO0 != null) return cachedMiniTorneliaFrameO0;
        // The fifth column of the second row, at (237, 50). The lettered getters fill the first
        // row N0, P0, Q0, R0, S0, then T0 to W0 for that row's first four cells, so O0 takes the
        // last one.
        cachedMiniTorneliaFrameO0 = cropBitmap(getMiniTorneliaSheet(), 237, 50, 58, 48);
        return cachedMiniTorneliaFrameO0;
    }

    private Bitmap cachedMiniTorneliaFrameP0;
    public Bitmap getMiniTorneliaFrameP0(){
        if (cachedMiniTorneliaFrameP0 != null) return cachedMiniTorneliaFrameP0;
        // Second column of the first mini row.
        cachedMiniTorneliaFrameP0 = cropBitmap(getMiniTorneliaSheet(), 60, 1, 58, 48);
        return cachedMiniTorneliaFrameP0;
    }

    private Bitmap cachedMiniTorneliaFrameQ0;
    public Bitmap getMiniTorneliaFrameQ0(){
        if (cachedMiniTorneliaFrameQ0 != null) return cachedMiniTorneliaFrameQ0;
        // Third column of the first mini row.
        cachedMiniTorneliaFrameQ0 = cropBitmap(getMiniTorneliaSheet(), 119, 1, 58, 48);
        return cachedMiniTorneliaFrameQ0;
    }

    private Bitmap cachedMiniTorneliaFrameR0;
    public Bitmap getMiniTorneliaFrameR0(){
        if (cachedMiniTorneliaFrameR0 != null) return cachedMiniTorneliaFrameR0;
        // Fourth column of the first mini row.
        cachedMiniTorneliaFrameR0 = cropBitmap(getMiniTorneliaSheet(), 178, 1, 58, 48);
        return cachedMiniTorneliaFrameR0;
    }

    private Bitmap cachedMiniTorneliaFrameS0;
    public Bitmap getMiniTorneliaFrameS0(){
        if (cachedMiniTorneliaFrameS0 != null) return cachedMiniTorneliaFrameS0;
        // Fifth column of the first mini row, at x = 237 (178 + 58 + 1).
        cachedMiniTorneliaFrameS0 = cropBitmap(getMiniTorneliaSheet(), 237, 1, 58, 48);
        return cachedMiniTorneliaFrameS0;
    }

    private Bitmap cachedMiniTorneliaFrameT0;
    public Bitmap getMiniTorneliaFrameT0(){
        if (cachedMiniTorneliaFrameT0 != null) return cachedMiniTorneliaFrameT0;
        // First column of the second mini row, at y = 50.
        cachedMiniTorneliaFrameT0 = cropBitmap(getMiniTorneliaSheet(), 1, 50, 58, 48);
        return cachedMiniTorneliaFrameT0;
    }

    private Bitmap cachedMiniTorneliaFrameU0;
    public Bitmap getMiniTorneliaFrameU0(){
        if (cachedMiniTorneliaFrameU0 != null) return cachedMiniTorneliaFrameU0;
        // Second column of the y = 50 row.
        cachedMiniTorneliaFrameU0 = cropBitmap(getMiniTorneliaSheet(), 60, 50, 58, 48);
        return cachedMiniTorneliaFrameU0;
    }

    private Bitmap cachedMiniTorneliaFrameV0;
    public Bitmap getMiniTorneliaFrameV0(){
        if (cachedMiniTorneliaFrameV0 != null) return cachedMiniTorneliaFrameV0;
        // Third column of the y = 50 row.
        cachedMiniTorneliaFrameV0 = cropBitmap(getMiniTorneliaSheet(), 119, 50, 58, 48);
        return cachedMiniTorneliaFrameV0;
    }

    private Bitmap cachedMiniTorneliaFrameW0;
    public Bitmap getMiniTorneliaFrameW0(){
        if (cachedMiniTorneliaFrameW0 != null) return cachedMiniTorneliaFrameW0;
        // Fourth column of the y = 50 row. getMiniTorneliaFrameO0 takes the fifth.
        cachedMiniTorneliaFrameW0 = cropBitmap(getMiniTorneliaSheet(), 178, 50, 58, 48);
        return cachedMiniTorneliaFrameW0;
    }

    private Bitmap cachedMiniTorneliaFrameX0;
    public Bitmap getMiniTorneliaFrameX0(){
        if (cachedMiniTorneliaFrameX0 != null) return cachedMiniTorneliaFrameX0;
        // First column of the third mini row, at y = 99.
        cachedMiniTorneliaFrameX0 = cropBitmap(getMiniTorneliaSheet(), 1, 99, 58, 48);
        return cachedMiniTorneliaFrameX0;
    }

    private Bitmap cachedMiniTorneliaFrameY0;
    public Bitmap getMiniTorneliaFrameY0(){
        if (cachedMiniTorneliaFrameY0 != null) return cachedMiniTorneliaFrameY0;
        // Second column of the y = 99 row.
        cachedMiniTorneliaFrameY0 = cropBitmap(getMiniTorneliaSheet(), 60, 99, 58, 48);
        return cachedMiniTorneliaFrameY0;
    }

    private Bitmap cachedMiniTorneliaFrameZ0;
    public Bitmap getMiniTorneliaFrameZ0(){
        if (cachedMiniTorneliaFrameZ0 != null) return cachedMiniTorneliaFrameZ0;
        // Third column of the y = 99 row. getMiniTorneliaFrameASrc takes a 24x24 corner of the
        // fourth cell.
        cachedMiniTorneliaFrameZ0 = cropBitmap(getMiniTorneliaSheet(), 119, 99, 58, 48);
        return cachedMiniTorneliaFrameZ0;
    }

    //Spotlight =============================//
    private Bitmap cachedSpotlightFullS1;
    public Bitmap getSpotlightFullS1(){
        if (cachedSpotlightFullS1 != null) return cachedSpotlightFullS1;
        // The only crop that starts at (0, 0) instead of (1, 1). It takes the whole 300x671
        // spotlight area, and the 64x64 cells begin on the next row, at y = 671 + 1 = 672.
        cachedSpotlightFullS1 = cropBitmap(getSpotlightSheet(), 0, 0, 300, 671);
        return cachedSpotlightFullS1;
    }

    //random picks; the drawn index is kept in lastAttackIndex
    public Bitmap getRandomBodyFrame(){
        // nextInt(6) yields 0 to 5, each with a one-in-six chance. Each index returns the mirror
        // of the frame getRandomArmFrame returns for the same index: 0 is N for M, 1 is P for O, 2
        // is R for Q, 3 is T for S, 4 is V for U and 5 is X for W.
        lastAttackIndex = random.nextInt(6);

        switch (lastAttackIndex){
            case 0: {
                return getFlippedArmFrameN();
            }
            case 1: {
                return getFlippedArmFrameP();
            }
            case 2: {
                return getFlippedArmFrameR();
            }
            case 3: {
                return getFlippedBodyPartT();
            }
            case 4: {
                return getFlippedArmFrameV();
            }
            case 5: {
                return getFlippedArmFrameX();
            }
            default: {
                return getFlippedArmFrameN();
            }
        }
    }

    public Bitmap getRandomArmFrame(){
        // Draws 0 to 5 in the same way as getRandomBodyFrame and returns the unflipped arm sheet
        // frames. The drawn index is stored in lastAttackIndex before the switch, so the caller
        // can read it afterwards to pick the matching mirrored frame.
        lastAttackIndex = random.nextInt(6);

        switch (lastAttackIndex){
            case 0: {
                return getArmFrameM();
            }
            case 1: {
                return getArmFrameO();
            }
            case 2: {
                return getArmFrameQ();
            }
            case 3: {
                return getArmFrameS();
            }
            case 4: {
                return getArmFrameU();
            }
            case 5: {
                return getArmFrameW();
            }
            default: {
                return getArmFrameM();
            }
        }
    }

    public Bitmap getRandomLegFrame(){
        // nextInt(8) yields 0 to 7, but only 0 to 6 have cases, so a draw of 7 falls to default
        // and also returns getHeadFrameN0. For example, N0 comes back for 2 of the 8 values, a
        // one-in-four chance, while each other head frame comes back one time in eight. All seven
        // frames are cut from the head sheet.
        lastAttackIndex = random.nextInt(8);
        switch (lastAttackIndex){
            case 0: {
                return getHeadFrameN0();
            }
            case 1: {
                return getHeadFrameO0();
            }
            case 2: {
                return getHeadFrameP0();
            }
            case 3: {
                return getHeadFrameQ0();
            }
            case 4: {
                return getHeadFrameR0();
            }
            case 5: {
                return getHeadFrameS0();
            }
            case 6: {
                return getHeadFrameT0();
            }
            default:{
                return getHeadFrameN0();
            }
        }
    }

    public Bitmap getRandomArmPick(){
        // nextInt(5) picks among five 79- or 81-wide leg sheet frames, each with a one-in-five
        // chance. At each index, getRandomHeadPick returns this frame's mirror: Z0 for Y0, B1 for
        // A1, D1 for C1, F1 for E1 and H1 for G1.
        lastAttackIndex = random.nextInt(5);
        switch (lastAttackIndex){
            case 0: {
                return getArmFrameY0();
            }
            case 1: {
                return getLegFrameA1();
            }
            case 2: {
                return getFlippedLegFrameC1();
            }
            case 3: {
                return getLegFrameE1();
            }
            case 4: {
                return getLegFrameG1();
            }

            default: {
                return getArmFrameY0();
            }
        }
    }

    public Bitmap getRandomHeadPick(){
        // Draws 0 to 4 like getRandomArmPick. Index 0 returns the unflipped leg sheet crop at (83,
        // 1), and index 2 returns the unflipped getLegFrameD1, so the mirroring runs opposite to
        // the method names at those indices.
        lastAttackIndex = random.nextInt(5);
        switch (lastAttackIndex){
            case 0: {
                return getFlippedArmFrameZ0();
            }
            case 1: {
                return getFlippedLegFrameB1();
            }
            case 2: {
                return getLegFrameD1();
            }
            case 3: {
                return getFlippedLegFrameF1();
            }
            case 4: {
                return getFlippedLegFrameH1();
            }
            default: {
                return getFlippedArmFrameZ0();
            }
        }
    }

    public Bitmap getBlockSprite() {
        // Start of the 24x24 bomb grid at y = 146. Columns sit at x = 1, 26, 51, 76, 101 and the
        // getters read it row by row, so the next row begins at y = 171 (146 + 24 + 1).
        if (blockSprite != null) return blockSprite;
        blockSprite = cropBitmap(getBombSheet(), 1, 146, 24, 24);
        return blockSprite;
    }

    public Bitmap getBomb() {
        if (bombCrop != null) return bombCrop;
        // Second cell of the y = 146 row, next to the block sprite.
        bombCrop = cropBitmap(getBombSheet(), 26, 146, 24, 24);
        return bombCrop;
    }

    public Bitmap getBombFlash() {
        if (bombFlash != null) return bombFlash;
        bombFlash = cropBitmap(getBombSheet(), 51, 146, 24, 24);
        return bombFlash;
    }

    public Bitmap getVerticalBeam1() {
        if (verticalBeam1 != null) return verticalBeam1;
        // Fourth cell of the y = 146 row. The beam and explosion getters keep walking the grid in
        // reading order, so the fifth cell goes to getHorizontalBeam1 and the next row begins with
        // getExplosion1.
        verticalBeam1 = cropBitmap(getBombSheet(), 76, 146, 24, 24);
        return verticalBeam1;
    }

    public Bitmap getHorizontalBeam1() {
        if (horizontalBeam1 != null) return horizontalBeam1;
        horizontalBeam1 = cropBitmap(getBombSheet(), 101, 146, 24, 24);
        return horizontalBeam1;
    }

    public Bitmap getExplosion1() {
        if (explosion1 != null) return explosion1;
        // First cell of the y = 171 row.
        explosion1 = cropBitmap(getBombSheet(), 1, 171, 24, 24);
        return explosion1;
    }

    public Bitmap getExplosion2() {
        if (explosion2 != null) return explosion2;
        explosion2 = cropBitmap(getBombSheet(), 26, 171, 24, 24);
        return explosion2;
    }

    public Bitmap getVerticalBeam2() {
        if (verticalBeam2 != null) return verticalBeam2;
        verticalBeam2 = cropBitmap(getBombSheet(), 51, 171, 24, 24);
        return verticalBeam2;
    }

    public Bitmap getHorizontalBeam2() {
        if (horizontalBeam2 != null) return horizontalBeam2;
        horizontalBeam2 = cropBitmap(getBombSheet(), 76, 171, 24, 24);
        return horizontalBeam2;
    }

    public Bitmap getExplosion3() {
        if (explosion3 != null) return explosion3;
        explosion3 = cropBitmap(getBombSheet(), 101, 171, 24, 24);
        return explosion3;
    }

    public Bitmap getVerticalBeam3() {
        if (verticalBeam3 != null) return verticalBeam3;
        // The third grid row begins at y = 196 (171 + 25).
        verticalBeam3 = cropBitmap(getBombSheet(), 1, 196, 24, 24);
        return verticalBeam3;
    }

    public Bitmap getHorizontalBeam3() {
        if (horizontalBeam3 != null) return horizontalBeam3;
        horizontalBeam3 = cropBitmap(getBombSheet(), 26, 196, 24, 24);
        return horizontalBeam3;
    }

    public Bitmap getExplosion4() {
        if (explosion4 != null) return explosion4;
        explosion4 = cropBitmap(getBombSheet(), 51, 196, 24, 24);
        return explosion4;
    }

    public Bitmap getVerticalBeam4() {
        if (verticalBeam4 != null) return verticalBeam4;
        verticalBeam4 = cropBitmap(getBombSheet(), 76, 196, 24, 24);
        return verticalBeam4;
    }

    public Bitmap getHorizontalBeam4() {
        if (horizontalBeam4 != null) return horizontalBeam4;
        horizontalBeam4 = cropBitmap(getBombSheet(), 101, 196, 24, 24);
        return horizontalBeam4;
    }

    public Bitmap getExplosion5() {
        if (explosion5 != null) return explosion5;
        // The fourth grid row begins at y = 221 and holds the fifth explosion and beam frames, the
        // column, and the warning.
        explosion5 = cropBitmap(getBombSheet(), 1, 221, 24, 24);
        return explosion5;
    }

    public Bitmap getVerticalBeam5() {
        if (verticalBeam5 != null) return verticalBeam5;
        verticalBeam5 = cropBitmap(getBombSheet(), 26, 221, 24, 24);
        return verticalBeam5;
    }

    public Bitmap getHorizontalBeam5() {
        if (horizontalBeam5 != null) return horizontalBeam5;
        horizontalBeam5 = cropBitmap(getBombSheet(), 51, 221, 24, 24);
        return horizontalBeam5;
    }

    public Bitmap getColumnBitmap() {
        if (columnBitmap != null) return columnBitmap;
        // Fourth cell of the y = 221 row. The column and warning frames share the row with the
        // last beams.
        columnBitmap = cropBitmap(getBombSheet(), 76, 221, 24, 24);
        return columnBitmap;
    }

    public Bitmap getWarningBitmap() {
        if (warningBitmap != null) return warningBitmap;
        warningBitmap = cropBitmap(getBombSheet(), 101, 221, 24, 24);
        return warningBitmap;
    }

    public Bitmap getAngryWarningBitmap() {
        if (angryWarningBitmap != null) return angryWarningBitmap;
        // The fifth grid row starts at y = 246 (221 + 25).
        angryWarningBitmap = cropBitmap(getBombSheet(), 1, 246, 24, 24);
        return angryWarningBitmap;
    }

    public Bitmap getShieldBitmap() {
        if (shieldBitmap != null) return shieldBitmap;
        shieldBitmap = cropBitmap(getBombSheet(), 26, 246, 24, 24);
        return shieldBitmap;
    }

    public Bitmap getShieldFlashBitmap() {
        if (shieldFlashBitmap != null) return shieldFlashBitmap;
        shieldFlashBitmap = cropBitmap(getBombSheet(), 51, 246, 24, 24);
        return shieldFlashBitmap;
    }

    public Bitmap getRotatingImage() {
        if (rotatingImage != null) return rotatingImage;
        rotatingImage = cropBitmap(getBombSheet(), 76, 246, 24, 24);
        return rotatingImage;
    }

    public Bitmap getBlockImage() {
        if (blockImage != null) return blockImage;
        blockImage = cropBitmap(getBombSheet(), 101, 246, 24, 24);
        return blockImage;
    }

    public Bitmap getHeartLegRight() {
        if (heartLegRight != null) return heartLegRight;
        // A 64x26 cell at (1, 55), the first row after the two strips, since 28 + 26 + 1 = 55.
        // Columns step 65, at x = 1, 66, 131, 196.
        heartLegRight = cropBitmap(getLegAttackSheet(), 1, 55, 64, 26);
        return heartLegRight;
    }

    public Bitmap getHeartLegLeft() {
        if (heartLegLeft != null) return heartLegLeft;
        heartLegLeft = cropBitmap(getLegAttackSheet(), 66, 55, 64, 26);
        return heartLegLeft;
    }

    public Bitmap getLegsLeftActive() {
        if (legsLeftActive != null) return legsLeftActive;
        // Third cell of the y = 55 row, at x = 131.
        legsLeftActive = cropBitmap(getLegAttackSheet(), 131, 55, 64, 26);
        return legsLeftActive;
    }

    public Bitmap getLegsRightActive() {
        if (legsRightActive != null) return legsRightActive;
        // The last cell on the y = 55 row, at x = 196.
        legsRightActive = cropBitmap(getLegAttackSheet(), 196, 55, 64, 26);
        return legsRightActive;
    }

    public Bitmap getLegsLeft() {
        if (legsLeft != null) return legsLeft;
        // The second 64x26 row, at y = 82 (55 + 27). Only its first two columns are cropped.
        legsLeft = cropBitmap(getLegAttackSheet(), 1, 82, 64, 26);
        return legsLeft;
    }

    public Bitmap getLegsRight() {
        if (legsRight != null) return legsRight;
        legsRight = cropBitmap(getLegAttackSheet(), 66, 82, 64, 26);
        return legsRight;
    }

    public Bitmap getMiniImage1() {
        if (miniImage1 != null) return miniImage1;
        // Continues the 58x48 mini grid on its fourth row, y = 148 (99 + 49), using only the first
        // four columns.
        miniImage1 = cropBitmap(getMiniTorneliaSheet(), 1, 148, 58, 48);
        return miniImage1;
    }

    public Bitmap getMiniImage2() {
        if (miniImage2 != null) return miniImage2;
        miniImage2 = cropBitmap(getMiniTorneliaSheet(), 60, 148, 58, 48);
        return miniImage2;
    }

    public Bitmap getMiniImage3() {
        if (miniImage3 != null) return miniImage3;
        miniImage3 = cropBitmap(getMiniTorneliaSheet(), 119, 148, 58, 48);
        return miniImage3;
    }

    public Bitmap getMiniImage4() {
        if (miniImage4 != null) return miniImage4;
        miniImage4 = cropBitmap(getMiniTorneliaSheet(), 178, 148, 58, 48);
        return miniImage4;
    }

    public Bitmap getMiniImage5() {
        if (miniImage5 != null) return miniImage5;
        // The fifth mini row, at y = 197 (148 + 49).
        miniImage5 = cropBitmap(getMiniTorneliaSheet(), 1, 197, 58, 48);
        return miniImage5;
    }

    public Bitmap getMiniImage6() {
        if (miniImage6 != null) return miniImage6;
        miniImage6 = cropBitmap(getMiniTorneliaSheet(), 60, 197, 58, 48);
        return miniImage6;
    }

    public Bitmap getMiniImage7() {
        if (miniImage7 != null) return miniImage7;
        miniImage7 = cropBitmap(getMiniTorneliaSheet(), 119, 197, 58, 48);
        return miniImage7;
    }

    public Bitmap getMiniImage8() {
        if (miniImage8 != null) return miniImage8;
        miniImage8 = cropBitmap(getMiniTorneliaSheet(), 178, 197, 58, 48);
        return miniImage8;
    }

    public Bitmap getMiniImage9() {
        if (miniImage9 != null) return miniImage9;
        // The sixth mini row, at y = 246. Its first two cells go to these numbered images and the
        // next two to getHeartA and getHeartB.
        miniImage9 = cropBitmap(getMiniTorneliaSheet(), 1, 246, 58, 48);
        return miniImage9;
    }

    public Bitmap getMiniImage0() {
        if (miniImage0 != null) return miniImage0;
        miniImage0 = cropBitmap(getMiniTorneliaSheet(), 60, 246, 58, 48);
        return miniImage0;
    }

    public Bitmap getHeartA() {
        if (heartA != null) return heartA;
        // Crops the mini Tornelia sheet, not the heart sheet, at (119, 246), in the same 58x48
        // cell size.
        heartA = cropBitmap(getMiniTorneliaSheet(), 119, 246, 58, 48);
        return heartA;
    }

    public Bitmap getHeartB() {
        if (heartB != null) return heartB;
        heartB = cropBitmap(getMiniTorneliaSheet(), 178, 246, 58, 48);
        return heartB;
    }

    public Bitmap getHeartC() {
        if (heartC != null) return heartC;
        // The single cell read from the seventh mini row, at y = 295 (246 + 49).
        heartC = cropBitmap(getMiniTorneliaSheet(), 1, 295, 58, 48);
        return heartC;
    }

    public Bitmap getHeartImage() {
        if (heartImage != null) return heartImage;
        // The second heart row, at y = 26 (1 + 24 + 1), first column. getHeart and getHeartFlash
        // follow at x = 26 and x = 51.
        heartImage = cropBitmap(getHeartSheet(), 1, 26, 24, 24);
        return heartImage;
    }

    public Bitmap getHeart() {
        if (heartCrop != null) return heartCrop;
        heartCrop = cropBitmap(getHeartSheet(), 26, 26, 24, 24);
        return heartCrop;
    }

    public Bitmap getHeartFlash() {
        if (heartFlash != null) return heartFlash;
        heartFlash = cropBitmap(getHeartSheet(), 51, 26, 24, 24);
        return heartFlash;
    }

    public Bitmap getArmPartImage() {
        if (armPartImage != null) return armPartImage;
        // The third arm row, at y = 117 (59 + 57 + 1), using the full 39x57 cell size.
        armPartImage = cropBitmap(getArmSheet(), 1, 117, 39, 57);
        return armPartImage;
    }

    public Bitmap getArmPartDoneImage() {
        if (armPartDoneImage != null) return armPartDoneImage;
        // Second column of the y = 117 arm row.
        armPartDoneImage = cropBitmap(getArmSheet(), 41, 117, 39, 57);
        return armPartDoneImage;
    }

    public Bitmap getSpotlightLeft() {
        if (spotlightLeft != null) return spotlightLeft;
        // A 64x64 cell on the spotlight sheet row below the full image. The row holds cells at x =
        // 1, 66, 131.
        spotlightLeft = cropBitmap(getSpotlightSheet(), 1, 672, 64, 64);
        return spotlightLeft;
    }

    public Bitmap getSpotlightRight() {
        if (spotlightRight != null) return spotlightRight;
        spotlightRight = cropBitmap(getSpotlightSheet(), 66, 672, 64, 64);
        return spotlightRight;
    }

    public Bitmap getArmImage() {
        if (armImage != null) return armImage;
        // Crops the spotlight sheet, not the arm sheet. It takes the third 64x64 cell on the y =
        // 672 row.
        armImage = cropBitmap(getSpotlightSheet(), 131, 672, 64, 64);
        return armImage;
    }

    public Bitmap getFace1() {
        if (face1 != null) return face1;
        // First cell of the body sheet's 64x33 grid, at y = 69 (35 + 33 + 1, just below
        // getBodyPartJ0Src).
        face1 = cropBitmap(getBodySheet(), 1, 69, 64, 33);
        return face1;
    }

    public Bitmap getUpperArm6() {
        if (upperArm6 != null) return upperArm6;
        upperArm6 = cropBitmap(getBodySheet(), 66, 69, 64, 33);
        return upperArm6;
    }

    public Bitmap getWing6() {
        if (wing6 != null) return wing6;
        wing6 = cropBitmap(getBodySheet(), 131, 69, 64, 33);
        return wing6;
    }

    public Bitmap getRightHand1() {
        if (rightHand1 != null) return rightHand1;
        rightHand1 = cropBitmap(getBodySheet(), 196, 69, 64, 33);
        return rightHand1;
    }

    public Bitmap getLeftHand1() {
        if (leftHand1 != null) return leftHand1;
        leftHand1 = cropBitmap(getBodySheet(), 1, 103, 64, 33);
        return leftHand1;
    }

    public Bitmap getBody() {
        if (bodyCrop != null) return bodyCrop;
        // The second cell of the y = 103 body row, at x = 66.
        bodyCrop = cropBitmap(getBodySheet(), 66, 103, 64, 33);
        return bodyCrop;
    }

    public Bitmap getWing1() {
        if (wing1 != null) return wing1;
        wing1 = cropBitmap(getBodySheet(), 131, 103, 64, 33);
        return wing1;
    }

    public Bitmap getWing2() {
        if (wing2 != null) return wing2;
        wing2 = cropBitmap(getBodySheet(), 196, 103, 64, 33);
        return wing2;
    }

    public Bitmap getWing3() {
        if (wing3 != null) return wing3;
        // The body grid's y = 137 row. Each row holds four cells, so the wing and upper arm frames
        // wrap across rows in reading order.
        wing3 = cropBitmap(getBodySheet(), 1, 137, 64, 33);
        return wing3;
    }

    public Bitmap getWing4() {
        if (wing4 != null) return wing4;
        wing4 = cropBitmap(getBodySheet(), 66, 137, 64, 33);
        return wing4;
    }

    public Bitmap getWing5() {
        if (wing5 != null) return wing5;
        wing5 = cropBitmap(getBodySheet(), 131, 137, 64, 33);
        return wing5;
    }

    public Bitmap getUpperArm1() {
        if (upperArm1 != null) return upperArm1;
        upperArm1 = cropBitmap(getBodySheet(), 196, 137, 64, 33);
        return upperArm1;
    }

    public Bitmap getUpperArm2() {
        if (upperArm2 != null) return upperArm2;
        // The y = 171 body row, which continues the upper arm frames from the row above.
        upperArm2 = cropBitmap(getBodySheet(), 1, 171, 64, 33);
        return upperArm2;
    }

    public Bitmap getUpperArm3() {
        if (upperArm3 != null) return upperArm3;
        upperArm3 = cropBitmap(getBodySheet(), 66, 171, 64, 33);
        return upperArm3;
    }

    public Bitmap getUpperArm4() {
        if (upperArm4 != null) return upperArm4;
        upperArm4 = cropBitmap(getBodySheet(), 131, 171, 64, 33);
        return upperArm4;
    }

    public Bitmap getUpperArm5() {
        if (upperArm5 != null) return upperArm5;
        upperArm5 = cropBitmap(getBodySheet(), 196, 171, 64, 33);
        return upperArm5;
    }

    public Bitmap getRightHand2() {
        if (rightHand2 != null) return rightHand2;
        // The y = 205 body row, holding right-hand frames 2 to 5.
        rightHand2 = cropBitmap(getBodySheet(), 1, 205, 64, 33);
        return rightHand2;
    }

    public Bitmap getRightHand3() {
        if (rightHand3 != null) return rightHand3;
        rightHand3 = cropBitmap(getBodySheet(), 66, 205, 64, 33);
        return rightHand3;
    }

    public Bitmap getRightHand4() {
        if (rightHand4 != null) return rightHand4;
        rightHand4 = cropBitmap(getBodySheet(), 131, 205, 64, 33);
        return rightHand4;
    }

    public Bitmap getRightHand5() {
        if (rightHand5 != null) return rightHand5;
        rightHand5 = cropBitmap(getBodySheet(), 196, 205, 64, 33);
        return rightHand5;
    }

    public Bitmap getLeftHand2() {
        if (leftHand2 != null) return leftHand2;
        // The y = 239 body row, holding left-hand frames 2 to 5.
        leftHand2 = cropBitmap(getBodySheet(), 1, 239, 64, 33);
        return leftHand2;
    }

    public Bitmap getLeftHand3() {
        if (leftHand3 != null) return leftHand3;
        leftHand3 = cropBitmap(getBodySheet(), 66, 239, 64, 33);
        return leftHand3;
    }

    public Bitmap getLeftHand4() {
        if (leftHand4 != null) return leftHand4;
        leftHand4 = cropBitmap(getBodySheet(), 131, 239, 64, 33);
        return leftHand4;
    }

    public Bitmap getLeftHand5() {
        if (leftHand5 != null) return leftHand5;
        leftHand5 = cropBitmap(getBodySheet(), 196, 239, 64, 33);
        return leftHand5;
    }

    public Bitmap getFace2() {
        if (face2 != null) return face2;
        // The y = 273 body row, where the numbered faces start.
        face2 = cropBitmap(getBodySheet(), 1, 273, 64, 33);
        return face2;
    }

    public Bitmap getFace3() {
        if (face3 != null) return face3;
        face3 = cropBitmap(getBodySheet(), 66, 273, 64, 33);
        return face3;
    }

    public Bitmap getFace4() {
        if (face4 != null) return face4;
        face4 = cropBitmap(getBodySheet(), 131, 273, 64, 33);
        return face4;
    }

    public Bitmap getFace5() {
        if (face5 != null) return face5;
        face5 = cropBitmap(getBodySheet(), 196, 273, 64, 33);
        return face5;
    }

    public Bitmap getFace6() {
        if (face6 != null) return face6;
        // The y = 307 body row, holding faces 6 and 7, then the struck and broken faces.
        face6 = cropBitmap(getBodySheet(), 1, 307, 64, 33);
        return face6;
    }

    public Bitmap getFace7() {
        if (face7 != null) return face7;
        face7 = cropBitmap(getBodySheet(), 66, 307, 64, 33);
        return face7;
    }

    public Bitmap getFaceStruck() {
        if (faceStruck != null) return faceStruck;
        faceStruck = cropBitmap(getBodySheet(), 131, 307, 64, 33);
        return faceStruck;
    }

    public Bitmap getFaceBroken() {
        if (faceBroken != null) return faceBroken;
        faceBroken = cropBitmap(getBodySheet(), 196, 307, 64, 33);
        return faceBroken;
    }

    public Bitmap getHeadNoBody() {
        if (headNoBody != null) return headNoBody;
        // The y = 341 body row, holding the head-only frame and the first three special frames.
        headNoBody = cropBitmap(getBodySheet(), 1, 341, 64, 33);
        return headNoBody;
    }

    public Bitmap getSpecialFace() {
        if (specialFace != null) return specialFace;
        specialFace = cropBitmap(getBodySheet(), 66, 341, 64, 33);
        return specialFace;
    }

    public Bitmap getSpecialWing() {
        if (specialWing != null) return specialWing;
        specialWing = cropBitmap(getBodySheet(), 131, 341, 64, 33);
        return specialWing;
    }

    public Bitmap getSpecialUpperArm() {
        if (specialUpperArm != null) return specialUpperArm;
        specialUpperArm = cropBitmap(getBodySheet(), 196, 341, 64, 33);
        return specialUpperArm;
    }

    public Bitmap getSpecialRightHand() {
        if (specialRightHand != null) return specialRightHand;
        // The body grid's last row, at y = 375 (341 + 34). Its four cells are the two special
        // hands and the hurt and downed faces.
        specialRightHand = cropBitmap(getBodySheet(), 1, 375, 64, 33);
        return specialRightHand;
    }

    public Bitmap getSpecialLeftHand() {
        if (specialLeftHand != null) return specialLeftHand;
        specialLeftHand = cropBitmap(getBodySheet(), 66, 375, 64, 33);
        return specialLeftHand;
    }

    public Bitmap getFaceHurt() {
        if (faceHurt != null) return faceHurt;
        faceHurt = cropBitmap(getBodySheet(), 131, 375, 64, 33);
        return faceHurt;
    }

    public Bitmap getFaceDowned() {
        if (faceDowned != null) return faceDowned;
        faceDowned = cropBitmap(getBodySheet(), 196, 375, 64, 33);
        return faceDowned;
    }

    public Bitmap getArmSegment() {
        if (armSegment != null) return armSegment;
        // The fourth arm row, at y = 176, two pixels below the previous row's bottom edge at 117 +
        // 57 = 174. This is the only arm row that uses the fourth column at x = 121.
        armSegment = cropBitmap(getArmSheet(), 1, 176, 39, 57);
        return armSegment;
    }

    public Bitmap getLeftArmHand() {
        if (leftArmHand != null) return leftArmHand;
        leftArmHand = cropBitmap(getArmSheet(), 41, 176, 39, 57);
        return leftArmHand;
    }

    public Bitmap getRightArmHand() {
        if (rightArmHand != null) return rightArmHand;
        rightArmHand = cropBitmap(getArmSheet(), 81, 176, 39, 57);
        return rightArmHand;
    }

    public Bitmap getArmBitmap() {
        if (armBitmap != null) return armBitmap;
        armBitmap = cropBitmap(getArmSheet(), 121, 176, 39, 57);
        return armBitmap;
    }

    public Bitmap getLeftCapBitmap() {
        if (leftCapBitmap != null) return leftCapBitmap;
        // The fifth arm row, at y = 234 (176 + 57 + 1), which holds only the two cap frames.
        leftCapBitmap = cropBitmap(getArmSheet(), 1, 234, 39, 57);
        return leftCapBitmap;
    }

    public Bitmap getRightCapBitmap() {
        if (rightCapBitmap != null) return rightCapBitmap;
        rightCapBitmap = cropBitmap(getArmSheet(), 41, 234, 39, 57);
        return rightCapBitmap;
    }

    public Bitmap getDestroyableBlock() {
        if (destroyableBlock != null) return destroyableBlock;
        // Bomb grid row at y = 272, 26 below the y = 246 row rather than the usual 25. It holds
        // the whole block and its four corner pieces.
        destroyableBlock = cropBitmap(getBombSheet(), 1, 272, 24, 24);
        return destroyableBlock;
    }

    public Bitmap getBlockPieceTopLeft() {
        if (blockPieceTopLeft != null) return blockPieceTopLeft;
        blockPieceTopLeft = cropBitmap(getBombSheet(), 26, 272, 24, 24);
        return blockPieceTopLeft;
    }

    public Bitmap getBlockPieceTopRight() {
        if (blockPieceTopRight != null) return blockPieceTopRight;
        blockPieceTopRight = cropBitmap(getBombSheet(), 51, 272, 24, 24);
        return blockPieceTopRight;
    }

    public Bitmap getBlockPieceBottomRight() {
        if (blockPieceBottomRight != null) return blockPieceBottomRight;
        blockPieceBottomRight = cropBitmap(getBombSheet(), 76, 272, 24, 24);
        return blockPieceBottomRight;
    }

    public Bitmap getBlockPieceBottomLeft() {
        if (blockPieceBottomLeft != null) return blockPieceBottomLeft;
        blockPieceBottomLeft = cropBitmap(getBombSheet(), 101, 272, 24, 24);
        return blockPieceBottomLeft;
    }

    public Bitmap getHeartBulletImage() {
        if (heartBulletImage != null) return heartBulletImage;
        // Bomb grid row at y = 297 (272 + 25), holding the heart bullet, a block and shards A to
        // C.
        heartBulletImage = cropBitmap(getBombSheet(), 1, 297, 24, 24);
        return heartBulletImage;
    }

    public Bitmap getBlockBitmap() {
        if (blockBitmap != null) return blockBitmap;
        blockBitmap = cropBitmap(getBombSheet(), 26, 297, 24, 24);
        return blockBitmap;
    }

    public Bitmap getShardA() {
        if (shardA != null) return shardA;
        shardA = cropBitmap(getBombSheet(), 51, 297, 24, 24);
        return shardA;
    }

    public Bitmap getShardB() {
        if (shardB != null) return shardB;
        shardB = cropBitmap(getBombSheet(), 76, 297, 24, 24);
        return shardB;
    }

    public Bitmap getShardC() {
        if (shardC != null) return shardC;
        shardC = cropBitmap(getBombSheet(), 101, 297, 24, 24);
        return shardC;
    }

    public Bitmap getShardD() {
        if (shardD != null) return shardD;
        // The last bomb grid row read here, at y = 322. Only its first two cells are cropped.
        shardD = cropBitmap(getBombSheet(), 1, 322, 24, 24);
        return shardD;
    }

    public Bitmap getBulletBitmap() {
        if (bulletBitmap != null) return bulletBitmap;
        bulletBitmap = cropBitmap(getBombSheet(), 26, 322, 24, 24);
        return bulletBitmap;
    }

    public Bitmap getDiscoBulletImage() {
        if (discoBulletImage != null) return discoBulletImage;
        // Third discoball row at y = 102 (62 + 39 + 1). Its cells are 40x49, in the three columns
        // at x = 1, 42, 83.
        discoBulletImage = cropBitmap(getDiscoballSheet(), 1, 102, 40, 49);
        return discoBulletImage;
    }

    public Bitmap getDiscoBitmap() {
        if (discoBitmap != null) return discoBitmap;
        discoBitmap = cropBitmap(getDiscoballSheet(), 42, 102, 40, 49);
        return discoBitmap;
    }

    public Bitmap getDiscoBitmapAlt() {
        if (discoBitmapAlt != null) return discoBitmapAlt;
        discoBitmapAlt = cropBitmap(getDiscoballSheet(), 83, 102, 40, 49);
        return discoBitmapAlt;
    }

    public Bitmap getLegsMirroredSwing() {
        if (legsMirroredSwing != null) return legsMirroredSwing;
        // A 64x64 leg sheet cell at y = 139, the row just below the 68-high second row (70 + 68 +
        // 1). Its four columns step 65.
        legsMirroredSwing = cropBitmap(getLegSheet(), 1, 139, 64, 64);
        return legsMirroredSwing;
    }

    public Bitmap getLegsSwing() {
        if (legsSwing != null) return legsSwing;
        legsSwing = cropBitmap(getLegSheet(), 66, 139, 64, 64);
        return legsSwing;
    }

    public Bitmap getLegsMirroredIdle() {
        if (legsMirroredIdle != null) return legsMirroredIdle;
        legsMirroredIdle = cropBitmap(getLegSheet(), 131, 139, 64, 64);
        return legsMirroredIdle;
    }

    public Bitmap getLegsIdle() {
        if (legsIdle != null) return legsIdle;
        // The fourth and last 64x64 cell on the y = 139 leg row, at x = 196.
        legsIdle = cropBitmap(getLegSheet(), 196, 139, 64, 64);
        return legsIdle;
    }
}
