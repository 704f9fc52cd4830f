/*
 * Lazily crops one character's sprites from a body sheet and an attack sheet, following the same
 * check-field, crop, store pattern. Every public getter here crops directly, and none flips, so
 * each returns one cached region of one sheet.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import app.geom.SoulRenderer;

/**
 * The only setup is passing Context and alignment to SpriteLoader. Each sheet is read on the first
 * call that needs it.
 */
public class NapstablookSprites extends SpriteLoader {
    private Bitmap coin;
    private Bitmap firstImage, secondImage, singleImage;

    /**
     * These hold whole decoded sheets, shared by every crop from that sheet.
     */
    private Bitmap bodySheet, attackSheet;
    private Bitmap bodyFrame, bodyFrame2, wideFrame;
    private Bitmap bullet, pellet;
    private Bitmap tinyA, tinyB;
    private Bitmap frameA, frameB, frameC, frameD, frameE, frameF;

    public NapstablookSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    private Bitmap loadAttackSheet() {
        if (attackSheet != null) return attackSheet;
        // The path "nap/attacks/" is paired with the name "nap". Most getters in this class crop
        // from this sheet.
        attackSheet = loadSprite("nap/attacks/", "nap");
        return attackSheet;
    }

    private Bitmap loadBodySheet() {
        if (bodySheet != null) return bodySheet;
        // Unlike the attack sheet, the file name here differs from the folder name.
        bodySheet = loadSprite("nap/body/", "napstablook");
        return bodySheet;
    }

    public Bitmap getBullet() {
        if (bullet != null) return bullet;
        bullet = cropBitmap(loadAttackSheet(), 100, 69, 5, 5);
        return bullet;
    }

    public Bitmap getPellet() {
        if (pellet != null) return pellet;
        pellet = cropBitmap(loadAttackSheet(), 100, 93, 12, 13);
        return pellet;
    }

    public Bitmap getFrameA() {
        if (frameA != null) return frameA;
        // A to F form a grid of 42 by 31 cells, with columns at 1, 44 and 87 (step 43) and rows at
        // 1 and 33 (step 32).
        frameA = cropBitmap(loadAttackSheet(), 1, 1, 42, 31);
        return frameA;
    }

    public Bitmap getFrameB() {
        if (frameB != null) return frameB;
        frameB = cropBitmap(loadAttackSheet(), 44, 1, 42, 31);
        return frameB;
    }

    public Bitmap getFrameC() {
        if (frameC != null) return frameC;
        frameC = cropBitmap(loadAttackSheet(), 87, 1, 42, 31);
        return frameC;
    }

    public Bitmap getFrameD() {
        if (frameD != null) return frameD;
        frameD = cropBitmap(loadAttackSheet(), 1, 33, 42, 31);
        return frameD;
    }

    public Bitmap getFrameE() {
        if (frameE != null) return frameE;
        frameE = cropBitmap(loadAttackSheet(), 44, 33, 42, 31);
        return frameE;
    }

    public Bitmap getFrameF() {
        if (frameF != null) return frameF;
        frameF = cropBitmap(loadAttackSheet(), 87, 33, 42, 31);
        return frameF;
    }

    public Bitmap getBodyFrame() {
        if (bodyFrame != null) return bodyFrame;
        // The only crops from the body sheet, both 52 by 83, side by side at 1 and 56 on row 78.
        bodyFrame = cropBitmap(loadBodySheet(), 1, 78, 52, 83);
        return bodyFrame;
    }

    public Bitmap getBodyFrame2() {
        if (bodyFrame2 != null) return bodyFrame2;
        bodyFrame2 = cropBitmap(loadBodySheet(), 56, 78, 52, 83);
        return bodyFrame2;
    }

    public Bitmap getWideFrame() {
        if (wideFrame != null) return wideFrame;
        // This crop sits below the frame grid at 65 = 33 + 31 + 1 and spans 98 wide, so the small
        // crops start at column 100.
        wideFrame = cropBitmap(loadAttackSheet(), 1, 65, 98, 41);
        return wideFrame;
    }

    public Bitmap getTinyA() {
        if (tinyA != null) return tinyA;
        // tinyA at 80 is 4 by 12 and tinyB at 75 is 12 by 4, the same extents swapped. The bullet
        // is at 69, and the pellet at 93 = 80 + 12 + 1.
        tinyA = cropBitmap(loadAttackSheet(), 100, 80, 4, 12);
        return tinyA;
    }

    public Bitmap getTinyB() {
        if (tinyB != null) return tinyB;
        tinyB = cropBitmap(loadAttackSheet(), 100, 75, 12, 4);
        return tinyB;
    }

    public Bitmap getFirstImage() {
        if (firstImage != null) return firstImage;
        // A third row of 42 by 31 cells at 107, reusing the column offsets 1, 44, 87 from the
        // frame grid.
        firstImage = cropBitmap(loadAttackSheet(), 1, 107, 42, 31);
        return firstImage;
    }

    public Bitmap getSecondImage() {
        if (secondImage != null) return secondImage;
        secondImage = cropBitmap(loadAttackSheet(), 44, 107, 42, 31);
        return secondImage;
    }

    public Bitmap getSingleImage() {
        if (singleImage != null) return singleImage;
        singleImage = cropBitmap(loadAttackSheet(), 87, 107, 42, 31);
        return singleImage;
    }

    public Bitmap getCoin() {
        if (coin != null) return coin;
        // The same size as the cells above, in column 1 at 140.
        coin = cropBitmap(loadAttackSheet(), 1, 140, 42, 31);
        return coin;
    }
}
