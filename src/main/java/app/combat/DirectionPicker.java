/*
 * Chooses the next slash direction code for a picker mode, using SlashArc's ANGLE_ codes 0–7. The
 * pick is either random from a set or a step from the previous direction. selectDirection is the
 * entry point: it uses getPairFor for the two neighbours, getNextDirection for the opposite, and
 * offsetInCycle to step through a fixed screen-clockwise order. A negative previous direction
 * means there is none yet and falls back to a random pick. All randomness comes from one shared
 * static Random.
 */
package app.combat;

import java.util.Random;

public abstract class DirectionPicker {

    private static final int[] cardinalDirs
            = {SlashArc.ANGLE_0, SlashArc.ANGLE_90, SlashArc.ANGLE_180, SlashArc.ANGLE_270};
    private static final int[] diagonalDirs
            = {SlashArc.ANGLE_315, SlashArc.ANGLE_45, SlashArc.ANGLE_135, SlashArc.ANGLE_225};
    private static final int[] allDirs
            = {SlashArc.ANGLE_0, SlashArc.ANGLE_90, SlashArc.ANGLE_180, SlashArc.ANGLE_270,
                SlashArc.ANGLE_315, SlashArc.ANGLE_45, SlashArc.ANGLE_135, SlashArc.ANGLE_225};

    /**
     * Cardinals in screen-clockwise order from the top: 270, 0, 90, 180. In offsetInCycle, +1
     * moves clockwise and -1 anticlockwise.
     */
    private static final int[] cardinalOrder
            = {SlashArc.ANGLE_270, SlashArc.ANGLE_0, SlashArc.ANGLE_90, SlashArc.ANGLE_180};
    /**
     * All eight directions in the same clockwise order, with each diagonal between its two
     * cardinals.
     */
    private static final int[] interleavedDirs
            = {SlashArc.ANGLE_270, SlashArc.ANGLE_315, SlashArc.ANGLE_0, SlashArc.ANGLE_45,
                SlashArc.ANGLE_90, SlashArc.ANGLE_135, SlashArc.ANGLE_180, SlashArc.ANGLE_225};

    private static final Random random = new Random();

    // Returns the two directions neighbouring the given one.
    public static int[] getPairFor(int direction) {
        // The case labels are the raw values 0–7 of SlashArc's ANGLE_ constants. An unknown code
        // gets the above/below pair.
        switch (direction) {
            case 0:
                return new int[]{SlashArc.ANGLE_315, SlashArc.ANGLE_45};
            case 1:
                return new int[]{SlashArc.ANGLE_45, SlashArc.ANGLE_135};
            case 2:
                return new int[]{SlashArc.ANGLE_135, SlashArc.ANGLE_225};
            case 3:
                return new int[]{SlashArc.ANGLE_225, SlashArc.ANGLE_315};
            case 4:
                return new int[]{SlashArc.ANGLE_270, SlashArc.ANGLE_0};
            case 5:
                return new int[]{SlashArc.ANGLE_0, SlashArc.ANGLE_90};
            case 6:
                return new int[]{SlashArc.ANGLE_90, SlashArc.ANGLE_180};
            case 7:
                return new int[]{SlashArc.ANGLE_180, SlashArc.ANGLE_270};
            default:
                return new int[]{SlashArc.ANGLE_270, SlashArc.ANGLE_90};
        }
    }

    // Returns the direction opposite to the given one.
    public static int getNextDirection(int direction) {
        // Example: ANGLE_315 (4) maps to ANGLE_135. An unknown code gives ANGLE_0.
        switch (direction) {
            case 0:
                return SlashArc.ANGLE_180;
            case 1:
                return SlashArc.ANGLE_270;
            case 2:
                return SlashArc.ANGLE_0;
            case 3:
                return SlashArc.ANGLE_90;
            case 4:
                return SlashArc.ANGLE_135;
            case 5:
                return SlashArc.ANGLE_225;
            case 6:
                return SlashArc.ANGLE_315;
            case 7:
                return SlashArc.ANGLE_45;
            default:
                return SlashArc.ANGLE_0;
        }
    }

    // Modes 100-108 pick a direction; any other value is returned as the direction itself.
    public static int selectDirection(int pickerMode, int previousDirection) {
        switch (pickerMode) {
            case 100:
                return cardinalDirs[random.nextInt(cardinalDirs.length)];
            case 101:
                return allDirs[random.nextInt(allDirs.length)];
            case 102:
                return diagonalDirs[random.nextInt(diagonalDirs.length)];
            case 103:
                if (previousDirection < 0) {
                    return allDirs[random.nextInt(allDirs.length)];
                }
                return getNextDirection(previousDirection);
            // Example: after ANGLE_0, this returns ANGLE_315 or ANGLE_45 with equal chance.
            case 104: {
                if (previousDirection < 0) {
                    return allDirs[random.nextInt(allDirs.length)];
                }
                int[] pair = getPairFor(previousDirection);
                return pair[random.nextInt(pair.length)];
            }
            case 105:
                if (previousDirection < 0) {
                    return cardinalDirs[random.nextInt(cardinalDirs.length)];
                }
                // Diagonals are not in cardinalOrder, so after a diagonal this mode falls back to
                // offsetInCycle's default, ANGLE_270.
                return offsetInCycle(cardinalOrder, previousDirection, 1);
            case 106:
                if (previousDirection < 0) {
                    return cardinalDirs[random.nextInt(cardinalDirs.length)];
                }
                return offsetInCycle(cardinalOrder, previousDirection, -1);
            case 107:
                if (previousDirection < 0) {
                    return allDirs[random.nextInt(allDirs.length)];
                }
                return offsetInCycle(interleavedDirs, previousDirection, 1);
            case 108:
                if (previousDirection < 0) {
                    return allDirs[random.nextInt(allDirs.length)];
                }
                return offsetInCycle(interleavedDirs, previousDirection, -1);
            default:
                return pickerMode;
        }
    }

    /**
     * Adding sequence.length keeps the index non-negative for offset -1. ANGLE_270 sits at index 0
     * of cardinalOrder, and (0 - 1 + 4) % 4 = 3 gives ANGLE_180. A direction not found in the
     * sequence returns its first entry.
     */
    private static int offsetInCycle(int[] sequence, int currentDirection, int offset) {
        for (int i = 0; i < sequence.length; i++) {
            if (sequence[i] == currentDirection) {
                int nextIndex = (i + offset + sequence.length) % sequence.length;
                return sequence[nextIndex];
            }
        }
        return sequence[0];
    }
}
