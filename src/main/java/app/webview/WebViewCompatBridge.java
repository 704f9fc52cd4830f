/*
 * Thin static wrappers that forward to android.webkit calls on WebView, WebSettings,
 * WebMessagePort and WebResourceError, so callers reach those framework methods through one class.
 * The only real translation is between the framework WebMessage and the library's ResponseData,
 * where MessagePortConverter maps the attached ports in each direction.
 */
package app.webview;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import webview.compat.MessagePort;
import webview.compat.ResponseData;
import webview.compat.WebViewCompat;

public abstract class WebViewCompatBridge {

    public static void close(WebMessagePort webMessagePort) {
        webMessagePort.close();
    }

    public static WebMessage createWebMessage(ResponseData responseData) {
        // The text carries over unchanged and only the ports are converted to framework
        // WebMessagePort objects; toResponseData does the reverse.
        return new WebMessage(responseData.getText(), MessagePortConverter.toFrameworkPorts(responseData.getPorts()));
    }

    public static WebMessagePort[] createWebMessageChannel(WebView webView) {
        // The framework returns the two connected ends of a new message channel as one array.
        return webView.createWebMessageChannel();
    }

    public static ResponseData toResponseData(WebMessage webMessage) {
        return new ResponseData(webMessage.getData(), MessagePortConverter.toCompatPorts(webMessage.getPorts()));
    }

    public static CharSequence getDescription(WebResourceError webResourceError) {
        return webResourceError.getDescription();
    }

    public static int getErrorCode(WebResourceError webResourceError) {
        return webResourceError.getErrorCode();
    }

    public static boolean getOffscreenPreRaster(WebSettings webSettings) {
        return webSettings.getOffscreenPreRaster();
    }

    /**
     * j is handed to the framework unchanged as the request id, and the framework passes that same
     * id back to onComplete.
     */
    public static void postVisualStateCallback(WebView webView, long j, final WebViewCompat.WebViewFeatureMarker callback) {
        webView.postVisualStateCallback(j, new WebView.VisualStateCallback() {
            @Override
            public void onComplete(long j2) {
                throw null;
            }
        });
    }

    public static void postMessage(WebMessagePort webMessagePort, WebMessage webMessage) {
        webMessagePort.postMessage(webMessage);
    }

    public static void setOffscreenPreRaster(WebSettings webSettings, boolean z) {
        webSettings.setOffscreenPreRaster(z);
    }

    public static void setWebMessageCallback(WebMessagePort webMessagePort, final MessagePort.PortCallback portCallback) {
        // This overload leaves delivery on the framework's default thread; the overload that takes
        // a Handler delivers on that handler's thread instead.
        webMessagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort webMessagePort2, WebMessage webMessage) {
                new MessagePortConverter(webMessagePort2);
                MessagePortConverter.toCompatMessage(webMessage);
                throw null;
            }
        });
    }

    public static void postWebMessage(WebView webView, WebMessage webMessage, Uri uri) {
        // uri is the target origin, so the framework delivers the message only to a main frame
        // whose origin matches it.
        webView.postWebMessage(webMessage, uri);
    }

    public static void setWebMessageCallback(WebMessagePort webMessagePort, final MessagePort.PortCallback portCallback, Handler handler) {
        webMessagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort webMessagePort2, WebMessage webMessage) {
                new MessagePortConverter(webMessagePort2);
                MessagePortConverter.toCompatMessage(webMessage);
                throw null;
            }
        }, handler);
    }
}
