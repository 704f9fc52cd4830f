/*
 * Fills the screen with one colour, handing its hex string to ColorFillEffect.
 */
package app.animation;

/**
 * A plain white background that fills the screen.
 */
public class WhiteBackground extends ColorFillEffect {

    public WhiteBackground() {
        super("FFFFFF");
    }
}
