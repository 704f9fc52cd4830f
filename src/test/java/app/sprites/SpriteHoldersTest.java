/*
 * Builds a SoulRenderer from the test application's resources and sets its alignment before any
 * sprite holder is fetched. It then checks that several holders return frames of the sizes they
 * cut, that the small-enemy holder yields four frames, and that a placeholder image is opaque at
 * its corner.
 */
package app.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import app.geom.SoulRenderer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The battle's SoulRenderer hands out the sprite holders; each cuts its frames from its sheet in
 * the assets. A sheet smaller than the rectangles its holder cuts gives no frame.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteHoldersTest {

    @Test
    public void holdersCutTheirFramesFromTheirSheets() {
        Context context = RuntimeEnvironment.getApplication();
        SoulRenderer renderer = new SoulRenderer(context.getResources(), context);
        renderer.setAlignment(SoulRenderer.Alignment.NORMAL);

        // Each expected size is the rectangle that holder cuts from its sheet, so a change to a
        // cut rectangle must be matched here.
        assertSize(renderer.getMuffetSprites().getBell(), 15, 15);
        assertSize(renderer.getTorneliaSpriteLoader().getBombSquareFrame(), 20, 20);
        // cut below the cells the Tornelia EX body sheet already held
        assertSize(renderer.getTorneliaSpriteLoader().getWing1(), 64, 33);
        assertSize(renderer.getAlSprites().getAlBody(), 24, 24);
        // Four frames are expected, each 24 by 24; a frame cut from too small a sheet is null and
        // fails in assertSize.
        ArrayList<Bitmap> loox = renderer.getSmallEnemySprites().getLooxFrames();
        assertEquals(4, loox.size());
        for (Bitmap frame : loox) {
            assertSize(frame, 24, 24);
        }
        // the placeholder art shows: its colour is not the loader's cleared key colour
        assertEquals(255, renderer.getSmallEnemySprites().getBubbleImage().getPixel(0, 0) >>> 24);
    }

    /**
     * Checks null first, so a missing frame fails as an assertion and not as a
     * NullPointerException from getWidth.
     */
    private static void assertSize(Bitmap frame, int width, int height) {
        assertNotNull(frame);
        assertEquals(width, frame.getWidth());
        assertEquals(height, frame.getHeight());
    }
}
