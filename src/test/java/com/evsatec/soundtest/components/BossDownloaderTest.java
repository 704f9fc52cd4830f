/*
 * Serves a small JSON pack and a 20000-byte image from an HttpServer on a free loopback port. Both
 * are downloaded through BossDownloader with a listener that records completions and errors, and
 * the test checks the saved bytes and where they land. While waiting, the test idles the main
 * looper so that callbacks posted to it run. A third test checks the name sanitising with no
 * network. The static base URL is reset after each test, because one test points it at the local
 * server.
 */
package com.evsatec.soundtest.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Downloads through BossDownloader from a server on this machine (J23). */
@RunWith(RobolectricTestRunner.class)
public class BossDownloaderTest {
    private static final byte[] PACK = "{\"bossAttacksFirst\":[]}".getBytes(StandardCharsets.UTF_8);
    /**
     * Filled in startServer with bytes 0 to 255 repeating, so a truncated or shifted download
     * fails the array comparison.
     */
    private static final byte[] IMAGE = new byte[20000];

    private HttpServer server;
    private String base;
    /**
     * Filled by the listener's callbacks and read by the wait loop on the test thread.
     */
    private final List<Download> completed = new ArrayList<>();
    private final List<Error> errors = new ArrayList<>();
    /**
     * Holds the clientKey header of every request; the handler records null when the header is
     * missing.
     */
    private final List<String> clientKeys = new ArrayList<>();

    private final AbstractFetchListener listener = new AbstractFetchListener() {
        @Override
        public void onCompleted(Download download) {
            completed.add(download);
        }

        @Override
        public void onError(Download download, Error error, Throwable throwable) {
            errors.add(error);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Refilled before every test; the values are the same each time.
        for (int i = 0; i < IMAGE.length; i++) {
            IMAGE[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back after start to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/packs/boss.json", PACK);
        serve("/packs/art/sprite.png", IMAGE);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(String path, byte[] body) {
        // Each context answers requests to its path with status 200 and the full body, after
        // recording the request's header.
        server.createContext(path, exchange -> {
            clientKeys.add(exchange.getRequestHeaders().getFirst("clientKey"));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Reset because the storage-URL test changes this static field, which would otherwise
        // carry into later tests.
        BossDownloader.bossBaseUrl = "https://content.example/";
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so posted callbacks run, then
     * idles once more for any callback left at the deadline. It returns without failing on a
     * timeout; the assertions after it report that.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packAndResourceLandUnderTheirFlattenedNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BossDownloader downloader = new BossDownloader(context, listener);
        String packUrl = base + "/packs/boss.json";
        String imageUrl = base + "/packs/art/sprite.png";

        // Both downloads are queued before waiting, so they may finish in either order; the ids
        // are compared as a set below.
        int packId = downloader.startDownload(context, packUrl);
        int imageId = downloader.startDownload(context, imageUrl);
        waitFor(() -> completed.size() == 2);
        // Removed after the wait, so later downloads in the same process add nothing to these
        // lists.
        downloader.removeListener(listener);

        assertTrue(errors.isEmpty());
        List<Integer> ids = new ArrayList<>();
        for (Download d : completed) ids.add(d.getId());
        assertTrue(ids.contains(packId) && ids.contains(imageId));
        File pack = new File(BossDownloader.getLocalPath(context, packUrl));
        File image = new File(BossDownloader.getLocalPath(context, imageUrl));
        // Both sides are made canonical, so the files dir matches even when reached through a link
        // or a relative part.
        assertEquals(new File(context.getFilesDir(), "entity/downloads2").getCanonicalFile(),
                pack.getParentFile().getCanonicalFile());
        assertArrayEquals(PACK, Files.readAllBytes(pack.toPath()));
        assertArrayEquals(IMAGE, Files.readAllBytes(image.toPath()));
        // Checks that the downloader sent this value in the clientKey header on at least one
        // request.
        assertTrue(clientKeys.contains("YOUR_CLIENT_KEY"));
    }

    @Test
    public void relativeAndStorageUrlsAreFetchedFromTheContentServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the base pointed at the local server, both the relative path and the storage URL
        // must map onto the two contexts served above.
        BossDownloader.bossBaseUrl = base + "/";
        BossDownloader downloader = new BossDownloader(context, listener);
        String relative = "packs/boss.json";
        String storage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/packs/art/sprite.png";

        downloader.startDownload(context, relative);
        downloader.startDownload(context, storage);
        // Waits on completions plus errors, so a failed download also ends the wait and the error
        // check below reports it.
        waitFor(() -> completed.size() + errors.size() == 2);
        downloader.removeListener(listener);

        assertTrue(errors.isEmpty());
        assertArrayEquals(PACK, Files.readAllBytes(new File(BossDownloader.getLocalPath(context, relative)).toPath()));
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(BossDownloader.getLocalPath(context, storage)).toPath()));
    }

    @Test
    public void downloadNamesAreSanitisedAndFlattened() {
        // Query cut before decoding; spaces and an encoded '?' become one '_' each; the folder stays.
        assertEquals("packs/a_b_c.png", BossDownloader.toSafePath("packs/a b%20c.png?token=1"));
        // The encoded question mark is decoded only after the query has been cut, so it stays in
        // the name and becomes an underscore.
        assertEquals("x_y.png", BossDownloader.toSafePath("x%3Fy.png"));
        // Past 120 characters the stem is cut to 100 and the extension kept.
        String longName = new String(new char[150]).replace('\0', 'a');
        assertEquals(longName.substring(0, 100) + ".png", BossDownloader.toSafePath(longName + ".png"));
        // toEntityPath puts the name under entity/downloads2 and turns the slash into a dash,
        // unlike toSafePath, which keeps the folder.
        assertEquals("entity/downloads2/a-b.png", BossDownloader.toEntityPath("a/b.png"));
    }
}
