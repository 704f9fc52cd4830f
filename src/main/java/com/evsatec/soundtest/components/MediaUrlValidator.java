/*
 * Checks user-supplied media URLs: each must start with https, music must end in .mp3 or .ogg, and
 * sprites and backgrounds must end in .png, .jpeg or .jpg, ignoring any query string.
 */
package com.evsatec.soundtest.components;

import com.evsatec.soundtest.R;

import game.option.MediaType;

public abstract class MediaUrlValidator {
    public static boolean isImageUrl(String url) {

        // Extension matching is case-sensitive, e.g. a.png?v=2 is cut to a.png and passes while
        // a.PNG fails.
        String s = url.split("\\?")[0];
        return s.endsWith(".png") || s.endsWith(".jpeg") || s.endsWith(".jpg");
    }

    public static boolean isAudioUrl(String url) {

        String s = url.split("\\?")[0];
        return s.endsWith(".mp3") || s.endsWith(".ogg");
    }

    public static boolean isHttpsUrl(String url) {

        return url.startsWith("https");
    }

    // Returns a string resource id describing the problem, or 0 if the URL is acceptable
    public static int getUrlError(String url, MediaType mediaType) {
        // The scheme is checked first, so an http audio link reports url_not_https; other media
        // types pass once the scheme is https.
        if(!isHttpsUrl(url)) {
            return R.string.url_not_https;
        } else if (mediaType == MediaType.MUSIC) {
            if (!isAudioUrl(url)) {
                return R.string.url_not_sound;
            }
        } else if (mediaType == MediaType.SPRITE || mediaType == MediaType.BACKGROUND) {
            if (!isImageUrl(url)) {
                return R.string.url_not_image;
            }
        }
        return 0;
    }
}
