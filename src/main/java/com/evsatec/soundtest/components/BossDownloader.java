/*
 * Queues file downloads on the shared Fetch manager and maps source URLs to local paths. A URL is
 * flattened into one file name under the files directory, rewritten so Firebase Storage links and
 * relative paths point at bossBaseUrl, and enqueued as a high-priority request whose id is
 * returned for removeDownloads. Every instance uses the single Fetch from FetchHolder, so a
 * listener added here stays attached until removeListener is given the same object.
 */
package com.evsatec.soundtest.components;

import android.content.Context;
import android.util.Log;

import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

public class BossDownloader {

    /**
     * Mutable static also read by FileStorage.clearDownloadCache and saveBytesToEntity, so
     * changing it moves both where downloads land and what gets cleared.
     */
    public static String downloadDir = "/downloads2/";
    private final Fetch fetch;
    private final String firebaseBaseUrl = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/";
    // The content server; a run or test may point it at a server on this machine.
    static String bossBaseUrl = "https://content.example/";

    public BossDownloader(Context context, FetchListener fetchListener) {
        fetch = FetchHolder.getInstance(context);

        // Attach listener
        fetch.addListener(fetchListener);
        fetch.enableLogging(true);
    }

    /**
     * Turns the whole URL into one file name, e.g. a/b.png gives entity/downloads2/a-b.png.
     */
    public static String toEntityPath(String filePath) {
        String safePath = filePath.replace("/", "-");
        return "entity" + downloadDir + safePath;
    }

    public static String getLocalPath(Context context, String filePath) {
        return context.getFilesDir() + "/" + toEntityPath(filePath);
    }

    /**
     * Only the last segment is cleaned, e.g. music/my%20song.mp3?x=1 gives music/my_song.mp3.
     */
    public static String toSafePath(String filePath) {
        int lastSlashIndex = filePath.lastIndexOf('/');
        if (lastSlashIndex == -1) {
            return toSafeFileName(filePath);
        } else {
            String dir = filePath.substring(0, lastSlashIndex + 1);
            String name = filePath.substring(lastSlashIndex + 1);
            return dir + toSafeFileName(name);
        }
    }

    private String rewriteUrl(String url) {
        if (url.startsWith(firebaseBaseUrl)) {
            Log.e("Fetch", "Url was firebase, rewriting to boss url");
            return bossBaseUrl + url.substring(firebaseBaseUrl.length());
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Log.e("Fetch", "Url was relative,adding boss url");
            return bossBaseUrl + url;
        }
        return url;
    }

    private static String toSafeFileName(String name) {
        // Remove query (?...)
        int q = name.indexOf('?');
        if (q != -1) {
            name = name.substring(0, q);
        }

        // Decode URL chars like %20 or %3F
        try {
            // A malformed escape keeps the undecoded name, whose percent signs are then replaced.
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
        }

        // Replace invalid characters
        name = name.replaceAll("[^a-zA-Z0-9._-]", "_");

        // Collapse duplicate underscores
        name = name.replaceAll("_+", "_");

        // Keep extension but shorten if too long
        if (name.length() > 120) {
            int dot = name.lastIndexOf('.');
            String ext = "";
            if (dot != -1) {
                ext = name.substring(dot);
                name = name.substring(0, dot);
            }
            // e.g. a 126-character base with .png becomes its first 100 characters plus .png, 104
            // in all.
            name = name.substring(0, Math.min(100, name.length())) + ext;
        }

        return name;
    }

    public void removeDownloads(ArrayList<Integer> downloads) {
        // Cancelling first stops running transfers before they are removed from Fetch.
        fetch.cancel(downloads);
        fetch.remove(downloads);
    }

    public void removeListener(FetchListener listener) {
        if (fetch != null) {
            fetch.removeListener(listener);
        }
    }

    public int startDownload(Context context, String srcURL) {
        String filePath = getLocalPath(context, srcURL);
        return startDownloadToPath(context, srcURL, filePath);
    }

    public int startDownloadToPath(Context context, String srcURL, String filePath) {
        File file = new File(filePath);
        String safeURL = rewriteUrl(srcURL);
        File fileDir = file.getParentFile();
        if (fileDir != null && !fileDir.exists()) {
            // A failed mkdirs is only logged; the request is still queued.
            boolean success = fileDir.mkdirs();
            Log.e("Fetch", "Directory created: " + success + " | Path: " + fileDir.getAbsolutePath());
        }
        // Only "&amp;" is unescaped, and only after rewriting.
        safeURL = safeURL.replace("&amp;", "&");
        Request request = new Request(safeURL, filePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        request.addHeader("clientKey", "YOUR_CLIENT_KEY");

        Log.e("Fetch", "startDownload id: " + request.getId());
        Log.e("Fetch", "startDownload file: " + request.getFile());
        Log.e("Fetch", "startDownload url: " + request.getUrl());
        Log.e("Fetch", "startDownload path: " + filePath);
        Log.e("Fetch", "startDownload safeUrl: " + safeURL);

        // Probe the URL in the background and log the HTTP status code
        final String finalUrl = safeURL;
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(finalUrl).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                Log.e("Fetch", "code=" + code);
            } catch (Exception e) {
                Log.e("Fetch", "fail", e);
            }
        }).start();

        // Both callbacks only log, so this method returns the id whether or not enqueuing
        // succeeds.
        fetch.enqueue(request,
                enqueuedRequest -> {
                    // success
                    Log.e("Fetch", "✅ Enqueued Successfully: " + enqueuedRequest.getId());
                },
                error -> {
                    // error
                    Log.e("Fetch", "❌ Fetch Enqueue Error: " + error.toString());
                }
        );
        // Fetch derives a Request's id from its URL and file path, so it is known at once even
        // though enqueue finishes asynchronously.
        int downloaID = request.getId();
        return downloaID;
    }

    public int startDownloadToFilesDir(Context context, String srcURL, String fileName) {
        // fileName is used as is; any slashes in it make subfolders, which startDownloadToPath
        // creates.
        String filePath = context.getFilesDir() + "/" + fileName;
        return startDownloadToPath(context, srcURL, filePath);
    }
}
