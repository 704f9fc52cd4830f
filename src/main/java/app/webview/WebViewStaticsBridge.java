/*
 * Static pass-throughs to WebView's process-wide methods and to the TracingController singleton,
 * so callers reach these framework calls through one class.
 */
package app.webview;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

import webview.compat.TracingListener;

public abstract class WebViewStaticsBridge {

    public static void setDataDirectorySuffix(String directorySuffix) {
        // The framework accepts this only before any WebView is created in the process and throws
        // IllegalStateException after that.
        WebView.setDataDirectorySuffix(directorySuffix);
    }

    public static void startTracing(TracingController tracingController, TracingListener tracingListener) {
        TracingHelper.prepareConfig();
        throw null;
    }

    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static boolean isTracing(TracingController tracingController) {
        return tracingController.isTracing();
    }

    public static boolean stopTracing(TracingController tracingController, OutputStream outputStream, Executor executor) {
        // The framework returns false when no tracing session was running; otherwise it writes the
        // trace to outputStream on executor.
        return tracingController.stop(outputStream, executor);
    }

    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
