/*
 * Fills the screen with one colour, handing its hex string to ColorFillEffect.
 */
package app.animation;

/**
 * A plain green background that fills the screen.
 */
public class GreenBackground extends ColorFillEffect {

    public GreenBackground() {
        super("00FF00");
    }
}
