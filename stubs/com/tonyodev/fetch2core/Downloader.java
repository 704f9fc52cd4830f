// Stands in for the Fetch2 download library's com.tonyodev.fetch2core.Downloader (not served by
// any registry): only the server response that an Error carries. Own code, written from the callers.
package com.tonyodev.fetch2core;

public interface Downloader {

    /** The HTTP status of a finished request. */
    final class Response {
        /**
         * Only the status code is kept, while Fetch2's Response also carries headers and body.
         */
        private final int code;

        public Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
