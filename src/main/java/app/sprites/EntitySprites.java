/*
 * Supplies sprite bitmaps cut from three sheets. Each sheet is loaded on first use and then kept.
 * Most getters crop a fixed region out of the attack sheet, getFrames and getSideFrames slice
 * lists out of two body sheets, and getScaledTileN derives its bitmap from getTileN. Every getter
 * follows the same pattern: return the cached field if it is set, otherwise build the value
 * through the SpriteLoader helpers, store it and return it. No call order is needed, because the
 * first call to any getter loads whatever sheet it depends on, and every later crop then shares
 * that sheet.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

import java.util.ArrayList;

public class EntitySprites extends SpriteLoader {
    /**
     * Source sheet behind every single-bitmap getter, used directly or, for getScaledTileN,
     * through getTileN; it stays null until the first such getter runs.
     */
    private Bitmap attackSheet;
    private Bitmap bodySheet;
    /**
     * Cached list handed out by getFrames. Callers receive this same list object, so any change
     * they make to it is seen by getFrameCount, getFrame and later getFrames calls.
     */
    private ArrayList<Bitmap> frames;
    /**
     * Cached list for getSideFrames, sliced from entityXSheet rather than bodySheet.
     */
    private ArrayList<Bitmap> sideFrames;
    private Bitmap entityXSheet;
    /**
     * Each Bitmap field from here down caches the getter with the matching name and is null until
     * that getter first produces a non-null result.
     */
    private Bitmap statusA;
    private Bitmap statusB;
    private Bitmap statusC;
    private Bitmap statusD;
    private Bitmap wideTile;
    private Bitmap smallTileC;
    private Bitmap largeTileD;
    private Bitmap largeTileE;
    private Bitmap tinyF;
    private Bitmap tileG;
    private Bitmap tileH;
    private Bitmap tinyI;
    private Bitmap tinyJ;
    private Bitmap tinyK;
    private Bitmap tileL;
    private Bitmap tileM;
    private Bitmap tileN;
    private Bitmap scaledTileN;
    private Bitmap smallP;
    private Bitmap smallQ;
    private Bitmap tallR;
    private Bitmap wideS;
    private Bitmap smallM;
    private Bitmap tallL;
    private Bitmap barQ;
    private Bitmap barR;
    private Bitmap barS;
    private Bitmap barT;
    private Bitmap barU;
    private Bitmap barV;
    private Bitmap barW;

    private Bitmap getAttackSheet() {
        // The null check doubles as the loaded flag: if loadSprite yields null, nothing is
        // remembered and the next call loads again.
        if (attackSheet != null) {
            return attackSheet;
        }
        attackSheet = loadSprite("entity/attacks/", "christmas");
        return attackSheet;
    }

    /**
     * Only getFrames reads this sheet.
     */
    private Bitmap getRandomBodySheet() {
        if (bodySheet != null) {
            return bodySheet;
        }
        bodySheet = loadSprite("entity/body/", "random_entity");
        return bodySheet;
    }

    /**
     * Only getSideFrames reads this sheet.
     */
    private Bitmap getEntityXSheet() {
        if (entityXSheet != null) {
            return entityXSheet;
        }
        entityXSheet = loadSprite("entity/body/", "entity_x");
        return entityXSheet;
    }

    /**
     * statusA through statusD differ only in the first crop argument, which steps by 11 (266, 277,
     * 288, 299), with 160, 10 and 9 fixed.
     */
    public Bitmap getStatusA() {
        if (statusA != null) {
            return statusA;
        }
        statusA = cropBitmap(getAttackSheet(), 266, 160, 10, 9);
        return statusA;
    }

    public Bitmap getStatusB() {
        if (statusB != null) {
            return statusB;
        }
        statusB = cropBitmap(getAttackSheet(), 277, 160, 10, 9);
        return statusB;
    }

    public Bitmap getStatusC() {
        if (statusC != null) {
            return statusC;
        }
        statusC = cropBitmap(getAttackSheet(), 288, 160, 10, 9);
        return statusC;
    }

    public Bitmap getStatusD() {
        if (statusD != null) {
            return statusD;
        }
        statusD = cropBitmap(getAttackSheet(), 299, 160, 10, 9);
        return statusD;
    }

    public Bitmap getWideTile() {
        if (wideTile != null) {
            return wideTile;
        }
        wideTile = cropBitmap(getAttackSheet(), 200, 182, 58, 36);
        return wideTile;
    }

    public Bitmap getSmallTileC() {
        if (smallTileC != null) {
            return smallTileC;
        }
        smallTileC = cropBitmap(getAttackSheet(), 200, 162, 11, 19);
        return smallTileC;
    }

    public Bitmap getLargeTileD() {
        if (largeTileD != null) {
            return largeTileD;
        }
        largeTileD = cropBitmap(getAttackSheet(), 77, 1, 122, 103);
        return largeTileD;
    }

    public Bitmap getLargeTileE() {
        if (largeTileE != null) {
            return largeTileE;
        }
        largeTileE = cropBitmap(getAttackSheet(), 77, 105, 122, 103);
        return largeTileE;
    }

    /**
     * tinyF, tileG, tileH, tinyI, tinyJ and tinyK all pass 21 and 21 as their last two arguments.
     * They differ only in the first two, pairing 200, 222 or 244 with 107 or 129.
     */
    public Bitmap getTinyF() {
        if (tinyF != null) {
            return tinyF;
        }
        tinyF = cropBitmap(getAttackSheet(), 200, 107, 21, 21);
        return tinyF;
    }

    public Bitmap getTileG() {
        if (tileG != null) {
            return tileG;
        }
        tileG = cropBitmap(getAttackSheet(), 222, 107, 21, 21);
        return tileG;
    }

    public Bitmap getTileH() {
        if (tileH != null) {
            return tileH;
        }
        tileH = cropBitmap(getAttackSheet(), 244, 107, 21, 21);
        return tileH;
    }

    public Bitmap getTinyI() {
        if (tinyI != null) {
            return tinyI;
        }
        tinyI = cropBitmap(getAttackSheet(), 200, 129, 21, 21);
        return tinyI;
    }

    public Bitmap getTinyJ() {
        if (tinyJ != null) {
            return tinyJ;
        }
        tinyJ = cropBitmap(getAttackSheet(), 222, 129, 21, 21);
        return tinyJ;
    }

    public Bitmap getTinyK() {
        if (tinyK != null) {
            return tinyK;
        }
        tinyK = cropBitmap(getAttackSheet(), 244, 129, 21, 21);
        return tinyK;
    }

    /**
     * Calling this forces getFrames, so on a first call it slices the body sheet. The count is the
     * size of the list that sliceFrames returned.
     */
    public int getFrameCount() {
        return getFrames().size();
    }

    public Bitmap getTileL() {
        if (tileL != null) {
            return tileL;
        }
        tileL = cropBitmap(getAttackSheet(), 1, 29, 75, 75);
        return tileL;
    }

    public Bitmap getTileM() {
        if (tileM != null) {
            return tileM;
        }
        tileM = cropBitmap(getAttackSheet(), 1, 133, 75, 75);
        return tileM;
    }

    public Bitmap getTileN() {
        if (tileN != null) {
            return tileN;
        }
        tileN = cropBitmap(getAttackSheet(), 1, 209, 108, 56);
        return tileN;
    }

    /**
     * The value is built by flipHorizontal from getTileN's bitmap, so the first call also crops
     * and caches tileN; the two results are cached in separate fields.
     */
    public Bitmap getScaledTileN() {
        if (scaledTileN != null) {
            return scaledTileN;
        }
        scaledTileN = flipHorizontal(getTileN());
        return scaledTileN;
    }

    public Bitmap getSmallP() {
        if (smallP != null) {
            return smallP;
        }
        smallP = cropBitmap(getAttackSheet(), 212, 151, 12, 13);
        return smallP;
    }

    public Bitmap getSmallQ() {
        if (smallQ != null) {
            return smallQ;
        }
        smallQ = cropBitmap(getAttackSheet(), 200, 151, 11, 10);
        return smallQ;
    }

    public Bitmap getTallR() {
        if (tallR != null) {
            return tallR;
        }
        tallR = cropBitmap(getAttackSheet(), 266, 1, 62, 108);
        return tallR;
    }

    public Bitmap getWideS() {
        if (wideS != null) {
            return wideS;
        }
        wideS = cropBitmap(getAttackSheet(), 225, 151, 29, 17);
        return wideS;
    }

    /**
     * The seven numbers after the sheet go straight to sliceFrames. getSideFrames uses the same
     * helper with a different sheet and different numbers.
     */
    public ArrayList<Bitmap> getFrames() {
        if (frames != null) {
            return frames;
        }
        frames = sliceFrames(getRandomBodySheet(), 0, 0, 6, 3, 18, 96, 210);
        return frames;
    }

    public Bitmap getSmallM() {
        if (smallM != null) {
            return smallM;
        }
        smallM = cropBitmap(getAttackSheet(), 255, 151, 7, 22);
        return smallM;
    }

    public Bitmap getTallL() {
        if (tallL != null) {
            return tallL;
        }
        tallL = cropBitmap(getAttackSheet(), 200, 1, 65, 105);
        return tallL;
    }

    // An out-of-range index falls back to the first frame.
    public Bitmap getFrame(int frame) {
        // ArrayList.get also throws IndexOutOfBoundsException for a negative index, so -1 falls
        // back to frame 0 as well. If the list is empty, the fallback get(0) throws the same
        // exception out of this method.
        try {
            return getFrames().get(frame);
        } catch (IndexOutOfBoundsException e) {
            return getFrames().get(0);
        }
    }

    public ArrayList<Bitmap> getSideFrames() {
        if (sideFrames != null) {
            return sideFrames;
        }
        sideFrames = sliceFrames(getEntityXSheet(), 0, 0, 3, 2, 6, 112, 208);
        return sideFrames;
    }

    /**
     * barQ through barU step the second argument by 10 (110, 120, 130, 140, 150), with 266, 62 and
     * 9 fixed. barV and barW below use 310 and 319 with 160, 8 and 9.
     */
    public Bitmap getBarQ() {
        if (barQ != null) {
            return barQ;
        }
        barQ = cropBitmap(getAttackSheet(), 266, 110, 62, 9);
        return barQ;
    }

    public Bitmap getBarR() {
        if (barR != null) {
            return barR;
        }
        barR = cropBitmap(getAttackSheet(), 266, 120, 62, 9);
        return barR;
    }

    public Bitmap getBarS() {
        if (barS != null) {
            return barS;
        }
        barS = cropBitmap(getAttackSheet(), 266, 130, 62, 9);
        return barS;
    }

    public Bitmap getBarT() {
        if (barT != null) {
            return barT;
        }
        barT = cropBitmap(getAttackSheet(), 266, 140, 62, 9);
        return barT;
    }

    public Bitmap getBarU() {
        if (barU != null) {
            return barU;
        }
        barU = cropBitmap(getAttackSheet(), 266, 150, 62, 9);
        return barU;
    }

    public Bitmap getBarV() {
        if (barV != null) {
            return barV;
        }
        barV = cropBitmap(getAttackSheet(), 310, 160, 8, 9);
        return barV;
    }

    public Bitmap getBarW() {
        if (barW != null) {
            return barW;
        }
        barW = cropBitmap(getAttackSheet(), 319, 160, 8, 9);
        return barW;
    }

    /**
     * This constructor only forwards context and alignment to SpriteLoader and loads no sheet
     * itself; the getters load the sheets on first use.
     */
    public EntitySprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }
}
