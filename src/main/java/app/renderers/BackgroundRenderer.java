/*
 * Cuts a set of small sprites from one attack sheet and caches each one on its first request.
 * getSheet loads the sheet once. Every getter checks its own field, crops once through cropBitmap
 * and keeps the result, so later calls return the same Bitmap object without touching the sheet.
 * The big sprites fill the cells from the first row onward, and the small ones continue on the
 * same grid right after them.
 */
package app.renderers;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;
import app.sprites.SpriteLoader;

/**
 * Sprite set that SoulRenderer.getBackgroundRenderer builds on first use and recycles in release().
 */
public class BackgroundRenderer extends SpriteLoader {
    /**
     * Each field starts null and holds its crop after the first call; a crop that came back null
     * would be attempted again on the next call.
     */
    private Bitmap bigSpriteFrame2, bigSpriteFrame3, bigSpriteFrame4, bigSpriteBase, bigSpriteFrame2Alt, bigSpriteFrame3Alt;
    private Bitmap bigSpriteFrame4Alt, bigSpriteMain, bigSpriteDefault, bigSpriteSub, bigSpriteAnim2, bigSpriteAnim3;
    private Bitmap bigSpriteAnim4, bigSpriteAnim5, bigSpriteAnim6, bigSpriteAnim7, smallFrame2, smallFrame3;
    private Bitmap smallFrame4, smallBase, smallFrame2Alt, smallFrame3Alt, smallFrame4Alt, smallMain;
    private Bitmap smallDefault, smallAnim2, smallAnim3, smallAnim4, smallAnim5, smallAnim6;

    /**
     * Shared by every getter; stays null until the first crop asks for it.
     */
    private Bitmap sheet;

    /**
     * Only hands context and alignment to SpriteLoader; no sheet is read until a getter runs.
     */
    public BackgroundRenderer(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    /** The blaster frames are cut from the Gaster attack sheet, loaded on the first crop. */
    private Bitmap getSheet() {
        // The null test makes loading happen once, no matter which getter runs first.
        if (sheet != null) return sheet;
        sheet = loadSprite("gaster/attacks/", "attacks");
        return sheet;
    }

    /**
     * Returns the cached Bitmap itself, so a caller that draws on it or recycles it affects every
     * other caller.
     */
    public Bitmap getBigSpriteFrame2() {
        if (bigSpriteFrame2 != null) return bigSpriteFrame2;
        // The second argument steps by 25 from one getter to the next (1, 26, 51 and so on), while
        // the third stays at 853 and the last two stay at 24.
        bigSpriteFrame2 = cropBitmap(getSheet(), 1, 853, 24, 24);
        return bigSpriteFrame2;
    }

    public Bitmap getBigSpriteFrame3() {
        if (bigSpriteFrame3 != null) return bigSpriteFrame3;
        bigSpriteFrame3 = cropBitmap(getSheet(), 26, 853, 24, 24);
        return bigSpriteFrame3;
    }

    public Bitmap getBigSpriteFrame4() {
        if (bigSpriteFrame4 != null) return bigSpriteFrame4;
        bigSpriteFrame4 = cropBitmap(getSheet(), 51, 853, 24, 24);
        return bigSpriteFrame4;
    }

    public Bitmap getBigSpriteBase() {
        if (bigSpriteBase != null) return bigSpriteBase;
        // The order of the names does not follow their numbering: Base comes after Frame4, and
        // Main, Default and Sub come after the Alt frames.
        bigSpriteBase = cropBitmap(getSheet(), 76, 853, 24, 24);
        return bigSpriteBase;
    }

    public Bitmap getBigSpriteFrame2Alt() {
        if (bigSpriteFrame2Alt != null) return bigSpriteFrame2Alt;
        // The Alt frames take the next three cells, 101, 126 and 151, right after Base at 76.
        bigSpriteFrame2Alt = cropBitmap(getSheet(), 101, 853, 24, 24);
        return bigSpriteFrame2Alt;
    }

    public Bitmap getBigSpriteFrame3Alt() {
        if (bigSpriteFrame3Alt != null) return bigSpriteFrame3Alt;
        bigSpriteFrame3Alt = cropBitmap(getSheet(), 126, 853, 24, 24);
        return bigSpriteFrame3Alt;
    }

    public Bitmap getBigSpriteFrame4Alt() {
        if (bigSpriteFrame4Alt != null) return bigSpriteFrame4Alt;
        bigSpriteFrame4Alt = cropBitmap(getSheet(), 151, 853, 24, 24);
        return bigSpriteFrame4Alt;
    }

    public Bitmap getBigSpriteMain() {
        if (bigSpriteMain != null) return bigSpriteMain;
        bigSpriteMain = cropBitmap(getSheet(), 176, 853, 24, 24);
        return bigSpriteMain;
    }

    public Bitmap getBigSpriteDefault() {
        if (bigSpriteDefault != null) return bigSpriteDefault;
        bigSpriteDefault = cropBitmap(getSheet(), 201, 853, 24, 24);
        return bigSpriteDefault;
    }

    public Bitmap getBigSpriteSub() {
        if (bigSpriteSub != null) return bigSpriteSub;
        bigSpriteSub = cropBitmap(getSheet(), 226, 853, 24, 24);
        return bigSpriteSub;
    }

    public Bitmap getBigSpriteAnim2() {
        if (bigSpriteAnim2 != null) return bigSpriteAnim2;
        bigSpriteAnim2 = cropBitmap(getSheet(), 251, 853, 24, 24);
        return bigSpriteAnim2;
    }

    public Bitmap getBigSpriteAnim3() {
        if (bigSpriteAnim3 != null) return bigSpriteAnim3;
        bigSpriteAnim3 = cropBitmap(getSheet(), 276, 853, 24, 24);
        return bigSpriteAnim3;
    }

    public Bitmap getBigSpriteAnim4() {
        if (bigSpriteAnim4 != null) return bigSpriteAnim4;
        bigSpriteAnim4 = cropBitmap(getSheet(), 301, 853, 24, 24);
        return bigSpriteAnim4;
    }

    public Bitmap getBigSpriteAnim5() {
        if (bigSpriteAnim5 != null) return bigSpriteAnim5;
        // Anim5 at 326 is the fourteenth and last cell of the 853 row, since (326 - 1) / 25 + 1 =
        // 14.
        bigSpriteAnim5 = cropBitmap(getSheet(), 326, 853, 24, 24);
        return bigSpriteAnim5;
    }

    public Bitmap getBigSpriteAnim6() {
        if (bigSpriteAnim6 != null) return bigSpriteAnim6;
        // After the cell at 326 the grid wraps: this crop starts again at 1, with the third
        // argument moved from 853 to 878.
        bigSpriteAnim6 = cropBitmap(getSheet(), 1, 878, 24, 24);
        return bigSpriteAnim6;
    }

    public Bitmap getBigSpriteAnim7() {
        if (bigSpriteAnim7 != null) return bigSpriteAnim7;
        bigSpriteAnim7 = cropBitmap(getSheet(), 26, 878, 24, 24);
        return bigSpriteAnim7;
    }

    public Bitmap getSmallFrame2() {
        if (smallFrame2 != null) return smallFrame2;
        // The small set continues the same row rather than starting a new one, at 51 right after
        // BigSpriteAnim7 at 26.
        smallFrame2 = cropBitmap(getSheet(), 51, 878, 24, 24);
        return smallFrame2;
    }

    public Bitmap getSmallFrame3() {
        if (smallFrame3 != null) return smallFrame3;
        smallFrame3 = cropBitmap(getSheet(), 76, 878, 24, 24);
        return smallFrame3;
    }

    public Bitmap getSmallFrame4() {
        if (smallFrame4 != null) return smallFrame4;
        smallFrame4 = cropBitmap(getSheet(), 101, 878, 24, 24);
        return smallFrame4;
    }

    public Bitmap getSmallBase() {
        if (smallBase != null) return smallBase;
        smallBase = cropBitmap(getSheet(), 126, 878, 24, 24);
        return smallBase;
    }

    public Bitmap getSmallFrame2Alt() {
        if (smallFrame2Alt != null) return smallFrame2Alt;
        smallFrame2Alt = cropBitmap(getSheet(), 151, 878, 24, 24);
        return smallFrame2Alt;
    }

    public Bitmap getSmallFrame3Alt() {
        if (smallFrame3Alt != null) return smallFrame3Alt;
        smallFrame3Alt = cropBitmap(getSheet(), 176, 878, 24, 24);
        return smallFrame3Alt;
    }

    public Bitmap getSmallFrame4Alt() {
        if (smallFrame4Alt != null) return smallFrame4Alt;
        smallFrame4Alt = cropBitmap(getSheet(), 201, 878, 24, 24);
        return smallFrame4Alt;
    }

    public Bitmap getSmallMain() {
        if (smallMain != null) return smallMain;
        smallMain = cropBitmap(getSheet(), 226, 878, 24, 24);
        return smallMain;
    }

    public Bitmap getSmallDefault() {
        if (smallDefault != null) return smallDefault;
        smallDefault = cropBitmap(getSheet(), 251, 878, 24, 24);
        return smallDefault;
    }

    public Bitmap getSmallAnim2() {
        if (smallAnim2 != null) return smallAnim2;
        smallAnim2 = cropBitmap(getSheet(), 276, 878, 24, 24);
        return smallAnim2;
    }

    public Bitmap getSmallAnim3() {
        if (smallAnim3 != null) return smallAnim3;
        smallAnim3 = cropBitmap(getSheet(), 301, 878, 24, 24);
        return smallAnim3;
    }

    public Bitmap getSmallAnim4() {
        if (smallAnim4 != null) return smallAnim4;
        // This is the last cell of the 878 row, again at 326.
        smallAnim4 = cropBitmap(getSheet(), 326, 878, 24, 24);
        return smallAnim4;
    }

    public Bitmap getSmallAnim5() {
        if (smallAnim5 != null) return smallAnim5;
        // The last two small cells wrap to a third row at 903.
        smallAnim5 = cropBitmap(getSheet(), 1, 903, 24, 24);
        return smallAnim5;
    }

    public Bitmap getSmallAnim6() {
        if (smallAnim6 != null) return smallAnim6;
        smallAnim6 = cropBitmap(getSheet(), 26, 903, 24, 24);
        return smallAnim6;
    }
}
