/*
 * Models a fixed set of WebView features, and each one registers itself in a shared static set
 * when it is constructed. A feature counts as supported when its subclass's device check passes or
 * when its key appears in the set that FeatureCatalog reports. Each device check is either a
 * constant or a comparison of Build.VERSION.SDK_INT with a minimum level. The WebView-reported set
 * is built once, on first need, and every feature shares it.
 */
package app.webview;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.features.FeatureSets;

/**
 * Abstract representation of a WebView feature.
 *
 * <p>This is essentially an enumeration; the set of instances will be fixed once all of the classes
 * have been loaded. Use {@link #getAllFeatures()} to query that set.
 */
public abstract class WebFeature implements WebFeatureContract {
    /**
     * Only the constructor fills this. None of these classes override equals or hashCode, so
     * entries are distinct by identity, and two features with the same key would both appear.
     */
    private static final Set registry = new HashSet<>();

    private final String featureKey;
    private final String name;

    WebFeature(String name, String featureKey) {
        this.name = name;
        this.featureKey = featureKey;
        // Every instance of any subclass lands here, so constructing a feature anywhere adds to
        // what getAllFeatures reports.
        registry.add(this);
    }

    public static Set getAllFeatures() {
        // The view is read-only but live: features registered after this call still show up
        // through it.
        return Collections.unmodifiableSet(registry);
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isSupportedByWebView() {
        // The first call loads SupportedFeatures, whose static initializer queries FeatureCatalog;
        // later calls reuse that set.
        return FeatureSets.containsFeature(SupportedFeatures.supportedFeatures, featureKey);
    }

    /**
     * Supported when the device's API level allows it or the WebView reports the feature.
     */
    @Override
    public boolean isSupported() {
        // The device check runs first and short-circuits, so a feature that passes it never
        // touches the WebView-reported set. Example: an Api26Feature on SDK 28 returns true
        // without querying FeatureCatalog, while on SDK 24 it falls back to the key lookup.
        return isSupportedOnDevice() || isSupportedByWebView();
    }

    public abstract boolean isSupportedOnDevice();

    // Lazily initialize supportedFeatures. Putting this in a nested class means we don't attempt
    // to do so before we need it.
    private abstract static class SupportedFeatures {
        /**
         * The JVM initializes this class once, on first access to this field, so the catalog's
         * array is copied into a set only once.
         */
        static final Set supportedFeatures =
                new HashSet(Arrays.asList(FeatureCatalog.getInstance().getSupportedFeatures()));
    }

    public static class AlwaysSupportedFeature extends WebFeature {
        AlwaysSupportedFeature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return true;
        }
    }

    public static class NeverSupportedFeature extends WebFeature {
        NeverSupportedFeature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return false;
        }
    }

    public static class Api24Feature extends WebFeature {
        Api24Feature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return Build.VERSION.SDK_INT >= 24;
        }
    }

    public static class Api26Feature extends WebFeature {
        Api26Feature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return Build.VERSION.SDK_INT >= 26;
        }
    }

    public static class Api27Feature extends WebFeature {
        Api27Feature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static class Api28Feature extends WebFeature {
        Api28Feature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static class Api29Feature extends WebFeature {
        Api29Feature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public abstract static class Api33Feature extends WebFeature {
        Api33Feature(String featureKey, String name) {
            super(featureKey, name);
        }

        @Override
        public final boolean isSupportedOnDevice() {
            return Build.VERSION.SDK_INT >= 33;
        }
    }
}
