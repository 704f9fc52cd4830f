/*
 * Serves sprite bitmaps for one character, each cut lazily from one of three sheets that are
 * themselves loaded only when first needed. Every accessor has the same shape: it returns the
 * cached field if it is set, and otherwise asks the matching sheet method for the sheet, crops or
 * mirrors it through inherited helpers, stores the result and returns it. Mirrored variants call
 * their unmirrored getter, so they share that getter's cache and fill it as a side effect. No call
 * order is required, because each accessor pulls in whatever sheet or crop it depends on.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

import java.util.ArrayList;

public class SoSorrySprites extends SpriteLoader {
    /**
     * These five caches belong to the get-prefixed getters at the end of the class and stay null
     * until each getter first runs. All five are cut from the body sheet at the same 31 by 28
     * size.
     */
    private Bitmap armsPen, armsIknow, armsRaised, handsRaised, crumbleBitmap;

    /**
     * Only forwards the context and alignment to SpriteLoader and reads no sheet, so construction
     * stays cheap and the first accessor call pays for the load.
     */
    public SoSorrySprites(Context context, final SoulRenderer.Alignment offset) {
        super(context, offset);
    }

    /**
     * Sheet caches, read only through the three methods below, so a crop never sees an unloaded
     * field. Once set, each sheet is reused by every later crop from it.
     */
    private Bitmap bodySheet, doodleSheet, attackSheet;

    /**
     * Loads the body sheet from the soSorry/ folder on first use. If loadSprite returned null, the
     * field would stay null and the next call would try the load again.
     */
    private Bitmap bodySheet() {
        if (bodySheet != null) return bodySheet;
        return bodySheet = loadSprite("soSorry/", "body");
    }

    private Bitmap doodleSheet() {
        if (doodleSheet != null) return doodleSheet;
        return doodleSheet = loadSprite("soSorry/", "doodle");
    }

    private Bitmap attackSheet() {
        if (attackSheet != null) return attackSheet;
        return attackSheet = loadSprite("soSorry/", "attacks");
    }

    /**
     * With the numbers read as left, top, width, height, this crop starts at 53: the left frame's
     * 0, plus its width of 52, plus one. The two 52 by 44 frames therefore sit side by side on the
     * top row with a one-unit gap.
     */
    public Bitmap bodyFrameRight() {
        if (bodyFrameRight != null) return bodyFrameRight;
        return bodyFrameRight = cropBitmap(bodySheet() , 53, 0, 52, 44);
    }
    private Bitmap bodyFrameRight;

    public Bitmap bodyFrameLeft() {
        if (bodyFrameLeft != null) return bodyFrameLeft;
        return bodyFrameLeft = cropBitmap(bodySheet() , 0, 0, 52, 44);
    }
    private Bitmap bodyFrameLeft;

    /**
     * doodleSmallA and doodleSmallB share column 46 and the size 16 by 22. B's top of 68 is A's
     * top of 45 plus 22 plus one, which stacks B directly under A.
     */
    public Bitmap doodleSmallA() {
        if (doodleSmallA != null) return doodleSmallA;
        return doodleSmallA = cropBitmap(doodleSheet() , 46, 45, 16, 22);
    }
    private Bitmap doodleSmallA;

    public Bitmap doodleSmallB() {
        if (doodleSmallB != null) return doodleSmallB;
        return doodleSmallB = cropBitmap(doodleSheet() , 46, 68, 16, 22);
    }
    private Bitmap doodleSmallB;

    /**
     * Mirrors doodleSmallA through flipHorizontal. Calling this first also crops and caches
     * doodleSmallA, and later calls return the stored mirrored copy without flipping again.
     */
    public Bitmap doodleSmallAFlipped() {
        if (doodleSmallAFlipped != null) return doodleSmallAFlipped;
        return doodleSmallAFlipped = flipHorizontal(doodleSmallA());
    }
    private Bitmap doodleSmallAFlipped;

    public Bitmap doodleSmallBFlipped() {
        if (doodleSmallBFlipped != null) return doodleSmallBFlipped;
        return doodleSmallBFlipped = flipHorizontal(doodleSmallB());
    }
    private Bitmap doodleSmallBFlipped;

    /**
     * The three 45 by 44 large doodles form a grid: A at (0, 0), B below it at (0, 45) and C to
     * its right at (46, 0). Each offset is the size plus one.
     */
    public Bitmap doodleLargeA() {
        if (doodleLargeA != null) return doodleLargeA;
        return doodleLargeA = cropBitmap(doodleSheet(), 0, 0, 45, 44);
    }
    private Bitmap doodleLargeA;

    public Bitmap doodleLargeB() {
        if (doodleLargeB != null) return doodleLargeB;
        return doodleLargeB = cropBitmap(doodleSheet(), 0, 45, 45, 44);
    }
    private Bitmap doodleLargeB;

    public Bitmap doodleLargeC() {
        if (doodleLargeC != null) return doodleLargeC;
        return doodleLargeC = cropBitmap(doodleSheet(), 46, 0, 45, 44);
    }
    private Bitmap doodleLargeC;

    /**
     * Sits right of the small doodles' column: 46 + 16 + 1 = 63, on doodleSmallA's row of 45.
     */
    public Bitmap doodleBar() {
        if (doodleBar != null) return doodleBar;
        return doodleBar = cropBitmap(doodleSheet(), 63, 45, 20, 7);
    }
    private Bitmap doodleBar;

    public Bitmap attackIcon() {
        if (attackIcon != null) return attackIcon;
        return attackIcon = cropBitmap(attackSheet(), 69, 0, 12, 12);
    }
    private Bitmap attackIcon;

    /**
     * bodyStrip (26 by 12) and tailStrip (35 by 18) share row 81. bodyStrip starts at 36, one past
     * tailStrip's right edge at 0 + 35.
     */
    public Bitmap bodyStrip() {
        if (bodyStrip != null) return bodyStrip;
        return bodyStrip = cropBitmap(bodySheet(), 36, 81, 26, 12);
    }
    private Bitmap bodyStrip;

    /**
     * Mirrors bodyStrip, filling bodyStrip's cache too if it was still empty.
     */
    public Bitmap bodyStripFlipped() {
        if (bodyStripFlipped != null) return bodyStripFlipped;
        return bodyStripFlipped = flipHorizontal(bodyStrip());
    }
    private Bitmap bodyStripFlipped;

    /**
     * The four 23 by 22 faces use columns 0, 24, 72 and 96, which step by 24 (the width plus one),
     * and rows 104 and 127, which are 23 apart. A and D share the upper row, and B and C share the
     * lower one.
     */
    public Bitmap faceSmallA() {
        if (faceSmallA != null) return faceSmallA;
        return faceSmallA = cropBitmap(bodySheet(), 0, 104, 23, 22);
    }
    private Bitmap faceSmallA;

    public Bitmap faceSmallB() {
        if (faceSmallB != null) return faceSmallB;
        return faceSmallB = cropBitmap(bodySheet(), 24, 127, 23, 22);
    }
    private Bitmap faceSmallB;

    public Bitmap faceSmallC() {
        if (faceSmallC != null) return faceSmallC;
        return faceSmallC = cropBitmap(bodySheet(), 96, 127, 23, 22);
    }
    private Bitmap faceSmallC;

    public Bitmap faceSmallD() {
        if (faceSmallD != null) return faceSmallD;
        return faceSmallD = cropBitmap(bodySheet(), 72, 104, 23, 22);
    }
    private Bitmap faceSmallD;

    /**
     * Returns the same list object on every call after the first, so a caller that changes the
     * list changes it for every other caller. The seven numbers are passed unchanged to the
     * inherited sliceFrames.
     */
    public ArrayList frameList() {
        if (frameList != null) return frameList;
        return frameList = sliceFrames(bodySheet(),0, 180, 3, 2, 5, 57, 27);
    }
    /**
     * Package-private, unlike the other caches, so classes in app.sprites can read or replace the
     * cached list without calling frameList().
     */
    ArrayList frameList;

    /**
     * bodyLarge and bodyLargeAlt are both 47 by 35 on row 45, at columns 48 and 0 (0 + 47 + 1 =
     * 48). The Alt crop is therefore the left one.
     */
    public Bitmap bodyLarge() {
        if (bodyLarge != null) return bodyLarge;
        return bodyLarge = cropBitmap(bodySheet(), 48, 45, 47, 35);
    }
    private Bitmap bodyLarge;

    public Bitmap bodyLargeAlt() {
        if (bodyLargeAlt != null) return bodyLargeAlt;
        return bodyLargeAlt = cropBitmap(bodySheet(), 0, 45, 47, 35);
    }
    private Bitmap bodyLargeAlt;

    /**
     * ringA and ringB share column 136 and the size 31 by 33, but sit at rows 102 and 34.
     */
    public Bitmap ringA() {
        if (ringA != null) return ringA;
        return ringA = cropBitmap(bodySheet(), 136, 102, 31, 33);
    }
    private Bitmap ringA;

    public Bitmap ringB() {
        if (ringB != null) return ringB;
        return ringB = cropBitmap(bodySheet(), 136, 34, 31, 33);
    }
    private Bitmap ringB;

    /**
     * Declared before orb but calls orb(), so its first call crops and caches the 29 by 29 orb
     * before mirroring it.
     */
    public Bitmap orbFlipped() {
        if (orbFlipped != null) return orbFlipped;
        return orbFlipped = flipHorizontal(orb());
    }
    private Bitmap orbFlipped;

    public Bitmap orb() {
        if (orb != null) return orb;
        return orb = cropBitmap(bodySheet(), 106, 0, 29, 29);
    }
    private Bitmap orb;

    public Bitmap bodyWideFlipped() {
        if (bodyWideFlipped != null) return bodyWideFlipped;
        return bodyWideFlipped = flipHorizontal(bodyWide());
    }
    private Bitmap bodyWideFlipped;

    public Bitmap bodyWide() {
        if (bodyWide != null) return bodyWide;
        return bodyWide = cropBitmap(bodySheet(), 96, 45, 38, 28);
    }
    private Bitmap bodyWide;

    public Bitmap bodyTiny() {
        if (bodyTiny != null) return bodyTiny;
        return bodyTiny = cropBitmap(bodySheet(), 75, 150, 24, 28);
    }
    private Bitmap bodyTiny;

    public Bitmap bodyTinyFlipped() {
        if (bodyTinyFlipped != null) return bodyTinyFlipped;
        return bodyTinyFlipped = flipHorizontal(bodyTiny());
    }
    private Bitmap bodyTinyFlipped;

    public Bitmap tailStripFlipped() {
        if (tailStripFlipped != null) return tailStripFlipped;
        return tailStripFlipped = flipHorizontal(tailStrip());
    }
    private Bitmap tailStripFlipped;

    public Bitmap tailStrip() {
        if (tailStrip != null) return tailStrip;
        return tailStrip = cropBitmap(bodySheet(), 0, 81, 35, 18);
    }
    private Bitmap tailStrip;

    /**
     * attackA and attackB are both 30 by 22 on row 51, at columns 31 and 0 (0 + 30 + 1 = 31), so B
     * is the left one.
     */
    public Bitmap attackA() {
        if (attackA != null) return attackA;
        return attackA = cropBitmap(attackSheet(), 31, 51, 30, 22);
    }
    private Bitmap attackA;

    public Bitmap attackAFlipped() {
        if (attackAFlipped != null) return attackAFlipped;
        return attackAFlipped = flipHorizontal(attackA());
    }
    private Bitmap attackAFlipped;

    public Bitmap attackB() {
        if (attackB != null) return attackB;
        return attackB = cropBitmap(attackSheet(), 0, 51, 30, 22);
    }
    private Bitmap attackB;

    public Bitmap attackBFlipped() {
        if (attackBFlipped != null) return attackBFlipped;
        return attackBFlipped = flipHorizontal(attackB());
    }
    private Bitmap attackBFlipped;

    public Bitmap attackC() {
        if (attackC != null) return attackC;
        return attackC = cropBitmap(attackSheet(), 48, 0, 20, 19);
    }
    private Bitmap attackC;

    /**
     * attackWide and attackWideAlt pass identical arguments (48, 20, 38, 28) but store their
     * results in different fields. Calling both runs the crop twice.
     */
    public Bitmap attackWide() {
        if (attackWide != null) return attackWide;
        return attackWide = cropBitmap(attackSheet(), 48, 20, 38, 28);
    }
    private Bitmap attackWide;

    public Bitmap attackE() {
        if (attackE != null) return attackE;
        return attackE = cropBitmap(attackSheet(), 0, 0, 23, 50);
    }
    private Bitmap attackE;

    public Bitmap attackWideAltFlipped() {
        if (attackWideAltFlipped != null) return attackWideAltFlipped;
        return attackWideAltFlipped = flipHorizontal(attackWideAlt());
    }
    private Bitmap attackWideAltFlipped;

    /**
     * attackWideAltFlipped mirrors the result of this method, not attackWide's.
     */
    public Bitmap attackWideAlt() {
        if (attackWideAlt != null) return attackWideAlt;
        return attackWideAlt = cropBitmap(attackSheet(), 48, 20, 38, 28);
    }
    private Bitmap attackWideAlt;

    /**
     * The arm poses are 31 by 28. Those on row 352 sit at columns 1, 65, 97 and 129, mostly 32
     * apart. This pen pose sits on row 323, 29 above them (28 + 1).
     */
    public Bitmap getArmsPen() {
        if (armsPen != null) return armsPen;
        return armsPen = cropBitmap(bodySheet(), 97, 323, 31, 28);
    }

    public Bitmap getArmsIknow() {
        if (armsIknow != null) return armsIknow;
        return armsIknow = cropBitmap(bodySheet(), 1, 352, 31, 28);
    }

    public Bitmap getArmsRaised() {
        if (armsRaised != null) return armsRaised;
        return armsRaised = cropBitmap(bodySheet(), 65, 352, 31, 28);
    }

    public Bitmap getHandsRaised() {
        if (handsRaised != null) return handsRaised;
        return handsRaised = cropBitmap(bodySheet(), 97, 352, 31, 28);
    }

    /**
     * Last cell of the row-352 run, 32 to the right of handsRaised at 97.
     */
    public Bitmap getCrumbleBitmap() {
        if (crumbleBitmap != null) return crumbleBitmap;
        return crumbleBitmap = cropBitmap(bodySheet(), 129, 352, 31, 28);
    }
}
