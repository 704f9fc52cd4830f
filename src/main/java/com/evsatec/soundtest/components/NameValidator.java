/*
 * A single static check that scans a string char by char and fails at the first control or
 * surrogate char.
 */
package com.evsatec.soundtest.components;

/**
 * Checks a dialogue line that the editors store for a custom boss. The battle's dialogue box types
 * a line one char at a time, so a character made of two chars (a surrogate pair, such as an
 * emoji) would be typed in halves, and a control character has nothing to show. Such text is
 * rejected; everything else, markup and the empty line included, is acceptable.
 */
public abstract class NameValidator {

    public static boolean isValidName(String text) {
        // A null text throws at length(). Example: "a\tb" fails on the tab, while "Café" passes.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isISOControl(c) || Character.isSurrogate(c)) {
                return false;
            }
        }
        return true;
    }
}
