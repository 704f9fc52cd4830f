package app.backgrounds.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evsatec.soundtest.components.CustomBossJsonHelper;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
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
import app.ui.binding.ButtonPanelBinding2;
import game.option.FileType;

/**
 * In the import screen, after a boss with file media is installed, a broken media zip picked with
 * its media button is reported in a dialog and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityMediaZipImportTest {

    @Before
    public void useThisTestsPreferences() {
        new GamePrefs(RuntimeEnvironment.getApplication());
    }

    private ActivityController<MainActivity> menu;

    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    private void pick(ActivityController<MainActivity> controller, File picked) {
        ShadowActivity shadow = shadowOf(controller.get());
        Intent open = shadow.getNextStartedActivityForResult().intent;
        controller.pause();
        shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBrokenMediaZipIsReported() throws Exception {
        ActivityController<MainActivity> controller = menu = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        MediaResource sprite = new MediaResource();
        sprite.title = "sprite";
        sprite.resourceSource = FileType.FILE;
        sprite.localPath = "sprite.png";
        boss.resources.add(sprite);
        File bossFile = new File(activity.getCacheDir(), "lantern.json");
        Files.write(bossFile.toPath(), CustomBossJsonHelper.toJson(boss).getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sprite.png"));
            out.write(new byte[4096]);
            out.closeEntry();
        }
        File brokenZip = new File(activity.getCacheDir(), "media.zip");
        Files.write(brokenZip.toPath(), Arrays.copyOf(zip.toByteArray(), 40));

        activity.getPlaybackControls().onPopupFirstAction();
        shadowOf(Looper.getMainLooper()).idle();
        EntityImportFragment shown = (EntityImportFragment) EditorScreens.shown(activity);
        ButtonPanelBinding2 screen = ButtonPanelBinding2.bind(shown.requireView());
        screen.spinner.getSpinner().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditorScreens.tap(screen.titledButtonOne.getButton());
        pick(controller, bossFile);
        EditorScreens.tap(screen.titledButtonTwo.getButton());
        pick(controller, brokenZip);

        assertTrue(EditorScreens.shown(activity) == shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Error unzipping file",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
