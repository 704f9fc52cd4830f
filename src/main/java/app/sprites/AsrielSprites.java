/*
 * Supplies a second character's images lazily from two sheets that SpriteLoader.loadSprite fetches
 * from the "asriel/attacks/" and "asriel/body/" folders. Each crop getter returns its field if
 * set; otherwise it takes the cached sheet, cuts a fixed region with cropBitmap and keeps the
 * result, so a region is cut once and then reused. Mirrored getters call their unflipped
 * counterpart and cache flipHorizontal of it separately. randomAttackSprite uses a per-instance
 * Random to pick among five cached crops, and mirrorBitmap flips any bitmap it is given without
 * caching.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

import java.util.Random;

public class AsrielSprites extends SpriteLoader {
    /**
     * Filled only by getTrailImage, the single crop on the 682 line.
     */
    private Bitmap trailImage;
    /**
     * Named frames, each null until its getter first runs and then kept for the life of the
     * instance.
     */
    private Bitmap starBig, starBigAlt, fireballFrame1, fireballFrame2, gunBullet, hyperBullet;
    private Bitmap lightning, warningFrame1, warningFrame2, chargeImage, fireImage, spinBullet;
    private Bitmap starSmall, slashLeft, slashRight, bodyCrop, chargeLayer1, chargeLayer2;
    private Bitmap chargeLayer3, chargeLayer4, chargeLayer5, chargeLayer6, chargeLayer7, beam;
    private Bitmap bodyFlash, bodyCharge1, bodyCharge2, bodyCharge3, bodyCharge4;

    /**
     * Whole sheets; each is loaded on the first request that needs it and shared by every later
     * crop from that sheet.
     */
    private Bitmap attackSheetCache;
    private Bitmap bodySheetCache;

    /**
     * Seven crops on the 550 line; attackSprite1x550Cache is filled by getAttackSprite1x550Alt,
     * not by getAttackSprite1x550.
     */
    private Bitmap attackSprite1x550Cache;
    private Bitmap attackSprite23x550Cache;
    private Bitmap attackSprite45x550Cache;
    private Bitmap attackSprite67x550Cache;
    private Bitmap attackSprite89x550Cache;
    private Bitmap attackSprite111x550Cache;
    private Bitmap attackSprite133x550Cache;

    /**
     * Filled by the getters whose second argument is 169, all of which crop the attack sheet.
     */
    private Bitmap bodySprite1x169Cache;
    private Bitmap bodySprite91x169Cache;
    private Bitmap bodySprite136x169Cache;
    private Bitmap bodySprite181x169Cache;
    private Bitmap bodySprite227x169Cache;
    private Bitmap bodySprite46x169Cache;

    /**
     * Assorted attack-sheet crops, several of them the 30, 200 strips used by randomAttackSprite.
     */
    private Bitmap attackSprite1x268Cache;
    private Bitmap attackSprite154x268Cache;
    private Bitmap attackSprite257x422Cache;
    private Bitmap attackSprite325x150Cache;
    private Bitmap attackSprite344x351Cache;
    private Bitmap attackSprite357x150Cache;
    private Bitmap attackSprite375x351Cache;
    private Bitmap attackSprite312x351Cache;

    private Bitmap attackSprite406x351Cache;
    private Bitmap attackSprite536x411Cache;
    private Bitmap attackSprite257x516Cache;
    private Bitmap attackSprite1x428Cache;
    private Bitmap attackSprite129x428Cache;
    private Bitmap attackSprite257x474Cache;

    /**
     * Each plain crop has a flipped twin here; one call to the mirrored getter fills both.
     */
    private Bitmap sprite453x411Cache;
    private Bitmap mirroredSprite453x411Cache;
    private Bitmap sprite453x1Cache;
    private Bitmap mirroredSprite453x1Cache;
    private Bitmap sprite536x1Cache;
    private Bitmap mirroredSprite536x1Cache;

    private Bitmap attackSprite130x1Cache;
    private Bitmap mirroredSprite130x1Cache;
    private Bitmap bodySprite80x17Cache;
    private Bitmap mirroredBodySprite80x17Cache;

    /**
     * Another plain and flipped pair, plus the body crop at 1, 1.
     */
    private Bitmap attackSprite536x206Cache;
    private Bitmap mirroredAttackSprite536x206Cache;
    private Bitmap bodySprite1x1Cache;

    /**
     * Small body crops, some with mirrored twins.
     */
    private Bitmap bodySprite42x44Cache;
    private Bitmap bodySprite1x68Cache;
    private Bitmap bodySprite127x1Cache;
    private Bitmap bodySprite42x57Cache;
    private Bitmap bodySprite78x1Cache;
    private Bitmap mirroredBodySprite78x1Cache;
    private Bitmap bodySprite64x57Cache;
    private Bitmap mirroredBodySprite64x57Cache;

    /**
     * Crops on the 499 line: 258 and 274 pass 15, 15, and 290 passes 13, 11.
     */
    private Bitmap attackSprite274x499Cache;

    private Bitmap attackSprite258x499Cache;
    private Bitmap attackSprite388x133Cache;
    private Bitmap attackSprite290x499Cache;


    /**
     * Shared by every randomAttackSprite call on this instance.
     */
    private Random random;


    public AsrielSprites(Context context, Alignment align) {
        super(context, align);
        // Created without a seed, so the sequence of picks differs between instances and runs.
        random = new Random();
    }

    /**
     * Source for every attack crop, including the "body" getters on the 169 line.
     */
    private Bitmap loadAttackSheet() {
        if (attackSheetCache != null) return attackSheetCache;
        attackSheetCache = loadSprite("asriel/attacks/", "attacks");
        return attackSheetCache;
    }
    /**
     * Source for the body crops and the 26, 25 grid of named body frames.
     */
    private Bitmap loadBodySheet() {
        if (bodySheetCache != null) return bodySheetCache;
        bodySheetCache = loadSprite("asriel/body/", "body");
        return bodySheetCache;
    }


    /**
     * Crops at 258, 499 with 15, 15 and keeps the result in attackSprite258x499Cache; the 1, 550
     * crop is returned by getAttackSprite1x550Alt.
     */
    public Bitmap getAttackSprite1x550() {
        if (attackSprite258x499Cache != null) return attackSprite258x499Cache;
        attackSprite258x499Cache = cropBitmap(loadAttackSheet(), 258, 499, 15, 15);
        return attackSprite258x499Cache;
    }


    /**
     * Tall crop at 388, 133 with 35, 217.
     */
    public Bitmap getAttackSprite388x133() {
        if (attackSprite388x133Cache != null) return attackSprite388x133Cache;
        attackSprite388x133Cache = cropBitmap(loadAttackSheet(), 388, 133, 35, 217);
        return attackSprite388x133Cache;
    }


    /**
     * Passes 13, 11, smaller than the 15, 15 crops at 258 and 274 on the same line.
     */
    public Bitmap getAttackSprite290x499() {
        if (attackSprite290x499Cache != null) return attackSprite290x499Cache;
        attackSprite290x499Cache = cropBitmap(loadAttackSheet(), 290, 499, 13, 11);
        return attackSprite290x499Cache;
    }
    /**
     * First of seven crops on the 550 line; the first argument is 1 + 22n for n from 0 to 6,
     * ending at 133, and all pass 21, 56.
     */
    public Bitmap getAttackSprite1x550Alt() {
        if (attackSprite1x550Cache != null) return attackSprite1x550Cache;
        attackSprite1x550Cache = cropBitmap(loadAttackSheet(), 1, 550, 21, 56);
        return attackSprite1x550Cache;
    }
    public Bitmap getAttackSprite23x550() {
        if (attackSprite23x550Cache != null) return attackSprite23x550Cache;
        attackSprite23x550Cache = cropBitmap(loadAttackSheet(), 23, 550, 21, 56);
        return attackSprite23x550Cache;
    }
    public Bitmap getAttackSprite45x550() {
        if (attackSprite45x550Cache != null) return attackSprite45x550Cache;
        attackSprite45x550Cache = cropBitmap(loadAttackSheet(), 45, 550, 21, 56);
        return attackSprite45x550Cache;
    }
    public Bitmap getAttackSprite67x550() {
        if (attackSprite67x550Cache != null) return attackSprite67x550Cache;
        attackSprite67x550Cache = cropBitmap(loadAttackSheet(), 67, 550, 21, 56);
        return attackSprite67x550Cache;
    }
    public Bitmap getAttackSprite89x550() {
        if (attackSprite89x550Cache != null) return attackSprite89x550Cache;
        attackSprite89x550Cache = cropBitmap(loadAttackSheet(), 89, 550, 21, 56);
        return attackSprite89x550Cache;
    }
    public Bitmap getAttackSprite111x550() {
        if (attackSprite111x550Cache != null) return attackSprite111x550Cache;
        attackSprite111x550Cache = cropBitmap(loadAttackSheet(), 111, 550, 21, 56);
        return attackSprite111x550Cache;
    }
    public Bitmap getAttackSprite133x550() {
        if (attackSprite133x550Cache != null) return attackSprite133x550Cache;
        attackSprite133x550Cache = cropBitmap(loadAttackSheet(), 133, 550, 21, 56);
        return attackSprite133x550Cache;
    }


    // These frames are cut from the attack sheet, not the body sheet
    public Bitmap getBodySprite1x169() {
        // First arguments on this line are 1, 46, 91, 136, 181 and 227, gaps of 45 except the last
        // of 46; heights are 98, 96, 95, 94, 94, 94 in that order, and widths 43 except 42 at 136.
        if (bodySprite1x169Cache != null) return bodySprite1x169Cache;
        bodySprite1x169Cache = cropBitmap(loadAttackSheet(), 1, 169, 43, 98);
        return bodySprite1x169Cache;
    }
    public Bitmap getBodySprite91x169() {
        if (bodySprite91x169Cache != null) return bodySprite91x169Cache;
        bodySprite91x169Cache = cropBitmap(loadAttackSheet(), 91, 169, 43, 95);
        return bodySprite91x169Cache;
    }
    public Bitmap getBodySprite136x169() {
        if (bodySprite136x169Cache != null) return bodySprite136x169Cache;
        bodySprite136x169Cache = cropBitmap(loadAttackSheet(), 136, 169, 42, 94);
        return bodySprite136x169Cache;
    }
    public Bitmap getBodySprite181x169() {
        if (bodySprite181x169Cache != null) return bodySprite181x169Cache;
        bodySprite181x169Cache = cropBitmap(loadAttackSheet(), 181, 169, 43, 94);
        return bodySprite181x169Cache;
    }
    public Bitmap getBodySprite227x169() {
        if (bodySprite227x169Cache != null) return bodySprite227x169Cache;
        bodySprite227x169Cache = cropBitmap(loadAttackSheet(), 227, 169, 43, 94);
        return bodySprite227x169Cache;
    }
    public Bitmap getBodySprite46x169() {
        if (bodySprite46x169Cache != null) return bodySprite46x169Cache;
        bodySprite46x169Cache = cropBitmap(loadAttackSheet(), 46, 169, 43, 96);
        return bodySprite46x169Cache;
    }


    /**
     * Passes 152, 159; its neighbour at 154 on the same line passes 155, 153.
     */
    public Bitmap getAttackSprite1x268() {
        if (attackSprite1x268Cache != null) return attackSprite1x268Cache;
        attackSprite1x268Cache = cropBitmap(loadAttackSheet(), 1, 268, 152, 159);
        return attackSprite1x268Cache;
    }
    public Bitmap getAttackSprite154x268() {
        if (attackSprite154x268Cache != null) return attackSprite154x268Cache;
        attackSprite154x268Cache = cropBitmap(loadAttackSheet(), 154, 268, 155, 153);
        return attackSprite154x268Cache;
    }
    /**
     * Small crop at 257, 422 with 51, 48.
     */
    public Bitmap getAttackSprite257x422() {
        if (attackSprite257x422Cache != null) return attackSprite257x422Cache;
        attackSprite257x422Cache = cropBitmap(loadAttackSheet(), 257, 422, 51, 48);
        return attackSprite257x422Cache;
    }

    // Picks one of the five 30x200 attack sprites at random
    public Bitmap randomAttackSprite() {
        // nextInt(5) yields 0 to 4 with equal odds, one case per value; since each branch returns
        // a cached crop, picks after the first for a given strip cost no cropping.
        switch(random.nextInt(5)) {
            case 0:
                return getAttackSprite325x150();
            case 1:
                return getAttackSprite357x150();
            case 2:
                return getAttackSprite312x351();
            case 3:
                return getAttackSprite344x351();
            case 4:
                return getAttackSprite375x351();
        }
        // Not reached with nextInt(5), but Java requires a return after a switch that has no
        // default.
        return getAttackSprite325x150();
    }

    /**
     * 312 shares the 351 line with 344, 375 and 406, all passing 30, 200.
     */
    public Bitmap getAttackSprite312x351() {
        if (attackSprite312x351Cache != null) return attackSprite312x351Cache;
        attackSprite312x351Cache = cropBitmap(loadAttackSheet(), 312, 351, 30, 200);
        return attackSprite312x351Cache;
    }
    public Bitmap getAttackSprite357x150() {
        if (attackSprite357x150Cache != null) return attackSprite357x150Cache;
        attackSprite357x150Cache = cropBitmap(loadAttackSheet(), 357, 150, 30, 200);
        return attackSprite357x150Cache;
    }
    public Bitmap getAttackSprite344x351() {
        if (attackSprite344x351Cache != null) return attackSprite344x351Cache;
        attackSprite344x351Cache = cropBitmap(loadAttackSheet(), 344, 351, 30, 200);
        return attackSprite344x351Cache;
    }
    public Bitmap getAttackSprite375x351() {
        if (attackSprite375x351Cache != null) return attackSprite375x351Cache;
        attackSprite375x351Cache = cropBitmap(loadAttackSheet(), 375, 351, 30, 200);
        return attackSprite375x351Cache;
    }
    /**
     * 325 and 357 share the 150 line, 32 apart.
     */
    public Bitmap getAttackSprite325x150() {
        if (attackSprite325x150Cache != null) return attackSprite325x150Cache;
        attackSprite325x150Cache = cropBitmap(loadAttackSheet(), 325, 150, 30, 200);
        return attackSprite325x150Cache;
    }
    

    /**
     * Passes 18, 36 at 257, 516.
     */
    public Bitmap getAttackSprite257x516() {
        if (attackSprite257x516Cache != null) return attackSprite257x516Cache;
        attackSprite257x516Cache = cropBitmap(loadAttackSheet(), 257, 516, 18, 36);
        return attackSprite257x516Cache;
    }

    /**
     * Passes 30, 110 at 536, 411.
     */
    public Bitmap getAttackSprite536x411() {
        if (attackSprite536x411Cache != null) return attackSprite536x411Cache;
        attackSprite536x411Cache = cropBitmap(loadAttackSheet(), 536, 411, 30, 110);
        return attackSprite536x411Cache;
    }
    /**
     * Same 30, 200 arguments as the five strips in randomAttackSprite, but that method never
     * returns it; only this getter does.
     */
    public Bitmap getAttackSprite406x351() {
        if (attackSprite406x351Cache != null) return attackSprite406x351Cache;
        attackSprite406x351Cache = cropBitmap(loadAttackSheet(), 406, 351, 30, 200);
        return attackSprite406x351Cache;
    }

    /**
     * 1 and 129 on the 428 line are 128 apart and both pass 127, 121.
     */
    public Bitmap getAttackSprite1x428() {
        if (attackSprite1x428Cache != null) return attackSprite1x428Cache;
        attackSprite1x428Cache = cropBitmap(loadAttackSheet(), 1, 428, 127, 121);
        return attackSprite1x428Cache;
    }
    public Bitmap getAttackSprite129x428() {
        if (attackSprite129x428Cache != null) return attackSprite129x428Cache;
        attackSprite129x428Cache = cropBitmap(loadAttackSheet(), 129, 428, 127, 121);
        return attackSprite129x428Cache;
    }
    /**
     * Passes 23, 23 at 257, 474.
     */
    public Bitmap getAttackSprite257x474() {
        if (attackSprite257x474Cache != null) return attackSprite257x474Cache;
        attackSprite257x474Cache = cropBitmap(loadAttackSheet(), 257, 474, 23, 23);
        return attackSprite257x474Cache;
    }


    /**
     * Calls getSprite453x411, so the unflipped crop is cached as a side effect before flipping.
     */
    public Bitmap getMirroredSprite453x411() {
        if (mirroredSprite453x411Cache != null) return mirroredSprite453x411Cache;
        mirroredSprite453x411Cache = flipHorizontal(getSprite453x411());
        return mirroredSprite453x411Cache;
    }
    /**
     * Passes 82, 204, the same as the crops at 453, 1, at 536, 1 and at 536, 206.
     */
    public Bitmap getSprite453x411() {
        if (sprite453x411Cache != null) return sprite453x411Cache;
        sprite453x411Cache = cropBitmap(loadAttackSheet(), 453, 411, 82, 204);
        return sprite453x411Cache;
    }

    /**
     * Flipped twin of the 453, 1 crop, filling both caches on first call.
     */
    public Bitmap getMirroredSprite453x1() {
        if (mirroredSprite453x1Cache != null) return mirroredSprite453x1Cache;
        mirroredSprite453x1Cache = flipHorizontal(getSprite453x1());
        return mirroredSprite453x1Cache;
    }
    public Bitmap getSprite453x1() {
        if (sprite453x1Cache != null) return sprite453x1Cache;
        sprite453x1Cache = cropBitmap(loadAttackSheet(), 453, 1, 82, 204);
        return sprite453x1Cache;
    }

    /**
     * Flipped twin of the 536, 1 crop.
     */
    public Bitmap getMirroredSprite536x1() {
        if (mirroredSprite536x1Cache != null) return mirroredSprite536x1Cache;
        mirroredSprite536x1Cache = flipHorizontal(getSprite536x1());
        return mirroredSprite536x1Cache;
    }
    public Bitmap getSprite536x1() {
        if (sprite536x1Cache != null) return sprite536x1Cache;
        sprite536x1Cache = cropBitmap(loadAttackSheet(), 536, 1, 82, 204);
        return sprite536x1Cache;
    }

    /**
     * Flipped twin of getAttackSprite130x1.
     */
    public Bitmap getMirroredSprite130x1() {
        if (mirroredSprite130x1Cache != null) return mirroredSprite130x1Cache;
        mirroredSprite130x1Cache = flipHorizontal(getAttackSprite130x1());
        return mirroredSprite130x1Cache;
    }
    /**
     * Passes 128, 167 at 130, 1.
     */
    public Bitmap getAttackSprite130x1() {
        if (attackSprite130x1Cache != null) return attackSprite130x1Cache;
        attackSprite130x1Cache = cropBitmap(loadAttackSheet(), 130, 1, 128, 167);
        return attackSprite130x1Cache;
    }

    /**
     * Flipped twin of the body crop at 80, 17.
     */
    public Bitmap getMirroredBodySprite80x17() {
        if (mirroredBodySprite80x17Cache != null) return mirroredBodySprite80x17Cache;
        mirroredBodySprite80x17Cache = flipHorizontal(getBodySprite80x17());
        return mirroredBodySprite80x17Cache;
    }
    /**
     * Body-sheet crop with 17, 49.
     */
    public Bitmap getBodySprite80x17() {
        if (bodySprite80x17Cache != null) return bodySprite80x17Cache;
        bodySprite80x17Cache = cropBitmap(loadBodySheet(), 80, 17, 17, 49);
        return bodySprite80x17Cache;
    }

    
    /**
     * Body crop at 1, 1 with 40, 66.
     */
    public Bitmap getBodySprite1x1() {
        if (bodySprite1x1Cache != null) return bodySprite1x1Cache;
        bodySprite1x1Cache = cropBitmap(loadBodySheet(), 1, 1, 40, 66);
        return bodySprite1x1Cache;
    }
    /**
     * Flipped twin of the 536, 206 attack crop.
     */
    public Bitmap getMirroredAttackSprite536x206() {
        if (mirroredAttackSprite536x206Cache != null) return mirroredAttackSprite536x206Cache;
        mirroredAttackSprite536x206Cache = flipHorizontal(getAttackSprite536x206());
        return mirroredAttackSprite536x206Cache;
    }
    public Bitmap getAttackSprite536x206() {
        if (attackSprite536x206Cache != null) return attackSprite536x206Cache;
        attackSprite536x206Cache = cropBitmap(loadAttackSheet(), 536, 206, 82, 204);
        return attackSprite536x206Cache;
    }


    /**
     * Body crop with 31, 12.
     */
    public Bitmap getBodySprite42x44() {
        if (bodySprite42x44Cache != null) return bodySprite42x44Cache;
        bodySprite42x44Cache = cropBitmap(loadBodySheet(), 42, 44, 31, 12);
        return bodySprite42x44Cache;
    }
    /**
     * Not cached: every call runs flipHorizontal again on whatever bitmap is passed in.
     */
    public Bitmap mirrorBitmap(Bitmap og) {
        return flipHorizontal(og);
    }

    
    /**
     * Body crop with 61, 114.
     */
    public Bitmap getBodySprite1x68() {
        if (bodySprite1x68Cache != null) return bodySprite1x68Cache;
        bodySprite1x68Cache = cropBitmap(loadBodySheet(), 1, 68, 61, 114);
        return bodySprite1x68Cache;
    }
    /**
     * Body crop with 33, 36.
     */
    public Bitmap getBodySprite127x1() {
        if (bodySprite127x1Cache != null) return bodySprite127x1Cache;
        bodySprite127x1Cache = cropBitmap(loadBodySheet(), 127, 1, 33, 36);
        return bodySprite127x1Cache;
    }
    /**
     * Body crop with 21, 6.
     */
    public Bitmap getBodySprite42x57() {
        if (bodySprite42x57Cache != null) return bodySprite42x57Cache;
        bodySprite42x57Cache = cropBitmap(loadBodySheet(), 42, 57, 21, 6);
        return bodySprite42x57Cache;
    }
    /**
     * Flipped twin of the 78, 1 body crop.
     */
    public Bitmap getMirroredBodySprite78x1() {
        if (mirroredBodySprite78x1Cache != null) return mirroredBodySprite78x1Cache;
        mirroredBodySprite78x1Cache = flipHorizontal(getBodySprite78x1());
        return mirroredBodySprite78x1Cache;
    }
    /**
     * Body crop with 13, 15.
     */
    public Bitmap getBodySprite78x1() {
        if (bodySprite78x1Cache != null) return bodySprite78x1Cache;
        bodySprite78x1Cache = cropBitmap(loadBodySheet(), 78, 1, 13, 15);
        return bodySprite78x1Cache;
    }
    /**
     * Flipped twin of the 64, 57 body crop.
     */
    public Bitmap getMirroredBodySprite64x57() {
        if (mirroredBodySprite64x57Cache != null) return mirroredBodySprite64x57Cache;
        mirroredBodySprite64x57Cache = flipHorizontal(getBodySprite64x57());
        return mirroredBodySprite64x57Cache;
    }
    /**
     * Body crop with 14, 8.
     */
    public Bitmap getBodySprite64x57() {
        if (bodySprite64x57Cache != null) return bodySprite64x57Cache;
        bodySprite64x57Cache = cropBitmap(loadBodySheet(), 64, 57, 14, 8);
        return bodySprite64x57Cache;
    }

    /**
     * 274 = 258 + 16, the next 15, 15 crop on the 499 line.
     */
    public Bitmap getAttackSprite274x499() {
        if (attackSprite274x499Cache != null) return attackSprite274x499Cache;
        attackSprite274x499Cache = cropBitmap(loadAttackSheet(), 274, 499, 15, 15);
        return attackSprite274x499Cache;
    }

    /**
     * Starts the 616 row: fifteen crops with 30, 64 whose first argument is 1 + 31n, ending at
     * 435.
     */
    public Bitmap getStarBig() {
        if (starBig != null) return starBig;
        starBig = cropBitmap(loadAttackSheet(), 1, 616, 30, 64);
        return starBig;
    }

    public Bitmap getStarBigAlt() {
        if (starBigAlt != null) return starBigAlt;
        starBigAlt = cropBitmap(loadAttackSheet(), 32, 616, 30, 64);
        return starBigAlt;
    }

    public Bitmap getFireballFrame1() {
        if (fireballFrame1 != null) return fireballFrame1;
        fireballFrame1 = cropBitmap(loadAttackSheet(), 63, 616, 30, 64);
        return fireballFrame1;
    }

    public Bitmap getFireballFrame2() {
        if (fireballFrame2 != null) return fireballFrame2;
        fireballFrame2 = cropBitmap(loadAttackSheet(), 94, 616, 30, 64);
        return fireballFrame2;
    }

    public Bitmap getGunBullet() {
        if (gunBullet != null) return gunBullet;
        gunBullet = cropBitmap(loadAttackSheet(), 125, 616, 30, 64);
        return gunBullet;
    }

    public Bitmap getHyperBullet() {
        if (hyperBullet != null) return hyperBullet;
        hyperBullet = cropBitmap(loadAttackSheet(), 156, 616, 30, 64);
        return hyperBullet;
    }

    /**
     * 187 = 1 + 31 × 6, the seventh cell of the 616 row.
     */
    public Bitmap getLightning() {
        if (lightning != null) return lightning;
        lightning = cropBitmap(loadAttackSheet(), 187, 616, 30, 64);
        return lightning;
    }

    public Bitmap getWarningFrame1() {
        if (warningFrame1 != null) return warningFrame1;
        warningFrame1 = cropBitmap(loadAttackSheet(), 218, 616, 30, 64);
        return warningFrame1;
    }

    public Bitmap getWarningFrame2() {
        if (warningFrame2 != null) return warningFrame2;
        warningFrame2 = cropBitmap(loadAttackSheet(), 249, 616, 30, 64);
        return warningFrame2;
    }

    /**
     * 280 = 1 + 31 × 9.
     */
    public Bitmap getChargeImage() {
        if (chargeImage != null) return chargeImage;
        chargeImage = cropBitmap(loadAttackSheet(), 280, 616, 30, 64);
        return chargeImage;
    }

    public Bitmap getFireImage() {
        if (fireImage != null) return fireImage;
        fireImage = cropBitmap(loadAttackSheet(), 311, 616, 30, 64);
        return fireImage;
    }

    public Bitmap getSpinBullet() {
        if (spinBullet != null) return spinBullet;
        spinBullet = cropBitmap(loadAttackSheet(), 342, 616, 30, 64);
        return spinBullet;
    }

    public Bitmap getStarSmall() {
        if (starSmall != null) return starSmall;
        starSmall = cropBitmap(loadAttackSheet(), 373, 616, 30, 64);
        return starSmall;
    }

    /**
     * The slash pair are the last two cells of the 616 row, at 404 and 435.
     */
    public Bitmap getSlashLeft() {
        if (slashLeft != null) return slashLeft;
        slashLeft = cropBitmap(loadAttackSheet(), 404, 616, 30, 64);
        return slashLeft;
    }

    public Bitmap getSlashRight() {
        if (slashRight != null) return slashRight;
        slashRight = cropBitmap(loadAttackSheet(), 435, 616, 30, 64);
        return slashRight;
    }

    /**
     * Starts the body grid of 26, 25 crops: columns 1, 28, 55, 82, 109 (step 27) and rows 183,
     * 209, 235 (step 26).
     */
    public Bitmap getBody() {
        if (bodyCrop != null) return bodyCrop;
        bodyCrop = cropBitmap(loadBodySheet(), 1, 183, 26, 25);
        return bodyCrop;
    }

    public Bitmap getChargeLayer1() {
        if (chargeLayer1 != null) return chargeLayer1;
        chargeLayer1 = cropBitmap(loadBodySheet(), 28, 183, 26, 25);
        return chargeLayer1;
    }

    public Bitmap getChargeLayer2() {
        if (chargeLayer2 != null) return chargeLayer2;
        chargeLayer2 = cropBitmap(loadBodySheet(), 55, 183, 26, 25);
        return chargeLayer2;
    }

    public Bitmap getChargeLayer3() {
        if (chargeLayer3 != null) return chargeLayer3;
        chargeLayer3 = cropBitmap(loadBodySheet(), 82, 183, 26, 25);
        return chargeLayer3;
    }

    public Bitmap getChargeLayer4() {
        if (chargeLayer4 != null) return chargeLayer4;
        chargeLayer4 = cropBitmap(loadBodySheet(), 109, 183, 26, 25);
        return chargeLayer4;
    }

    /**
     * Wraps to row 209 at column 1 after the five cells of row 183.
     */
    public Bitmap getChargeLayer5() {
        if (chargeLayer5 != null) return chargeLayer5;
        chargeLayer5 = cropBitmap(loadBodySheet(), 1, 209, 26, 25);
        return chargeLayer5;
    }

    public Bitmap getChargeLayer6() {
        if (chargeLayer6 != null) return chargeLayer6;
        chargeLayer6 = cropBitmap(loadBodySheet(), 28, 209, 26, 25);
        return chargeLayer6;
    }

    public Bitmap getChargeLayer7() {
        if (chargeLayer7 != null) return chargeLayer7;
        chargeLayer7 = cropBitmap(loadBodySheet(), 55, 209, 26, 25);
        return chargeLayer7;
    }

    /**
     * Comes from the body sheet, row 209, column 82.
     */
    public Bitmap getBeam() {
        if (beam != null) return beam;
        beam = cropBitmap(loadBodySheet(), 82, 209, 26, 25);
        return beam;
    }

    public Bitmap getBodyFlash() {
        if (bodyFlash != null) return bodyFlash;
        bodyFlash = cropBitmap(loadBodySheet(), 109, 209, 26, 25);
        return bodyFlash;
    }

    /**
     * Row 235 holds four cells, at 1, 28, 55 and 82.
     */
    public Bitmap getBodyCharge1() {
        if (bodyCharge1 != null) return bodyCharge1;
        bodyCharge1 = cropBitmap(loadBodySheet(), 1, 235, 26, 25);
        return bodyCharge1;
    }

    public Bitmap getBodyCharge2() {
        if (bodyCharge2 != null) return bodyCharge2;
        bodyCharge2 = cropBitmap(loadBodySheet(), 28, 235, 26, 25);
        return bodyCharge2;
    }

    public Bitmap getBodyCharge3() {
        if (bodyCharge3 != null) return bodyCharge3;
        bodyCharge3 = cropBitmap(loadBodySheet(), 55, 235, 26, 25);
        return bodyCharge3;
    }

    public Bitmap getBodyCharge4() {
        if (bodyCharge4 != null) return bodyCharge4;
        bodyCharge4 = cropBitmap(loadBodySheet(), 82, 235, 26, 25);
        return bodyCharge4;
    }

    /**
     * Same 30, 64 arguments as the 616 row, but on the 682 line at 1.
     */
    public Bitmap getTrailImage() {
        if (trailImage != null) return trailImage;
        trailImage = cropBitmap(loadAttackSheet(), 1, 682, 30, 64);
        return trailImage;
    }
}
