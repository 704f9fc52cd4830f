package app.animation;

/**
 * Fills the screen with plain white.
 */
public class WhiteBackground extends ColorFillEffect {

    public WhiteBackground() {
        super("FFFFFF");
    }
}
