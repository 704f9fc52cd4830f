/*
 * Checks NameValidator.isValidName: dialogue markup, punctuation and accented letters pass, the
 * empty string passes, and a character written as a surrogate pair or a newline fails.
 */
package com.evsatec.soundtest.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameValidatorTest {

    @Test
    public void dialogueMarkupPassesWhileHalfTypedOrUnshownCharactersFail() {
        // '#' breaks the line and {..} runs a command in the dialogue box; an empty line clears
        // an attack's fixed dialogue.
        assertTrue(NameValidator.isValidName("Hello!#{battle-shake=5}Ça va? ]2slow"));
        assertTrue(NameValidator.isValidName(""));
        assertFalse(NameValidator.isValidName("smile \uD83D\uDE00"));
        assertFalse(NameValidator.isValidName("two\nlines"));
    }
}
