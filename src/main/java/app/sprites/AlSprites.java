/*
 * Serves Al's body and ten side parts as Bitmaps cut from one sheet in al/. loadSheet and each
 * getter follow the same pattern: check the field, build once, keep the result, so repeated calls
 * hand back the same object. The cells form three rows at 2, 27 and 52, holding four, four and
 * three cells.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import app.geom.SoulRenderer;

/**
 * Al's body and its side parts, cut from one sheet. The sheet is loaded on the first crop; each
 * crop is made once and then cached.
 */
public class AlSprites extends SpriteLoader {
    /**
     * Each field stays null until its getter runs; a null crop result would be retried on the next
     * call.
     */
    private Bitmap alBody, alLeftPart4, alRightPart4, alLeftPart1, alLeftPart2, alLeftPart3;
    private Bitmap alLeftPart0, alRightPart1, alRightPart2, alRightPart3, alRightPart0;

    private Bitmap sheet;

    public AlSprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    /**
     * Every getter goes through here, and the null test keeps the sheet from being loaded twice.
     */
    private Bitmap loadSheet() {
        if (sheet != null) return sheet;
        sheet = loadSprite("al/", "body");
        return sheet;
    }

    public Bitmap getAlBody() {
        if (alBody != null) return alBody;
        alBody = cropBitmap(loadSheet(), 1, 2, 24, 24);
        return alBody;
    }

    public Bitmap getAlLeftPart4() {
        if (alLeftPart4 != null) return alLeftPart4;
        // Cell order on the sheet does not follow the part numbers: Left4 is second in the first
        // row and Left1 is fourth, so the offsets, not the names, tie each getter to its cell.
        alLeftPart4 = cropBitmap(loadSheet(), 26, 2, 24, 24);
        return alLeftPart4;
    }

    public Bitmap getAlRightPart4() {
        if (alRightPart4 != null) return alRightPart4;
        alRightPart4 = cropBitmap(loadSheet(), 51, 2, 24, 24);
        return alRightPart4;
    }

    public Bitmap getAlLeftPart1() {
        if (alLeftPart1 != null) return alLeftPart1;
        alLeftPart1 = cropBitmap(loadSheet(), 76, 2, 24, 24);
        return alLeftPart1;
    }

    public Bitmap getAlLeftPart2() {
        if (alLeftPart2 != null) return alLeftPart2;
        // Wraps to the second row: the third argument moves from 2 to 27 and the second restarts
        // at 1.
        alLeftPart2 = cropBitmap(loadSheet(), 1, 27, 24, 24);
        return alLeftPart2;
    }

    public Bitmap getAlLeftPart3() {
        if (alLeftPart3 != null) return alLeftPart3;
        alLeftPart3 = cropBitmap(loadSheet(), 26, 27, 24, 24);
        return alLeftPart3;
    }

    public Bitmap getAlLeftPart0() {
        if (alLeftPart0 != null) return alLeftPart0;
        alLeftPart0 = cropBitmap(loadSheet(), 51, 27, 24, 24);
        return alLeftPart0;
    }

    public Bitmap getAlRightPart1() {
        if (alRightPart1 != null) return alRightPart1;
        alRightPart1 = cropBitmap(loadSheet(), 76, 27, 24, 24);
        return alRightPart1;
    }

    public Bitmap getAlRightPart2() {
        if (alRightPart2 != null) return alRightPart2;
        // RightPart2 opens the third row at 52; this row holds only three cells, ending with
        // RightPart0 at 51.
        alRightPart2 = cropBitmap(loadSheet(), 1, 52, 24, 24);
        return alRightPart2;
    }

    public Bitmap getAlRightPart3() {
        if (alRightPart3 != null) return alRightPart3;
        alRightPart3 = cropBitmap(loadSheet(), 26, 52, 24, 24);
        return alRightPart3;
    }

    public Bitmap getAlRightPart0() {
        if (alRightPart0 != null) return alRightPart0;
        alRightPart0 = cropBitmap(loadSheet(), 51, 52, 24, 24);
        return alRightPart0;
    }
}
