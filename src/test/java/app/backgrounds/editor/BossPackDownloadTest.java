/*
 * Runs a small HTTP server on the loopback address and opens the app with a link whose jsonUrl
 * points at it, so the import screen downloads a real boss pack over the network. The server's
 * handlers are added per test by serve; startServer and stopServer bracket each test, and
 * stopServer also closes the menu. Downloads finish on other threads, so waitFor polls a condition
 * while running the main looper until the files or the dialog appear. The tests then check the
 * download slot, the unzipped resources, the HTTP error shown for a missing pack, and that a later
 * download leaves an edited slot alone.
 */
package app.backgrounds.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.CustomBossJsonHelper;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.prefs.GamePrefs;
import app.util.DownloadManager;

/**
 * J3/J17/J23: a link with a jsonUrl opens the import screen, which downloads the boss pack from a
 * server on this machine into the download slot, then its resource pack, unzipped beside the
 * other downloads with the list icon renamed for the slot. A failed download shows its HTTP error.
 */
@RunWith(RobolectricTestRunner.class)
public class BossPackDownloadTest {
    /**
     * Distinct contents, so each file extracted from a zip can be matched with the entry it came
     * from.
     */
    private static final byte[] SPRITE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private static final byte[] ICON = {(byte) 0x89, 'P', 'N', 'G', 9, 9};

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // GamePrefs keeps the first SharedPreferences it is given in a static that outlives a test;
        // pointed at this test's application, as the import screen's own new GamePrefs does.
        new GamePrefs(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, so tests do not clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // The base URL uses the port actually bound, read after start.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    @After
    public void stopServer() {
        // Stops at once with no grace period, before the menu is closed.
        server.stop(0);
        if (menu != null) {
            menu.close();
        }
    }

    /**
     * Adds a handler that answers one path with status 200 and the given body, with the exact
     * length sent in the headers; paths with no handler get the server's 404.
     */
    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The length must be sent before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Builds a zip in memory with one entry per name, taking contents[i] for names[i] in that
     * order; both arrays must have the same length.
     */
    private static byte[] zip(String[] names, byte[][] contents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(contents[i]);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private MainActivity openLink(String jsonUrl) {
        // The pack's URL goes in the jsonUrl query parameter of a view link, as a shared link
        // would carry it.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://games.example/play?jsonUrl=" + jsonUrl));
        // The controller is stored in the field so stopServer can close the menu.
        return (menu = Robolectric.buildActivity(MainActivity.class, link).setup()).get();
    }

    /**
     * Polls for up to ten seconds, running the main looper on each pass so callbacks posted from
     * download threads are handled.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The loop ends on the condition or on the deadline; it does not fail by itself, so the
        // assertions after it report a timeout.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last pass of the looper after the loop, so work posted just as the condition became
        // true has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkedBossPackLandsInTheDownloadSlotWithItsResources() throws Exception {
        CustomEntityData boss = new CustomEntityData();
        boss.entityName = "Lantern";
        boss.author = "Server";
        // The pack's JSON names this zip, so the import fetches it after the boss file.
        boss.resourcePackUrl = base + "/packs/lantern.zip";
        serve("/packs/lantern.json", CustomBossJsonHelper.toJson(boss).getBytes(StandardCharsets.UTF_8));
        serve("/packs/lantern.zip", zip(new String[]{"sprite.png", "file_list_icon_bt.png"},
                new byte[][]{SPRITE, ICON}));

        MainActivity activity = openLink(base + "/packs/lantern.json");
        String slot = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD);
        File downloads = new File(activity.getFilesDir(), "entity/downloads2");
        // The slot file's name without ".json" is the suffix added to the icon; a slot file
        // boss_x.json would give file_list_icon_bt_boss_x.png.
        String slotName = new File(slot).getName().replace(".json", "");
        // The renamed icon is waited for, as renaming comes after the unzip in the order described
        // above.
        File icon = new File(downloads, "file_list_icon_bt_" + slotName + ".png");
        // Once the icon exists, the sprite and the slot file have been written too.
        waitFor(icon::exists);

        CustomEntityData loaded = EntityPackageUtils.loadPackage(activity, slot);
        assertEquals("Lantern", loaded.entityName);
        assertEquals("Server", loaded.author);
        assertArrayEquals(SPRITE, Files.readAllBytes(new File(downloads, "sprite.png").toPath()));
        assertArrayEquals(ICON, Files.readAllBytes(icon.toPath()));
    }

    @Test
    public void failedPackDownloadShowsItsHttpError() throws Exception {
        // No handler serves this path, so the server answers 404 and nothing is imported.
        MainActivity activity = openLink(base + "/packs/missing.json");
        // Waits for a dialog that has a message view, not just any dialog, since the error is
        // shown in the message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message holds both the failed URL and the status with its reason text.
        assertTrue(message, message.contains(base + "/packs/missing.json"));
        assertTrue(message, message.contains("404: Not Found"));
        String slot = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD);
        // A failed download leaves the download slot uncreated.
        assertFalse(new File(activity.getFilesDir(), slot).exists());
    }

    @Test
    public void anEarlierImportDoesNotRewriteTheSlotOnOtherDownloads() throws Exception {
        CustomEntityData first = new CustomEntityData();
        first.entityName = "First";
        serve("/packs/first.json", CustomBossJsonHelper.toJson(first).getBytes(StandardCharsets.UTF_8));
        serve("/packs/music.zip", zip(new String[]{"music.ogg"}, new byte[][]{SPRITE}));
        String slot = EntityConstants.getPathForEnemy(EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD);
        MainActivity activity = openLink(base + "/packs/first.json");
        waitFor(() -> "First".equals(EntityPackageUtils.loadPackage(activity, slot).entityName));

        // The boss is then edited and saved, and the editor fetches a resource pack.
        CustomEntityData edited = EntityPackageUtils.loadPackage(activity, slot);
        edited.entityName = "Edited";
        FileStorage.saveBossData(activity, edited, slot);
        // Set after saving, so the file on disk has no resource pack URL and only the object
        // handed to the downloader has one.
        edited.resourcePackUrl = base + "/packs/music.zip";
        DownloadManager editorDownloads = new DownloadManager(activity);
        // A second downloader, as the editor uses, fetching only the resource pack of the edited
        // boss.
        editorDownloads.downloadContent(edited, true);
        // isDownloading turns false when this downloader's work is over.
        waitFor(() -> !editorDownloads.isDownloading());

        assertTrue(new File(BossDownloader.getLocalPath(activity, edited.resourcePackUrl)).exists());
        // The slot keeps the edited name after the other download ends, so the earlier import did
        // not write its boss into it again.
        assertEquals("Edited", EntityPackageUtils.loadPackage(activity, slot).entityName);
    }
}
