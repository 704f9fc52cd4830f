/*
 * Static entry points for extra WebView operations, each gated on a FeatureFlags entry. When the
 * flag is off, the method throws the exception from FeatureFlags.unsupportedOperationException().
 * Otherwise, per-view calls go through a ProviderWrapper around a provider that the factory
 * creates for that WebView, and global queries go to the factory's statics object.
 * getWebViewClient tries the platform first, and getCurrentPackage falls back to reflection on API
 * levels below 26.
 */
package webview.compat;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;

import app.webview.FeatureCatalog;
import app.webview.FeatureFlags;
import app.webview.PlatformCompat;
import app.webview.ProviderBoundary;
import app.webview.ProviderWrapper;

public abstract class WebViewCompat {
    private static final Uri anyOriginUri = Uri.parse("*");
    private static final Uri emptyUri = Uri.parse("");

    public interface WebViewFeatureMarker {
    }

    public WebViewCompat() {
    }


    public static ScriptHandle addDocumentStartScript(WebView from, String script, Set set) {
        if (!FeatureFlags.DOCUMENT_START_SCRIPT.isSupported()) {
            throw FeatureFlags.unsupportedOperationException();
        }
        // The raw Set is copied into a String array, so a non-String element would cause
        // ArrayStoreException.
        return getProviderAdapter(from).addDocumentStartScript(script, (String[])set.toArray(new String[0]));
    }

    public static void addWebMessageListener(WebView webView, String str, Set set, MessageListener messageListener) {
        if (!FeatureFlags.WEB_MESSAGE_LISTENER.isSupported()) {
            throw FeatureFlags.unsupportedOperationException();
        }
        // Origins are passed as a String array built from the raw Set, with the same rule that
        // every element must be a String.
        getProviderAdapter(webView).addWebMessageListener(str, (String[]) set.toArray(new String[0]), messageListener);
    }

    private static WebViewProviderBoundaryInterface createProvider(WebView w) {
        // The factory makes a new provider for the given WebView on every call.
        return getFactory().createWebView(w);
    }

    public static PackageInfo getCurrentPackage() {
        // On API 26 and above, the platform call is used without reflection.
        if (Build.VERSION.SDK_INT >= 26) {
            return PlatformCompat.getCurrentWebViewPackage();
        }
        try {
            return loadPackageInfoReflectively();
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e2) {
            // Any reflection failure gives null, so callers must handle a null PackageInfo.
            return null;
        }
    }

    private static ProviderBoundary getFactory() {
        return FeatureCatalog.getProviderFactory();
    }

    private static PackageInfo loadPackageInfoReflectively() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getLoadedPackageInfo is static and takes no arguments, so invoke gets a null receiver
        // and an empty argument array.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo", new Class[0]).invoke(null, new Object[0]);
    }

    private static ProviderWrapper getProviderAdapter(WebView webView) {
        // A new wrapper is made for each call; nothing is cached between operations.
        return new ProviderWrapper(createProvider(webView));
    }


    public static String getVariationsHeader2() {
        if (FeatureFlags.VARIATIONS_HEADER.isSupported()) {
            return getFactory().getStatics().getVariationsHeader();
        }
        throw FeatureFlags.unsupportedOperationException();
    }


    public static WebViewClient getWebViewClient(WebView w) {
        // Platform support is checked first, so the native client is returned without creating a
        // provider.
        if (FeatureFlags.GET_WEB_VIEW_CLIENT.isPlatformSupported()) {
            return PlatformCompat.getWebViewClient(w);
        }
        // The provider path is used only when the platform lacks support but the provider has the
        // feature.
        if (FeatureFlags.GET_WEB_VIEW_CLIENT.isSupported()) {
            return getProviderAdapter(w).getWebViewClient();
        }
        throw FeatureFlags.unsupportedOperationException();
    }
    public static boolean isMultiProcessEnabled2() {
        if (FeatureFlags.MULTI_PROCESS.isSupported()) {
            return getFactory().getStatics().isMultiProcessEnabled();
        }
        throw FeatureFlags.unsupportedOperationException();
    }

    public static void setAllowedOrigin(WebView from, String origin1) {
        // This call is gated on the same WEB_MESSAGE_LISTENER flag as addWebMessageListener.
        if (FeatureFlags.WEB_MESSAGE_LISTENER.isSupported()) {
            getProviderAdapter(from).setAllowedOrigin(origin1);
            return;
        }
        throw FeatureFlags.unsupportedOperationException();
    }

    public static void setAlgorithmicDarkeningAllowed(WebView from, boolean allow) {
        // The flag is checked before any provider is created, so unsupported calls throw without
        // touching the WebView.
        if (!FeatureFlags.ALGORITHMIC_DARKENING.isSupported()) {
            throw FeatureFlags.unsupportedOperationException();
        }
        getProviderAdapter(from).setAlgorithmicDarkeningAllowed(allow);
    }
    public interface MessageListener {
        /**
         * Implementations may throw reflection or JSON checked exceptions, and callers of
         * onMessage must handle them.
         */
        void onMessage(WebView view, ResponseData message, Uri uri, boolean flag, ReplyCallback replyCallback) throws IllegalAccessException, InvocationTargetException, JSONException;
    }


}
