// Stands in for the Fetch2 download library's com.tonyodev.fetch2.FetchListener (not served by any
// registry): the events this project's listeners handle. Own code, written from the callers.
package com.tonyodev.fetch2;

public interface FetchListener {
    void onQueued(Download download, boolean waitingOnNetwork);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onCompleted(Download download);

    void onError(Download download, Error error, Throwable throwable);

    void onCancelled(Download download);
}
