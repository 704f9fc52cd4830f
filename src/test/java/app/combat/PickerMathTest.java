/*
 * Calls PickerMath.pickIndex directly with fixed-seed Random instances. The arguments are the
 * mode, the pick value, the player's line, the number of lines and the random source, and the
 * tests check the line index each mode returns.
 */
package app.combat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Random;

/** The purple-line rule that Snap/Lock to Purple Line rest on: which line a pick mode chooses. */
public class PickerMathTest {

    @Test
    public void relativePickCountsFromThePlayersLineAndStaysOnTheLines() {
        Random random = new Random(1);
        assertEquals(3, PickerMath.pickIndex(LinePickMode.RELATIVE_TO_PLAYER, 1, 2, 5, random));
        // Past the last line it stays on the last one; a player off the lines counts as line 0.
        assertEquals(4, PickerMath.pickIndex(LinePickMode.RELATIVE_TO_PLAYER, 3, 2, 5, random));
        assertEquals(1, PickerMath.pickIndex(LinePickMode.RELATIVE_TO_PLAYER, 1, -1, 5, random));
        // FIXED uses the given value, not the player's line. Here -2 is held at the first line, 0.
        assertEquals(0, PickerMath.pickIndex(LinePickMode.FIXED, -2, 4, 5, random));
        // With zero lines there is no valid index, and -1 is returned even for a pick of 0.
        assertEquals(-1, PickerMath.pickIndex(LinePickMode.FIXED, 0, 0, 0, random));
    }

    @Test
    public void randomPickStaysAmongTheLines() {
        Random random = new Random(7);
        // 50 draws from seed 7 must all fall within 0 to 2 when there are 3 lines.
        for (int i = 0; i < 50; i++) {
            int index = PickerMath.pickIndex(LinePickMode.RANDOM, 0, 0, 3, random);
            assertEquals(true, index >= 0 && index < 3);
        }
    }
}
