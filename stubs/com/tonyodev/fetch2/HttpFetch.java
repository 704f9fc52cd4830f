// Part of the stand-in for the Fetch2 download library (com.tonyodev.fetch2, not served by any
// registry): the Fetch that Fetch.Impl hands out. Own code.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class HttpFetch implements Fetch {
    private static final String TAG = "Fetch";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor;
    private volatile boolean logging;

    HttpFetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enableLogging(boolean enabled) {
        logging = enabled;
        return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Task old = tasks.get(request.getId());
        if (old != null) {
            old.stop();
        }
        Task task = new Task(request);
        tasks.put(request.getId(), task);
        post(() -> {
            for (FetchListener l : listeners) {
                // waitingOnNetwork is always false, as no network check is made, whereas Fetch2
                // can hold a download until the network type it requires is available.
                l.onQueued(task, false);
            }
            if (func != null) {
                func.call(request);
            }
        });
        task.future = executor.submit(task::run);
        return this;
    }

    @Override
    public Fetch cancel(List<Integer> ids) {
        for (Integer id : ids) {
            Task task = tasks.get(id);
            if (task != null && !task.finished) {
                task.stop();
                post(() -> {
                    for (FetchListener l : listeners) {
                        l.onCancelled(task);
                    }
                });
            }
        }
        return this;
    }

    @Override
    public Fetch remove(List<Integer> ids) {
        for (Integer id : ids) {
            Task task = tasks.remove(id);
            if (task != null) {
                task.stop();
            }
        }
        return this;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    private final class Task implements Download {
        private final Request request;
        private volatile int progress = -1;
        private volatile boolean stopped;
        private volatile boolean finished;
        private Future<?> future;

        Task(Request request) {
            this.request = request;
        }

        @Override
        public int getId() {
            return request.getId();
        }

        @Override
        public String getUrl() {
            return request.getUrl();
        }

        @Override
        public String getFile() {
            return request.getFile();
        }

        @Override
        public int getProgress() {
            return progress;
        }

        void stop() {
            stopped = true;
            if (future != null) {
                future.cancel(true);
            }
        }

        void run() {
            HttpURLConnection conn = null;
            File target = new File(request.getFile());
            File part = new File(request.getFile() + ".part");
            try {
                log("download " + getId() + ": " + getUrl() + " -> " + getFile());
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    fail(code == HttpURLConnection.HTTP_NOT_FOUND ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL,
                            new Downloader.Response(code), null);
                    return;
                }
                long total = conn.getContentLengthLong();
                File dir = target.getAbsoluteFile().getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    fail(Error.FILE_NOT_CREATED, new Downloader.Response(code), null);
                    return;
                }
                long start = System.currentTimeMillis();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stopped) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        progress = total > 0 ? (int) (done * 100 / total) : -1;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        long bytesPerSecond = done * 1000 / elapsed;
                        long eta = total > 0 && bytesPerSecond > 0 ? (total - done) * 1000 / bytesPerSecond : -1;
                        // Posted for every buffer read, at most 8 KiB, with no throttling; Fetch2
                        // reports progress at an interval set in its configuration.
                        post(() -> {
                            for (FetchListener l : listeners) {
                                l.onProgress(this, eta, bytesPerSecond);
                            }
                        });
                    }
                }
                if (stopped) {
                    return;
                }
                if (target.exists() && !target.delete() || !part.renameTo(target)) {
                    fail(Error.FILE_NOT_CREATED, new Downloader.Response(code), null);
                    return;
                }
                progress = 100;
                finished = true;
                log("completed " + getId());
                post(() -> {
                    for (FetchListener l : listeners) {
                        l.onCompleted(this);
                    }
                });
            } catch (SocketTimeoutException e) {
                fail(Error.CONNECTION_TIMED_OUT, null, e);
            } catch (UnknownHostException e) {
                fail(Error.UNKNOWN_HOST, null, e);
            } catch (IOException | RuntimeException e) {
                if (!stopped) {
                    fail(Error.UNKNOWN, null, e);
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (!finished) {
                    // An unfinished download loses its partial file, so enqueueing it again starts
                    // from zero; Fetch2 keeps downloads in its database and can resume them.
                    part.delete();
                }
            }
        }

        private void fail(Error error, Downloader.Response response, Throwable throwable) {
            finished = true;
            log("error " + getId() + ": " + error);
            post(() -> {
                error.setHttpResponse(response);
                for (FetchListener l : listeners) {
                    l.onError(this, error, throwable);
                }
            });
        }
    }
}
