/*
 * Loads sprite images from files on disk rather than from assets, keeping decoded bitmaps in a map
 * keyed by absolute path so each file is decoded at most once. Frame lists and single crops are
 * cut from that cached image using the bounds in a SpritePart, after its clampValues call.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import app.boss.SpritePart;
import app.geom.SoulRenderer.Alignment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CachedSprites extends SpriteLoader {
    private Bitmap cachedBitmap;
    private HashMap bitmapCache = new HashMap();

    public CachedSprites(Context context, Alignment variant) {
        super(context, variant);
    }

    /**
     * A failed decode yields null, and that null is stored too, so later calls for the same path
     * return null without decoding again.
     */
    private Bitmap loadCached(File file) {
        if (this.bitmapCache.containsKey(file.getAbsolutePath())) {
            return (Bitmap) this.bitmapCache.get(file.getAbsolutePath());
        }
        Bitmap bmp = loadFile(file);
        if (!this.bitmapCache.containsKey(file.getAbsolutePath())) {
            this.bitmapCache.put(file.getAbsolutePath(), bmp);
        }
        return bmp;
    }

    public ArrayList loadFrames(File file, SpritePart part) {
        part.clampValues();
        int totalFrames = part.animationParts;
        int framesPerSheet = part.animationPartsPerRow;
        // Ceiling division: for 10 frames at 4 per row, rows = (10 + 4 - 1) / 4 = 3 and cols = 4,
        // and sliceFrames stops after the tenth frame.
        int rows = ((totalFrames + framesPerSheet) - 1) / framesPerSheet;
        int cols = Math.min(totalFrames, framesPerSheet);
        return new ArrayList(sliceFrames(loadCached(file), part.startX, part.startY, cols, rows, part.animationParts, part.width, part.height));
    }

    /**
     * Keeps only the first bitmap it loads; later calls return that one even when given a
     * different file.
     */
    public Bitmap getCachedBitmap(File file) {
        if (this.cachedBitmap != null) {
            return this.cachedBitmap;
        }
        this.cachedBitmap = loadCached(file);
        return this.cachedBitmap;
    }

    /**
     * Bypasses the path cache, so each call decodes the file again.
     */
    public Bitmap decodeFileDirect(File file) {
        return loadFile(file);
    }

    public Bitmap loadCroppedFrame(File file, SpritePart part) {
        part.clampValues();
        return cropBitmap(loadCached(file), part.startX, part.startY, part.width, part.height);
    }
}
