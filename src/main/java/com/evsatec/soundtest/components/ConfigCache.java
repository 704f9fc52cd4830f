/*
 * Holds parameter options parsed from the bundled raw config JSON; the map is empty until
 * loadConfig runs, which replaces it rather than merging.
 */
package com.evsatec.soundtest.components;

import android.content.Context;

import app.projectile.parameters.ParameterOptions;

import com.evsatec.soundtest.R;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ConfigCache {

    public static Map<String, ParameterOptions> configMap = new LinkedHashMap<>();

    public static void loadConfig(Context context) {
        String json = FileStorage.readRawResource(context, R.raw.config);
        configMap = CustomBossJsonHelper.parseMap(json);
    }

}
