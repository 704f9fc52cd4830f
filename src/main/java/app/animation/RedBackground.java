/*
 * Fills the screen with one colour, handing its hex string to ColorFillEffect.
 */
package app.animation;

/**
 * A plain red background that fills the screen.
 */
public class RedBackground extends ColorFillEffect {

    public RedBackground() {
        super("FF0000");
    }
}
