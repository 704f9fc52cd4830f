package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

/**
 * Hands out HUD images cut from one shared sheet. Each getter crops on its first call and keeps
 * the result, so later calls return the same Bitmap. A null field only means that image has not
 * been built yet.
 */
public class HudSprites extends SpriteLoader {
    private Bitmap dummySheet;
    private Bitmap iconBlueSmall;
    private Bitmap iconGreenSmall;
    private Bitmap largeIcon;
    private Bitmap iconCircle;
    private Bitmap iconSquare;
    private Bitmap iconLeft;
    private Bitmap iconDiamond;
    private Bitmap buttonOne;
    private Bitmap buttonTwo;
    private Bitmap buttonThree;
    private Bitmap buttonFour;
    private Bitmap bar;
    private Bitmap badgeSmall;
    private Bitmap badgeLarge;
    private Bitmap iconCross;
    private Bitmap iconRight;

    public HudSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    /**
     * The sheet is loaded on the first crop that needs it and reused by every crop after that, so
     * it is not decoded in the constructor.
     */
    private Bitmap getDummySheet() {
        if (dummySheet != null) {
            return dummySheet;
        }
        dummySheet = loadSprite("dummy/", "dummy");
        return dummySheet;
    }

    public Bitmap getIconBlueSmall() {
        if (iconBlueSmall != null) {
            return iconBlueSmall;
        }
        // Row y 145 steps 21 in x (a 19-wide cell plus a 2-pixel gap): iconRight at 1, blue at 22,
        // green at 43.
        iconBlueSmall = cropBitmap(getDummySheet(), 22, 145, 19, 19);
        return iconBlueSmall;
    }
    
    public Bitmap getIconGreenSmall() {
        if (iconGreenSmall != null) {
            return iconGreenSmall;
        }
        iconGreenSmall = cropBitmap(getDummySheet(), 43, 145, 19, 19);
        return iconGreenSmall;
    }
    
    public Bitmap getLargeIcon() {
        if (largeIcon != null) {
            return largeIcon;
        }
        largeIcon = cropBitmap(getDummySheet(), 86, 20, 33, 33);
        return largeIcon;
    }
    
    public Bitmap getIconCircle() {
        if (iconCircle != null) {
            return iconCircle;
        }
        // Column x 22 holds circle, diamond, square and cross at y 61, 82, 103, 124 (a 20-pixel
        // cell plus a 1-pixel gap). Resizing one cell shifts the ones below it.
        iconCircle = cropBitmap(getDummySheet(), 22, 61, 20, 20);
        return iconCircle;
    }
    
    public Bitmap getIconSquare() {
        if (iconSquare != null) {
            return iconSquare;
        }
        iconSquare = cropBitmap(getDummySheet(), 22, 103, 20, 20);
        return iconSquare;
    }
    
    public Bitmap getIconLeft() {
        if (iconLeft != null) {
            return iconLeft;
        }
        iconLeft = cropBitmap(getDummySheet(), 1, 19, 19, 20);
        return iconLeft;
    }
    
    public Bitmap getIconDiamond() {
        if (iconDiamond != null) {
            return iconDiamond;
        }
        iconDiamond = cropBitmap(getDummySheet(), 22, 82, 20, 20);
        return iconDiamond;
    }
    
    public Bitmap getButtonOne() {
        if (buttonOne != null) {
            return buttonOne;
        }
        // The four buttons sit at x 1, 33, 65, 97: each is 31 wide with a 1-pixel gap, giving a
        // 32-pixel step.
        buttonOne = cropBitmap(getDummySheet(), 1, 1, 31, 17);
        return buttonOne;
    }
    
    public Bitmap getButtonTwo() {
        if (buttonTwo != null) {
            return buttonTwo;
        }
        buttonTwo = cropBitmap(getDummySheet(), 33, 1, 31, 17);
        return buttonTwo;
    }
    
    public Bitmap getButtonThree() {
        if (buttonThree != null) {
            return buttonThree;
        }
        buttonThree = cropBitmap(getDummySheet(), 65, 1, 31, 17);
        return buttonThree;
    }
    
    public Bitmap getButtonFour() {
        if (buttonFour != null) {
            return buttonFour;
        }
        buttonFour = cropBitmap(getDummySheet(), 97, 1, 31, 17);
        return buttonFour;
    }
    
    public Bitmap getBar() {
        if (bar != null) {
            return bar;
        }
        bar = cropBitmap(getDummySheet(), 86, 65, 30, 10);
        return bar;
    }
    
    public Bitmap getBadgeSmall() {
        if (badgeSmall != null) {
            return badgeSmall;
        }
        badgeSmall = cropBitmap(getDummySheet(), 47, 26, 21, 13);
        return badgeSmall;
    }
    
    public Bitmap getBadgeLarge() {
        if (badgeLarge != null) {
            return badgeLarge;
        }
        // badgeLarge spans x 21 to 45, so badgeSmall starts at 47 after a one-pixel gap.
        badgeLarge = cropBitmap(getDummySheet(), 21, 26, 25, 13);
        return badgeLarge;
    }
    
    public Bitmap getIconCross() {
        if (iconCross != null) {
            return iconCross;
        }
        iconCross = cropBitmap(getDummySheet(), 22, 124, 20, 20);
        return iconCross;
    }
    
    public Bitmap getIconRight() {
        if (iconRight != null) {
            return iconRight;
        }
        iconRight = cropBitmap(getDummySheet(), 1, 145, 19, 19);
        return iconRight;
    }
}
