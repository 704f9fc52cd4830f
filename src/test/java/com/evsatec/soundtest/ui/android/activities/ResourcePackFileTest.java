/*
 * Drives one MainActivity through Robolectric from the export of a resource pack to its import. It
 * writes two files into entity/downloads2 under the app's files dir and zips them. It asks the
 * playback controls to export the zip and answers their create-document request with a cache-dir
 * file, so the zip is copied there. It then deletes the originals, opens the import screen, and
 * feeds it a boss JSON whose one resource is a local file. It answers the resource button's
 * open-document request with the exported zip and checks that both files came back. The controller
 * is kept in a field so the @After method closes it even when an assertion fails.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.CustomBossJsonHelper;
import com.evsatec.soundtest.components.FileStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.backgrounds.editor.EditorScreens;
import app.backgrounds.editor.EntityImportFragment;
import app.boss.CustomEntityData;
import app.boss.MediaResource;
import app.entity.EntityConstants;
import app.ui.binding.EntityImportBinding;
import game.option.FileType;

/**
 * J22: a boss's resource pack exported through the picker (createResourcePackFile), then picked
 * in the import screen's resource button (openResourcePackFile), is unpacked beside the other
 * downloads with its list icon named for the selected slot.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePackFileTest {
    /**
     * The contents only need to differ between the two files, so that each restored file can be
     * matched to its own source by assertArrayEquals.
     */
    private static final byte[] SPRITE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private static final byte[] ICON = {(byte) 0x89, 'P', 'N', 'G', 7};

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * Runs after each test, pass or fail; menu stays null if building the activity threw, which is
     * why it is checked.
     */
    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void exportedResourcePackIsUnpackedByTheImportScreen() throws Exception {
        // Assigning to both the local and the field lets closeMenu close this activity afterwards.
        ActivityController<MainActivity> controller = menu = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // mkdirs is needed because Files.write below throws NoSuchFileException when the parent
        // folder is absent.
        File downloads = new File(activity.getFilesDir(), "entity/downloads2");
        downloads.mkdirs();
        File sprite = new File(downloads, "sprite.png");
        File icon = new File(downloads, "file_list_icon_bt.png");
        Files.write(sprite.toPath(), SPRITE);
        Files.write(icon.toPath(), ICON);
        // As the entity info screen's export button packs and hands it on.
        FileStorage.zipFiles(new File[]{sprite, icon}, new File(downloads, "Lantern_resources.zip"));
        // The path is given with doubled slashes, as the export button passes it; the controls
        // answer by starting a create-document request, which the next line takes from the shadow.
        activity.getPlaybackControls().onMetaChanged("entity//downloads2//Lantern_resources.zip", "Lantern_resources.zip");
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals("application/zip", create.getType());
        // Destination in the cache dir; its file URI is returned as the picker's answer, so the
        // activity writes the zip there.
        File exported = new File(activity.getCacheDir(), "Lantern_resources.zip");
        shadow.receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        // A nonzero length shows that bytes were copied into the chosen file.
        assertTrue(exported.length() > 0);
        // With the originals gone, the final reads can only pass if the import recreated them from
        // the zip.
        sprite.delete();
        icon.delete();

        // The boss list's import entry: a boss whose sprite is a file is imported, which shows the
        // resource button; there the exported zip is picked.
        activity.getPlaybackControls().onPopupFirstAction();
        // Idling the main looper lets the fragment transaction commit before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
        assertTrue(shown instanceof EntityImportFragment);
        EntityImportBinding screen = EntityImportBinding.bind(shown.requireView());
        // A single resource whose source is FILE; per the test's comment, that is what makes the
        // import screen show the resource button.
        CustomEntityData boss = new CustomEntityData();
        MediaResource spriteFile = new MediaResource();
        spriteFile.resourceSource = FileType.FILE;
        spriteFile.localPath = "sprite.png";
        boss.resources.add(spriteFile);
        File bossFile = new File(activity.getCacheDir(), "lantern.json");
        Files.write(bossFile.toPath(), CustomBossJsonHelper.toJson(boss).getBytes(StandardCharsets.UTF_8));
        // The first button opens the boss JSON picker, which is answered with the file written
        // just above.
        EditorScreens.tap(screen.titledButtonOne.getButton());
        Intent openBoss = shadow.getNextStartedActivityForResult().intent;
        // Pausing before receiveResult and resuming after follows the activity being covered by
        // the picker and coming back; idle then runs the work it posted.
        controller.pause();
        shadow.receiveResult(openBoss, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bossFile)));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        EditorScreens.tap(screen.titledButtonTwo.getButton());
        Intent open = shadow.getNextStartedActivityForResult().intent;
        // The resource button must open an existing document, not create one as the export did.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        controller.pause();
        shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The sprite keeps its own name, so it is read back from its original path.
        assertArrayEquals(SPRITE, Files.readAllBytes(sprite.toPath()));
        // The base name of slot 0's entity path without ".json"; for a path ending in name.json
        // the icon is expected as file_list_icon_bt_name.png.
        String slotName = new File(EntityConstants.getEntityPath(0)).getName().replace(".json", "");
        assertArrayEquals(ICON, Files.readAllBytes(new File(downloads, "file_list_icon_bt_" + slotName + ".png").toPath()));
    }
}
