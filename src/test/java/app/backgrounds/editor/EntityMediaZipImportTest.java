/*
 * Checks that a media zip that cannot be unpacked produces an error dialog and leaves the import
 * screen open. A boss whose one resource is a file named "sprite.png" is installed into spinner
 * slot 1 with menu.pick, so the media button has a boss to attach files to. A real zip holding
 * that name is then cut short and picked through the media button. The test compares the shown
 * fragment by identity and reads the message of the latest dialog.
 */
package app.backgrounds.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evsatec.soundtest.components.CustomBossJsonHelper;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.boss.CustomEntityData;
import app.boss.MediaResource;
import app.prefs.GamePrefs;
import app.ui.binding.EntityImportBinding;
import game.option.FileType;

/**
 * In the import screen, after a boss with file media is installed, a broken media zip picked with
 * its media button is reported in a dialog and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityMediaZipImportTest {

    /**
     * Ties the static preferences to this test's application before the menu starts.
     */
    @Before
    public void useThisTestsPreferences() {
        new GamePrefs(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts MainActivity on demand and closes it after the test.
     */
    @Rule
    public final EditorScreens.Menu menu = new EditorScreens.Menu();

    @Test
    public void aBrokenMediaZipIsReported() throws Exception {
        MainActivity activity = menu.start();
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        MediaResource sprite = new MediaResource();
        sprite.title = "sprite";
        // A FILE source with localPath "sprite.png" is the media that the zip's single entry
        // carries.
        sprite.resourceSource = FileType.FILE;
        sprite.localPath = "sprite.png";
        boss.resources.add(sprite);
        File bossFile = new File(activity.getCacheDir(), "lantern.json");
        Files.write(bossFile.toPath(), CustomBossJsonHelper.toJson(boss).getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sprite.png"));
            // 4096 zero bytes give the entry real content, so the data runs well past the cut made
            // below.
            out.write(new byte[4096]);
            out.closeEntry();
        }
        File brokenZip = new File(activity.getCacheDir(), "media.zip");
        // Keeps only the first 40 bytes, which is the 30-byte zip local header plus the 10-byte
        // entry name. The file therefore has no entry data and no closing central directory.
        Files.write(brokenZip.toPath(), Arrays.copyOf(zip.toByteArray(), 40));

        activity.getPlaybackControls().onPopupFirstAction();
        EditorScreens.idle();
        EntityImportFragment shown = (EntityImportFragment) EditorScreens.shown(activity);
        EntityImportBinding screen = EntityImportBinding.bind(shown.requireView());
        screen.spinner.getSpinner().setSelection(1);
        EditorScreens.idle();
        EditorScreens.tap(screen.titledButtonOne.getButton());
        // The boss file must be installed first; pick() answers the picker that the tap just
        // before it opened.
        menu.pick(bossFile);
        EditorScreens.tap(screen.titledButtonTwo.getButton());
        menu.pick(brokenZip);

        // Reference equality shows the same fragment instance stayed in the container, so the
        // screen was neither replaced nor recreated.
        assertTrue(EditorScreens.shown(activity) == shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message view is read through the platform's android.R.id.message, and its
        // text must match exactly.
        assertEquals("Error unzipping file",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
