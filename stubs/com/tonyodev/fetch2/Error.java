// Stands in for the Fetch2 download library's com.tonyodev.fetch2.Error (not served by any
// registry): the reasons a download fails, with the server's response where there was one.
// Own code, written from the callers in this project.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

public enum Error {
    UNKNOWN,
    HTTP_NOT_FOUND,
    REQUEST_NOT_SUCCESSFUL,
    CONNECTION_TIMED_OUT,
    UNKNOWN_HOST,
    FILE_NOT_CREATED;

    private Downloader.Response httpResponse;

    /** The server's response, or null when none arrived. */
    public Downloader.Response getHttpResponse() {
        return httpResponse;
    }

    void setHttpResponse(Downloader.Response httpResponse) {
        this.httpResponse = httpResponse;
    }
}
