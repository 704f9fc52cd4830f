/*
 * Crops fixed rectangles out of three lazily loaded asset sheets and keeps each crop in its own
 * field, so repeated calls return the same Bitmap instead of cropping again. Each getter checks
 * its field first. On a miss it fetches the sheet through a sheet getter, which loads that sheet
 * on first use, then crops with cropBitmap from SpriteLoader, stores the result and returns it.
 * Mirrored getters flip a crop that is already cached, and the random pickers choose among these
 * getters with one shared Random. Three noise textures are decoded eagerly in the constructor, and
 * a 3 by 17 array caches glyph crops from the language sheet cell by cell.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

import java.util.Random;

/**
 * Crops Gaster's sprites out of the body, attack and glyph sheets and caches each crop.
 * Accessors are named after the sheet and the top-left corner of the crop.
 */
public class GasterSprites extends SpriteLoader {
    /**
     * These named crops are cached the same way as the coordinate-named fields below: each stays
     * null until its getter first runs and is then reused.
     */
    private Bitmap bigBlasterSecondStart, binaryZeroImage, binaryOneImage, blasterBulletImage, clockArmLong, clockArmShort;
    private Bitmap clockBullet, clockImage, clockPartImage, hand, gasterRingBitmap, gasterHealingItemBitmap;

    /**
     * The super constructor runs first, then the field initializers (random, gridRows = 3,
     * gridColumns = 17), and only then this body. That order is why noiseGrid can be sized from
     * the grid fields here. The noise textures are decoded now from fixed asset paths, whereas the
     * sheets wait until a crop needs them.
     */
    public GasterSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
        // Allocated as 3 by 17 with every cell null, and filled one cell at a time by
        // getRandomGridTile.
        noiseGrid = new Bitmap[gridRows][gridColumns];
        noiseTexture1 = decodeAsset(context, "gaster/body/noise1.png");
        noiseTexture2 = decodeAsset(context, "gaster/body/noise2.png");
        noiseTexture3 = decodeAsset(context, "gaster/body/noise3.png");
    }
    /**
     * Each sheet field is null until its getter first loads it, and is kept for the life of the
     * object.
     */
    private Bitmap bodySheet;
    private Bitmap languageSheet;
    private Bitmap attackSheet;
    /**
     * The noise textures are set only in the constructor and read directly by the getNoisyFrame
     * getters, without any lazy check.
     */
    private Bitmap noiseTexture1;
    private Bitmap noiseTexture2;
    private Bitmap noiseTexture3;

    /**
     * Every body-sheet crop goes through this getter, so the sheet is loaded on the first such
     * crop. If loadSprite ever returned null, the null check would let the next call try to load
     * it again.
     */
    private Bitmap getBodySheet() {
        if (bodySheet != null) {
            return bodySheet;
        }
        bodySheet = loadSprite("gaster/body/", "body");
        return bodySheet;
    }

    /**
     * The only caller is getRandomGridTile, so this sheet is never loaded unless a grid tile is
     * requested.
     */
    private Bitmap getLanguageSheet() {
        if (languageSheet != null) {
            return languageSheet;
        }
        languageSheet = loadSprite("gaster/attacks/", "gasterlanguage2");
        return languageSheet;
    }

    /**
     * Most getters crop from this sheet, so whichever of them runs first triggers the load.
     */
    private Bitmap getAttackSheet() {
        if (attackSheet != null) {
            return attackSheet;
        }
        attackSheet = loadSprite("gaster/attacks/", "attacks");
        return attackSheet;
    }

    /**
     * Bar crops are all 95 by 22. Their columns sit at x 1, 97 and 193 (a 96-pixel pitch), and
     * their rows at y 1, 24, 47 and 70 (a 23-pixel pitch), which leaves a one-pixel gutter. The
     * extra bar at 1x182 is the same size but lies on the body-tile row.
     */
    private Bitmap cachedBodyBarAt1x1;
    private Bitmap cachedBodyBarAt97x1;
    private Bitmap cachedBodyBarAt193x1;
    private Bitmap cachedBodyBarAt1x24;
    private Bitmap cachedBodyBarAt97x24;
    private Bitmap cachedBodyBarAt193x24;
    private Bitmap cachedBodyBarAt1x47;
    private Bitmap cachedBodyBarAt97x47;
    private Bitmap cachedBodyBarAt193x47;
    private Bitmap cachedBodyBarAt1x70;
    private Bitmap cachedBodyBarAt97x70;
    private Bitmap cachedBodyBarAt193x70;
    private Bitmap cachedBodyBarAt1x182;

    /**
     * Body panels are 95 by 88 at y 93, on the same three columns as the bars. They start just
     * below the last bar row, which ends at 70 + 22 = 92.
     */
    private Bitmap cachedBodyPanelAt1x93;
    private Bitmap cachedBodyPanelAt97x93;
    private Bitmap cachedBodyPanelAt193x93;

    /**
     * Body tiles are 33 high on a 26-pixel pitch. The crop at 97x182 is 24 wide, while the others
     * are 25 wide.
     */
    private Bitmap cachedBodyTileAt97x182;
    private Bitmap cachedBodyTileAt123x182;
    /**
     * These two fields have package access, so other classes in app.sprites can read them
     * directly. They are still null until getBodyTileAt149x182 or getBodyTileAt175x182 has run.
     */
    Bitmap cachedBodyTileAt149x182;
    Bitmap cachedBodyTileAt175x182;
    private Bitmap cachedBodyTileAt1x216;
    private Bitmap cachedBodyTileAt27x216;

    /**
     * Small body tiles are 16 by 22 on a 17-pixel pitch from x 157 to 242, all at y 216.
     */
    private Bitmap cachedBodySmallTileAt157x216;
    private Bitmap cachedBodySmallTileAt174x216;
    private Bitmap cachedBodySmallTileAt191x216;
    private Bitmap cachedBodySmallTileAt208x216;
    private Bitmap cachedBodySmallTileAt225x216;
    private Bitmap cachedBodySmallTileAt242x216;

    /**
     * Attack panels are 82 by 42. Their columns are at x 1, 84, 167 and 250 (an 83-pixel pitch)
     * and their rows at y 1, 45, 89 and 133 (a 44-pixel pitch). The random pickers only ever
     * choose rows 45, 89 and 133.
     */
    private Bitmap cachedAttackPanelAt1x1;
    private Bitmap cachedAttackPanelAt1x45;
    private Bitmap cachedAttackPanelAt1x89;
    private Bitmap cachedAttackPanelAt1x133;
    private Bitmap cachedAttackPanelAt84x1;
    private Bitmap cachedAttackPanelAt84x45;
    private Bitmap cachedAttackPanelAt84x89;
    private Bitmap cachedAttackPanelAt84x133;
    private Bitmap cachedAttackPanelAt167x1;
    private Bitmap cachedAttackPanelAt167x45;
    private Bitmap cachedAttackPanelAt167x89;
    private Bitmap cachedAttackPanelAt167x133;
    private Bitmap cachedAttackPanelAt250x1;
    private Bitmap cachedAttackPanelAt250x45;
    private Bitmap cachedAttackPanelAt250x89;
    private Bitmap cachedAttackPanelAt250x133;

    /**
     * Big attack crops are 51 by 59 on a 53-pixel horizontal pitch. The second row, at y 238, is
     * 61 below the first and has no crop at x 1.
     */
    private Bitmap cachedAttackBigAt1x177;
    private Bitmap cachedAttackBigAt54x177;
    private Bitmap cachedAttackBigAt107x177;
    private Bitmap cachedAttackBigAt160x177;
    private Bitmap cachedAttackBigAt54x238;
    private Bitmap cachedAttackBigAt107x238;
    private Bitmap cachedAttackBigAt160x238;

    /**
     * These tiles are 40 by 49 on a 41-pixel pitch along y 299.
     */
    private Bitmap cachedAttackTileAt1x299;
    private Bitmap cachedAttackTileAt42x299;
    private Bitmap cachedAttackTileAt83x299;
    private Bitmap cachedAttackTileAt124x299;
    private Bitmap cachedAttackTileAt165x299;
    private Bitmap cachedAttackTileAt206x299;

    /**
     * These tiles are 36 by 41 at x 1, 38 and 75 (a 37-pixel pitch), then at 149. The two mirrored
     * fields hold flipped copies of the tiles at 75 and 149.
     */
    private Bitmap cachedAttackTileAt1x349;
    private Bitmap cachedAttackTileAt38x349;
    private Bitmap cachedAttackTileAt75x349;
    private Bitmap cachedAttackTileAt149x349;
    private Bitmap cachedMirroredAttackTileAt75x349;
    private Bitmap cachedMirroredAttackTileAt149x349;

    /**
     * The column at x 333 mixes sizes: 27x39, 30x31, 30x31, 25x25, 25x25 and 15x15, stacked with
     * one-pixel gaps.
     */
    private Bitmap cachedAttackTileAt333x1;
    private Bitmap cachedMirroredAttackTileAt333x1;
    private Bitmap cachedAttackTileAt333x41;
    private Bitmap cachedAttackTileAt333x73;
    /**
     * This field has package access, so code in app.sprites can read it directly, but it is null
     * until getAttackTileAt333x105 runs.
     */
    Bitmap cachedAttackTileAt333x105;
    private Bitmap cachedAttackTileAt333x131;
    private Bitmap cachedAttackTileAt333x157;
    private Bitmap cachedAttackTileAt359x105;

    /**
     * Small attack crops are 22 by 14 on a 23-pixel horizontal pitch, in two rows at y 204 and
     * 219.
     */
    private Bitmap cachedAttackSmallAt213x204;
    private Bitmap cachedAttackSmallAt213x219;
    private Bitmap cachedAttackSmallAt236x204;
    private Bitmap cachedAttackSmallAt236x219;
    private Bitmap cachedAttackSmallAt259x204;
    private Bitmap cachedAttackSmallAt259x219;
    private Bitmap cachedAttackSmallAt282x204;
    private Bitmap cachedAttackSmallAt282x219;

    /**
     * Narrow crops are 17 by 26 on an 18-pixel pitch. getRandomSmallPanel picks among all six.
     */
    private Bitmap cachedAttackNarrowAt213x177;
    private Bitmap cachedAttackNarrowAt231x177;
    private Bitmap cachedAttackNarrowAt249x177;
    private Bitmap cachedAttackNarrowAt267x177;
    private Bitmap cachedAttackNarrowAt285x177;
    private Bitmap cachedAttackNarrowAt303x177;

    private Bitmap cachedAttackWideAt1x391;
    private Bitmap cachedAttackWideAt213x234;

    /**
     * Each noisy frame is a 640 by 400 crop from the top-left corner of one noise texture.
     */
    private Bitmap cachedNoisyFrame1;
    private Bitmap cachedNoisyFrame2;
    private Bitmap cachedNoisyFrame3;



    /**
     * This getter shows the pattern every plain getter follows. It returns the cached crop if set;
     * otherwise it crops x 193, y 70, 95 wide and 22 high from the body sheet, stores it and
     * returns it. The sheet itself loads on the first crop that needs it.
     */
    public Bitmap getBodyBarAt193x70() {
        if (cachedBodyBarAt193x70 != null) {
            return cachedBodyBarAt193x70;
        }
        cachedBodyBarAt193x70 = cropBitmap(getBodySheet(), 193, 70, 95, 22);
        return cachedBodyBarAt193x70;

    }

    /**
     * This goes through getAttackTileAt75x349, so the first call also fills that tile's cache. The
     * flipped result is stored in its own field, leaving the unflipped tile available unchanged.
     */
    public Bitmap getMirroredAttackTileAt75x349() {
        if (cachedMirroredAttackTileAt75x349 != null) {
            return cachedMirroredAttackTileAt75x349;
        }
        cachedMirroredAttackTileAt75x349 = flipHorizontal(getAttackTileAt75x349());
        return cachedMirroredAttackTileAt75x349;
    }

    /**
     * This crop uses the bar size, 95 by 22, but sits at y 182, to the left of the body tiles that
     * start at x 97 on that row.
     */
    public Bitmap getBodyBarAt1x182() {
        if (cachedBodyBarAt1x182 != null) {
            return cachedBodyBarAt1x182;
        }
        cachedBodyBarAt1x182 = cropBitmap(getBodySheet(), 1, 182, 95, 22);
        return cachedBodyBarAt1x182;
    }

    public Bitmap getAttackTileAt149x349() {
        if (cachedAttackTileAt149x349 != null) {
            return cachedAttackTileAt149x349;
        }
        cachedAttackTileAt149x349 = cropBitmap(getAttackSheet(), 149, 349, 36, 41);
        return cachedAttackTileAt149x349;
    }

    /**
     * Like the other mirrored getter, this fills the cache of the unflipped tile at 149x349 as a
     * side effect.
     */
    public Bitmap getMirroredAttackTileAt149x349() {
        if (cachedMirroredAttackTileAt149x349 != null) {
            return cachedMirroredAttackTileAt149x349;
        }
        cachedMirroredAttackTileAt149x349 = flipHorizontal(getAttackTileAt149x349());
        return cachedMirroredAttackTileAt149x349;
    }

    public Bitmap getAttackTileAt333x131() {
        if (cachedAttackTileAt333x131 != null) {
            return cachedAttackTileAt333x131;
        }
        cachedAttackTileAt333x131 = cropBitmap(getAttackSheet(), 333, 131, 25, 25);
        return cachedAttackTileAt333x131;
    }

    public Bitmap getBodyTileAt97x182() {
        if (cachedBodyTileAt97x182 != null) {
            return cachedBodyTileAt97x182;
        }
        cachedBodyTileAt97x182 = cropBitmap(getBodySheet(), 97, 182, 24, 33);
        return cachedBodyTileAt97x182;
    }

    /**
     * At 3 by 10 this is the smallest crop. It starts one pixel right of the 25-wide tile at
     * 333x105, which ends at 357.
     */
    public Bitmap getAttackTileAt359x105() {
        if (cachedAttackTileAt359x105 != null) {
            return cachedAttackTileAt359x105;
        }
        cachedAttackTileAt359x105 = cropBitmap(getAttackSheet(), 359, 105, 3, 10);
        return cachedAttackTileAt359x105;
    }

    public Bitmap getAttackTileAt333x105() {
        if (cachedAttackTileAt333x105 != null) {
            return cachedAttackTileAt333x105;
        }
        cachedAttackTileAt333x105 = cropBitmap(getAttackSheet(), 333, 105, 25, 25);
        return cachedAttackTileAt333x105;
    }

    public Bitmap getAttackPanelAt250x45() {
        if (cachedAttackPanelAt250x45 != null) {
            return cachedAttackPanelAt250x45;
        }
        cachedAttackPanelAt250x45 = cropBitmap(getAttackSheet(), 250, 45, 82, 42);
        return cachedAttackPanelAt250x45;
    }

    /**
     * This 15 by 15 crop sits just below the tile at 333x131, which ends at y 155.
     */
    public Bitmap getAttackTileAt333x157() {
        if (cachedAttackTileAt333x157 != null) {
            return cachedAttackTileAt333x157;
        }
        cachedAttackTileAt333x157 = cropBitmap(getAttackSheet(), 333, 157, 15, 15);
        return cachedAttackTileAt333x157;
    }

    public Bitmap getAttackPanelAt250x89() {
        if (cachedAttackPanelAt250x89 != null) {
            return cachedAttackPanelAt250x89;
        }
        cachedAttackPanelAt250x89 = cropBitmap(getAttackSheet(), 250, 89, 82, 42);
        return cachedAttackPanelAt250x89;
    }

    /**
     * This is the middle of the three 95 by 88 body panels.
     */
    public Bitmap getBodyPanelAt97x93() {
        if (cachedBodyPanelAt97x93 != null) {
            return cachedBodyPanelAt97x93;
        }
        cachedBodyPanelAt97x93 = cropBitmap(getBodySheet(), 97, 93, 95, 88);
        return cachedBodyPanelAt97x93;
    }

    public Bitmap getAttackPanelAt250x133() {
        if (cachedAttackPanelAt250x133 != null) {
            return cachedAttackPanelAt250x133;
        }
        cachedAttackPanelAt250x133 = cropBitmap(getAttackSheet(), 250, 133, 82, 42);
        return cachedAttackPanelAt250x133;
    }

    public Bitmap getAttackTileAt1x349() {
        if (cachedAttackTileAt1x349 != null) {
            return cachedAttackTileAt1x349;
        }
        cachedAttackTileAt1x349 = cropBitmap(getAttackSheet(), 1, 349, 36, 41);
        return cachedAttackTileAt1x349;
    }

    public Bitmap getAttackPanelAt250x1() {
        if (cachedAttackPanelAt250x1 != null) {
            return cachedAttackPanelAt250x1;
        }
        cachedAttackPanelAt250x1 = cropBitmap(getAttackSheet(), 250, 1, 82, 42);
        return cachedAttackPanelAt250x1;
    }

    public Bitmap getAttackTileAt38x349() {
        if (cachedAttackTileAt38x349 != null) {
            return cachedAttackTileAt38x349;
        }
        cachedAttackTileAt38x349 = cropBitmap(getAttackSheet(), 38, 349, 36, 41);
        return cachedAttackTileAt38x349;
    }

    /**
     * This is the first of the 51 by 59 crops at y 177. The x steps by 53: 1, 54, 107, 160.
     */
    public Bitmap getAttackBigAt1x177() {
        if (cachedAttackBigAt1x177 != null) {
            return cachedAttackBigAt1x177;
        }
        cachedAttackBigAt1x177 = cropBitmap(getAttackSheet(), 1, 177, 51, 59);
        return cachedAttackBigAt1x177;
    }

    public Bitmap getBodySmallTileAt157x216() {
        if (cachedBodySmallTileAt157x216 != null) {
            return cachedBodySmallTileAt157x216;
        }
        cachedBodySmallTileAt157x216 = cropBitmap(getBodySheet(), 157, 216, 16, 22);
        return cachedBodySmallTileAt157x216;
    }

    public Bitmap getAttackBigAt54x177() {
        if (cachedAttackBigAt54x177 != null) {
            return cachedAttackBigAt54x177;
        }
        cachedAttackBigAt54x177 = cropBitmap(getAttackSheet(), 54, 177, 51, 59);
        return cachedAttackBigAt54x177;
    }

    public Bitmap getBodySmallTileAt191x216() {
        if (cachedBodySmallTileAt191x216 != null) {
            return cachedBodySmallTileAt191x216;
        }
        cachedBodySmallTileAt191x216 = cropBitmap(getBodySheet(), 191, 216, 16, 22);
        return cachedBodySmallTileAt191x216;
    }

    public Bitmap getAttackBigAt107x177() {
        if (cachedAttackBigAt107x177 != null) {
            return cachedAttackBigAt107x177;
        }
        cachedAttackBigAt107x177 = cropBitmap(getAttackSheet(), 107, 177, 51, 59);
        return cachedAttackBigAt107x177;
    }

    public Bitmap getBodySmallTileAt225x216() {
        if (cachedBodySmallTileAt225x216 != null) {
            return cachedBodySmallTileAt225x216;
        }
        cachedBodySmallTileAt225x216 = cropBitmap(getBodySheet(), 225, 216, 16, 22);
        return cachedBodySmallTileAt225x216;
    }

    public Bitmap getAttackBigAt160x177() {
        if (cachedAttackBigAt160x177 != null) {
            return cachedAttackBigAt160x177;
        }
        cachedAttackBigAt160x177 = cropBitmap(getAttackSheet(), 160, 177, 51, 59);
        return cachedAttackBigAt160x177;
    }

    public Bitmap getAttackTileAt75x349() {
        if (cachedAttackTileAt75x349 != null) {
            return cachedAttackTileAt75x349;
        }
        cachedAttackTileAt75x349 = cropBitmap(getAttackSheet(), 75, 349, 36, 41);
        return cachedAttackTileAt75x349;
    }

    /**
     * The second big row starts at x 54, not 1, and lies 61 pixels below the first (177 + 59 + 2).
     */
    public Bitmap getAttackBigAt54x238() {
        if (cachedAttackBigAt54x238 != null) {
            return cachedAttackBigAt54x238;
        }
        cachedAttackBigAt54x238 = cropBitmap(getAttackSheet(), 54, 238, 51, 59);
        return cachedAttackBigAt54x238;
    }

    public Bitmap getBodySmallTileAt174x216() {
        if (cachedBodySmallTileAt174x216 != null) {
            return cachedBodySmallTileAt174x216;
        }
        cachedBodySmallTileAt174x216 = cropBitmap(getBodySheet(), 174, 216, 16, 22);
        return cachedBodySmallTileAt174x216;
    }

    public Bitmap getAttackBigAt107x238() {
        if (cachedAttackBigAt107x238 != null) {
            return cachedAttackBigAt107x238;
        }
        cachedAttackBigAt107x238 = cropBitmap(getAttackSheet(), 107, 238, 51, 59);
        return cachedAttackBigAt107x238;
    }

    public Bitmap getBodySmallTileAt208x216() {
        if (cachedBodySmallTileAt208x216 != null) {
            return cachedBodySmallTileAt208x216;
        }
        cachedBodySmallTileAt208x216 = cropBitmap(getBodySheet(), 208, 216, 16, 22);
        return cachedBodySmallTileAt208x216;
    }

    public Bitmap getAttackBigAt160x238() {
        if (cachedAttackBigAt160x238 != null) {
            return cachedAttackBigAt160x238;
        }
        cachedAttackBigAt160x238 = cropBitmap(getAttackSheet(), 160, 238, 51, 59);
        return cachedAttackBigAt160x238;
    }

    public Bitmap getBodySmallTileAt242x216() {
        if (cachedBodySmallTileAt242x216 != null) {
            return cachedBodySmallTileAt242x216;
        }
        cachedBodySmallTileAt242x216 = cropBitmap(getBodySheet(), 242, 216, 16, 22);
        return cachedBodySmallTileAt242x216;
    }

    public Bitmap getAttackPanelAt167x45() {
        if (cachedAttackPanelAt167x45 != null) {
            return cachedAttackPanelAt167x45;
        }
        cachedAttackPanelAt167x45 = cropBitmap(getAttackSheet(), 167, 45, 82, 42);
        return cachedAttackPanelAt167x45;
    }

    /**
     * The body tiles at y 216 lie one pixel below the y 182 row, which ends at 214, and share its
     * 26-pixel pitch.
     */
    public Bitmap getBodyTileAt1x216() {
        if (cachedBodyTileAt1x216 != null) {
            return cachedBodyTileAt1x216;
        }
        cachedBodyTileAt1x216 = cropBitmap(getBodySheet(), 1, 216, 25, 33);
        return cachedBodyTileAt1x216;
    }

    public Bitmap getAttackPanelAt167x89() {
        if (cachedAttackPanelAt167x89 != null) {
            return cachedAttackPanelAt167x89;
        }
        cachedAttackPanelAt167x89 = cropBitmap(getAttackSheet(), 167, 89, 82, 42);
        return cachedAttackPanelAt167x89;
    }

    public Bitmap getBodyTileAt27x216() {
        if (cachedBodyTileAt27x216 != null) {
            return cachedBodyTileAt27x216;
        }
        cachedBodyTileAt27x216 = cropBitmap(getBodySheet(), 27, 216, 25, 33);
        return cachedBodyTileAt27x216;
    }

    public Bitmap getAttackPanelAt167x133() {
        if (cachedAttackPanelAt167x133 != null) {
            return cachedAttackPanelAt167x133;
        }
        cachedAttackPanelAt167x133 = cropBitmap(getAttackSheet(), 167, 133, 82, 42);
        return cachedAttackPanelAt167x133;
    }

    public Bitmap getBodyTileAt123x182() {
        if (cachedBodyTileAt123x182 != null) {
            return cachedBodyTileAt123x182;
        }
        cachedBodyTileAt123x182 = cropBitmap(getBodySheet(), 123, 182, 25, 33);
        return cachedBodyTileAt123x182;
    }

    public Bitmap getAttackPanelAt167x1() {
        if (cachedAttackPanelAt167x1 != null) {
            return cachedAttackPanelAt167x1;
        }
        cachedAttackPanelAt167x1 = cropBitmap(getAttackSheet(), 167, 1, 82, 42);
        return cachedAttackPanelAt167x1;
    }

    public Bitmap getBodyTileAt175x182() {
        if (cachedBodyTileAt175x182 != null) {
            return cachedBodyTileAt175x182;
        }
        cachedBodyTileAt175x182 = cropBitmap(getBodySheet(), 175, 182, 25, 33);
        return cachedBodyTileAt175x182;
    }

    public Bitmap getAttackTileAt1x299() {
        if (cachedAttackTileAt1x299 != null) {
            return cachedAttackTileAt1x299;
        }
        cachedAttackTileAt1x299 = cropBitmap(getAttackSheet(), 1, 299, 40, 49);
        return cachedAttackTileAt1x299;
    }

    public Bitmap getBodyTileAt149x182() {
        if (cachedBodyTileAt149x182 != null) {
            return cachedBodyTileAt149x182;
        }
        cachedBodyTileAt149x182 = cropBitmap(getBodySheet(), 149, 182, 25, 33);
        return cachedBodyTileAt149x182;
    }

    public Bitmap getAttackTileAt42x299() {
        if (cachedAttackTileAt42x299 != null) {
            return cachedAttackTileAt42x299;
        }
        cachedAttackTileAt42x299 = cropBitmap(getAttackSheet(), 42, 299, 40, 49);
        return cachedAttackTileAt42x299;
    }

    /**
     * This crops straight from noiseTexture1, which the constructor decoded, rather than through a
     * sheet getter. The texture must cover the region from 0,0 to 640,400.
     */
    public Bitmap getNoisyFrame1() {
        if (cachedNoisyFrame1 != null) {
            return cachedNoisyFrame1;
        }
        cachedNoisyFrame1 = cropBitmap(noiseTexture1, 0, 0, 640, 400);
        return cachedNoisyFrame1;
    }

    public Bitmap getAttackTileAt83x299() {
        if (cachedAttackTileAt83x299 != null) {
            return cachedAttackTileAt83x299;
        }
        cachedAttackTileAt83x299 = cropBitmap(getAttackSheet(), 83, 299, 40, 49);
        return cachedAttackTileAt83x299;
    }

    public Bitmap getNoisyFrame2() {
        if (cachedNoisyFrame2 != null) {
            return cachedNoisyFrame2;
        }
        cachedNoisyFrame2 = cropBitmap(noiseTexture2, 0, 0, 640, 400);
        return cachedNoisyFrame2;
    }

    public Bitmap getAttackTileAt124x299() {
        if (cachedAttackTileAt124x299 != null) {
            return cachedAttackTileAt124x299;
        }
        cachedAttackTileAt124x299 = cropBitmap(getAttackSheet(), 124, 299, 40, 49);
        return cachedAttackTileAt124x299;
    }

    public Bitmap getNoisyFrame3() {
        if (cachedNoisyFrame3 != null) {
            return cachedNoisyFrame3;
        }
        cachedNoisyFrame3 = cropBitmap(noiseTexture3, 0, 0, 640, 400);
        return cachedNoisyFrame3;
    }

    public Bitmap getAttackTileAt165x299() {
        if (cachedAttackTileAt165x299 != null) {
            return cachedAttackTileAt165x299;
        }
        cachedAttackTileAt165x299 = cropBitmap(getAttackSheet(), 165, 299, 40, 49);
        return cachedAttackTileAt165x299;
    }

    /**
     * nextInt(3) + 1 yields 1, 2 or 3, each with probability 1/3, so the default branch is never
     * reached. All three choices come from the column at x 250.
     */
    public Bitmap getRandomPanelLeft() {
        int random1 = random.nextInt(3) + 1;
        switch (random1) {
            case 1:
                return getAttackPanelAt250x45();
            case 2:
                return getAttackPanelAt250x89();
            case 3:
                return getAttackPanelAt250x133();
            default:
                return getAttackPanelAt250x45();
        }
    }

    public Bitmap getAttackTileAt206x299() {
        if (cachedAttackTileAt206x299 != null) {
            return cachedAttackTileAt206x299;
        }
        cachedAttackTileAt206x299 = cropBitmap(getAttackSheet(), 206, 299, 40, 49);
        return cachedAttackTileAt206x299;
    }

    /**
     * This uses the same 1-to-3 draw as getRandomPanelLeft but picks from the column at x 167.
     */
    public Bitmap getRandomPanelRight() {
        int random1 = random.nextInt(3) + 1;
        switch (random1) {
            case 1:
                return getAttackPanelAt167x45();
            case 2:
                return getAttackPanelAt167x89();
            case 3:
                return getAttackPanelAt167x133();
            default:
                return getAttackPanelAt167x45();
        }
    }

    public Bitmap getAttackPanelAt84x45() {
        if (cachedAttackPanelAt84x45 != null) {
            return cachedAttackPanelAt84x45;
        }
        cachedAttackPanelAt84x45 = cropBitmap(getAttackSheet(), 84, 45, 82, 42);
        return cachedAttackPanelAt84x45;
    }

    /**
     * This uses the same 1-to-3 draw, picking among the three lower panels at x 84.
     */
    public Bitmap getRandomPanelAtColumn84() {
        int random1 = random.nextInt(3) + 1;
        switch (random1) {
            case 1:
                return getAttackPanelAt84x45();
            case 2:
                return getAttackPanelAt84x89();
            case 3:
                return getAttackPanelAt84x133();
            default:
                return getAttackPanelAt84x45();
        }
    }

    public Bitmap getAttackPanelAt84x89() {
        if (cachedAttackPanelAt84x89 != null) {
            return cachedAttackPanelAt84x89;
        }
        cachedAttackPanelAt84x89 = cropBitmap(getAttackSheet(), 84, 89, 82, 42);
        return cachedAttackPanelAt84x89;
    }

    /**
     * This uses the same 1-to-3 draw, picking among the three lower panels at x 1. Their getters
     * are declared later but behave identically.
     */
    public Bitmap getRandomPanelAtColumn1() {
        int random1 = random.nextInt(3) + 1;
        switch (random1) {
            case 1:
                return getAttackPanelAt1x45();
            case 2:
                return getAttackPanelAt1x89();
            case 3:
                return getAttackPanelAt1x133();
            default:
                return getAttackPanelAt1x45();
        }
    }

    public Bitmap getAttackPanelAt84x133() {
        if (cachedAttackPanelAt84x133 != null) {
            return cachedAttackPanelAt84x133;
        }
        cachedAttackPanelAt84x133 = cropBitmap(getAttackSheet(), 84, 133, 82, 42);
        return cachedAttackPanelAt84x133;
    }

    /**
     * nextInt(6) + 1 yields 1 to 6, mapped in order to the narrow crops from x 213 to 303. Each
     * has a 1/6 chance, and the default branch is never reached.
     */
    public Bitmap getRandomSmallPanel() {
        int random1 = random.nextInt(6) + 1;
        switch(random1) {
            case 1:
                return getAttackNarrowAt213x177();
            case 2:
                return getAttackNarrowAt231x177();
            case 3:
                return getAttackNarrowAt249x177();
            case 4:
                return getAttackNarrowAt267x177();
            case 5:
                return getAttackNarrowAt285x177();
            case 6:
                return getAttackNarrowAt303x177();
            default:
                return getAttackNarrowAt213x177();
        }
    }

    public Bitmap getAttackPanelAt84x1() {
        if (cachedAttackPanelAt84x1 != null) {
            return cachedAttackPanelAt84x1;
        }
        cachedAttackPanelAt84x1 = cropBitmap(getAttackSheet(), 84, 1, 82, 42);
        return cachedAttackPanelAt84x1;
    }

    /**
     * There is no + 1 here, so the draw is 0, 1 or 2 and the cases start at 0. Each frame comes up
     * a third of the time.
     */
    public Bitmap getRandomNoisyFrame() {
        int random1 = random.nextInt(3);
        switch (random1) {
            case 0:
                return getNoisyFrame1();
            case 1:
                return getNoisyFrame2();
            case 2:
                return getNoisyFrame3();
            default:
                return getNoisyFrame1();
        }
    }

    public Bitmap getAttackPanelAt1x45() {
        if (cachedAttackPanelAt1x45 != null) {
            return cachedAttackPanelAt1x45;
        }
        cachedAttackPanelAt1x45 = cropBitmap(getAttackSheet(), 1, 45, 82, 42);
        return cachedAttackPanelAt1x45;
    }

    /**
     * One unseeded generator is shared by every random picker in the instance, so each instance
     * produces its own sequence.
     */
    Random random = new Random();
    /**
     * The constructor sizes noiseGrid from these two fields once. Changing them afterwards without
     * reallocating would let getRandomGridTile index outside the array.
     */
    int gridRows = 3;
    int gridColumns = 17;
    /**
     * Indexed [row][col] to match the draw in getRandomGridTile. A cell stays null until that cell
     * is first drawn.
     */
    Bitmap[][] noiseGrid;

    /**
     * This draws a row from 0 to 2 and a column from 0 to 16, adjusts the column on the last row,
     * then returns the cached glyph for that cell or crops and stores it. For example, row 1 and
     * column 3 crop 26 by 25 at x 85, y 49.
     */
    public Bitmap getRandomGridTile() {
        int row = random.nextInt(gridRows);
        int col = random.nextInt(gridColumns);
        // the last row never uses its final column
        if (row == 2 && col > gridColumns - 2) {
            // Only column 16 passes the test (16 > 15), and it becomes 14. On row 2, column 14
            // therefore comes up with chance 2/17, column 15 stays reachable, and column 16 is
            // never used.
            col = col - 2;
        }
        // Grid tiles are cached per cell rather than in named fields, so each of the 51 cells is
        // cropped at most once.
        Bitmap cached = noiseGrid[row][col];
        if (cached != null) {
            return cached;
        }
        // x = col * 28 + 1 steps 28 pixels, which is the 26-pixel width plus a 2-pixel gap. y =
        // row * 46 + 3 steps 46 pixels per row.
        cached = cropBitmap(getLanguageSheet(), col * 28 + 1, row * 46 + 3, 26, 25);
        noiseGrid[row][col] = cached;
        return noiseGrid[row][col];
    }

    public Bitmap getAttackPanelAt1x89() {
        if (cachedAttackPanelAt1x89 != null) {
            return cachedAttackPanelAt1x89;
        }
        cachedAttackPanelAt1x89 = cropBitmap(getAttackSheet(), 1, 89, 82, 42);
        return cachedAttackPanelAt1x89;
    }

    /**
     * This 27 by 39 tile at the top of the x 333 column is also the source for
     * getMirroredAttackTileAt333x1.
     */
    public Bitmap getAttackTileAt333x1() {
        if (cachedAttackTileAt333x1 != null) {
            return cachedAttackTileAt333x1;
        }
        cachedAttackTileAt333x1 = cropBitmap(getAttackSheet(), 333, 1, 27, 39);
        return cachedAttackTileAt333x1;
    }

    public Bitmap getAttackPanelAt1x133() {
        if (cachedAttackPanelAt1x133 != null) {
            return cachedAttackPanelAt1x133;
        }
        cachedAttackPanelAt1x133 = cropBitmap(getAttackSheet(), 1, 133, 82, 42);
        return cachedAttackPanelAt1x133;
    }

    /**
     * The first call also fills the cache for the unflipped tile at 333x1.
     */
    public Bitmap getMirroredAttackTileAt333x1() {
        if (cachedMirroredAttackTileAt333x1 != null) {
            return cachedMirroredAttackTileAt333x1;
        }
        cachedMirroredAttackTileAt333x1 = flipHorizontal(getAttackTileAt333x1());
        return cachedMirroredAttackTileAt333x1;
    }

    public Bitmap getAttackPanelAt1x1() {
        if (cachedAttackPanelAt1x1 != null) {
            return cachedAttackPanelAt1x1;
        }
        cachedAttackPanelAt1x1 = cropBitmap(getAttackSheet(), 1, 1, 82, 42);
        return cachedAttackPanelAt1x1;
    }

    /**
     * The row at y 219 lies 15 pixels below the row at 204: the 14-pixel height plus a 1-pixel
     * gap.
     */
    public Bitmap getAttackSmallAt282x219() {
        if (cachedAttackSmallAt282x219 != null) {
            return cachedAttackSmallAt282x219;
        }
        cachedAttackSmallAt282x219 = cropBitmap(getAttackSheet(), 282, 219, 22, 14);
        return cachedAttackSmallAt282x219;
    }

    public Bitmap getAttackSmallAt282x204() {
        if (cachedAttackSmallAt282x204 != null) {
            return cachedAttackSmallAt282x204;
        }
        cachedAttackSmallAt282x204 = cropBitmap(getAttackSheet(), 282, 204, 22, 14);
        return cachedAttackSmallAt282x204;
    }

    public Bitmap getAttackSmallAt259x219() {
        if (cachedAttackSmallAt259x219 != null) {
            return cachedAttackSmallAt259x219;
        }
        cachedAttackSmallAt259x219 = cropBitmap(getAttackSheet(), 259, 219, 22, 14);
        return cachedAttackSmallAt259x219;
    }

    public Bitmap getAttackSmallAt259x204() {
        if (cachedAttackSmallAt259x204 != null) {
            return cachedAttackSmallAt259x204;
        }
        cachedAttackSmallAt259x204 = cropBitmap(getAttackSheet(), 259, 204, 22, 14);
        return cachedAttackSmallAt259x204;
    }

    public Bitmap getAttackSmallAt236x219() {
        if (cachedAttackSmallAt236x219 != null) {
            return cachedAttackSmallAt236x219;
        }
        cachedAttackSmallAt236x219 = cropBitmap(getAttackSheet(), 236, 219, 22, 14);
        return cachedAttackSmallAt236x219;
    }

    /**
     * This 30 by 31 tile starts one pixel below the tile at 333x41, which ends at y 71.
     */
    public Bitmap getAttackTileAt333x73() {
        if (cachedAttackTileAt333x73 != null) {
            return cachedAttackTileAt333x73;
        }
        cachedAttackTileAt333x73 = cropBitmap(getAttackSheet(), 333, 73, 30, 31);
        return cachedAttackTileAt333x73;
    }

    public Bitmap getAttackSmallAt236x204() {
        if (cachedAttackSmallAt236x204 != null) {
            return cachedAttackSmallAt236x204;
        }
        cachedAttackSmallAt236x204 = cropBitmap(getAttackSheet(), 236, 204, 22, 14);
        return cachedAttackSmallAt236x204;
    }

    public Bitmap getAttackTileAt333x41() {
        if (cachedAttackTileAt333x41 != null) {
            return cachedAttackTileAt333x41;
        }
        cachedAttackTileAt333x41 = cropBitmap(getAttackSheet(), 333, 41, 30, 31);
        return cachedAttackTileAt333x41;
    }

    public Bitmap getAttackSmallAt213x219() {
        if (cachedAttackSmallAt213x219 != null) {
            return cachedAttackSmallAt213x219;
        }
        cachedAttackSmallAt213x219 = cropBitmap(getAttackSheet(), 213, 219, 22, 14);
        return cachedAttackSmallAt213x219;
    }

    public Bitmap getBodyBarAt1x1() {
        if (cachedBodyBarAt1x1 != null) {
            return cachedBodyBarAt1x1;
        }
        cachedBodyBarAt1x1 = cropBitmap(getBodySheet(), 1, 1, 95, 22);
        return cachedBodyBarAt1x1;
    }

    public Bitmap getAttackSmallAt213x204() {
        if (cachedAttackSmallAt213x204 != null) {
            return cachedAttackSmallAt213x204;
        }
        cachedAttackSmallAt213x204 = cropBitmap(getAttackSheet(), 213, 204, 22, 14);
        return cachedAttackSmallAt213x204;
    }

    public Bitmap getBodyBarAt97x1() {
        if (cachedBodyBarAt97x1 != null) {
            return cachedBodyBarAt97x1;
        }
        cachedBodyBarAt97x1 = cropBitmap(getBodySheet(), 97, 1, 95, 22);
        return cachedBodyBarAt97x1;
    }

    /**
     * At 135 by 30 this is the widest crop. It starts one pixel below the y 349 tiles, which end
     * at 389.
     */
    public Bitmap getAttackWideAt1x391() {
        if (cachedAttackWideAt1x391 != null) {
            return cachedAttackWideAt1x391;
        }
        cachedAttackWideAt1x391 = cropBitmap(getAttackSheet(), 1, 391, 135, 30);
        return cachedAttackWideAt1x391;
    }

    public Bitmap getBodyBarAt193x1() {
        if (cachedBodyBarAt193x1 != null) {
            return cachedBodyBarAt193x1;
        }
        cachedBodyBarAt193x1 = cropBitmap(getBodySheet(), 193, 1, 95, 22);
        return cachedBodyBarAt193x1;
    }

    /**
     * This 79 by 21 crop sits just below the small row at y 219, which ends at 232.
     */
    public Bitmap getAttackWideAt213x234() {
        if (cachedAttackWideAt213x234 != null) {
            return cachedAttackWideAt213x234;
        }
        cachedAttackWideAt213x234 = cropBitmap(getAttackSheet(), 213, 234, 79, 21);
        return cachedAttackWideAt213x234;
    }

    public Bitmap getBodyBarAt1x24() {
        if (cachedBodyBarAt1x24 != null) {
            return cachedBodyBarAt1x24;
        }
        cachedBodyBarAt1x24 = cropBitmap(getBodySheet(), 1, 24, 95, 22);
        return cachedBodyBarAt1x24;
    }

    /**
     * This is the first narrow crop. The rest follow at 18-pixel steps up to x 303.
     */
    public Bitmap getAttackNarrowAt213x177() {
        if (cachedAttackNarrowAt213x177 != null) {
            return cachedAttackNarrowAt213x177;
        }
        cachedAttackNarrowAt213x177 = cropBitmap(getAttackSheet(), 213, 177, 17, 26);
        return cachedAttackNarrowAt213x177;
    }

    public Bitmap getBodyBarAt97x24() {
        if (cachedBodyBarAt97x24 != null) {
            return cachedBodyBarAt97x24;
        }
        cachedBodyBarAt97x24 = cropBitmap(getBodySheet(), 97, 24, 95, 22);
        return cachedBodyBarAt97x24;
    }

    public Bitmap getAttackNarrowAt231x177() {
        if (cachedAttackNarrowAt231x177 != null) {
            return cachedAttackNarrowAt231x177;
        }
        cachedAttackNarrowAt231x177 = cropBitmap(getAttackSheet(), 231, 177, 17, 26);
        return cachedAttackNarrowAt231x177;
    }

    public Bitmap getBodyBarAt193x24() {
        if (cachedBodyBarAt193x24 != null) {
            return cachedBodyBarAt193x24;
        }
        cachedBodyBarAt193x24 = cropBitmap(getBodySheet(), 193, 24, 95, 22);
        return cachedBodyBarAt193x24;
    }

    public Bitmap getAttackNarrowAt249x177() {
        if (cachedAttackNarrowAt249x177 != null) {
            return cachedAttackNarrowAt249x177;
        }
        cachedAttackNarrowAt249x177 = cropBitmap(getAttackSheet(), 249, 177, 17, 26);
        return cachedAttackNarrowAt249x177;
    }

    public Bitmap getBodyBarAt1x47() {
        if (cachedBodyBarAt1x47 != null) {
            return cachedBodyBarAt1x47;
        }
        cachedBodyBarAt1x47 = cropBitmap(getBodySheet(), 1, 47, 95, 22);
        return cachedBodyBarAt1x47;
    }

    public Bitmap getAttackNarrowAt267x177() {
        if (cachedAttackNarrowAt267x177 != null) {
            return cachedAttackNarrowAt267x177;
        }
        cachedAttackNarrowAt267x177 = cropBitmap(getAttackSheet(), 267, 177, 17, 26);
        return cachedAttackNarrowAt267x177;
    }

    public Bitmap getBodyBarAt97x47() {
        if (cachedBodyBarAt97x47 != null) {
            return cachedBodyBarAt97x47;
        }
        cachedBodyBarAt97x47 = cropBitmap(getBodySheet(), 97, 47, 95, 22);
        return cachedBodyBarAt97x47;
    }

    public Bitmap getAttackNarrowAt285x177() {
        if (cachedAttackNarrowAt285x177 != null) {
            return cachedAttackNarrowAt285x177;
        }
        cachedAttackNarrowAt285x177 = cropBitmap(getAttackSheet(), 285, 177, 17, 26);
        return cachedAttackNarrowAt285x177;
    }

    public Bitmap getBodyBarAt193x47() {
        if (cachedBodyBarAt193x47 != null) {
            return cachedBodyBarAt193x47;
        }
        cachedBodyBarAt193x47 = cropBitmap(getBodySheet(), 193, 47, 95, 22);
        return cachedBodyBarAt193x47;
    }

    public Bitmap getAttackNarrowAt303x177() {
        if (cachedAttackNarrowAt303x177 != null) {
            return cachedAttackNarrowAt303x177;
        }
        cachedAttackNarrowAt303x177 = cropBitmap(getAttackSheet(), 303, 177, 17, 26);
        return cachedAttackNarrowAt303x177;
    }

    public Bitmap getBodyBarAt1x70() {
        if (cachedBodyBarAt1x70 != null) {
            return cachedBodyBarAt1x70;
        }
        cachedBodyBarAt1x70 = cropBitmap(getBodySheet(), 1, 70, 95, 22);
        return cachedBodyBarAt1x70;
    }

    /**
     * This body panel starts at y 93, one pixel below the last bar row, which ends at 91.
     */
    public Bitmap getBodyPanelAt1x93() {
        if (cachedBodyPanelAt1x93 != null) {
            return cachedBodyPanelAt1x93;
        }
        cachedBodyPanelAt1x93 = cropBitmap(getBodySheet(), 1, 93, 95, 88);
        return cachedBodyPanelAt1x93;
    }

    public Bitmap getBodyBarAt97x70() {
        if (cachedBodyBarAt97x70 != null) {
            return cachedBodyBarAt97x70;
        }
        cachedBodyBarAt97x70 = cropBitmap(getBodySheet(), 97, 70, 95, 22);
        return cachedBodyBarAt97x70;
    }

    public Bitmap getBodyPanelAt193x93() {
        if (cachedBodyPanelAt193x93 != null) {
            return cachedBodyPanelAt193x93;
        }
        cachedBodyPanelAt193x93 = cropBitmap(getBodySheet(), 193, 93, 95, 88);
        return cachedBodyPanelAt193x93;
    }

    /**
     * This is a named getter with the same caching pattern: a 40 by 42 crop from the attack sheet
     * at x 83, y 422.
     */
    public Bitmap getBigBlasterSecondStart() {
        if (bigBlasterSecondStart != null) {
            return bigBlasterSecondStart;
        }
        bigBlasterSecondStart = cropBitmap(getAttackSheet(), 83, 422, 40, 42);
        return bigBlasterSecondStart;
    }

    /**
     * The crops at y 508 are all 40 by 42, at x 1, 42, 83 and onward in 41-pixel steps up to 288,
     * with one getter per step.
     */
    public Bitmap getBinaryZeroImage() {
        if (binaryZeroImage != null) {
            return binaryZeroImage;
        }
        binaryZeroImage = cropBitmap(getAttackSheet(), 1, 508, 40, 42);
        return binaryZeroImage;
    }

    public Bitmap getBinaryOneImage() {
        if (binaryOneImage != null) {
            return binaryOneImage;
        }
        binaryOneImage = cropBitmap(getAttackSheet(), 42, 508, 40, 42);
        return binaryOneImage;
    }

    public Bitmap getBlasterBulletImage() {
        if (blasterBulletImage != null) {
            return blasterBulletImage;
        }
        blasterBulletImage = cropBitmap(getAttackSheet(), 83, 508, 40, 42);
        return blasterBulletImage;
    }

    public Bitmap getClockArmLong() {
        if (clockArmLong != null) {
            return clockArmLong;
        }
        clockArmLong = cropBitmap(getAttackSheet(), 124, 508, 40, 42);
        return clockArmLong;
    }

    public Bitmap getClockArmShort() {
        if (clockArmShort != null) {
            return clockArmShort;
        }
        clockArmShort = cropBitmap(getAttackSheet(), 165, 508, 40, 42);
        return clockArmShort;
    }

    public Bitmap getClockBullet() {
        if (clockBullet != null) {
            return clockBullet;
        }
        clockBullet = cropBitmap(getAttackSheet(), 206, 508, 40, 42);
        return clockBullet;
    }

    public Bitmap getClockImage() {
        if (clockImage != null) {
            return clockImage;
        }
        clockImage = cropBitmap(getAttackSheet(), 247, 508, 40, 42);
        return clockImage;
    }

    public Bitmap getClockPartImage() {
        if (clockPartImage != null) {
            return clockPartImage;
        }
        clockPartImage = cropBitmap(getAttackSheet(), 288, 508, 40, 42);
        return clockPartImage;
    }

    /**
     * This uses the same 40 by 42 size as the y 508 row but sits much lower on the attack sheet,
     * at x 42, y 809.
     */
    public Bitmap getHand() {
        if (hand != null) {
            return hand;
        }
        hand = cropBitmap(getAttackSheet(), 42, 809, 40, 42);
        return hand;
    }

    /**
     * Unlike the crops above, this one comes from the body sheet: 64 by 22 at x 1, y 296.
     */
    public Bitmap getGasterRingBitmap() {
        if (gasterRingBitmap != null) {
            return gasterRingBitmap;
        }
        gasterRingBitmap = cropBitmap(getBodySheet(), 1, 296, 64, 22);
        return gasterRingBitmap;
    }

    /**
     * This crop starts at x 66, one pixel right of the ring crop, which spans x 1 to 64, and
     * shares its size and row.
     */
    public Bitmap getGasterHealingItemBitmap() {
        if (gasterHealingItemBitmap != null) {
            return gasterHealingItemBitmap;
        }
        gasterHealingItemBitmap = cropBitmap(getBodySheet(), 66, 296, 64, 22);
        return gasterHealingItemBitmap;
    }

}
