package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

/**
 * Sprite cache for the Gemuard battle.
 * This class loads and crops all sprite images used by the battle environment.
 *
 * Sheets:
 * - gemuard/background
 * - gemuard/body
 * - gemuard/attacks
 */
public class GemuardSprites extends SpriteLoader {
    /**
     * Sheets and parts stay null until first requested. Each getter then stores its result, so
     * later calls hand every caller the same Bitmap object.
     */
    private Bitmap backgroundSheet;
    private Bitmap bodySheet;
    private Bitmap attacksSheet;

    private Bitmap fullBackground;

    private Bitmap torsoUpper;
    private Bitmap torsoLower;
    private Bitmap head;
    private Bitmap dot;
    private Bitmap spark;
    private Bitmap leftArm;
    private Bitmap leftLeg;

    private Bitmap attackFrameA;
    private Bitmap attackFrameB;

    /**
     * Builds the sprite loader for the Gemuard battle.
     */
    public GemuardSprites(Context c,SoulRenderer.Alignment a) {
        super(c,a);
    }

    // =========================
    // LOAD SHEETS
    // =========================

    /**
     * Loads and caches the Gemuard background sprite sheet.
     */

    private Bitmap backgroundSheet() {
        // A null result is not remembered, so the next call runs loadSprite again. The same holds
        // for every getter below.
        if (backgroundSheet != null) return backgroundSheet;
        backgroundSheet = loadSprite("gemuard/", "background");
        return backgroundSheet;
    }

    /**
     * Loads and caches the Gemuard body sprite sheet.
     */

    private Bitmap bodySheet() {
        if (bodySheet != null) return bodySheet;
        bodySheet = loadSprite("gemuard/", "body");
        return bodySheet;
    }

    /**
     * Loads and caches the Gemuard attack sprite sheet.
     */

    private Bitmap attacksSheet() {
        if (attacksSheet != null) return attacksSheet;
        attacksSheet = loadSprite("gemuard/", "attacks");
        return attacksSheet;
    }

    // =========================
    // SHARED PARTS
    // =========================

    /** Returns the idle shield sprite. */
    public Bitmap getShieldIdle() {
        if (torsoUpper != null) return torsoUpper;
        // This crop covers rows 0 to 40. torsoLower starts at row 42, so the 75-pixel-wide column
        // is split with a one-row gap.
        torsoUpper = cropBitmap(bodySheet(), 78, 0, 75, 41);
        return torsoUpper;
    }

    /** Returns the active shield sprite. */
    public Bitmap getShieldAlt() {
        if (torsoLower != null) return torsoLower;
        torsoLower = cropBitmap(bodySheet(), 78, 42, 75, 41);
        return torsoLower;
    }

    /** Returns the body sprite. */
    public Bitmap getGemuardBody() {
        if (head != null) return head;
        // The head spans x 38 to 76, which is why both torso crops start at 78.
        head = cropBitmap(bodySheet(), 38, 0, 39, 31);
        return head;
    }

    /** Returns the core sprite. */
    public Bitmap getGemuardCore() {
        if (dot != null) return dot;
        dot = cropBitmap(bodySheet(), 58, 43, 7, 10);
        return dot;
    }

    /** Returns the gun sprite. */
    public Bitmap getGemuardGun() {
        if (spark != null) return spark;
        spark = cropBitmap(bodySheet(), 66, 38, 5, 7);
        return spark;
    }

    /** Returns the arm sprite. */
    public Bitmap getGemuardArm() {
        if (leftArm != null) return leftArm;
        // This crop covers x 0 to 36, which is why the head column starts at 38.
        leftArm = cropBitmap(bodySheet(), 0, 0, 37, 62);
        return leftArm;
    }

    /** Returns the turret sprite. */
    public Bitmap getGemuardTurret() {
        if (leftLeg != null) return leftLeg;
        leftLeg = cropBitmap(bodySheet(), 38, 32, 19, 29);
        return leftLeg;
    }

    // =========================
    // BACKGROUND PARTS
    // =========================

    /** Returns the full background image, cropped to the whole sheet. */
    public Bitmap getBackgroundBitmap() {
        if (fullBackground != null) return fullBackground;

        // The size is read from the loaded sheet, so a background image of any size is used whole
        // without editing these numbers.
        int w = backgroundSheet().getWidth();
        int h = backgroundSheet().getHeight();

        fullBackground = cropBitmap(backgroundSheet(), 0, 0, w, h);
        return fullBackground;
    }

    // =========================
    // ATTACKS
    // =========================

    /** Returns the line bullet sprite. */
    public Bitmap getLineBitmap() {
        if (attackFrameA != null) return attackFrameA;
        attackFrameA = cropBitmap(attacksSheet(), 23, 21, 2, 5);
        return attackFrameA;
    }

    /** Returns the white bullet sprite. */
    public Bitmap getWhiteBullet() {
        if (attackFrameB != null) return attackFrameB;
        attackFrameB = cropBitmap(attacksSheet(), 10, 1, 9, 15);
        return attackFrameB;
    }
}
