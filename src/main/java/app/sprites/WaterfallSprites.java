/*
 * Serves waterfall-battle sprites cut from one sheet, greenRun/waterfall2, which the private
 * waterfallSheet() loads on first use and keeps for the life of the instance. Each getter caches
 * its result in a field: single images come from cropBitmap, frame lists from sliceFrames, and
 * splashFrames builds its list by hand from four crops. Any getter can be called first, since each
 * one pulls in the sheet itself.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.geom.SoulRenderer;

public class WaterfallSprites extends SpriteLoader {
    /**
     * Caches for the get-prefixed getters, each null until its getter first runs.
     */
    private Bitmap ringTexture;
    private Bitmap defaultArrow, altArrow, yellowArrow;
    private ArrayList<Bitmap> idleFrames, walkLeftFrames, walkRightFrames, grinFrames, squatFrames;
    private Bitmap bodyBitmap, headBitmap, projectileBitmap;
    private ArrayList<Bitmap> segmentFrames, jawFrames, neckFrames, tailFrames, enemyFrames;
    private Bitmap waterfallSheet;

    private Bitmap waterfall;
    private Bitmap pool;

    /**
     * Raw ArrayList caches; their getters return raw lists, so callers cast elements to Bitmap.
     */
    private ArrayList splashFrames;
    private ArrayList ripples;
    private ArrayList spray;
    private ArrayList mist;
    private ArrayList streamLeft;
    private ArrayList streamRight;

    /**
     * Builds the waterfall battle sprite loader.
     */
    public WaterfallSprites(Context c, SoulRenderer.Alignment a) {
        // Only passes the context and alignment to SpriteLoader; the sheet is loaded later.
        super(c, a);
    }

    // =========================
    // LOAD SHEETS
    // =========================

    /**
     * Loads and caches the waterfall sprite sheet.
     */

    private Bitmap waterfallSheet() {
        if (waterfallSheet != null) return waterfallSheet;
        // If loadSprite returns null nothing is cached, so the next call tries again.
        waterfallSheet = loadSprite("greenRun/", "waterfall2");
        return waterfallSheet;
    }

    // =========================
    // PARTS
    // =========================

    /** Returns the waterfall splash frames. */
    public ArrayList splashFrames() {
        if (splashFrames != null) return splashFrames;

        // The list is stored before the crops run, so if a crop throws, later calls return the
        // partly filled list. The four cells form a 2 by 2 block at x 108 and 126, y 55 and 76,
        // but differ in size (17 or 20 wide, 20 or 19 high), so each gets its own rectangle.
        splashFrames = new ArrayList();
        splashFrames.add(cropBitmap(waterfallSheet(), 108, 55, 17, 20));
        splashFrames.add(cropBitmap(waterfallSheet(), 126, 55, 20, 20));
        splashFrames.add(cropBitmap(waterfallSheet(), 108, 76, 17, 19));
        splashFrames.add(cropBitmap(waterfallSheet(), 126, 76, 20, 19));

        return splashFrames;
    }

    /** Returns the main waterfall sprite. */
    public Bitmap waterfall() {
        if (waterfall != null) return waterfall;
        // Sits right of the splash block, at x 147 = 126 + 20 + 1.
        waterfall = cropBitmap(waterfallSheet(), 147, 55, 60, 100);
        return waterfall;
    }

    /** Returns the waterfall ripple animation frames. */
    public ArrayList ripples() {
        if (ripples != null) return ripples;
        // The 26 by 54 pairs lie in two rows at y 0 and y 55 (0 + 54 + 1): streamLeft at x 0, mist
        // at 54 and spray at 108 on the top row, then streamRight at 0 and ripples at 54 below.
        ripples = sliceFrames(waterfallSheet(), 54, 55, 2, 1, 2, 26, 54);
        return ripples;
    }

    /** Returns the waterfall droplet spray frames. */
    public ArrayList spray() {
        if (spray != null) return spray;
        spray = sliceFrames(waterfallSheet(), 108, 0, 3, 1, 3, 31, 54);
        return spray;
    }

    /** Returns the waterfall mist frames. */
    public ArrayList mist() {
        if (mist != null) return mist;
        mist = sliceFrames(waterfallSheet(), 54, 0, 2, 1, 2, 26, 54);
        return mist;
    }

    /** Returns the left side stream frames. */
    public ArrayList streamLeft() {
        if (streamLeft != null) return streamLeft;
        streamLeft = sliceFrames(waterfallSheet(), 0, 0, 2, 1, 2, 26, 54);
        return streamLeft;
    }

    /** Returns the right side stream frames. */
    public ArrayList streamRight() {
        if (streamRight != null) return streamRight;
        streamRight = sliceFrames(waterfallSheet(), 0, 55, 2, 1, 2, 26, 54);
        return streamRight;
    }

    /** Returns the pool sprite. */
    public Bitmap pool() {
        if (pool != null) return pool;
        // Starts at y 110 = 55 + 54 + 1, under the second row of stream frames.
        pool = cropBitmap(waterfallSheet(), 0, 110, 19, 14);
        return pool;
    }

    public Bitmap getBodyBitmap() {
        if (bodyBitmap != null) return bodyBitmap;
        // From here the sheet is a grid of 19 by 19 cells on a 20-pixel step: body at x 1, head at
        // 21, then segment frames from 41.
        bodyBitmap = cropBitmap(waterfallSheet(), 1, 156, 19, 19);
        return bodyBitmap;
    }

    public Bitmap getHeadBitmap() {
        if (headBitmap != null) return headBitmap;
        headBitmap = cropBitmap(waterfallSheet(), 21, 156, 19, 19);
        return headBitmap;
    }

    public ArrayList<Bitmap> getSegmentFrames() {
        if (segmentFrames != null) return segmentFrames;
        segmentFrames = sliceFrames(waterfallSheet(), 41, 156, 4, 1, 4, 19, 19);
        return segmentFrames;
    }

    public ArrayList<Bitmap> getJawFrames() {
        if (jawFrames != null) return jawFrames;
        // Jaw frames start at 121 = 41 + 4 × 20, right after the four segment frames.
        jawFrames = sliceFrames(waterfallSheet(), 121, 156, 4, 1, 4, 19, 19);
        return jawFrames;
    }

    public ArrayList<Bitmap> getNeckFrames() {
        if (neckFrames != null) return neckFrames;
        neckFrames = sliceFrames(waterfallSheet(), 1, 176, 4, 1, 4, 19, 19);
        return neckFrames;
    }

    public ArrayList<Bitmap> getTailFrames() {
        if (tailFrames != null) return tailFrames;
        // Row y 176: neck frames at x 1, tail frames at 81 and the projectile at 161, each 80
        // pixels apart.
        tailFrames = sliceFrames(waterfallSheet(), 81, 176, 4, 1, 4, 19, 19);
        return tailFrames;
    }

    public Bitmap getProjectileBitmap() {
        if (projectileBitmap != null) return projectileBitmap;
        projectileBitmap = cropBitmap(waterfallSheet(), 161, 176, 19, 19);
        return projectileBitmap;
    }

    public ArrayList<Bitmap> getEnemyFrames() {
        if (enemyFrames != null) return enemyFrames;
        enemyFrames = sliceFrames(waterfallSheet(), 1, 196, 4, 1, 4, 19, 19);
        return enemyFrames;
    }

    public Bitmap getDefaultArrow() {
        if (defaultArrow != null) return defaultArrow;
        // Row y 217 holds the three arrows at x 1, 21 and 41, then idle frames from 61.
        defaultArrow = cropBitmap(waterfallSheet(), 1, 217, 19, 19);
        return defaultArrow;
    }

    public Bitmap getAltArrow() {
        if (altArrow != null) return altArrow;
        altArrow = cropBitmap(waterfallSheet(), 21, 217, 19, 19);
        return altArrow;
    }

    public Bitmap getYellowArrow() {
        if (yellowArrow != null) return yellowArrow;
        yellowArrow = cropBitmap(waterfallSheet(), 41, 217, 19, 19);
        return yellowArrow;
    }

    public ArrayList<Bitmap> getIdleFrames() {
        if (idleFrames != null) return idleFrames;
        idleFrames = sliceFrames(waterfallSheet(), 61, 217, 4, 1, 4, 19, 19);
        return idleFrames;
    }

    public ArrayList<Bitmap> getWalkLeftFrames() {
        if (walkLeftFrames != null) return walkLeftFrames;
        walkLeftFrames = sliceFrames(waterfallSheet(), 1, 237, 4, 1, 4, 19, 19);
        return walkLeftFrames;
    }

    public ArrayList<Bitmap> getWalkRightFrames() {
        if (walkRightFrames != null) return walkRightFrames;
        walkRightFrames = sliceFrames(waterfallSheet(), 81, 237, 4, 1, 4, 19, 19);
        return walkRightFrames;
    }

    public ArrayList<Bitmap> getGrinFrames() {
        if (grinFrames != null) return grinFrames;
        grinFrames = sliceFrames(waterfallSheet(), 1, 257, 4, 1, 4, 19, 19);
        return grinFrames;
    }

    public ArrayList<Bitmap> getSquatFrames() {
        if (squatFrames != null) return squatFrames;
        // Rows y 237 and 257 each pair a four-frame strip at x 1 with another at x 81.
        squatFrames = sliceFrames(waterfallSheet(), 81, 257, 4, 1, 4, 19, 19);
        return squatFrames;
    }

    public Bitmap getRingTexture() {
        if (ringTexture != null) return ringTexture;
        // Last crop on the sheet, at y 278 below the grin and squat rows.
        ringTexture = cropBitmap(waterfallSheet(), 1, 278, 19, 19);
        return ringTexture;
    }
}
