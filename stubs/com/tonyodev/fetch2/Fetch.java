// Stands in for the Fetch2 download library's com.tonyodev.fetch2.Fetch (not served by any
// registry): downloads over HttpURLConnection on background threads and reports queueing,
// progress, completion, errors and cancelling to the listeners on the main thread.
// Own code, written from the callers in this project; only the members they call.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public interface Fetch {

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    Fetch enableLogging(boolean enabled);

    /** Starts the request; func gets the request once queued, func2 an error if it was refused. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    /** Stops the downloads with these ids; listeners get onCancelled. */
    Fetch cancel(List<Integer> ids);

    /** Forgets the downloads with these ids, stopping any that still run; files stay. */
    Fetch remove(List<Integer> ids);

    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new HttpFetch(configuration);
        }
    }
}
