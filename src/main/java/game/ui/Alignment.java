/*
 * Integer layout constants for DialogText, kept in a class that cannot be instantiated.
 */
package game.ui;

/**
 * Where a DialogText is laid out; DialogText.setAlignment takes one of these. CUSTOM (also named
 * BOX) lays the text out inside the battle box and follows it on every frame.
 */
public final class Alignment {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM_CENTER = 3;
    public static final int BOTTOM_RIGHT = 4;
    public static final int BOTTOM_LEFT = 5;
    public static final int CUSTOM = 6;
    /**
     * BOX is an alias, not a new value: BOX == CUSTOM == 6, so one switch cannot list both as case
     * labels.
     */
    public static final int BOX = CUSTOM;

    private Alignment() {
    }
}
