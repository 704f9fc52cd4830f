package app.animation;

/**
 * Fills the screen with plain blue.
 */
public class BlueBackground extends ColorFillEffect {

    public BlueBackground() {
        super("0000FF");
    }
}
