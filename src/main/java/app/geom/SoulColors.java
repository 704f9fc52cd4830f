package app.geom;

import android.graphics.Color;

/**
 * Static helpers for soul color ids and their RGB values.
 */
public abstract class SoulColors {

    /**
     * RGB color value for light blue.
     */
    public static final int lightBlue = Color.rgb(125, 217, 243);

    /**
     * RGB color value for bright green.
     */
    public static final int brightGreen = Color.rgb(0, 255, 27);

    /**
     * RGB color value for orange.
     */
    public static final int orange = Color.rgb(231, 161, 77);

    /**
     * RGB color value for purple.
     */
    public static final int purple = Color.rgb(213, 53, 217);

    /**
     * Returns ORANGE or BLUE at random.
     * Used when SoulColor.ORANGE_OR_BLUE is specified.
     *
     * @return Either SoulColor.ORANGE or SoulColor.BLUE with 50% probability
     */
    private static SoulColor randomOrangeOrBlue() {
        // Math.random() lies in [0, 1), so exactly 0.5 gives BLUE and ORANGE is chosen slightly
        // under half the time.
        return Math.random() > 0.5 ? SoulColor.ORANGE : SoulColor.BLUE;
    }

    /**
     * Converts a base soul color id to the corresponding SoulColor.
     *
     * @param baseSoulColorId The base soul color id (1-8)
     * @return The corresponding SoulColor enum value, or RED as default
     */
    public static SoulColor fromId(int baseSoulColorId) {
        // These base ids differ from SoulColor.getId(): here 2 is GREEN and 3 is BLUE. Ids 4 and 5
        // both give YELLOW.
        switch (baseSoulColorId) {
            case 1:
                return SoulColor.RED;
            case 2:
                return SoulColor.GREEN;
            case 3:
                return SoulColor.BLUE;
            case 4:
            case 5:
                return SoulColor.YELLOW;
            case 6:
                return SoulColor.PURPLE;
            case 7:
                return SoulColor.ORANGE;
            case 8:
                return SoulColor.CYAN;
            default:
                return SoulColor.RED;
        }
    }

    /**
     * Converts a SoulColor back to its base soul color id.
     * Inverse of fromId.
     *
     * @param soulColor The SoulColor to convert
     * @return The id (1-8), or 1 for null and colors without an id
     */
    public static int getProjectileId(SoulColor soulColor) {
        if (soulColor == null) {
            return 1;
        }
        // YELLOW always gives 4, so fromId(5) does not round-trip. GRAY, KARMA, WALL and
        // ORANGE_OR_BLUE give 1, like RED.
        switch (soulColor) {
            case RED:
                return 1;
            case GREEN:
                return 2;
            case BLUE:
                return 3;
            case YELLOW:
                return 4;
            case PURPLE:
                return 6;
            case ORANGE:
                return 7;
            case CYAN:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Returns the RGB color integer for a given SoulColor.
     * Handles ORANGE_OR_BLUE by randomly selecting between ORANGE and BLUE.
     *
     * @param soulColor The SoulColor to get the RGB value for
     * @return The RGB color integer
     */
    public static int getColorValue(SoulColor soulColor) {
        // Resolved on every call, so the same ORANGE_OR_BLUE input can return different colours
        // between calls.
        if (soulColor == SoulColor.ORANGE_OR_BLUE) {
            soulColor = randomOrangeOrBlue();
        }
        // A null soulColor throws NullPointerException here. BLUE gives lightBlue and CYAN gives
        // white, unlike ColorPalette.colorOf.
        switch (soulColor) {
            case RED:
            default:
                return Color.RED;
            case GREEN:
                return brightGreen;
            case BLUE:
                return lightBlue;
            case ORANGE:
                return orange;
            case YELLOW:
                return Color.YELLOW;
            case GRAY:
                return Color.GRAY;
            case PURPLE:
                return purple;
            case KARMA:
                return Color.BLACK;
            case CYAN:
                return Color.WHITE;
            case WALL:
                return Color.DKGRAY;
        }
    }
}
