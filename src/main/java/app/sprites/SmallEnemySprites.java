/*
 * Serves the small-enemy graphics as single Bitmaps and as frame lists, all cut from one sheet
 * under enemies/. loadSheet reads the sheet on the first request. Each getter checks its own
 * field, builds the value once through cropBitmap or sliceFrames and keeps it, so every later call
 * returns the same object. The cells sit on a grid stepping by 25 in both directions, in rows from
 * 2 through 352.
 */
package app.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.ArrayList;
import app.geom.SoulRenderer;

/**
 * Frames of the small enemies (Froggit, Loox, Moldsmal, Migosp, Vegetoid, Icecap, Rallavex),
 * their bubbles and pellets, and the blue run's scrolling strip, cut from one sheet. The sheet is
 * loaded on the first crop; each crop is made once and then cached.
 */
public class SmallEnemySprites extends SpriteLoader {
    /**
     * Each field stays null until its getter runs; a null result would be built again on the next
     * call.
     */
    private Bitmap canonImage, iceConeImage, bodyBitmap, wingBitmap, tailBitmap;
    private Bitmap waveBitmap, mushroomFrameA, mushroomFrameB, rockFrameA, rockFrameB, firstFrame;
    private Bitmap secondFrame, scrollingBitmap, bigPelletImage, moldsmalImage, smallPelletImage, bitmap;
    private Bitmap bodyFrameAlt, frogBitmap, frogJumpBitmap, froggitTopBitmap, froggitBottomBitmap, froggitTopAltBitmap;
    private Bitmap froggitBottomAltBitmap, bubbleImage;
    /**
     * Frame lists are cached like single bitmaps, so every caller receives the same ArrayList;
     * adding, removing or reordering its items changes what all other callers see.
     */
    private ArrayList<Bitmap> drakeFrames, bushFrames, cloudFrames, treeFrames, danceFrames, looxFrames, baseImage, vegetoidFrames;

    /**
     * Shared by the cropBitmap and sliceFrames getters alike.
     */
    private Bitmap sheet;

    public SmallEnemySprites(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }

    private Bitmap loadSheet() {
        if (sheet != null) return sheet;
        sheet = loadSprite("enemies/", "small_enemies");
        return sheet;
    }

    public Bitmap getCanonImage() {
        if (canonImage != null) return canonImage;
        canonImage = cropBitmap(loadSheet(), 1, 2, 24, 24);
        return canonImage;
    }

    public ArrayList<Bitmap> getBaseImage() {
        if (baseImage != null) return baseImage;
        // Declared second but cut from the lowest row, 352, one step of 25 below the bubble at
        // 327; the order of the getters says nothing about their place on the sheet.
        baseImage = sliceFrames(loadSheet(), 1, 352, 4, 1, 4, 24, 24);
        return baseImage;
    }

    public Bitmap getIceConeImage() {
        if (iceConeImage != null) return iceConeImage;
        iceConeImage = cropBitmap(loadSheet(), 51, 2, 24, 24);
        return iceConeImage;
    }

    public ArrayList<Bitmap> getDrakeFrames() {
        if (drakeFrames != null) return drakeFrames;
        // A strip starting at 1 on row 27. sliceFrames receives the same 24 and 24 as the single
        // crops, plus the values 4, 1 and 4.
        drakeFrames = sliceFrames(loadSheet(), 1, 27, 4, 1, 4, 24, 24);
        return drakeFrames;
    }

    public Bitmap getBodyBitmap() {
        if (bodyBitmap != null) return bodyBitmap;
        // Body, wing, tail and wave share row 52 at 1, 26, 51 and 76, four cells like the other
        // full rows.
        bodyBitmap = cropBitmap(loadSheet(), 1, 52, 24, 24);
        return bodyBitmap;
    }

    public Bitmap getWingBitmap() {
        if (wingBitmap != null) return wingBitmap;
        wingBitmap = cropBitmap(loadSheet(), 26, 52, 24, 24);
        return wingBitmap;
    }

    public Bitmap getTailBitmap() {
        if (tailBitmap != null) return tailBitmap;
        tailBitmap = cropBitmap(loadSheet(), 51, 52, 24, 24);
        return tailBitmap;
    }

    public Bitmap getWaveBitmap() {
        if (waveBitmap != null) return waveBitmap;
        waveBitmap = cropBitmap(loadSheet(), 76, 52, 24, 24);
        return waveBitmap;
    }

    public ArrayList<Bitmap> getBushFrames() {
        if (bushFrames != null) return bushFrames;
        // The bush and cloud strips take the whole rows 77 and 102, one after the other, both with
        // the values 4, 1 and 4.
        bushFrames = sliceFrames(loadSheet(), 1, 77, 4, 1, 4, 24, 24);
        return bushFrames;
    }

    public ArrayList<Bitmap> getCloudFrames() {
        if (cloudFrames != null) return cloudFrames;
        cloudFrames = sliceFrames(loadSheet(), 1, 102, 4, 1, 4, 24, 24);
        return cloudFrames;
    }

    public Bitmap getMushroomFrameA() {
        if (mushroomFrameA != null) return mushroomFrameA;
        // Mushroom and rock frames share row 127: the two mushroom frames at 1 and 26, then the
        // two rock frames at 51 and 76.
        mushroomFrameA = cropBitmap(loadSheet(), 1, 127, 24, 24);
        return mushroomFrameA;
    }

    public Bitmap getMushroomFrameB() {
        if (mushroomFrameB != null) return mushroomFrameB;
        mushroomFrameB = cropBitmap(loadSheet(), 26, 127, 24, 24);
        return mushroomFrameB;
    }

    public Bitmap getRockFrameA() {
        if (rockFrameA != null) return rockFrameA;
        rockFrameA = cropBitmap(loadSheet(), 51, 127, 24, 24);
        return rockFrameA;
    }

    public Bitmap getRockFrameB() {
        if (rockFrameB != null) return rockFrameB;
        rockFrameB = cropBitmap(loadSheet(), 76, 127, 24, 24);
        return rockFrameB;
    }

    public ArrayList<Bitmap> getTreeFrames() {
        if (treeFrames != null) return treeFrames;
        treeFrames = sliceFrames(loadSheet(), 1, 152, 4, 1, 4, 24, 24);
        return treeFrames;
    }

    public Bitmap getFirstFrame() {
        if (firstFrame != null) return firstFrame;
        firstFrame = cropBitmap(loadSheet(), 1, 177, 24, 24);
        return firstFrame;
    }

    public Bitmap getSecondFrame() {
        if (secondFrame != null) return secondFrame;
        secondFrame = cropBitmap(loadSheet(), 26, 177, 24, 24);
        return secondFrame;
    }

    public Bitmap getScrollingBitmap() {
        if (scrollingBitmap != null) return scrollingBitmap;
        // The blue run's strip is a single cell on row 177, returned as one Bitmap and not as a
        // frame list.
        scrollingBitmap = cropBitmap(loadSheet(), 51, 177, 24, 24);
        return scrollingBitmap;
    }

    public Bitmap getBigPelletImage() {
        if (bigPelletImage != null) return bigPelletImage;
        bigPelletImage = cropBitmap(loadSheet(), 76, 177, 24, 24);
        return bigPelletImage;
    }

    public Bitmap getMoldsmalImage() {
        if (moldsmalImage != null) return moldsmalImage;
        moldsmalImage = cropBitmap(loadSheet(), 1, 202, 24, 24);
        return moldsmalImage;
    }

    public Bitmap getSmallPelletImage() {
        if (smallPelletImage != null) return smallPelletImage;
        smallPelletImage = cropBitmap(loadSheet(), 26, 202, 24, 24);
        return smallPelletImage;
    }

    public Bitmap getBitmap() {
        if (bitmap != null) return bitmap;
        // getBitmap and its field carry no more specific name; the cell is the third one on row
        // 202, after Moldsmal and the small pellet.
        bitmap = cropBitmap(loadSheet(), 51, 202, 24, 24);
        return bitmap;
    }

    public Bitmap getBodyFrameAlt() {
        if (bodyFrameAlt != null) return bodyFrameAlt;
        bodyFrameAlt = cropBitmap(loadSheet(), 76, 202, 24, 24);
        return bodyFrameAlt;
    }

    public ArrayList<Bitmap> getDanceFrames() {
        if (danceFrames != null) return danceFrames;
        danceFrames = sliceFrames(loadSheet(), 1, 227, 4, 1, 4, 24, 24);
        return danceFrames;
    }

    public Bitmap getFrogBitmap() {
        if (frogBitmap != null) return frogBitmap;
        // Row 252 holds four frog cells: plain, jumping, Froggit top and Froggit bottom.
        frogBitmap = cropBitmap(loadSheet(), 1, 252, 24, 24);
        return frogBitmap;
    }

    public Bitmap getFrogJumpBitmap() {
        if (frogJumpBitmap != null) return frogJumpBitmap;
        frogJumpBitmap = cropBitmap(loadSheet(), 26, 252, 24, 24);
        return frogJumpBitmap;
    }

    public Bitmap getFroggitTopBitmap() {
        if (froggitTopBitmap != null) return froggitTopBitmap;
        froggitTopBitmap = cropBitmap(loadSheet(), 51, 252, 24, 24);
        return froggitTopBitmap;
    }

    public Bitmap getFroggitBottomBitmap() {
        if (froggitBottomBitmap != null) return froggitBottomBitmap;
        froggitBottomBitmap = cropBitmap(loadSheet(), 76, 252, 24, 24);
        return froggitBottomBitmap;
    }

    public Bitmap getFroggitTopAltBitmap() {
        if (froggitTopAltBitmap != null) return froggitTopAltBitmap;
        // The alternate Froggit halves start row 277 at 1 and 26, leaving 51 onward for the
        // Vegetoid strip.
        froggitTopAltBitmap = cropBitmap(loadSheet(), 1, 277, 24, 24);
        return froggitTopAltBitmap;
    }

    public Bitmap getFroggitBottomAltBitmap() {
        if (froggitBottomAltBitmap != null) return froggitBottomAltBitmap;
        froggitBottomAltBitmap = cropBitmap(loadSheet(), 26, 277, 24, 24);
        return froggitBottomAltBitmap;
    }

    public ArrayList<Bitmap> getLooxFrames() {
        if (looxFrames != null) return looxFrames;
        // Row 302 is a full strip with the values 4, 1 and 4.
        looxFrames = sliceFrames(loadSheet(), 1, 302, 4, 1, 4, 24, 24);
        return looxFrames;
    }

    public ArrayList<Bitmap> getVegetoidFrames() {
        if (vegetoidFrames != null) return vegetoidFrames;
        // The only strip with the values 2, 1 and 2 instead of 4, 1 and 4, and the only one not
        // starting at 1: it begins at 51 on row 277, beside the Froggit alternates.
        vegetoidFrames = sliceFrames(loadSheet(), 51, 277, 2, 1, 2, 24, 24);
        return vegetoidFrames;
    }

    public Bitmap getBubbleImage() {
        if (bubbleImage != null) return bubbleImage;
        // The bubble sits alone at 1 on row 327; the next row, 352, holds the base-image strip.
        bubbleImage = cropBitmap(loadSheet(), 1, 327, 24, 24);
        return bubbleImage;
    }
}
