package app.animation;

/**
 * Fills the screen with plain green.
 */
public class GreenBackground extends ColorFillEffect {

    public GreenBackground() {
        super("00FF00");
    }
}
