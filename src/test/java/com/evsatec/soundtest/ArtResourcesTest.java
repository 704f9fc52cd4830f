/*
 * Opens the test application's resources and assets and checks either their first bytes or their
 * decoded kind. Raw sounds must start as RIFF files and one drawable as a GIF; two drawables must
 * be an animation and a state list, and the fonts must load. Several asset sprite sheets must be
 * at least as large as the frames cut from them, and must not start with the colour the loader
 * clears. Raw numbers are used where the calling code names a resource only by its number.
 */
package com.evsatec.soundtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Art, fonts and sounds open under the names and numbers that the code uses. */
@RunWith(RobolectricTestRunner.class)
public class ArtResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the first four bytes as ASCII to compare with a file signature, closing the stream
     * even if the read fails. A stream that gives fewer than four bytes in one read fails the
     * count check.
     */
    private String head(InputStream in) throws IOException {
        try (InputStream s = in) {
            byte[] b = new byte[4];
            assertEquals(4, s.read(b));
            return new String(b, StandardCharsets.US_ASCII);
        }
    }

    @Test
    public void soundsAndImagesOpenByTheNumbersInTheCode() throws IOException {
        // SoundMap's first sound, ShootSkill's charge sound, SoundPlayer's last voice
        for (int id : new int[] {2131820553, 2131820655, 2131820765}) {
            // Each sound must start with the RIFF container signature.
            assertEquals("RIFF", head(context.getResources().openRawResource(id)));
        }
        // BillingManager's product image and DownloadManager's dialog icon (a mipmap)
        assertNotNull(ContextCompat.getDrawable(context, 2131230889));
        assertNotNull(ContextCompat.getDrawable(context, 2131689479));
    }

    @Test
    public void drawablesHaveTheKindsTheirCallersNeed() throws IOException {
        // MainActivity starts it as an AnimationDrawable; OptionsFragment's button shows its states
        assertTrue(ContextCompat.getDrawable(context, R.drawable.background_easteregg) instanceof AnimationDrawable);
        assertTrue(ContextCompat.getDrawable(context, R.drawable.btn_pressable) instanceof StateListDrawable);
        // GameOverActivity loads the soul icons as GIFs
        assertEquals("GIF8", head(context.getResources().openRawResource(R.drawable.soul_justice_gif)));
        // getFont throws when the font cannot be loaded; a null result fails the assertion.
        for (int id : new int[] {R.font.jokerreg, R.font.main_font, R.font.papyrus_regular, R.font.third_font, R.font.wingdings}) {
            assertNotNull(ResourcesCompat.getFont(context, id));
        }
    }

    /**
     * BitmapFactory returns null for bytes it cannot decode, and the size check then fails on
     * getWidth.
     */
    private void assertSheetCovers(String path, int width, int height) throws IOException {
        Bitmap sheet;
        try (InputStream in = context.getAssets().open(path)) {
            sheet = BitmapFactory.decodeStream(in);
        }
        assertTrue(path, sheet.getWidth() >= width && sheet.getHeight() >= height);
        // the loader clears (255, 100..104, 255); a sheet filled with it would come out empty
        int c = sheet.getPixel(0, 0);
        assertEquals(path, 255, Color.alpha(c));
        // (255, 102, 255) counts as the cleared colour; (255, 105, 255) and (254, 102, 255) do
        // not.
        assertFalse(path, Color.red(c) == 255 && Color.blue(c) == 255 && Color.green(c) >= 100 && Color.green(c) <= 104);
    }

    @Test
    public void spriteSheetsCoverTheFramesCutFromThem() throws IOException {
        // KimikoSprites: sliceFrames(dragonfireanimation, 1, 1, 6, 4, 24, 109, 181)
        assertSheetCovers("kimiko/kimiko/dragonfireanimation.png", 6 * 110, 4 * 182);
        // GasterSprites: getRandomGridTile crops up to x 449 + 26, y 95 + 25
        assertSheetCovers("gaster/attacks/gasterlanguage2.png", 475, 120);
        // GasterSprites: decodeAsset("gaster/body/noise1.png"), cut at 640 x 400
        assertSheetCovers("gaster/body/noise1.png", 640, 400);
        // BattleSprites: the colored heart icons at x 85 + 7 and y up to 128, 16 x 16
        assertSheetCovers("battle/hearts.png", 108, 144);
    }
}
