/*
 * Supplies HUD bitmaps, each cut from one shared sheet that is loaded from the dummy/ folder on
 * first use and then kept. Every public getter checks its own cache field. On a miss it calls
 * getDummySheet, crops a fixed region with cropBitmap, stores the result and returns it. The
 * getters do not depend on one another, so they may be called in any order, and the sheet is their
 * only shared state. A later call returns the same Bitmap object, so a change made to it by one
 * caller is seen by all others.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

public class HudSprites extends SpriteLoader {
    /**
     * The fields declared in these grouped lines belong to the getters that pass 20 and 19 as
     * their last two crop arguments. Each field is null until its getter runs once.
     */
    private Bitmap meterBackground, meterCursor, meterCursorAlt;
    private Bitmap bitmap, actorBitmap, standingDummy, fallingDummy, firedBitmap, knifeBitmap;
    private Bitmap dummyBitmap, dummyHitFace, dummyAltFace, dummyLastFace, dummyFace, projectileFrame1;
    private Bitmap projectileFrame2, projectileFrame3, robotBitmap, shooterBitmap, dummyBody, dummyArm;
    private Bitmap dummyHead, frameA, frameB, frameC, frameD, knife;
    /**
     * Source sheet for every crop in this class; only getDummySheet assigns it.
     */
    private Bitmap dummySheet;
    /**
     * Each field from here down caches the getter of the same name.
     */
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

    /**
     * Passes context and alignment to SpriteLoader. This constructor loads no sheet itself; the
     * sheet comes in on the first getter call.
     */
    public HudSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    private Bitmap getDummySheet() {
        // A null from loadSprite leaves the field null, so the load is tried again on the next
        // call rather than remembered.
        if (dummySheet != null) {
            return dummySheet;
        }
        dummySheet = loadSprite("dummy/", "dummy");
        return dummySheet;
    }

    /**
     * iconBlueSmall, iconGreenSmall and iconRight share 145, 19 and 19 and differ only in the
     * first argument: 22, 43 and 1.
     */
    public Bitmap getIconBlueSmall() {
        if (iconBlueSmall != null) {
            return iconBlueSmall;
        }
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
    
    /**
     * largeIcon passes 33 for both of its last two arguments, a larger pair than any other crop in
     * this class.
     */
    public Bitmap getLargeIcon() {
        if (largeIcon != null) {
            return largeIcon;
        }
        largeIcon = cropBitmap(getDummySheet(), 86, 20, 33, 33);
        return largeIcon;
    }
    
    /**
     * iconCircle, iconDiamond, iconSquare and iconCross all pass 22 first and 20, 20 last. Their
     * second argument runs 61, 82, 103, 124, a step of 21.
     */
    public Bitmap getIconCircle() {
        if (iconCircle != null) {
            return iconCircle;
        }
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
    
    /**
     * iconLeft passes 19 then 20, the reverse of the 20, 19 pair used by the grid getters further
     * down.
     */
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
    
    /**
     * The four button getters keep 1, 31 and 17 fixed and step the first argument by 32: 1, 33,
     * 65, 97.
     */
    public Bitmap getButtonOne() {
        if (buttonOne != null) {
            return buttonOne;
        }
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
    
    /**
     * getBar is the only crop here with 30 and 10 as its last two arguments.
     */
    public Bitmap getBar() {
        if (bar != null) {
            return bar;
        }
        bar = cropBitmap(getDummySheet(), 86, 65, 30, 10);
        return bar;
    }
    
    /**
     * badgeSmall and badgeLarge share 26 and 13. badgeSmall starts at 47 with 21 as its third
     * argument, while badgeLarge starts at 21 with 25.
     */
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

    /**
     * From here to getKnife, the 20, 19 crops walk a grid. The first argument cycles 1, 22, 43,
     * 64, 85, 106 (a step of 21), and the second advances by 20 for each group of six: 165, 185,
     * 205, 225. For example, getDummyHitFace is the second entry of the 185 group, so it passes 22
     * and 185.
     */
    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = cropBitmap(getDummySheet(), 1, 165, 20, 19);
        return bitmap;
    }

    public Bitmap getActorBitmap() {
        if (actorBitmap != null) {
            return actorBitmap;
        }
        actorBitmap = cropBitmap(getDummySheet(), 22, 165, 20, 19);
        return actorBitmap;
    }

    public Bitmap getStandingDummy() {
        if (standingDummy != null) {
            return standingDummy;
        }
        standingDummy = cropBitmap(getDummySheet(), 43, 165, 20, 19);
        return standingDummy;
    }

    public Bitmap getFallingDummy() {
        if (fallingDummy != null) {
            return fallingDummy;
        }
        fallingDummy = cropBitmap(getDummySheet(), 64, 165, 20, 19);
        return fallingDummy;
    }

    public Bitmap getFiredBitmap() {
        if (firedBitmap != null) {
            return firedBitmap;
        }
        firedBitmap = cropBitmap(getDummySheet(), 85, 165, 20, 19);
        return firedBitmap;
    }

    public Bitmap getKnifeBitmap() {
        if (knifeBitmap != null) {
            return knifeBitmap;
        }
        knifeBitmap = cropBitmap(getDummySheet(), 106, 165, 20, 19);
        return knifeBitmap;
    }

    public Bitmap getDummyBitmap() {
        if (dummyBitmap != null) {
            return dummyBitmap;
        }
        dummyBitmap = cropBitmap(getDummySheet(), 1, 185, 20, 19);
        return dummyBitmap;
    }

    public Bitmap getDummyHitFace() {
        if (dummyHitFace != null) {
            return dummyHitFace;
        }
        dummyHitFace = cropBitmap(getDummySheet(), 22, 185, 20, 19);
        return dummyHitFace;
    }

    public Bitmap getDummyAltFace() {
        if (dummyAltFace != null) {
            return dummyAltFace;
        }
        dummyAltFace = cropBitmap(getDummySheet(), 43, 185, 20, 19);
        return dummyAltFace;
    }

    public Bitmap getDummyLastFace() {
        if (dummyLastFace != null) {
            return dummyLastFace;
        }
        dummyLastFace = cropBitmap(getDummySheet(), 64, 185, 20, 19);
        return dummyLastFace;
    }

    public Bitmap getDummyFace() {
        if (dummyFace != null) {
            return dummyFace;
        }
        dummyFace = cropBitmap(getDummySheet(), 85, 185, 20, 19);
        return dummyFace;
    }

    /**
     * The projectileFrame getters are not adjacent in the grid. Frame 1 closes the 185 group at
     * 106, while frames 2 and 3 open the 205 group at 1 and 22.
     */
    public Bitmap getProjectileFrame1() {
        if (projectileFrame1 != null) {
            return projectileFrame1;
        }
        projectileFrame1 = cropBitmap(getDummySheet(), 106, 185, 20, 19);
        return projectileFrame1;
    }

    public Bitmap getProjectileFrame2() {
        if (projectileFrame2 != null) {
            return projectileFrame2;
        }
        projectileFrame2 = cropBitmap(getDummySheet(), 1, 205, 20, 19);
        return projectileFrame2;
    }

    public Bitmap getProjectileFrame3() {
        if (projectileFrame3 != null) {
            return projectileFrame3;
        }
        projectileFrame3 = cropBitmap(getDummySheet(), 22, 205, 20, 19);
        return projectileFrame3;
    }

    public Bitmap getRobotBitmap() {
        if (robotBitmap != null) {
            return robotBitmap;
        }
        robotBitmap = cropBitmap(getDummySheet(), 43, 205, 20, 19);
        return robotBitmap;
    }

    public Bitmap getShooterBitmap() {
        if (shooterBitmap != null) {
            return shooterBitmap;
        }
        shooterBitmap = cropBitmap(getDummySheet(), 64, 205, 20, 19);
        return shooterBitmap;
    }

    public Bitmap getDummyBody() {
        if (dummyBody != null) {
            return dummyBody;
        }
        dummyBody = cropBitmap(getDummySheet(), 85, 205, 20, 19);
        return dummyBody;
    }

    public Bitmap getDummyArm() {
        if (dummyArm != null) {
            return dummyArm;
        }
        dummyArm = cropBitmap(getDummySheet(), 106, 205, 20, 19);
        return dummyArm;
    }

    public Bitmap getDummyHead() {
        if (dummyHead != null) {
            return dummyHead;
        }
        dummyHead = cropBitmap(getDummySheet(), 1, 225, 20, 19);
        return dummyHead;
    }

    public Bitmap getFrameA() {
        if (frameA != null) {
            return frameA;
        }
        frameA = cropBitmap(getDummySheet(), 22, 225, 20, 19);
        return frameA;
    }

    public Bitmap getFrameB() {
        if (frameB != null) {
            return frameB;
        }
        frameB = cropBitmap(getDummySheet(), 43, 225, 20, 19);
        return frameB;
    }

    public Bitmap getFrameC() {
        if (frameC != null) {
            return frameC;
        }
        frameC = cropBitmap(getDummySheet(), 64, 225, 20, 19);
        return frameC;
    }

    public Bitmap getFrameD() {
        if (frameD != null) {
            return frameD;
        }
        frameD = cropBitmap(getDummySheet(), 85, 225, 20, 19);
        return frameD;
    }

    /**
     * getKnife and getKnifeBitmap are separate crops with separate caches. Both use 106 as the
     * first argument, on the 225 and 165 groups respectively.
     */
    public Bitmap getKnife() {
        if (knife != null) {
            return knife;
        }
        knife = cropBitmap(getDummySheet(), 106, 225, 20, 19);
        return knife;
    }

    /**
     * The three meter getters use 246 as the second argument, with first arguments 1, 22 and 43,
     * the same column steps as the grid above.
     */
    public Bitmap getMeterBackground() {
        if (meterBackground != null) {
            return meterBackground;
        }
        meterBackground = cropBitmap(getDummySheet(), 1, 246, 20, 19);
        return meterBackground;
    }

    public Bitmap getMeterCursor() {
        if (meterCursor != null) {
            return meterCursor;
        }
        meterCursor = cropBitmap(getDummySheet(), 22, 246, 20, 19);
        return meterCursor;
    }

    public Bitmap getMeterCursorAlt() {
        if (meterCursorAlt != null) {
            return meterCursorAlt;
        }
        meterCursorAlt = cropBitmap(getDummySheet(), 43, 246, 20, 19);
        return meterCursorAlt;
    }
}
