/*
 * Base for sprite sets: it decodes PNGs from the app's assets or from files as ARGB_8888, clears a
 * fixed key colour to transparency, and cuts sheets into crops and frame grids. Asset loads pick a
 * file per alignment variant, falling back to the plain name when no variant file exists. Loaded
 * sheets and crops are appended to a shared list that recycleAll walks to release them.
 */
package app.sprites;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import app.geom.SoulRenderer.Alignment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SpriteLoader {
    private String alienSuffix;
    /**
     * Tracking list of loaded sheets and crops, released by recycleAll. It can contain nulls from
     * failed loads.
     */
    private ArrayList bitmaps;
    private String coloredSuffix;
    private Context context;
    /**
     * Inclusive green range of the key colour removed on load; red and blue must both be exactly
     * 255.
     */
    private int greenHigh;
    private int greenLow;
    protected Bitmap baseBitmap;
    private String pngExtension;
    private Alignment variant;

    /**
     * Unlike loadSprite, this skips key-colour removal and tracking, and returns null when the
     * asset cannot be opened.
     */
    protected static Bitmap decodeAsset(Context context, String filename) {
        AssetManager assets = context.getAssets();
        Options opts = new Options();
        opts.inPreferredConfig = Config.ARGB_8888;
        try {
            assets.list("");
            InputStream mIs = assets.open(filename);
            return BitmapFactory.decodeStream(mIs, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    public SpriteLoader(Context context, Alignment variant) {
        this.alienSuffix = "_alien";
        this.coloredSuffix = "_colored";
        this.greenLow = 100;
        this.greenHigh = 104;
        this.pngExtension = ".png";
        this.bitmaps = new ArrayList();
        this.context = context;
        this.variant = variant;
    }

    /**
     * Builds the path as basePath + file + suffix + ".png". For example, ("battle/", "hearts")
     * with a COLORED variant tries "battle/hearts_colored.png", then "battle/hearts.png" if that
     * file is missing. Any other IOException leaves the result null.
     */
    private Bitmap loadVariant(String basePath, String file) {
        AssetManager assets = this.context.getAssets();
        Options opts = new Options();
        opts.inPreferredConfig = Config.ARGB_8888;
        InputStream mIs = null;
        Bitmap btm = null;
        try {
            assets.list(basePath);
            if (this.variant != Alignment.NORMAL) {
                // fall back to the plain sprite when no variant file exists
                try {
                    mIs = assets.open(new StringBuilder(String.valueOf(basePath)).append(file).append(variantSuffix(this.variant)).append(this.pngExtension).toString());
                } catch (FileNotFoundException e) {
                    mIs = assets.open(new StringBuilder(String.valueOf(basePath)).append(file).append(this.pngExtension).toString());
                }
            } else {
                mIs = assets.open(new StringBuilder(String.valueOf(basePath)).append(file).append(this.pngExtension).toString());
            }
            btm = BitmapFactory.decodeStream(mIs, null, opts);
        } catch (IOException e2) {
        }
        // Runs even when decoding failed, since makeTransparent passes a null input straight
        // through as null.
        return makeTransparent(btm, 255, 255, this.greenLow, this.greenHigh, 255, 255);
    }

    private Bitmap decodeFile(File f) {
        Options opts = new Options();
        opts.inPreferredConfig = Config.ARGB_8888;
        Bitmap btm = null;
        try {
            // Any exception leaves btm null, which turns into a null result.
            btm = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
        } catch (Exception e) {
        }
        return makeTransparent(btm, 255, 255, this.greenLow, this.greenHigh, 255, 255);
    }

    /**
     * Mirrors left to right with a negative x scale. The result is not added to the tracking list,
     * so recycleAll does not release it.
     */
    protected Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        result.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return result;
    }

    /**
     * Anything other than COLORED or ALIEN, NORMAL included, maps to the empty suffix.
     */
    private String variantSuffix(Alignment variant2) {
        if (variant2 == Alignment.COLORED) {
            return this.coloredSuffix;
        }
        if (variant2 == Alignment.ALIEN) {
            return this.alienSuffix;
        }
        return "";
    }

    // Clears every opaque pixel whose color lies within the given RGB ranges, processing the image in strips
    private Bitmap makeTransparent(Bitmap src, int minRed, int maxRed, int minGreen, int maxGreen, int minBlue, int maxBlue) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap bmRet = null;
        try {
            bmRet = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // On a first allocation failure, requests a garbage collection and retries once; a
            // second failure returns null.
            System.gc();
            try {
                bmRet = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
        // Caps each strip at 50 rows and about 50000 ints. A 400-pixel-wide image gets 50000/400 =
        // 125, capped to 50 rows, or 20000 ints. A 1500-pixel-wide image gets 33 rows. Widths
        // above 50000 still get one row.
        int stripH = Math.max(1, Math.min(50, 50000 / width));
        int[] strip = new int[(width * stripH)];
        int y = 0;
        while (y < height) {
            try {
                // The last strip may be shorter; for a height of 120 and strips of 50, it covers
                // rows 100 to 119.
                int h = Math.min(stripH, height - y);
                src.getPixels(strip, 0, width, 0, y, width, h);
                int i = 0;
                while (i < width * h) {
                    int color = strip[i];
                    // Fully transparent pixels are skipped. Matching pixels become 0, which is
                    // transparent black.
                    if (Color.alpha(color) != 0) {
                        int red = Color.red(color);
                        int green = Color.green(color);
                        int blue = Color.blue(color);
                        if (red >= minRed && red <= maxRed && green >= minGreen && green <= maxGreen && blue >= minBlue && blue <= maxBlue) {
                            strip[i] = 0;
                        }
                    }
                    i++;
                }
                bmRet.setPixels(strip, 0, width, 0, y, width, h);
                y += stripH;
            } catch (OutOfMemoryError e3) {
                // Running out of memory mid-conversion frees the partly written output and returns
                // null, instead of returning a half-processed image.
                if (bmRet != null && !bmRet.isRecycled()) {
                    bmRet.recycle();
                }
                return null;
            }
        }
        return bmRet;
    }

    /**
     * Recycles every tracked bitmap, skipping nulls. The list itself is kept, and subclasses'
     * cached fields still point at the recycled bitmaps.
     */
    public void recycleAll() {
        Iterator it = this.bitmaps.iterator();
        while (it.hasNext()) {
            Bitmap b = (Bitmap) it.next();
            if (b != null) {
                b.recycle();
            }
        }
    }

    public Bitmap loadFile(File file) {
        return decodeFile(file);
    }

    /**
     * Names must come without an extension because ".png" is appended internally. The result is
     * tracked even when it is null.
     */
    public Bitmap loadSprite(String basePath, String spriteFile) {
        if (!spriteFile.contains(".")) {
            Bitmap sprite = loadVariant(basePath, spriteFile);
            this.bitmaps.add(sprite);
            return sprite;
        }
        throw new InvalidParameterException("file should not contain . or file endings, all images should be png");
    }

    /**
     * Returns null when the region falls outside the source or the source is null, printing the
     * exception's stack trace instead of throwing. Successful crops are added to the tracking
     * list.
     */
    protected Bitmap cropBitmap(Bitmap src, int x, int y, int w, int h) {
        Bitmap cropped = null;
        try {
            cropped = Bitmap.createBitmap(src, x, y, w, h);
            if (this.bitmaps == null) {
                this.bitmaps = new ArrayList();
            }
            this.bitmaps.add(cropped);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cropped;
    }

    /**
     * Walks the grid in row-major order with a one-pixel gutter between cells, stopping as soon as
     * maxFrames frames exist. For example, (1, 1, 4, 2, 8, 72, 72) yields x 1, 74, 147, 220 on
     * rows y 1 and 74. A maxFrames of zero or less never matches, so the full grid is returned.
     */
    protected ArrayList sliceFrames(Bitmap sheet, int startX, int startY, int columns, int rows, int maxFrames, int frameWidth, int frameHeight) {
        ArrayList frames = new ArrayList();
        for (int row = 0; row < rows; row++) {
            int x = startX;
            for (int col = 0; col < columns; col++) {
                frames.add(cropBitmap(sheet, x, startY, frameWidth, frameHeight));
                x += frameWidth + 1;
                if (frames.size() == maxFrames) {
                    break;
                }
            }
            if (frames.size() == maxFrames) {
                break;
            }
            startY += frameHeight + 1;
        }
        this.bitmaps.addAll(frames);
        return frames;
    }

    /**
     * The height limit comes before the width limit here. An image already within both limits is
     * returned unchanged; otherwise the aspect ratio is kept with filtering on. For example,
     * 400×200 into 100×100 has ratio 2, which is not below 1, so the width becomes 100 and the
     * height 50. An input of 100×400 becomes 25×100.
     */
    public Bitmap scaleToFit(Bitmap bitmap, int maxHeight, int maxWidth) {
        int newHeight;
        int newWidth;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        if (originalWidth <= maxWidth && originalHeight <= maxHeight) {
            return bitmap;
        }
        float ratio = ((float) originalWidth) / ((float) originalHeight);
        if (((float) maxWidth) / ((float) maxHeight) > ratio) {
            newHeight = maxHeight;
            newWidth = (int) (((float) newHeight) * ratio);
        } else {
            newWidth = maxWidth;
            newHeight = (int) (((float) newWidth) / ratio);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        scaled.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return scaled;
    }
}
