/*
 * Provides bitmaps for one character, each cropped on first request from a single lazily loaded
 * sheet and cached in its own field. The get-prefixed getters share a 52 by 36 cell size across
 * two rows. The earlier getters use individually sized regions.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

public class TorielSprites extends SpriteLoader {
    /**
     * Caches for getFirst and getSecond, null until each is first called.
     */
    private Bitmap firstCrop, second;
    private Bitmap handUp, handDown, leftHand, rightHand;

    public TorielSprites(Context context, final SoulRenderer.Alignment offset) {
        super(context, offset);
    }

    private Bitmap torielSheet;

    /**
     * Loads from the toriel/ folder once. Every crop goes through this method, so the sheet is
     * read on the first crop of any kind.
     */
    private Bitmap torielSheet() {
        if (torielSheet != null) return torielSheet;
        return torielSheet = loadSprite("toriel/" ,"toriel");
    }

    /**
     * torielSmallA and torielSmallB are both 13 by 14 in column 107. B's row of 119 is A's 104
     * plus 14 plus one.
     */
    public Bitmap torielSmallA() {
        if (torielSmallA != null) return torielSmallA;
        return torielSmallA = cropBitmap(torielSheet() , 107, 104, 13, 14);
    }
    private Bitmap torielSmallA;

    public Bitmap torielSmallB() {
        if (torielSmallB != null) return torielSmallB;
        return torielSmallB = cropBitmap(torielSheet() , 107, 119, 13, 14);
    }
    private Bitmap torielSmallB;

    public Bitmap torielBody() {
        if (torielBody != null) return torielBody;
        return torielBody = cropBitmap(torielSheet() , 52, 104, 54, 37);
    }
    private Bitmap torielBody;

    public Bitmap torielLegs() {
        if (torielLegs != null) return torielLegs;
        return torielLegs = cropBitmap(torielSheet() , 1, 104, 50, 36);
    }
    private Bitmap torielLegs;

    public Bitmap torielTall() {
        if (torielTall != null) return torielTall;
        return torielTall = cropBitmap(torielSheet() , 1, 1, 71, 101);
    }
    private Bitmap torielTall;

    public Bitmap torielTallAlt() {
        if (torielTallAlt != null) return torielTallAlt;
        return torielTallAlt = cropBitmap(torielSheet() , 74, 1, 57, 102);
    }
    private Bitmap torielTallAlt;

    /**
     * The four hand crops are 52 by 36 on row 142, at columns 1, 54, 107 and 160. Each is 53 (the
     * width plus one) to the right of the last.
     */
    public Bitmap getHandUp() {
        if (handUp != null) return handUp;
        return handUp = cropBitmap(torielSheet(), 1, 142, 52, 36);
    }

    public Bitmap getHandDown() {
        if (handDown != null) return handDown;
        return handDown = cropBitmap(torielSheet(), 54, 142, 52, 36);
    }

    public Bitmap getLeftHand() {
        if (leftHand != null) return leftHand;
        return leftHand = cropBitmap(torielSheet(), 107, 142, 52, 36);
    }

    public Bitmap getRightHand() {
        if (rightHand != null) return rightHand;
        return rightHand = cropBitmap(torielSheet(), 160, 142, 52, 36);
    }

    /**
     * getFirst and getSecond reuse the hand cell size on row 180, 38 below the hand row, at
     * columns 1 and 54.
     */
    public Bitmap getFirst() {
        if (firstCrop != null) return firstCrop;
        return firstCrop = cropBitmap(torielSheet(), 1, 180, 52, 36);
    }

    public Bitmap getSecond() {
        if (second != null) return second;
        return second = cropBitmap(torielSheet(), 54, 180, 52, 36);
    }
}
