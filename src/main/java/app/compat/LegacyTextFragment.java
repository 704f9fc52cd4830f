/*
 * Thin TextFragment subclass handing its speaker and message straight to the base constructor.
 */
package app.compat;

import app.media.TextFragment;

public final class LegacyTextFragment extends TextFragment {

    public LegacyTextFragment(String speaker, String message) {
        super(speaker, message);
    }
}
