/*
 * Turns color strings into Android color ints, returning the fallback (white by default) for null,
 * blank or unparsable input.
 */
package com.evsatec.soundtest.components;

import android.graphics.Color;

public abstract class ColorParser {

    public static int parseColor(String color) {
        return parseColorWithFallback(color, Color.WHITE);
    }

    public static int parseColorWithFallback(String color, int fallbackColor) {
        try {
            if (color != null && !color.trim().isEmpty()) {
                String normalized = color.trim();
                // Accept bare hex values without a leading '#'
                if (!normalized.startsWith("#") && normalized.matches("^[0-9a-fA-F]{3,8}$")) {
                    normalized = "#" + normalized;
                }
                return Color.parseColor(normalized);
            }
            return fallbackColor;
        } catch (Exception e) {
            return fallbackColor;
        }
    }
}
