package app.animation;

/**
 * Fills the screen with plain red.
 */
public class RedBackground extends ColorFillEffect {

    public RedBackground() {
        super("FF0000");
    }
}
