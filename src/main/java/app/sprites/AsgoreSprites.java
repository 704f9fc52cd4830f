/*
 * Serves one boss's images on demand by cutting fixed regions out of three sheets, "intro",
 * "attacks" and "body", which SpriteLoader.loadSprite fetches from the "asgore/" folders. Most
 * public getters follow the same two-level lazy pattern: return their own field if it is set,
 * otherwise ask a private sheet loader (which caches the whole sheet), pass that sheet and four
 * fixed integers to cropBitmap, and keep the crop. Three getters instead flip another getter's
 * crop with flipHorizontal, and getAttackSpriteDefault delegates to a sibling. No call order is
 * required, because the first request for any region loads its sheet.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

public class AsgoreSprites extends SpriteLoader {
    /**
     * One field per named frame. Each stays null until its getter first runs and then holds that
     * crop for the life of this instance, so drawing the same frame again never crops a second
     * time.
     */
    private Bitmap shotFrame, shotBlinkFrame, introImage, introTextFrame, bulletFrame1, bulletFrame2;
    private Bitmap bulletFrame3, bulletFrame4, tridentFrame1, tridentFrame2, tridentFrame3, tridentFrame4;
    private Bitmap tridentFrame5, tridentFrame6, tridentFrame7, tridentFrame8, tridentFrame9, tridentFrame10;
    private Bitmap tridentFrame11, tridentFrame12, tridentFrame13, spikeBitmap, spikeBitmapAlt, fireball;
    private Bitmap fireballHit, spawnerRightUp, spawnerLeftDown, trident, bossIdle, leftArm;
    private Bitmap rightArm, shadow, frontFrame1, frontFrame2, frontFrame3, frontFrame4;
    private Bitmap backFrame1, backFrame2, backFrame3, backFrame4, backFrame5, bossLeft;
    private Bitmap bossShoot, bossLeftEnd, bossRight, bossRightEnd, leftHead, rightHead;
    private Bitmap bossFrameA, bossFrameB, bossCrown, bossBelly, bossChest, bossLeftFoot;
    private Bitmap bossRightFoot, bossLeftHand, bossRightHand, bossBody, bossHorns, bossHead;
    private Bitmap bossShoulders, bossLeftArm, bossRightArm;

    /**
     * Whole sheets, each loaded at most once per instance while loading succeeds; if loadSprite
     * ever returned null, the null check would let the next request try the load again.
     */
    private Bitmap introSheetCache;
    private Bitmap attackSheetCache;
    private Bitmap bodySheetCache;

    /**
     * Crop caches named after the first two numeric arguments their getter passes to cropBitmap,
     * so attackSprite270x216Cache holds the crop made with 270, 216; changing a getter's numbers
     * leaves the field name out of step with it.
     */
    private Bitmap attackSprite270x216Cache;
    private Bitmap attackSprite282x216Cache;
    private Bitmap attackSprite294x216Cache;
    private Bitmap bodySprite67x216Cache;
    private Bitmap bodySprite67x226Cache;
    private Bitmap attackSprite312x216Cache;
    private Bitmap attackSprite326x216Cache;
    private Bitmap attackSprite340x216Cache;
    private Bitmap attackSprite354x216Cache;
    private Bitmap attackSprite368x216Cache;
    private Bitmap bodySprite239x165Cache;
    private Bitmap bodySprite220x165Cache;
    private Bitmap bodySprite232x228Cache;
    private Bitmap bodySprite232x274Cache;

    /**
     * Every field in this group is filled only from the intro sheet, through loadIntroSheet.
     */
    private Bitmap introSprite1x1Cache;
    private Bitmap introSprite571x259Cache;
    private Bitmap introSprite161x1Cache;
    private Bitmap introSprite500x1Cache;
    private Bitmap introSprite1x130Cache;
    private Bitmap introSprite286x130Cache;
    private Bitmap introSprite571x130Cache;
    private Bitmap introSprite1x259Cache;
    private Bitmap introSprite286x259Cache;
    private Bitmap introSprite1x389Cache;
    private Bitmap introSprite571x389Cache;
    private Bitmap introSprite286x389Cache;
    private Bitmap introSprite286x519Cache;
    private Bitmap introSprite321x1Cache;

    /**
     * Body-sheet crops whose second argument is 221; their last two arguments differ: 26, 28 for
     * 148 and 175, 21, 30 for 104, 21, 29 for 126 and 20, 20 for 202.
     */
    private Bitmap bodySprite175x221Cache;
    private Bitmap bodySprite148x221Cache;
    private Bitmap bodySprite126x221Cache;
    private Bitmap bodySprite104x221Cache;
    private Bitmap bodySprite202x221Cache;

    /**
     * The mirrored caches hold flipped copies of the unflipped crops in this same group, so each
     * direction is computed once and stored apart.
     */
    private Bitmap attackSprite292x116Cache;
    private Bitmap bodySprite1x216Cache;
    private Bitmap attackSprite1x233Cache;
    private Bitmap mirroredAttackSprite1x233Cache;
    private Bitmap attackSprite292x1Cache;
    private Bitmap bodySprite1x252Cache;
    private Bitmap attackSprite161x233Cache;
    private Bitmap attackSprite189x1Cache;
    private Bitmap mirroredAttackSprite161x233Cache;
    private Bitmap attackSprite1x1Cache;
    private Bitmap mirroredAttackSprite189x1Cache;

    /**
     * Body crops in the 104 column plus two pairs of attack crops on the 216 and 233 lines.
     */
    private Bitmap bodySprite104x165Cache;
    private Bitmap bodySprite104x1Cache;
    private Bitmap bodySprite104x83Cache;
    private Bitmap attackSprite238x216Cache;
    private Bitmap attackSprite254x216Cache;
    private Bitmap attackSprite316x233Cache;
    private Bitmap attackSprite369x233Cache;

    /**
     * Context and alignment go straight to SpriteLoader; nothing is loaded here, so construction
     * is cheap and the sheets are read on the first getter call.
     */
    public AsgoreSprites(Context context, Alignment align) {
        super(context, align);
    }

    /**
     * Reads from the same "asgore/body/" folder as loadBodySheet; only the sprite name differs.
     * The result backs every intro crop.
     */
    private Bitmap loadIntroSheet() {
        if (introSheetCache != null) return introSheetCache;
        introSheetCache = loadSprite("asgore/body/", "intro");
        return introSheetCache;
    }
    /**
     * Single source for every attack-sheet crop, including the 348 row of small named frames and
     * the sheet that getIntroImage and getIntroTextFrame cut from.
     */
    private Bitmap loadAttackSheet() {
        if (attackSheetCache != null) return attackSheetCache;
        attackSheetCache = loadSprite("asgore/attacks/", "attacks");
        return attackSheetCache;
    }
    /**
     * Backs all body crops, including the grid of 28, 29 named boss frames.
     */
    private Bitmap loadBodySheet() {
        if (bodySheetCache != null) return bodySheetCache;
        bodySheetCache = loadSprite("asgore/body/", "body");
        return bodySheetCache;
    }

    /**
     * First of three crops on the 216 line with last arguments 11, 11; the first argument steps by
     * 12: 270, 282, 294.
     */
    public Bitmap getAttackSprite270x216() {
        if (attackSprite270x216Cache!= null) return attackSprite270x216Cache;
        attackSprite270x216Cache = cropBitmap(loadAttackSheet(), 270, 216, 11, 11);
        return attackSprite270x216Cache;
    }
    public Bitmap getAttackSprite282x216() {
        if (attackSprite282x216Cache != null) return attackSprite282x216Cache;
        attackSprite282x216Cache = cropBitmap(loadAttackSheet(), 282, 216, 11, 11);
        return attackSprite282x216Cache;
    }
    public Bitmap getAttackSprite294x216() {
        if (attackSprite294x216Cache != null) return attackSprite294x216Cache;
        attackSprite294x216Cache = cropBitmap(loadAttackSheet(), 294, 216, 11, 11);
        return attackSprite294x216Cache;
    }
    /**
     * Shares attackSprite282x216Cache with getAttackSprite282x216, so calling either one fills the
     * cache the other reads.
     */
    public Bitmap getAttackSpriteDefault() { return getAttackSprite282x216(); }


    /**
     * This pair shares the first argument 67 and the last arguments 28, 9; only the second
     * argument differs, 216 against 226, ten apart.
     */
    public Bitmap getBodySprite67x216() {
        if (bodySprite67x216Cache != null) return bodySprite67x216Cache;
        bodySprite67x216Cache = cropBitmap(loadBodySheet(), 67, 216, 28, 9);
        return bodySprite67x216Cache;
    }
    public Bitmap getBodySprite67x226() {
        if (bodySprite67x226Cache != null) return bodySprite67x226Cache;
        bodySprite67x226Cache = cropBitmap(loadBodySheet(), 67, 226, 28, 9);
        return bodySprite67x226Cache;
    }


    /**
     * Five crops on the 216 line, all with last arguments 13, 13; the first argument steps by 14:
     * 312, 326, 340, 354, 368.
     */
    public Bitmap getAttackSprite312x216() {
        if (attackSprite312x216Cache!= null) return attackSprite312x216Cache;
        attackSprite312x216Cache = cropBitmap(loadAttackSheet(), 312, 216, 13, 13);
        return attackSprite312x216Cache;
    }
    public Bitmap getAttackSprite326x216() {
        if (attackSprite326x216Cache!= null) return attackSprite326x216Cache;
        attackSprite326x216Cache = cropBitmap(loadAttackSheet(), 326, 216, 13, 13);
        return attackSprite326x216Cache;
    }
    public Bitmap getAttackSprite340x216() {
        if (attackSprite340x216Cache!= null) return attackSprite340x216Cache;
        attackSprite340x216Cache = cropBitmap(loadAttackSheet(), 340, 216, 13, 13);
        return attackSprite340x216Cache;
    }
    public Bitmap getAttackSprite354x216() {
        if (attackSprite354x216Cache!= null) return attackSprite354x216Cache;
        attackSprite354x216Cache = cropBitmap(loadAttackSheet(), 354, 216, 13, 13);
        return attackSprite354x216Cache;
    }
    public Bitmap getAttackSprite368x216() {
        if (attackSprite368x216Cache != null) return attackSprite368x216Cache;
        attackSprite368x216Cache = cropBitmap(loadAttackSheet(), 368, 216, 13, 13);
        return attackSprite368x216Cache;
    }

    /**
     * Shares 165 and 18, 13 with getBodySprite220x165; only the first argument moves, 239 here and
     * 220 there.
     */
    public Bitmap getBodySprite239x165() {
        if (bodySprite239x165Cache != null) return bodySprite239x165Cache;
        bodySprite239x165Cache = cropBitmap(loadBodySheet(), 239, 165, 18, 13);
        return bodySprite239x165Cache;
    }
    public Bitmap getBodySprite220x165() {
        if (bodySprite220x165Cache != null) return bodySprite220x165Cache;
        bodySprite220x165Cache = cropBitmap(loadBodySheet(), 220, 165, 18, 13);
        return bodySprite220x165Cache;
    }
    /**
     * Same first argument as getBodySprite232x274, but the last two arguments are 47, 45 here and
     * 47, 47 there.
     */
    public Bitmap getBodySprite232x228() {
        if (bodySprite232x228Cache != null) return bodySprite232x228Cache;
        bodySprite232x228Cache = cropBitmap(loadBodySheet(), 232, 228, 47, 45);
        return bodySprite232x228Cache;
    }
    public Bitmap getBodySprite232x274() {
        if (bodySprite232x274Cache != null) return bodySprite232x274Cache;
        bodySprite232x274Cache = cropBitmap(loadBodySheet(), 232, 274, 47, 47);
        return bodySprite232x274Cache;
    }


    /**
     * Intro crops use the second argument as a row: 1, 130, 259, 389 and 519. On row 1 the first
     * argument runs 1, 161, 321, 500 with third arguments 159, 159, 178, 285; rows 130 to 389 use
     * columns 1, 286 and 571 with third argument 284.
     */
    public Bitmap getIntroSprite1x1() {
        if (introSprite1x1Cache != null) return introSprite1x1Cache;
        introSprite1x1Cache = cropBitmap(loadIntroSheet(), 1, 1, 159, 128);
        return introSprite1x1Cache;
    }
    /**
     * On row 259 only this crop passes 129 as its last argument; 1x259 and 286x259 pass 128, while
     * all three row-389 crops pass 129.
     */
    public Bitmap getIntroSprite571x259() {
        if (introSprite571x259Cache != null) return introSprite571x259Cache;
        introSprite571x259Cache = cropBitmap(loadIntroSheet(), 571, 259, 284, 129);
        return introSprite571x259Cache;
    }
    /**
     * Row 389 holds three crops, at 1, 286 and 571, each with 284, 129.
     */
    public Bitmap getIntroSprite1x389() {
        if (introSprite1x389Cache != null) return introSprite1x389Cache;
        introSprite1x389Cache = cropBitmap(loadIntroSheet(), 1, 389, 284, 129);
        return introSprite1x389Cache;
    }
    public Bitmap getIntroSprite286x389() {
        if (introSprite286x389Cache != null) return introSprite286x389Cache;
        introSprite286x389Cache = cropBitmap(loadIntroSheet(), 286, 389, 284, 129);
        return introSprite286x389Cache;
    }
    public Bitmap getIntroSprite571x389() {
        if (introSprite571x389Cache != null) return introSprite571x389Cache;
        introSprite571x389Cache = cropBitmap(loadIntroSheet(), 571, 389, 284, 129);
        return introSprite571x389Cache;
    }

    /**
     * Second cell of row 1, sharing the 159, 128 arguments with getIntroSprite1x1.
     */
    public Bitmap getIntroSprite161x1() {
        if (introSprite161x1Cache != null) return introSprite161x1Cache;
        introSprite161x1Cache = cropBitmap(loadIntroSheet(), 161, 1, 159, 128);
        return introSprite161x1Cache;
    }
    /**
     * Third row-1 cell; its third argument is 178, not 159.
     */
    public Bitmap getIntroSprite321x1() {
        if (introSprite321x1Cache != null) return introSprite321x1Cache;
        introSprite321x1Cache = cropBitmap(loadIntroSheet(), 321, 1, 178, 128);
        return introSprite321x1Cache;
    }
    /**
     * Last row-1 cell, with the largest third argument in that row, 285.
     */
    public Bitmap getIntroSprite500x1() {
        if (introSprite500x1Cache != null) return introSprite500x1Cache;
        introSprite500x1Cache = cropBitmap(loadIntroSheet(), 500, 1, 285, 128);
        return introSprite500x1Cache;
    }
    /**
     * Row 130 has three crops at 1, 286 and 571, all with 284, 128.
     */
    public Bitmap getIntroSprite1x130() {
        if (introSprite1x130Cache != null) return introSprite1x130Cache;
        introSprite1x130Cache = cropBitmap(loadIntroSheet(), 1, 130, 284, 128);
        return introSprite1x130Cache;
    }
    public Bitmap getIntroSprite286x130() {
        if (introSprite286x130Cache != null) return introSprite286x130Cache;
        introSprite286x130Cache = cropBitmap(loadIntroSheet(), 286, 130, 284, 128);
        return introSprite286x130Cache;
    }
    public Bitmap getIntroSprite571x130() {
        if (introSprite571x130Cache != null) return introSprite571x130Cache;
        introSprite571x130Cache = cropBitmap(loadIntroSheet(), 571, 130, 284, 128);
        return introSprite571x130Cache;
    }
    /**
     * Row 259 crops at 1 and 286 pass 128, one less than the 571 crop on the same row.
     */
    public Bitmap getIntroSprite1x259() {
        if (introSprite1x259Cache != null) return introSprite1x259Cache;
        introSprite1x259Cache = cropBitmap(loadIntroSheet(), 1, 259, 284, 128);
        return introSprite1x259Cache;
    }
    public Bitmap getIntroSprite286x259() {
        if (introSprite286x259Cache != null) return introSprite286x259Cache;
        introSprite286x259Cache = cropBitmap(loadIntroSheet(), 286, 259, 284, 128);
        return introSprite286x259Cache;
    }
    /**
     * The only crop on row 519, and the only intro crop whose last argument is 101.
     */
    public Bitmap getIntroSprite286x519() {
        if (introSprite286x519Cache != null) return introSprite286x519Cache;
        introSprite286x519Cache = cropBitmap(loadIntroSheet(), 286, 519, 159, 101);
        return introSprite286x519Cache;
    }


    /**
     * 148 and 175 are 27 apart and both pass 26, 28.
     */
    public Bitmap getBodySprite148x221() {
        if (bodySprite148x221Cache != null) return bodySprite148x221Cache;
        bodySprite148x221Cache = cropBitmap(loadBodySheet(), 148, 221, 26, 28);
        return bodySprite148x221Cache;
    }
    public Bitmap getBodySprite175x221() {
        if (bodySprite175x221Cache != null) return bodySprite175x221Cache;
        bodySprite175x221Cache = cropBitmap(loadBodySheet(), 175, 221, 26, 28);
        return bodySprite175x221Cache;
    }

    /**
     * The only attack crop with second argument 116; its last arguments are 105, 90.
     */
    public Bitmap getAttackSprite292x116() {
        if (attackSprite292x116Cache != null) return attackSprite292x116Cache;
        attackSprite292x116Cache = cropBitmap(loadAttackSheet(), 292, 116, 105, 90);
        return attackSprite292x116Cache;
    }
    /**
     * Body crop at 1, 216 with 65, 33, on the same second argument as the 67 pair.
     */
    public Bitmap getBodySprite1x216() {
        if (bodySprite1x216Cache != null) return bodySprite1x216Cache;
        bodySprite1x216Cache = cropBitmap(loadBodySheet(), 1, 216, 65, 33);
        return bodySprite1x216Cache;
    }

    /**
     * Source for getMirroredAttackSprite1x233; passes 159, 114.
     */
    public Bitmap getAttackSprite1x233() {
        if (attackSprite1x233Cache != null) return attackSprite1x233Cache;
        attackSprite1x233Cache = cropBitmap(loadAttackSheet(), 1, 233, 159, 114);
        return attackSprite1x233Cache;
    }
    /**
     * Goes through getAttackSprite1x233 instead of cropping directly, so it reuses or fills
     * attackSprite1x233Cache; flipHorizontal then runs once and its output is kept in a separate
     * field from the unflipped crop.
     */
    public Bitmap getMirroredAttackSprite1x233() {
        if (mirroredAttackSprite1x233Cache != null) return mirroredAttackSprite1x233Cache;
        mirroredAttackSprite1x233Cache = flipHorizontal(getAttackSprite1x233());
        return mirroredAttackSprite1x233Cache;
    }

    /**
     * Passes 159, 113, one less in the last argument than the 1, 233 crop.
     */
    public Bitmap getAttackSprite292x1() {
        if (attackSprite292x1Cache != null) return attackSprite292x1Cache;
        attackSprite292x1Cache = cropBitmap(loadAttackSheet(), 292, 1, 159, 113);
        return attackSprite292x1Cache;
    }
    /**
     * Wide body crop at 1, 252 with 230, 47.
     */
    public Bitmap getBodySprite1x252() {
        if (bodySprite1x252Cache != null) return bodySprite1x252Cache;
        bodySprite1x252Cache = cropBitmap(loadBodySheet(), 1, 252, 230, 47);
        return bodySprite1x252Cache;
    }
    /**
     * Passes 153, 111; source for getMirroredAttackSprite161x233.
     */
    public Bitmap getAttackSprite161x233() {
        if (attackSprite161x233Cache != null) return attackSprite161x233Cache;
        attackSprite161x233Cache = cropBitmap(loadAttackSheet(), 161, 233, 153, 111);
        return attackSprite161x233Cache;
    }
    /**
     * Passes 101, 214; source for getMirroredAttackSprite189x1.
     */
    public Bitmap getAttackSprite189x1() {
        if (attackSprite189x1Cache != null) return attackSprite189x1Cache;
        attackSprite189x1Cache = cropBitmap(loadAttackSheet(), 189, 1, 101, 214);
        return attackSprite189x1Cache;
    }
    /**
     * After its first call both attackSprite161x233Cache and the mirrored cache are set.
     */
    public Bitmap getMirroredAttackSprite161x233() {
        if (mirroredAttackSprite161x233Cache != null) return mirroredAttackSprite161x233Cache;
        mirroredAttackSprite161x233Cache = flipHorizontal(getAttackSprite161x233());
        return mirroredAttackSprite161x233Cache;
    }
    /**
     * Calling this before getAttackSprite189x1 still crops only once, since the crop passes
     * through that getter's cache.
     */
    public Bitmap getMirroredAttackSprite189x1() {
        if (mirroredAttackSprite189x1Cache != null) return mirroredAttackSprite189x1Cache;
        mirroredAttackSprite189x1Cache = flipHorizontal(getAttackSprite189x1());
        return mirroredAttackSprite189x1Cache;
    }
    /**
     * Largest attack crop in this class, starting at 1, 1 with 187, 219.
     */
    public Bitmap getAttackSprite1x1() {
        if (attackSprite1x1Cache != null) return attackSprite1x1Cache;
        attackSprite1x1Cache = cropBitmap(loadAttackSheet(), 1, 1, 187, 219);
        return attackSprite1x1Cache;
    }



    /**
     * Body crop on the 221 line with 20, 20.
     */
    public Bitmap getBodySprite202x221() {
        if (bodySprite202x221Cache != null) return bodySprite202x221Cache;
        bodySprite202x221Cache = cropBitmap(loadBodySheet(), 202, 221, 20, 20);
        return bodySprite202x221Cache;
    }
    /**
     * Passes 21, 30; the 126 crop 22 further along passes 21, 29.
     */
    public Bitmap getBodySprite104x221() {
        if (bodySprite104x221Cache != null) return bodySprite104x221Cache;
        bodySprite104x221Cache = cropBitmap(loadBodySheet(), 104, 221, 21, 30);
        return bodySprite104x221Cache;
    }
    public Bitmap getBodySprite126x221() {
        if (bodySprite126x221Cache != null) return bodySprite126x221Cache;
        bodySprite126x221Cache = cropBitmap(loadBodySheet(), 126, 221, 21, 29);
        return bodySprite126x221Cache;
    }

    /**
     * 238 and 254 are 16 apart and pass 14, 16, the same last arguments as every 348-row frame.
     */
    public Bitmap getAttackSprite238x216() {
        if (attackSprite238x216Cache != null) return attackSprite238x216Cache;
        attackSprite238x216Cache = cropBitmap(loadAttackSheet(), 238, 216, 14, 16);
        return attackSprite238x216Cache;
    } 
    public Bitmap getAttackSprite254x216() {
        if (attackSprite254x216Cache != null) return attackSprite254x216Cache;
        attackSprite254x216Cache = cropBitmap(loadAttackSheet(), 254, 216, 14, 16);
        return attackSprite254x216Cache;
    }
    /**
     * 316 and 369 are 53 apart on the 233 line and both pass 49, 38.
     */
    public Bitmap getAttackSprite316x233() { 
        if (attackSprite316x233Cache != null) return attackSprite316x233Cache;
        attackSprite316x233Cache = cropBitmap(loadAttackSheet(), 316, 233, 49, 38);
        return attackSprite316x233Cache;
    }
    public Bitmap getAttackSprite369x233() {
        if (attackSprite369x233Cache != null) return attackSprite369x233Cache;
        attackSprite369x233Cache = cropBitmap(loadAttackSheet(), 369, 233, 49, 38);
        return attackSprite369x233Cache;
    }

    /**
     * The 104 column uses second arguments 1, 83 and 165; 1 and 83 pass 159, 81, while 165 passes
     * 115, 55.
     */
    public Bitmap getBodySprite104x165() {
        if (bodySprite104x165Cache != null) return bodySprite104x165Cache;
        bodySprite104x165Cache = cropBitmap(loadBodySheet(), 104, 165, 115, 55);
        return bodySprite104x165Cache;
    }
    /**
     * Paired with getBodySprite104x83: same first argument and same 159, 81, second argument 82
     * lower.
     */
    public Bitmap getBodySprite104x1() {
        if (bodySprite104x1Cache != null) return bodySprite104x1Cache;
        bodySprite104x1Cache = cropBitmap(loadBodySheet(), 104, 1, 159, 81);
        return bodySprite104x1Cache;
    }
    public Bitmap getBodySprite104x83() {
        if (bodySprite104x83Cache != null) return bodySprite104x83Cache;
        bodySprite104x83Cache = cropBitmap(loadBodySheet(), 104, 83, 159, 81);
        return bodySprite104x83Cache;
    }

    /**
     * Starts a run of 28 attack-sheet crops on the 348 line, all with 14, 16; the first argument
     * grows by 15 per frame, from 1 here to 406 in getTrident.
     */
    public Bitmap getShotFrame() {
        if (shotFrame != null) return shotFrame;
        shotFrame = cropBitmap(loadAttackSheet(), 1, 348, 14, 16);
        return shotFrame;
    }

    /**
     * 16 = 1 + 15, the second cell of the 348 run.
     */
    public Bitmap getShotBlinkFrame() {
        if (shotBlinkFrame != null) return shotBlinkFrame;
        shotBlinkFrame = cropBitmap(loadAttackSheet(), 16, 348, 14, 16);
        return shotBlinkFrame;
    }

    /**
     * Like its neighbours it crops the attack sheet, not the intro sheet, at 31 on the 348 line.
     */
    public Bitmap getIntroImage() {
        if (introImage != null) return introImage;
        introImage = cropBitmap(loadAttackSheet(), 31, 348, 14, 16);
        return introImage;
    }

    /**
     * Fourth cell of the 348 run, at 46.
     */
    public Bitmap getIntroTextFrame() {
        if (introTextFrame != null) return introTextFrame;
        introTextFrame = cropBitmap(loadAttackSheet(), 46, 348, 14, 16);
        return introTextFrame;
    }

    /**
     * Bullet frames 1 to 4 sit at 61, 76, 91 and 106.
     */
    public Bitmap getBulletFrame1() {
        if (bulletFrame1 != null) return bulletFrame1;
        bulletFrame1 = cropBitmap(loadAttackSheet(), 61, 348, 14, 16);
        return bulletFrame1;
    }

    public Bitmap getBulletFrame2() {
        if (bulletFrame2 != null) return bulletFrame2;
        bulletFrame2 = cropBitmap(loadAttackSheet(), 76, 348, 14, 16);
        return bulletFrame2;
    }

    public Bitmap getBulletFrame3() {
        if (bulletFrame3 != null) return bulletFrame3;
        bulletFrame3 = cropBitmap(loadAttackSheet(), 91, 348, 14, 16);
        return bulletFrame3;
    }

    public Bitmap getBulletFrame4() {
        if (bulletFrame4 != null) return bulletFrame4;
        bulletFrame4 = cropBitmap(loadAttackSheet(), 106, 348, 14, 16);
        return bulletFrame4;
    }

    /**
     * Trident frame n uses 121 + 15 × (n − 1); frame 7 gives 121 + 90 = 211 and frame 13 gives
     * 301.
     */
    public Bitmap getTridentFrame1() {
        if (tridentFrame1 != null) return tridentFrame1;
        tridentFrame1 = cropBitmap(loadAttackSheet(), 121, 348, 14, 16);
        return tridentFrame1;
    }

    public Bitmap getTridentFrame2() {
        if (tridentFrame2 != null) return tridentFrame2;
        tridentFrame2 = cropBitmap(loadAttackSheet(), 136, 348, 14, 16);
        return tridentFrame2;
    }

    public Bitmap getTridentFrame3() {
        if (tridentFrame3 != null) return tridentFrame3;
        tridentFrame3 = cropBitmap(loadAttackSheet(), 151, 348, 14, 16);
        return tridentFrame3;
    }

    public Bitmap getTridentFrame4() {
        if (tridentFrame4 != null) return tridentFrame4;
        tridentFrame4 = cropBitmap(loadAttackSheet(), 166, 348, 14, 16);
        return tridentFrame4;
    }

    public Bitmap getTridentFrame5() {
        if (tridentFrame5 != null) return tridentFrame5;
        tridentFrame5 = cropBitmap(loadAttackSheet(), 181, 348, 14, 16);
        return tridentFrame5;
    }

    public Bitmap getTridentFrame6() {
        if (tridentFrame6 != null) return tridentFrame6;
        tridentFrame6 = cropBitmap(loadAttackSheet(), 196, 348, 14, 16);
        return tridentFrame6;
    }

    public Bitmap getTridentFrame7() {
        if (tridentFrame7 != null) return tridentFrame7;
        tridentFrame7 = cropBitmap(loadAttackSheet(), 211, 348, 14, 16);
        return tridentFrame7;
    }

    public Bitmap getTridentFrame8() {
        if (tridentFrame8 != null) return tridentFrame8;
        tridentFrame8 = cropBitmap(loadAttackSheet(), 226, 348, 14, 16);
        return tridentFrame8;
    }

    public Bitmap getTridentFrame9() {
        if (tridentFrame9 != null) return tridentFrame9;
        tridentFrame9 = cropBitmap(loadAttackSheet(), 241, 348, 14, 16);
        return tridentFrame9;
    }

    public Bitmap getTridentFrame10() {
        if (tridentFrame10 != null) return tridentFrame10;
        tridentFrame10 = cropBitmap(loadAttackSheet(), 256, 348, 14, 16);
        return tridentFrame10;
    }

    public Bitmap getTridentFrame11() {
        if (tridentFrame11 != null) return tridentFrame11;
        tridentFrame11 = cropBitmap(loadAttackSheet(), 271, 348, 14, 16);
        return tridentFrame11;
    }

    public Bitmap getTridentFrame12() {
        if (tridentFrame12 != null) return tridentFrame12;
        tridentFrame12 = cropBitmap(loadAttackSheet(), 286, 348, 14, 16);
        return tridentFrame12;
    }

    public Bitmap getTridentFrame13() {
        if (tridentFrame13 != null) return tridentFrame13;
        tridentFrame13 = cropBitmap(loadAttackSheet(), 301, 348, 14, 16);
        return tridentFrame13;
    }

    /**
     * The spike pair sits at 316 and 331, straight after trident frame 13.
     */
    public Bitmap getSpikeBitmap() {
        if (spikeBitmap != null) return spikeBitmap;
        spikeBitmap = cropBitmap(loadAttackSheet(), 316, 348, 14, 16);
        return spikeBitmap;
    }

    public Bitmap getSpikeBitmapAlt() {
        if (spikeBitmapAlt != null) return spikeBitmapAlt;
        spikeBitmapAlt = cropBitmap(loadAttackSheet(), 331, 348, 14, 16);
        return spikeBitmapAlt;
    }

    /**
     * The fireball pair sits at 346 and 361.
     */
    public Bitmap getFireball() {
        if (fireball != null) return fireball;
        fireball = cropBitmap(loadAttackSheet(), 346, 348, 14, 16);
        return fireball;
    }

    public Bitmap getFireballHit() {
        if (fireballHit != null) return fireballHit;
        fireballHit = cropBitmap(loadAttackSheet(), 361, 348, 14, 16);
        return fireballHit;
    }

    /**
     * The spawner pair sits at 376 and 391.
     */
    public Bitmap getSpawnerRightUp() {
        if (spawnerRightUp != null) return spawnerRightUp;
        spawnerRightUp = cropBitmap(loadAttackSheet(), 376, 348, 14, 16);
        return spawnerRightUp;
    }

    public Bitmap getSpawnerLeftDown() {
        if (spawnerLeftDown != null) return spawnerLeftDown;
        spawnerLeftDown = cropBitmap(loadAttackSheet(), 391, 348, 14, 16);
        return spawnerLeftDown;
    }

    /**
     * Last cell of the 348 run: 1 + 15 × 27 = 406.
     */
    public Bitmap getTrident() {
        if (trident != null) return trident;
        trident = cropBitmap(loadAttackSheet(), 406, 348, 14, 16);
        return trident;
    }

    /**
     * Starts the body grid of 28, 29 crops: columns step by 29 (1, 30, …, 233, nine per row) and
     * rows by 30 (322, 352, 382, 412).
     */
    public Bitmap getBossIdle() {
        if (bossIdle != null) return bossIdle;
        bossIdle = cropBitmap(loadBodySheet(), 1, 322, 28, 29);
        return bossIdle;
    }

    public Bitmap getLeftArm() {
        if (leftArm != null) return leftArm;
        leftArm = cropBitmap(loadBodySheet(), 30, 322, 28, 29);
        return leftArm;
    }

    public Bitmap getRightArm() {
        if (rightArm != null) return rightArm;
        rightArm = cropBitmap(loadBodySheet(), 59, 322, 28, 29);
        return rightArm;
    }

    public Bitmap getShadow() {
        if (shadow != null) return shadow;
        shadow = cropBitmap(loadBodySheet(), 88, 322, 28, 29);
        return shadow;
    }

    public Bitmap getFrontFrame1() {
        if (frontFrame1 != null) return frontFrame1;
        frontFrame1 = cropBitmap(loadBodySheet(), 117, 322, 28, 29);
        return frontFrame1;
    }

    public Bitmap getFrontFrame2() {
        if (frontFrame2 != null) return frontFrame2;
        frontFrame2 = cropBitmap(loadBodySheet(), 146, 322, 28, 29);
        return frontFrame2;
    }

    public Bitmap getFrontFrame3() {
        if (frontFrame3 != null) return frontFrame3;
        frontFrame3 = cropBitmap(loadBodySheet(), 175, 322, 28, 29);
        return frontFrame3;
    }

    public Bitmap getFrontFrame4() {
        if (frontFrame4 != null) return frontFrame4;
        frontFrame4 = cropBitmap(loadBodySheet(), 204, 322, 28, 29);
        return frontFrame4;
    }

    /**
     * Ninth and last cell of row 322, at 233; getBackFrame2 wraps back to 1 on row 352.
     */
    public Bitmap getBackFrame1() {
        if (backFrame1 != null) return backFrame1;
        backFrame1 = cropBitmap(loadBodySheet(), 233, 322, 28, 29);
        return backFrame1;
    }

    public Bitmap getBackFrame2() {
        if (backFrame2 != null) return backFrame2;
        backFrame2 = cropBitmap(loadBodySheet(), 1, 352, 28, 29);
        return backFrame2;
    }

    public Bitmap getBackFrame3() {
        if (backFrame3 != null) return backFrame3;
        backFrame3 = cropBitmap(loadBodySheet(), 30, 352, 28, 29);
        return backFrame3;
    }

    public Bitmap getBackFrame4() {
        if (backFrame4 != null) return backFrame4;
        backFrame4 = cropBitmap(loadBodySheet(), 59, 352, 28, 29);
        return backFrame4;
    }

    public Bitmap getBackFrame5() {
        if (backFrame5 != null) return backFrame5;
        backFrame5 = cropBitmap(loadBodySheet(), 88, 352, 28, 29);
        return backFrame5;
    }

    /**
     * 117 = 1 + 29 × 4, the fifth column of row 352.
     */
    public Bitmap getBossLeft() {
        if (bossLeft != null) return bossLeft;
        bossLeft = cropBitmap(loadBodySheet(), 117, 352, 28, 29);
        return bossLeft;
    }

    public Bitmap getBossShoot() {
        if (bossShoot != null) return bossShoot;
        bossShoot = cropBitmap(loadBodySheet(), 146, 352, 28, 29);
        return bossShoot;
    }

    public Bitmap getBossLeftEnd() {
        if (bossLeftEnd != null) return bossLeftEnd;
        bossLeftEnd = cropBitmap(loadBodySheet(), 175, 352, 28, 29);
        return bossLeftEnd;
    }

    public Bitmap getBossRight() {
        if (bossRight != null) return bossRight;
        bossRight = cropBitmap(loadBodySheet(), 204, 352, 28, 29);
        return bossRight;
    }

    public Bitmap getBossRightEnd() {
        if (bossRightEnd != null) return bossRightEnd;
        bossRightEnd = cropBitmap(loadBodySheet(), 233, 352, 28, 29);
        return bossRightEnd;
    }

    /**
     * Row 382 starts here at column 1.
     */
    public Bitmap getLeftHead() {
        if (leftHead != null) return leftHead;
        leftHead = cropBitmap(loadBodySheet(), 1, 382, 28, 29);
        return leftHead;
    }

    public Bitmap getRightHead() {
        if (rightHead != null) return rightHead;
        rightHead = cropBitmap(loadBodySheet(), 30, 382, 28, 29);
        return rightHead;
    }

    public Bitmap getBossFrameA() {
        if (bossFrameA != null) return bossFrameA;
        bossFrameA = cropBitmap(loadBodySheet(), 59, 382, 28, 29);
        return bossFrameA;
    }

    public Bitmap getBossFrameB() {
        if (bossFrameB != null) return bossFrameB;
        bossFrameB = cropBitmap(loadBodySheet(), 88, 382, 28, 29);
        return bossFrameB;
    }

    public Bitmap getBossCrown() {
        if (bossCrown != null) return bossCrown;
        bossCrown = cropBitmap(loadBodySheet(), 117, 382, 28, 29);
        return bossCrown;
    }

    public Bitmap getBossBelly() {
        if (bossBelly != null) return bossBelly;
        bossBelly = cropBitmap(loadBodySheet(), 146, 382, 28, 29);
        return bossBelly;
    }

    public Bitmap getBossChest() {
        if (bossChest != null) return bossChest;
        bossChest = cropBitmap(loadBodySheet(), 175, 382, 28, 29);
        return bossChest;
    }

    public Bitmap getBossLeftFoot() {
        if (bossLeftFoot != null) return bossLeftFoot;
        bossLeftFoot = cropBitmap(loadBodySheet(), 204, 382, 28, 29);
        return bossLeftFoot;
    }

    public Bitmap getBossRightFoot() {
        if (bossRightFoot != null) return bossRightFoot;
        bossRightFoot = cropBitmap(loadBodySheet(), 233, 382, 28, 29);
        return bossRightFoot;
    }

    /**
     * Row 412 starts here and holds eight cells, ending at 204 with getBossRightArm.
     */
    public Bitmap getBossLeftHand() {
        if (bossLeftHand != null) return bossLeftHand;
        bossLeftHand = cropBitmap(loadBodySheet(), 1, 412, 28, 29);
        return bossLeftHand;
    }

    public Bitmap getBossRightHand() {
        if (bossRightHand != null) return bossRightHand;
        bossRightHand = cropBitmap(loadBodySheet(), 30, 412, 28, 29);
        return bossRightHand;
    }

    public Bitmap getBossBody() {
        if (bossBody != null) return bossBody;
        bossBody = cropBitmap(loadBodySheet(), 59, 412, 28, 29);
        return bossBody;
    }

    public Bitmap getBossHorns() {
        if (bossHorns != null) return bossHorns;
        bossHorns = cropBitmap(loadBodySheet(), 88, 412, 28, 29);
        return bossHorns;
    }

    public Bitmap getBossHead() {
        if (bossHead != null) return bossHead;
        bossHead = cropBitmap(loadBodySheet(), 117, 412, 28, 29);
        return bossHead;
    }

    public Bitmap getBossShoulders() {
        if (bossShoulders != null) return bossShoulders;
        bossShoulders = cropBitmap(loadBodySheet(), 146, 412, 28, 29);
        return bossShoulders;
    }

    public Bitmap getBossLeftArm() {
        if (bossLeftArm != null) return bossLeftArm;
        bossLeftArm = cropBitmap(loadBodySheet(), 175, 412, 28, 29);
        return bossLeftArm;
    }

    /**
     * Final grid cell: 204 = 1 + 29 × 7.
     */
    public Bitmap getBossRightArm() {
        if (bossRightArm != null) return bossRightArm;
        bossRightArm = cropBitmap(loadBodySheet(), 204, 412, 28, 29);
        return bossRightArm;
    }
}
