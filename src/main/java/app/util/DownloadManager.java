/*
 * Queues file downloads through a BossDownloader and tracks them until each one finishes. download
 * and downloadContent enqueue URLs, and each returned id joins pendingIds; the downloading flag is
 * set while any ids remain. While downloading, further requests only show a progress dialog, whose
 * cancel-all button removes the pending downloads. The Fetch listener drops ids as downloads
 * complete or fail, clears downloading when the list empties and shows an error dialog for
 * failures. Meanwhile activeTasks keeps the latest Download snapshot for the progress text.
 * release cancels pending work and detaches the listener.
 */
package app.util;

import com.evsatec.soundtest.R;
import app.boss.CustomEntityData;
import app.boss.MediaResource;
import app.listener.StartStopCallback;

import game.option.BackgroundType;
import game.option.FileType;
import game.option.MusicTrack;
import game.option.SkinType;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;

import android.content.Context;

import com.evsatec.soundtest.R;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownloadManager {
    /**
     * Holds the ids the downloader returned for downloads this manager started that have not yet
     * completed or failed. onError and onCompleted ignore every other id.
     */
    private final ArrayList pendingIds = new ArrayList();
    /**
     * Maps a download id to the latest Download snapshot from the listener, and
     * buildProgressMessage reads it. onQueued and onProgress store any download the listener
     * reports, without the pendingIds check used by onError and onCompleted.
     */
    private final Map activeTasks = new HashMap<>();
    private BossDownloader fetch;
    private Context context;
    /**
     * Set by download or downloadContent when at least one id was queued, and cleared when
     * pendingIds empties or the downloads are removed. While it is true, new requests get a dialog
     * instead.
     */
    private boolean downloading = false;
    private boolean queued = false;
    /**
     * The pack from the last downloadContent call, which describeSource uses to name the asset a
     * failing URL belongs to.
     */
    private CustomEntityData pack;
    private StartStopCallback callback;

    public DownloadManager(Context app) {
        // Field initializers run before the constructor body, so listener is already non-null when
        // it is passed here.
        fetch = new BossDownloader(app, listener);
        this.context = app;
    }

    private FetchListener listener = new AbstractFetchListener() {
        @Override
        public void onError(Download download, Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            // Every manager listens on the one shared Fetch; only its own downloads concern it.
            if (!pendingIds.contains(download.getId())) return;

            // With no HTTP response the code is "N/A", which describeStatus turns into "N/A:
            // Unknown Status".
            String code = (error.getHttpResponse() != null)
                    ? String.valueOf(error.getHttpResponse().getCode())
                    : "N/A";

            Log.e("DownloadError", "Failed to download: " + download.getUrl() +
                    " | Destination: " + download.getFile() +
                    " | Error: " + error.name() +
                    " | Status Code: " + code);

            if (throwable != null) {
                Log.e("DownloadError", "Exception Stack Trace:", throwable);
            }

            Log.e("DownloadError", "Device: " + android.os.Build.MANUFACTURER +
                    " " + android.os.Build.MODEL +
                    " | Android: " + android.os.Build.VERSION.RELEASE);

            if (context != null) {
                // Build a more structured error message
                String error_message = context.getString(R.string.error_download_url,
                        download.getUrl(),
                        describeSource(download.getUrl()),
                        error.name(),
                        describeStatus(error.getHttpResponse() != null ? (error.getHttpResponse().getCode() + "") : code));
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.title_error))
                        .setMessage(error_message)
                        .setIcon(2131689479)
                        .setNegativeButton(context.getString(R.string.str_ok), (dialog, which) -> {
                        })
                        .show();
            }
            // The Integer cast selects ArrayList.remove(Object) instead of remove(int index), so
            // the id itself is removed, not the element at that position; onCompleted relies on
            // the same cast.
            pendingIds.remove((Integer) download.getId());
            if (pendingIds.isEmpty()) {
                downloading = false;
            }
            if (callback != null) {
                callback.onStart();
            }
        }

        private String describeStatus(String code) {
            // Matching is on the code as text, so an unlisted code such as 418 gives "418: Unknown
            // Status".
            switch (code) {
                case "400":
                    return "400: Bad Request";
                case "401":
                    return "401: Unauthorized";
                case "403":
                    return "403: Forbidden";
                case "404":
                    return "404: Not Found";
                case "408":
                    return "408: Request Timeout";
                case "410":
                    return "410: Gone";
                case "429":
                    return "429: Too Many Requests";
                case "500":
                    return "500: Internal Server Error";
                case "502":
                    return "502: Bad Gateway";
                case "503":
                    return "503: Service Unavailable";
                case "504":
                    return "504: Gateway Timeout";
                default:
                    return code + ": Unknown Status";
            }
        }


        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            // Each progress event replaces the stored snapshot, so buildProgressMessage shows the
            // current percentage.
            activeTasks.put(download.getId(), download);

        }

        @Override
        public void onCancelled(Download download) {
            super.onCancelled(download);
            Log.d("Fetch", "onCancelled id: " + download.getId());
        }

        @Override
        public void onCompleted(Download download) {
            Log.d("Fetch", "onCompleted id: " + download.getId());
            // onStop fires only when the last pending id finishes. With three downloads it follows
            // the third completion, and the first two only shrink the list.
            if (!pendingIds.contains(download.getId())) return;
            pendingIds.remove((Integer) download.getId());
            if (pendingIds.isEmpty()) {
                downloading = false;
                if (callback != null) {
                    callback.onStop();
                }
            }
        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            Log.d("Fetch", "onQueued id: " + download.getId() + " waitingOnNetwork=" + waitingOnNetwork + " url=" + download.getUrl());
            // Store initial download state
            if (!activeTasks.containsKey(download.getId())) {
                activeTasks.put(download.getId(), download);
            }
        }
    };

    private void startPending() {
        // Removes this manager's pending downloads from the downloader and resets both flags. When
        // neither flag is set it does nothing, even if ids remain.
        if (queued || downloading) {
            fetch.removeDownloads(pendingIds);
            queued = false;
            downloading = false;
            pendingIds.clear();
        }
    }

    /**
     * The checks run in a fixed order and the first match wins. A URL used for both the background
     * and the music is reported as background, and a resource is reported by its media type name.
     */
    private String describeSource(String url) {
        if (url == null || url.isEmpty()) return "unknown";
        if (pack == null) return "unknown";

        // Backdrop and bgm
        if (pack.backgroundUrl != null && pack.backgroundUrl.equals(url)) return "background";
        if (pack.musicUrl != null && pack.musicUrl.equals(url)) return "music";
        if (pack.skinUrl != null && pack.skinUrl.equals(url)) return "skin";

        if (pack.resourcePackUrl != null && pack.resourcePackUrl.equals(url))
            return "resource pack";

        // Resources
        if (pack.resources == null) return "unknown";

        for (MediaResource res : pack.resources) {
            if (res.url.equals(url)) {
                return res.mediaType.name();
            }
        }
        return "unknown";
    }

    /**
     * Resolves the internal file at the entity path derived from the URL; downloadContent checks
     * whether it exists so assets already present are skipped.
     */
    private File localFile(String url) {
        String path = BossDownloader.toEntityPath(url);
        return FileStorage.getInternalFile(context, path);
    }

    public void download(String url, String fileName) {
        // While a batch runs, the request is dropped and only the progress dialog appears. Its
        // cancel-all button clears the batch so that a later call can start.
        if (downloading) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.title_error))
                    .setMessage(buildProgressMessage())
                    .setIcon(2131689479)
                    .setNegativeButton(context.getString(R.string.str_cancel_all), (d, w) -> {
                        startPending();
                    })
                    .setPositiveButton(context.getString(R.string.str_close), (d, w) -> {
                    })
                    .show();
            return;
        }
        enqueueNamedUrl(url, fileName);
        // An empty or null URL adds no id, so downloading stays false and nothing is waited on.
        if (!pendingIds.isEmpty()) {
            downloading = true;
        }
    }

    public void downloadContent(CustomEntityData pack, boolean force) {
        if (downloading) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.title_error))
                    .setMessage(buildProgressMessage())
                    .setIcon(2131689479)
                    .setNegativeButton(context.getString(R.string.str_cancel_all), (d, w) -> {
                        startPending();
                    })
                    .setPositiveButton(context.getString(R.string.str_close), (d, w) -> {
                    })
                    .show();
            return;
        }
        // The pack is stored before anything is enqueued, so error dialogs for these downloads can
        // name their source.
        this.pack = pack;
        // Each asset is queued only when its source is a URL and its local file is missing, unless
        // force asks for a fresh copy.
        if (pack.skin == SkinType.SKIN_URL) {
            if (!localFile(pack.skinUrl).exists() || force) {
                enqueueUrl(pack.skinUrl);
            }
        }
        if (pack.music == MusicTrack.MUSIC_URL) {
            if (!localFile(pack.musicUrl).exists() || force) {
                enqueueUrl(pack.musicUrl);
            }
        }
        if (pack.background == BackgroundType.BACKGROUND_URL) {
            if (!localFile(pack.backgroundUrl).exists() || force) {
                enqueueUrl(pack.backgroundUrl);
            }
        }
        if (pack.resourcePackUrl != null && !pack.resourcePackUrl.isEmpty()) {
            if (!localFile(pack.resourcePackUrl).exists() || force) {
                enqueueUrl(pack.resourcePackUrl);
            }
        }

        // Resources follow the same rule: one download for each URL-sourced entry whose file is
        // missing or forced.
        for (MediaResource res : pack.resources) {
            if (res.resourceSource == FileType.URL) {
                if (!localFile(res.url).exists() || force) {
                    enqueueUrl(res.url);
                }
            }
        }
        if (!pendingIds.isEmpty()) {
            downloading = true;
        }
        queued = false;
    }

    public String buildProgressMessage() {
        // Appends the url, ":", task.getProgress() and "%" for every tracked download, with no separator
        // between entries.
        StringBuilder sb = new StringBuilder(context.getString( R.string.warning_download_in_progress));

        for (Map.Entry entry : (Set<Map.Entry>) activeTasks.entrySet()) {
            Integer id = (Integer) entry.getKey();
            Download task = (Download) entry.getValue();

            // For one task at 40 percent this appends the URL followed by ":40%".
            sb.append(task.getUrl())
                    .append(":")
                    .append(task.getProgress())
                    .append("%");
        }

        return sb.toString();
    }

    public boolean isQueryingUri() {
        return queued;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * After this, fetch is null, so no enqueue call may follow release.
     */
    public void release() {
        startPending();
        if (fetch != null) {
            fetch.removeListener(listener);
        }
        fetch = null;
    }

    public void setCallback(StartStopCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    /**
     * Starts the download at once and records its id, but leaves the downloading flag to the
     * caller. A direct call therefore does not block later requests.
     */
    public void enqueueUrl(String url) {

        if (url == null || url.isEmpty()) {
            Log.e("DownloadError", "URL is empty");
            return;
        }


        int id = fetch.startDownload(context, url);
        pendingIds.add(id);
    }

    /**
     * Works like enqueueUrl, except that fileName is passed on to startDownloadToFilesDir.
     */
    public void enqueueNamedUrl(String url, String fileName) {

        if (url == null || url.isEmpty()) {
            Log.e("DownloadError", "URL is empty");
            return;
        }


        int id = fetch.startDownloadToFilesDir(context, url, fileName);
        pendingIds.add(id);
    }
}
