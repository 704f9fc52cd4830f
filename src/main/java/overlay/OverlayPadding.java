package overlay;

/**
 * Padding and button size parameters for the close button.
 */
public final class OverlayPadding {
    /** Padding on the left side, in DP. */
    public int paddingLeft = 0;
    /** Padding on the right side, in DP. */
    public int paddingRight = 0;
    /** Padding on the bottom, in DP. */
    public int paddingBottom = 0;
    /** Size (both width and height) of the button, in DP. */
    public int buttonSize = 32;
}
