package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer.Alignment;

/**
 * Serves one character's frames from three sheets: intro, attacks and body. Each sheet is loaded
 * on first use, and so is each frame cropped from it. Every result is kept in its own field for
 * the life of this instance.
 */
public class AsgoreSprites extends SpriteLoader {

    /**
     * A null field means "not loaded yet". If loadSprite or cropBitmap returns null, that null is
     * not remembered, and the next call tries again.
     */
    private Bitmap introSheetCache;
    private Bitmap attackSheetCache;
    private Bitmap bodySheetCache;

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

    private Bitmap bodySprite175x221Cache;
    private Bitmap bodySprite148x221Cache;
    private Bitmap bodySprite126x221Cache;
    private Bitmap bodySprite104x221Cache;
    private Bitmap bodySprite202x221Cache;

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

    private Bitmap bodySprite104x165Cache;
    private Bitmap bodySprite104x1Cache;
    private Bitmap bodySprite104x83Cache;
    private Bitmap attackSprite238x216Cache;
    private Bitmap attackSprite254x216Cache;
    private Bitmap attackSprite316x233Cache;
    private Bitmap attackSprite369x233Cache;

    public AsgoreSprites(Context context, Alignment align) {
        super(context, align);
    }

    private Bitmap loadIntroSheet() {
        if (introSheetCache != null) return introSheetCache;
        // The intro and body sheets come from the same "asgore/body/" folder and differ only by
        // sheet name.
        introSheetCache = loadSprite("asgore/body/", "intro");
        return introSheetCache;
    }
    private Bitmap loadAttackSheet() {
        if (attackSheetCache != null) return attackSheetCache;
        attackSheetCache = loadSprite("asgore/attacks/", "attacks");
        return attackSheetCache;
    }
    private Bitmap loadBodySheet() {
        if (bodySheetCache != null) return bodySheetCache;
        bodySheetCache = loadSprite("asgore/body/", "body");
        return bodySheetCache;
    }

    /**
     * These three attack frames share y 216 and the same 11 and 11 last arguments. The first
     * argument steps by 12 (270, 282, 294), so each frame starts one column past 11 from the
     * previous one.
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
     * Returns the middle frame of the three on row 216, so it shares its cached bitmap with
     * getAttackSprite282x216.
     */
    public Bitmap getAttackSpriteDefault() { return getAttackSprite282x216(); }


    /**
     * These two body frames share x 67 and the same 28 and 9 last arguments. Only the second
     * argument differs: 216 here, 226 in the next getter.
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
     * Five attack frames on row 216 share 13 and 13 as their last arguments. The first argument
     * steps by 14 (312, 326, 340, 354, 368), which again leaves one column between frames.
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
     * Both frames on row 165 use 18 and 13 as their last arguments. 220 lies to the left of 239 on
     * the sheet even though it is declared second.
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
     * Same x 232 as getBodySprite232x274, but the last arguments differ: 47 and 45 here, 47 and 47
     * there.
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
     * On intro row 1, each x is the previous x plus the previous third argument plus one:
     * 1+159+1=161, 161+159+1=321, 321+178+1=500.
     */
    public Bitmap getIntroSprite1x1() {
        if (introSprite1x1Cache != null) return introSprite1x1Cache;
        introSprite1x1Cache = cropBitmap(loadIntroSheet(), 1, 1, 159, 128);
        return introSprite1x1Cache;
    }
    /**
     * The 284-wide intro frames sit in columns built the same way: 1+284+1=286, 286+284+1=571.
     */
    public Bitmap getIntroSprite571x259() {
        if (introSprite571x259Cache != null) return introSprite571x259Cache;
        introSprite571x259Cache = cropBitmap(loadIntroSheet(), 571, 259, 284, 129);
        return introSprite571x259Cache;
    }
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

    public Bitmap getIntroSprite161x1() {
        if (introSprite161x1Cache != null) return introSprite161x1Cache;
        introSprite161x1Cache = cropBitmap(loadIntroSheet(), 161, 1, 159, 128);
        return introSprite161x1Cache;
    }
    public Bitmap getIntroSprite321x1() {
        if (introSprite321x1Cache != null) return introSprite321x1Cache;
        introSprite321x1Cache = cropBitmap(loadIntroSheet(), 321, 1, 178, 128);
        return introSprite321x1Cache;
    }
    public Bitmap getIntroSprite500x1() {
        if (introSprite500x1Cache != null) return introSprite500x1Cache;
        introSprite500x1Cache = cropBitmap(loadIntroSheet(), 500, 1, 285, 128);
        return introSprite500x1Cache;
    }
    /**
     * Intro rows stack with the same one-pixel step: 1+128+1=130, 130+128+1=259, 259+129+1=389,
     * 389+129+1=519.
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
     * This is the only frame read at row 519, and its 159 by 101 crop is smaller than the other
     * intro frames.
     */
    public Bitmap getIntroSprite286x519() {
        if (introSprite286x519Cache != null) return introSprite286x519Cache;
        introSprite286x519Cache = cropBitmap(loadIntroSheet(), 286, 519, 159, 101);
        return introSprite286x519Cache;
    }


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
     * This is the only attack crop taken at row 116, with 105 and 90 as its size arguments.
     */
    public Bitmap getAttackSprite292x116() {
        if (attackSprite292x116Cache != null) return attackSprite292x116Cache;
        attackSprite292x116Cache = cropBitmap(loadAttackSheet(), 292, 116, 105, 90);
        return attackSprite292x116Cache;
    }
    public Bitmap getBodySprite1x216() {
        if (bodySprite1x216Cache != null) return bodySprite1x216Cache;
        bodySprite1x216Cache = cropBitmap(loadBodySheet(), 1, 216, 65, 33);
        return bodySprite1x216Cache;
    }

    public Bitmap getAttackSprite1x233() {
        if (attackSprite1x233Cache != null) return attackSprite1x233Cache;
        attackSprite1x233Cache = cropBitmap(loadAttackSheet(), 1, 233, 159, 114);
        return attackSprite1x233Cache;
    }
    /**
     * Built from the cached unflipped frame, so calling this first also fills
     * attackSprite1x233Cache. The flipped result gets its own field, so both orientations stay
     * cached.
     */
    public Bitmap getMirroredAttackSprite1x233() {
        if (mirroredAttackSprite1x233Cache != null) return mirroredAttackSprite1x233Cache;
        mirroredAttackSprite1x233Cache = flipHorizontal(getAttackSprite1x233());
        return mirroredAttackSprite1x233Cache;
    }

    public Bitmap getAttackSprite292x1() {
        if (attackSprite292x1Cache != null) return attackSprite292x1Cache;
        attackSprite292x1Cache = cropBitmap(loadAttackSheet(), 292, 1, 159, 113);
        return attackSprite292x1Cache;
    }
    public Bitmap getBodySprite1x252() {
        if (bodySprite1x252Cache != null) return bodySprite1x252Cache;
        bodySprite1x252Cache = cropBitmap(loadBodySheet(), 1, 252, 230, 47);
        return bodySprite1x252Cache;
    }
    public Bitmap getAttackSprite161x233() {
        if (attackSprite161x233Cache != null) return attackSprite161x233Cache;
        attackSprite161x233Cache = cropBitmap(loadAttackSheet(), 161, 233, 153, 111);
        return attackSprite161x233Cache;
    }
    public Bitmap getAttackSprite189x1() {
        if (attackSprite189x1Cache != null) return attackSprite189x1Cache;
        attackSprite189x1Cache = cropBitmap(loadAttackSheet(), 189, 1, 101, 214);
        return attackSprite189x1Cache;
    }
    /**
     * Same pattern as the other mirrored getter: the crop is done and cached first, then flipped
     * once.
     */
    public Bitmap getMirroredAttackSprite161x233() {
        if (mirroredAttackSprite161x233Cache != null) return mirroredAttackSprite161x233Cache;
        mirroredAttackSprite161x233Cache = flipHorizontal(getAttackSprite161x233());
        return mirroredAttackSprite161x233Cache;
    }
    public Bitmap getMirroredAttackSprite189x1() {
        if (mirroredAttackSprite189x1Cache != null) return mirroredAttackSprite189x1Cache;
        mirroredAttackSprite189x1Cache = flipHorizontal(getAttackSprite189x1());
        return mirroredAttackSprite189x1Cache;
    }
    public Bitmap getAttackSprite1x1() {
        if (attackSprite1x1Cache != null) return attackSprite1x1Cache;
        attackSprite1x1Cache = cropBitmap(loadAttackSheet(), 1, 1, 187, 219);
        return attackSprite1x1Cache;
    }



    /**
     * Body frames on row 221 do not share one size (20 by 20, 21 by 30, 21 by 29, 26 by 28), so
     * each getter carries its own numbers.
     */
    public Bitmap getBodySprite202x221() {
        if (bodySprite202x221Cache != null) return bodySprite202x221Cache;
        bodySprite202x221Cache = cropBitmap(loadBodySheet(), 202, 221, 20, 20);
        return bodySprite202x221Cache;
    }
    /**
     * Row 221 frames sit one column apart: 104+21+1=126, 126+21+1=148, 148+26+1=175.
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
     * These two 14 by 16 frames on row 216 start 16 apart, at 238 and 254.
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

    public Bitmap getBodySprite104x165() {
        if (bodySprite104x165Cache != null) return bodySprite104x165Cache;
        bodySprite104x165Cache = cropBitmap(loadBodySheet(), 104, 165, 115, 55);
        return bodySprite104x165Cache;
    }
    /**
     * Two 159 by 81 body frames are stacked at x 104: 1+81+1=83 gives the second one's y.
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

}
