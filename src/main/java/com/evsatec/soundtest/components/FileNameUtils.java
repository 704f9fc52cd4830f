/*
 * Two independent static string helpers. One turns whitespace runs into single underscores, then
 * keeps only letters and underscores. The other decodes a URL's path and returns its last segment.
 */
package com.evsatec.soundtest.components;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
     * String helpers for identifiers and URLs.
     */
    public abstract class FileNameUtils {

        /**
         * Keeps only ASCII letters and underscores, so digits and accented letters are dropped.
         * Example: "Boss 2 ÄB" becomes "Boss_2_ÄB", then "Boss__B".
         */
        public static String toSafeIdentifier(String input) {
            if (input == null || input.isEmpty()) {
                return "";
            }
            // Replace spaces with underscores
            String replaced = input.replaceAll("\\s+", "_");
            // Remove anything that's not a letter or underscore
            return replaced.replaceAll("[^a-zA-Z_]", "");
        }



        /**
         * Extracts the file name from a given URL.
         *
         * @param url The URL from which to extract the file name.
         * @return The decoded file name, or the given URL if it is invalid.
         */
        public static String getFileNameFromUrl(String url) {
            // A null or malformed url makes the constructor throw, and the input is returned
            // unchanged.
            try {
                String path = new URL(url).getPath();
                try {
                    // Decode to get the actual file name (e.g., spaces instead of %20)
                    path = URLDecoder.decode(path, StandardCharsets.UTF_8.name());
                } catch (Exception e) {
                    // If decoding fails, continue with the original path
                }
                int lastSlash = path.lastIndexOf('/');
                // A trailing slash returns the whole path: "/a/b/" gives "/a/b/". A URL with no
                // path gives "".
                if (lastSlash >= 0 && lastSlash < path.length() - 1) {
                    // Example: "/music/My%20Song.ogg" decodes to "/music/My Song.ogg" and returns
                    // "My Song.ogg".
                    return path.substring(lastSlash + 1);
                } else {
                    return path;
                }
            } catch (Exception e) {
                // Return the input unchanged if URL parsing fails
                return url;
            }
        }

    }
