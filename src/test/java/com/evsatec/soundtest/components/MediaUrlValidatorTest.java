/*
 * Runs MediaUrlValidator.getUrlError over sample URLs for each media type. It returns 0 for an
 * accepted URL and otherwise the string resource of the first check that failed, so a URL that is
 * not https reports the https error whatever its extension.
 */
package com.evsatec.soundtest.components;

import static org.junit.Assert.assertEquals;

import com.evsatec.soundtest.R;

import org.junit.Test;

import game.option.MediaType;

/** The check a media resource's URL passes before the editor adds it. */
public class MediaUrlValidatorTest {

    @Test
    public void httpsComesFirstThenTheExtensionBeforeTheQueryMustFitTheMediaType() {
        // The http and ftp cases show that any scheme other than https fails first, even when the
        // extension fits.
        assertEquals(R.string.url_not_https, MediaUrlValidator.getUrlError("http://h.example/a.mp3", MediaType.MUSIC));
        assertEquals(R.string.url_not_https, MediaUrlValidator.getUrlError("ftp://h.example/a.png", MediaType.SOUND));
        assertEquals(0, MediaUrlValidator.getUrlError("https://h.example/a.ogg?alt=media", MediaType.MUSIC));
        // The .mp3 after the question mark does not count; .png is the path's extension, so the
        // music check fails.
        assertEquals(R.string.url_not_sound, MediaUrlValidator.getUrlError("https://h.example/a.png?x=.mp3", MediaType.MUSIC));
        assertEquals(0, MediaUrlValidator.getUrlError("https://h.example/a.jpeg", MediaType.SPRITE));
        assertEquals(R.string.url_not_image, MediaUrlValidator.getUrlError("https://h.example/a.PNG", MediaType.BACKGROUND));
        // Sounds are only held to https.
        assertEquals(0, MediaUrlValidator.getUrlError("https://h.example/a.wav", MediaType.SOUND));
    }
}
